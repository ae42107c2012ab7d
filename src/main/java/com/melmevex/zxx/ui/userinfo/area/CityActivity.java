/*
 * Lists the districts of the PlaceBean.Location passed under the "area" extra and hands the tapped
 * one back to whoever started it for a result. Tapping a row sets RESULT_OK with that district
 * under the same "area" key and closes the screen. ProviceActivity starts it with request code 5
 * and reads the district back in onActivityResult.
 */
package com.melmevex.zxx.ui.userinfo.area;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.helper.PlaceBean;
import com.melmevex.zxx.ui.BaseActivity;

public class CityActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private AreaAdapter mAdapter;

    public static Intent makeIntent(Context context, PlaceBean.Location placeBean){
        Intent intent = new Intent(context, CityActivity.class);
        intent.putExtra("area" , placeBean);
        return intent ;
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

    private void initView(){
        // The passed location must be present; its name becomes the title and its districts become
        // the rows.
        PlaceBean.Location location = (PlaceBean.Location) getIntent().getSerializableExtra("area");
        setBarTitle(location.getName());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AreaAdapter();

        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same list that setNewData received, so the tapped row
                // and the returned district match.
                PlaceBean.Location city = mAdapter.getData().get(position);

                Intent intent = new Intent() ;
                intent.putExtra("area" , city);
                // The result is set before finish so the caller sees RESULT_OK, and it reads the
                // district back with getSerializableExtra under "area".
                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        });

        mAdapter.setNewData(location.getDistricts());
    }

}
