package com.melmevex.zxx.widget.area;

import java.util.ArrayList;
import java.util.List;

/**
 * Index letters and the search filter of the country pickers.
 */
public class GetCountryNameSort {

    /**
     * "A".."Z" from the key's first character, "#" for anything else, null for an empty key.
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || sortKey.isEmpty()) {
            return null;
        }
        char c = Character.toUpperCase(sortKey.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * Entries whose name or code contains the text, or whose pinyin initials start with it
     * ("zg" finds 中国). Keeps the list order.
     */
    public List<CountrySortModel> search(String text, List<CountrySortModel> list) {
        ArrayList<CountrySortModel> result = new ArrayList<>();
        String key = text.trim().toUpperCase();
        for (CountrySortModel model : list) {
            if (model.countryName.toUpperCase().contains(key)
                    || (model.countryNumber != null && model.countryNumber.contains(key))
                    || (model.sortKey != null && model.sortKey.startsWith(key))) {
                result.add(model);
            }
        }
        return result;
    }
}
