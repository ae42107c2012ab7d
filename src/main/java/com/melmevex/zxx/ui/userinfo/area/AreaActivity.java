/*
 * Shows the districts of one PlaceBean.Location as a vertical list, titled with that location's
 * name. makeIntent puts the location under the "area" key and initView reads it back from the same
 * key, so the two must stay in step. The adapter is attached first, then the click listener, and
 * the data last.
 */
package com.melmevex.zxx.ui.userinfo.area;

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

public class AreaActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private AreaAdapter mAdapter;

    public static Intent makeIntent(Context context, PlaceBean.Location placeBean){
        Intent intent = new Intent(context, AreaActivity.class);
        intent.putExtra("area" , placeBean);
        return intent ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provice);
        ButterKnife.bind(this);
        // Pads the view with id ll_container below the status bar and switches the status bar to
        // dark icons.
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.empty_nav, 0);
        initView();
    }

    private void initView(){
        // Assumes the intent came from makeIntent; without the "area" extra, location is null and
        // getName throws.
        PlaceBean.Location location = (PlaceBean.Location) getIntent().getSerializableExtra("area");
        setBarTitle(location.getName());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AreaAdapter();

        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PlaceBean.Location location = mAdapter.getData().get(position);

            }
        });

        // The list shown is the child districts of the passed location, not the location itself.
        mAdapter.setNewData(location.getDistricts());
    }

}
