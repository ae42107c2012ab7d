package com.melmevex.zxx.widget.area;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders by index letter, "#" (or none) last, then by name in pinyin order.
 */
public class CountryComparator implements Comparator<CountrySortModel> {
    private final Collator mCollator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(CountrySortModel lhs, CountrySortModel rhs) {
        String l = letter(lhs);
        String r = letter(rhs);
        if (!l.equals(r)) {
            return l.equals("#") ? 1 : r.equals("#") ? -1 : l.compareTo(r);
        }
        return mCollator.compare(lhs.countryName, rhs.countryName);
    }

    private static String letter(CountrySortModel model) {
        return model.sortLetters == null ? "#" : model.sortLetters;
    }
}
