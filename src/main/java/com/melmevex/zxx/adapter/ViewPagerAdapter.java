/*
 * Generic pager adapter that builds every page from one layout resource and a data list, and
 * reuses inflated views from a small cache array across positions. Subclasses supply bindData,
 * which runs on each instantiateItem after the view is added to the container. setNewData swaps
 * the list, and because getItemPosition always answers POSITION_NONE, the pager then rebuilds
 * every page.
 */
package com.melmevex.zxx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 这里做了视图缓存，根据具体需求修改
 */
public abstract class ViewPagerAdapter<T> extends PagerAdapter {
    /**
     * The slot is the position modulo the array length, so with 4 slots positions 1 and 5 share
     * slot 1.
     */
    protected View[] mViewArray = new View[4];  //同时缓存几个
    protected List<T> mDataList;
    protected int mLayoutId;

    public ViewPagerAdapter(int layoutId, List<T> dataList) {
        mLayoutId = layoutId;
        mDataList = dataList;
    }

    public void setNewData(List<T> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page View itself as its key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A View is inflated once per slot and is reused for every position that maps to that
        // slot, unless the cached View is still attached to a page.
        View view = mViewArray[position % mViewArray.length];
        if (view == null || view.getParent() != null) {
            view = LayoutInflater.from(container.getContext()).inflate(mLayoutId, container, false);
            mViewArray[position % mViewArray.length] = view;
        }
        container.addView(view);
        bindData((ViewGroup) view, mDataList, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    protected abstract void bindData(ViewGroup view, List<T> data, int position);

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager that no existing page keeps its position, so all pages are destroyed and
        // recreated after notifyDataSetChanged.
        return POSITION_NONE;
    }
}
