package com.melmevex.zxx.widget.area;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Pinyin index letters, order and filter of the country pickers, built as ChooseCountryAreaActivity builds them. */
@RunWith(RobolectricTestRunner.class)
public class CountrySortTest {

    @Test
    public void chineseNamesSortByPinyinAndFilterByInitials() {
        CharacterParserUtil parser = new CharacterParserUtil();
        GetCountryNameSort sort = new GetCountryNameSort();
        List<CountrySortModel> list = new ArrayList<>();
        for (String entry : new String[]{"中国*+86", "1号岛*+999", "秘鲁*+51", "老挝*+856", "澳门*+853", "Brazil*+55", "阿根廷*+54"}) {
            String[] s = entry.split("\\*");
            CountrySortModel model = new CountrySortModel(s[0], s[1], parser.getSelling(s[0]));
            model.sortLetters = sort.getSortLetterBySortKey(model.sortKey);
            list.add(model);
        }
        assertEquals("[ZG, 1HD, BL, LW, AM, BRAZIL, AGT]", list.stream().map(m -> m.sortKey).collect(Collectors.toList()).toString());
        Collections.sort(list, new CountryComparator());
        assertEquals("[阿根廷, 澳门, Brazil, 秘鲁, 老挝, 中国, 1号岛]", names(list));

        assertEquals("[中国]", names(sort.search("zg", list)));
        assertEquals("[阿根廷]", names(sort.search(" ag", list)));
        assertEquals("[Brazil]", names(sort.search("azi", list)));
        assertEquals("[老挝]", names(sort.search("+856", list)));

        CountrySortAdapter adapter = new CountrySortAdapter(RuntimeEnvironment.getApplication(), list);
        assertEquals(2, adapter.getPositionForSection('B'));
        assertEquals(6, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Y'));
    }

    private static String names(List<CountrySortModel> list) {
        return list.stream().map(m -> m.countryName).collect(Collectors.toList()).toString();
    }
}
