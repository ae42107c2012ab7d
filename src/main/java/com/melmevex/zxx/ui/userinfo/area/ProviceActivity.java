/*
 * Drives a province-then-city pick. It loads the place tree through LocationHelper, takes the
 * first top-level entry as the country, and lists that country's districts as provinces. Tapping a
 * province records its name and adcode in mAreabean. A province without districts ends the pick at
 * once; otherwise CityActivity is started with request code 5, and the city it returns is added
 * before finishing. The filled AreaBean goes back under "area" with RESULT_OK.
 */
package com.melmevex.zxx.ui.userinfo.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.helper.PlaceBean;
import com.melmevex.zxx.ui.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ProviceActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Fills up in stages: country when the data loads, province on a tap, and city from the child
     * result. finishOk sends whatever has been set by then.
     */
    private AreaBean mAreabean = new AreaBean() ;

    private AreaAdapter mAdapter;

    public static Intent makeIntent(Context context, String countryName) {
        Intent intent = new Intent(context, ProviceActivity.class);
        intent.putExtra("title", countryName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provice);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.empty_nav, 0);

        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        setBarTitle(title);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AreaAdapter();

        rvList.setAdapter(mAdapter);

        LocationHelper.getLocationList(new Observer<PlaceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PlaceBean placeBean) {
                // Only the first top-level entry is used as the country, so an empty districts
                // list throws here.
                PlaceBean.Location country =  placeBean.districts.get(0);
                mAreabean.setCountry(country.name);
                mAreabean.setCountryCode(country.adcode);
                // The country's districts become the province rows that the click handler indexes.
                mAdapter.setNewData(country.districts);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceBean.Location province = mAdapter.getData().get(position);
                mAreabean.setProvice(province.name);
                mAreabean.setProviceCode(province.adcode);

                // Null or empty districts means there is no city level, so the result is returned
                // with only country and province set here.
                if (province.getDistricts() == null || province.getDistricts().size() <= 0){
                    finishOk();
                } else {
                    Intent lIntent = CityActivity.makeIntent(ProviceActivity.this, province);
                    // Request code 5 matches the check in onActivityResult.
                    startActivityForResult(lIntent , 5);
                }
            }
        });
    }

    private void finishOk(){
        Intent lIntent = new Intent();
        lIntent.putExtra("area" , mAreabean);
        setResult(Activity.RESULT_OK ,lIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled CityActivity leaves this screen open so another province can be picked.
        if ( resultCode != Activity.RESULT_OK){
            return ;
        }

        if (requestCode == 5){
            // CityActivity returns the chosen district under "area"; its name and adcode fill the
            // city fields before the whole AreaBean is returned.
            PlaceBean.Location city = (PlaceBean.Location) data.getSerializableExtra("area");
            mAreabean.setCity(city.name);
            mAreabean.setCityCode(city.adcode);

            finishOk();
        }
    }
}
