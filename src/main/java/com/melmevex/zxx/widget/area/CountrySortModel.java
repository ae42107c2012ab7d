package com.melmevex.zxx.widget.area;

/**
 * One country row: name, dialling code, pinyin initials (sortKey) and its index letter.
 */
public class CountrySortModel {
    public String countryName;
    public String countryNumber;
    public String sortKey;
    public String sortLetters;

    public CountrySortModel(String countryName, String countryNumber, String sortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.sortKey = sortKey;
    }
}
