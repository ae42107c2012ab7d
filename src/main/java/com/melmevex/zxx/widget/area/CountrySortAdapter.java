package com.melmevex.zxx.widget.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.qingketv.live.R;

import java.util.List;

/**
 * Country rows (name and code) with a letter header above the first row of each letter.
 */
public class CountrySortAdapter extends BaseAdapter {
    private final Context mContext;
    private List<CountrySortModel> mList;

    public CountrySortAdapter(Context context, List<CountrySortModel> list) {
        mContext = context;
        mList = list;
    }

    public void updateListView(List<CountrySortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CountrySortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country_sort, parent, false);
        }
        CountrySortModel model = getItem(position);
        TextView tvLetter = convertView.findViewById(R.id.tv_country_letter);
        boolean first = position == 0 || sectionOf(position - 1) != sectionOf(position);
        tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        tvLetter.setText(String.valueOf(sectionOf(position)));
        ((TextView) convertView.findViewById(R.id.tv_country_name)).setText(model.countryName);
        ((TextView) convertView.findViewById(R.id.tv_country_number)).setText(model.countryNumber);
        return convertView;
    }

    /**
     * First row whose index letter is the given character, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (sectionOf(i) == section) {
                return i;
            }
        }
        return -1;
    }

    private char sectionOf(int position) {
        String letters = mList.get(position).sortLetters;
        return letters == null || letters.isEmpty() ? '#' : Character.toUpperCase(letters.charAt(0));
    }
}
