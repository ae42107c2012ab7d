/*
 * Shows a searchable, letter-indexed list of countries and their dialing codes, and returns the
 * picked one to the caller. onCreate binds the views, builds the shared mAllCountryList, wires the
 * listeners, then fills the list from two string-array resources. Regular entries are sorted with
 * the pinyin comparator, and special entries are put in front under '#'. Typing filters through
 * GetCountryNameSort.search into the adapter, and the side bar jumps to the first row of a letter.
 * Tapping a row sets an OK result carrying the name and number under the two EXTRA keys, then
 * finishes.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.widget.area.CharacterParserUtil;
import com.melmevex.zxx.widget.area.CountryComparator;
import com.melmevex.zxx.widget.area.CountrySortAdapter;
import com.melmevex.zxx.widget.area.CountrySortModel;
import com.melmevex.zxx.widget.area.GetCountryNameSort;
import com.melmevex.zxx.widget.area.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家地区界面
 */
public class ChooseCountryAreaActivity extends AppCompatActivity {
    /**
     * These are the result extra keys read by the caller after a pick: onItemClick puts the
     * country name under the first and the code under the second.
     */
    public static final String EXTRA_CONTRY_NAME = "KEY_CONTRY_NAME";
    public static final String EXTRA_CONTRY_NUMBER = "CONTRY_NUMBER";

    /**
     * Builds the launch intent; start it with startActivityForResult to receive the pick.
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, ChooseCountryAreaActivity.class);
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_normal_action_bar)
    RelativeLayout rlNormalActionBar;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.rv_content)
    ListView rvContent;
    @BindView(R.id.country_sidebar)
    SideBar countrySidebar;
    @BindView(R.id.tv_side_bar_text)
    TextView tvSideBarText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    /**
     * This is the master list of every country, shared by the adapter, the search filter and the
     * item click handler; getCountryList fills it once.
     */
    private List<CountrySortModel> mAllCountryList;
    private CountrySortAdapter adapter;
    private CharacterParserUtil characterParserUtil;
    private CountryComparator pinyinComparator;
    private GetCountryNameSort countryChangeUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country_area);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).
                statusBarDarkFont(true).init();
        // While the side bar is touched, it shows the current letter in this overlay text view.
        countrySidebar.setTextView(tvSideBarText);
        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        // The adapter starts over the still-empty master list; getCountryList fills that list
        // afterwards and pushes it through updateListView.
        adapter = new CountrySortAdapter(this, mAllCountryList);
        rvContent.setAdapter(adapter);
        setListener();
        // This must run after the parser, comparator and sort helper above are created, because it
        // uses all three.
        getCountryList();
    }


    private void setListener() {

        /**
         * 清除搜索框
         */
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button and restores
                // the full list; the master list is then sorted with the pinyin comparator and
                // handed to the adapter again.
                edtSearch.setText("");
                Collections.sort(mAllCountryList, pinyinComparator);
                adapter.updateListView(mAllCountryList);

            }
        });
        /**
         * 点击搜索按钮后的事件
         */
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true marks the keyboard's search action as handled; the filtering
                // itself is done in afterTextChanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    return true;
                }
                return false;
            }
        });

        /**
         * 输入框内字添加改变的监听事件
         */
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = edtSearch.getText().toString();
                // The clear button shows only while the box holds text; INVISIBLE keeps its layout
                // space, so the field does not shift.
                if (text.equals("")) {
                    ivSearchClear.setVisibility(View.INVISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
                if (text.length() > 0) {

                    // Non-empty text is matched against the master list, and the matches replace
                    // the adapter contents; empty text restores the full list.
                    List<CountrySortModel> list = countryChangeUtil.search(text, mAllCountryList);
                    adapter.updateListView((ArrayList<CountrySortModel>) list);
                } else {
                    adapter.updateListView(mAllCountryList);
                }
                // Each change scrolls back to the first row, so the new results start at the top.
                rvContent.setSelection(0);
            }
        });


        countrySidebar
                .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // 该字母首次出现的位置
                        int position = adapter.getPositionForSection(s.charAt(0));
                        Logger.d("dogdog: char: " + s.charAt(0));
                        // getPositionForSection returns -1 when no row has that letter, and then
                        // the list does not move. For any row after the first, the offset is
                        // negative, so the row sits 12.5dp (converted to pixels) above the list's
                        // top edge.
                        if (position != -1) {
                            rvContent.setSelectionFromTop(position, position == 0 ? 0 : -ConvertUtils.dp2px(12.5f));
                        }
                    }
                });


        rvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View view, int position,
                                    long id) {
                String countryName = "", countryNumber = "";

                // The row position indexes whatever the adapter shows. With text in the box, the
                // search is run again to rebuild that same filtered list, which relies on search
                // giving the same order for the same text and master list.
                String text = edtSearch.getText().toString();
                if (text.length() > 0) {

                    ArrayList<CountrySortModel> list = (ArrayList<CountrySortModel>) countryChangeUtil.search(text, mAllCountryList);
                    countryName = list.get(position).countryName;
                    countryNumber = list.get(position).countryNumber;
                } else {
                    countryName = mAllCountryList.get(position).countryName;
                    countryNumber = mAllCountryList.get(position).countryNumber;
                }
                // The intent names MainActivity as its class, but setResult still delivers it to
                // whichever activity started this one.
                Intent mIntent = new Intent();
                mIntent.setClass(ChooseCountryAreaActivity.this, MainActivity.class);
                mIntent.putExtra(EXTRA_CONTRY_NAME, countryName);
                mIntent.putExtra(EXTRA_CONTRY_NUMBER, countryNumber);
                setResult(Activity.RESULT_OK, mIntent);
                Logger.e("countryName: + " + countryName + "countryNumber: " + countryNumber);
                finish();
            }
        });
    }

    /**
     * 获取国家列表
     */
    private void getCountryList() {
        // Each country_code_list entry has the form name*code, and every entry must contain the
        // asterisk, or str[1] throws. The asterisk is escaped because split takes a regex.
        String[] country;
        String[] str;
        country = getResources().getStringArray(R.array.country_code_list);
        for (String value : country) {
            str = value.split("\\*");
            String name = str[0];
            String code = str[1];
            String pinyinName = characterParserUtil.getSelling(name);
            CountrySortModel countrySortModel = new CountrySortModel(name, code, pinyinName);
            // The sort letter comes from the pinyin name; when that yields null, the raw name is
            // tried instead.
            String sortString = countryChangeUtil.getSortLetterBySortKey(pinyinName);
            if (sortString == null) {
                sortString = countryChangeUtil.getSortLetterBySortKey(name);
            }
            countrySortModel.sortLetters = sortString;
            mAllCountryList.add(countrySortModel);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mAllCountryList, pinyinComparator);


        //不以字母a-z类排序的城市
        String[] strs = null;

        strs = getResources().getStringArray(R.array.country_code_list_special);

        // Special entries are inserted at index i in array order, so they end up in front of the
        // sorted entries in their resource order. With special entries X and Y, the list reads X,
        // Y, then the sorted countries. They get '#' as their sort letter and are not sorted.
        for (int i = 0; i < strs.length; i++) {
            String[] sstr = strs[i].split("\\*");
            String name = sstr[0];
            String code = sstr[1];
            String pinyinName = characterParserUtil.getSelling(name);
            CountrySortModel countrySortModel = new CountrySortModel(name, code, pinyinName);
            countrySortModel.sortLetters = "#";
            mAllCountryList.add(i, countrySortModel);
        }


        // Only at this point does the adapter receive the filled list.
        adapter.updateListView(mAllCountryList);

        Logger.e("dogdog: " + mAllCountryList.size());
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }
}
