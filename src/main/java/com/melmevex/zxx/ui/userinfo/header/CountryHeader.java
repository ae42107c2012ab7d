/*
 * Builds a header view that lets the user pick an area and hand it back to the host activity. The
 * constructor inflates the layout and wires three clickable views to onClick. It also starts an
 * asynchronous location lookup whose callback shows the address and stores it in mLocation.
 * onClick then reads mLocation. The China row opens the province picker for a result. The location
 * row returns the stored AreaBean under the extra "area" and finishes mActivity, but only once a
 * lookup has succeeded. The "not" view always returns a new AreaBean the same way.
 */
package com.melmevex.zxx.ui.userinfo.header;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.qingketv.live.R;

import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.ui.userinfo.area.AreaBean;
import com.melmevex.zxx.ui.userinfo.area.ProviceActivity;
import com.melmevex.zxx.ui.utils.FR;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CountryHeader implements View.OnClickListener {
    public Activity mActivity;
    private RecyclerView rvHot, rvMore;
    private View mMainView;


    private TextView tvHotMore,tvMore;
    private TextView tvNot;
    private TextView tvLocation;
    private LinearLayout layChina;
    private LinearLayout layLocation;
    private AreaBean mLocation;

    public CountryHeader(Activity activity) {
        this.mActivity = activity;
        // Inflated without a parent, so the root's XML layout params are not applied here; callers
        // attach the view they get from getMainView.
        mMainView = LayoutInflater.from(mActivity).inflate(R.layout.header_country, null);
        initView();
    }

    public View getMainView() {
        return mMainView;
    }

    private void initView() {
        tvNot = (TextView) mMainView.findViewById(R.id.tv_not);
        layLocation = (LinearLayout) mMainView.findViewById(R.id.lay_location);
        tvLocation = (TextView) mMainView.findViewById(R.id.tv_location);
        layChina = (LinearLayout) mMainView.findViewById(R.id.lay_china);
        layChina.setOnClickListener(this);
        layLocation.setOnClickListener(this);
        tvNot.setOnClickListener(this);
        // The saved city id is passed along with "0" to the lookup; the result arrives later
        // through onNext, not during construction.
        String currentCityId = LocationHelper.getCurrentCityId(mActivity);
        LocationHelper.getLocationStr(new Observer<AreaBean>() {

            @Override
            public void onNext(AreaBean areaBean) {
                // An empty address shows the failure text and leaves mLocation null, so the
                // location row stays inert.
                if (TextUtils.isEmpty(areaBean.getAddress())) {
                    tvLocation.setText(FR.str(R.string.location_fail));
                } else {
                    tvLocation.setText(areaBean.getAddress());
                    mLocation = areaBean;
                }
            }

            // Errors are ignored, so tvLocation keeps whatever text it already had and mLocation
            // stays null.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, "0", currentCityId);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_china:
                Intent intent = ProviceActivity.makeIntent(mActivity, FR.str(R.string.country_china));
                // The picker's result comes back to mActivity with request code 5; this header
                // does not handle it.
                mActivity.startActivityForResult(intent, 5);
                break;
            case R.id.lay_location:
                // Before a lookup succeeds, clicking the location row does nothing.
                if (mLocation!=null){
                    Intent intentff = new Intent();
                    intentff.putExtra("area",mLocation);
                    mActivity.setResult(Activity.RESULT_OK,intentff);
                    mActivity.finish();
                }

                break;
            case R.id.tv_not:
                // mLocation is overwritten with a new AreaBean, so the caller receives a freshly
                // constructed bean rather than the located one.
                mLocation = new AreaBean();
                Intent inten = new Intent();
                inten.putExtra("area", mLocation);
                mActivity.setResult(Activity.RESULT_OK, inten);
                mActivity.finish();
                break;
        }
    }
}
