package com.melmevex.zxx.widget.area;

import java.nio.charset.Charset;

/**
 * Turns a name into its pinyin initials, e.g. "中国" into "ZG"; Latin letters and digits are kept
 * (upper case). GB2312 level 1 is ordered by pinyin, so the block a character's code falls in
 * gives its initial.
 */
public class CharacterParserUtil {
    private static final Charset GB2312 = Charset.forName("GB2312");
    // First character of each initial's block, and the last level-1 code (座).
    private static final String BLOCKS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int LAST = 0xD7F9;
    // Level-2 characters found in country names, and the reading 秘鲁 (Bilu) uses.
    private static final String EXTRA = "瑙N斐F梵F汶W秘B";
    private static final int[] CODES = new int[BLOCKS.length()];

    static {
        for (int i = 0; i < CODES.length; i++) {
            CODES[i] = gbCode(BLOCKS.charAt(i));
        }
    }

    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) {
                    sb.append(Character.toUpperCase(c));
                }
                continue;
            }
            int extra = EXTRA.indexOf(c);
            if (extra >= 0 && extra % 2 == 0) {
                sb.append(EXTRA.charAt(extra + 1));
                continue;
            }
            int code = gbCode(c);
            for (int j = CODES.length - 1; j >= 0 && code <= LAST; j--) {
                if (code >= CODES[j]) {
                    sb.append(LETTERS.charAt(j));
                    break;
                }
            }
        }
        return sb.toString();
    }

    private static int gbCode(char c) {
        byte[] b = String.valueOf(c).getBytes(GB2312);
        return b.length == 2 ? (b[0] & 0xff) << 8 | (b[1] & 0xff) : -1;
    }
}
