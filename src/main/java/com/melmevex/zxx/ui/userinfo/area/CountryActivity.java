/*
 * Builds a country list from a string array resource and shows it sorted in a ListView under a
 * CountryHeader. Each resource entry is split into a name and a calling code. A sort letter is
 * derived for each entry, and CountryComparator orders the list. Tapping a country stores its name
 * and code in an AreaBean and returns it under "area" with RESULT_OK. onActivityResult forwards an
 * OK result for request code 5 unchanged as this screen's own result.
 */
package com.melmevex.zxx.ui.userinfo.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.userinfo.header.CountryHeader;
import com.melmevex.zxx.widget.area.CharacterParserUtil;
import com.melmevex.zxx.widget.area.CountryComparator;
import com.melmevex.zxx.widget.area.CountrySortAdapter;
import com.melmevex.zxx.widget.area.CountrySortModel;
import com.melmevex.zxx.widget.area.GetCountryNameSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    ListView rvList;

    private CountryComparator pinyinComparator; // 根据拼音来排列ListView里面的数据类

    private CountrySortAdapter adapter;
    /**
     * The same list instance is given to the adapter and indexed by the click handler, so its
     * order must match what is displayed.
     */
    private List<CountrySortModel> mAllCountryList;

    private GetCountryNameSort countryChangeUtil;
    private CharacterParserUtil characterParserUtil;

    /**
     * One instance is reused; only the country name and code are filled here.
     */
    private AreaBean mArea = new AreaBean() ;

    public static Intent makeIntent(Context context) {
        return new Intent(context, CountryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location2);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.country_title, 0);

        mAllCountryList = new ArrayList<>();

        pinyinComparator = new CountryComparator();
        countryChangeUtil = new GetCountryNameSort();
        characterParserUtil = new CharacterParserUtil();
        adapter = new CountrySortAdapter(this, mAllCountryList);

        CountryHeader header = new CountryHeader(this);
        // The header is added before setAdapter because ListView on older Android versions rejects
        // headers added after an adapter is set.
        rvList.addHeaderView(header.getMainView());

        rvList.setAdapter(adapter);
        rvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去列表头部所占的位置
                position = position - 1;

                // Drops taps on the header, whose position becomes -1, and any position past the
                // end of the list.
                if (position < 0 || position >= mAllCountryList.size()) {
                    return;
                }

                CountrySortModel model = mAllCountryList.get(position);
                mArea.setCountry(model.countryName);
                mArea.setCountryCode(model.countryNumber);
                Intent lIntent = new Intent();
                lIntent.putExtra("area" , mArea);
                setResult( Activity.RESULT_OK , lIntent);
                finish();
            }
        });

        getCountryList();
    }

    private void getCountryList() {
        String[] countryListItem = getResources().getStringArray(R.array.country_code_list);
        for (String item : countryListItem) {
            // split takes a regex, so "*" and "+" are escaped: for "Abc*+12", country[0] is "Abc"
            // and country[1] is "12". An entry without the separator has no index 1 and throws.
            String[] country = item.split("\\*\\+");
            String countryName = country[0];
            String countryCode = country[1];
            // 取得首字母
            String abcd = characterParserUtil.getSelling(countryName);
            CountrySortModel contactBean = new CountrySortModel(countryName, countryCode, abcd);
            // 获取拼音首字母保存到bean里用于排序
            String countrySeat = countryChangeUtil.getSortLetterBySortKey(abcd);
            // A null result means abcd yielded no sort letter, so the raw country name is tried
            // instead; the result may still be null.
            if (countrySeat == null) {
                countrySeat = countryChangeUtil.getSortLetterBySortKey(countryName);
            }
            contactBean.sortLetters = countrySeat;
            mAllCountryList.add(contactBean);
        }

        // Sorting happens before the adapter refresh so the displayed order and the click indexes
        // agree.
        Collections.sort(mAllCountryList, pinyinComparator);

        // 将new出来的对象传进去
        adapter.updateListView(mAllCountryList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if ( resultCode != Activity.RESULT_OK){
            return ;
        }

        // Only request code 5 is forwarded, passing the child's intent through so the caller
        // receives its "area" data directly.
        if (requestCode == 5){
            setResult(Activity.RESULT_OK , data);
            finish();
        }
    }
}
