/*
 * Binds a list of Locale objects to rows that show each locale's display language, and marks as
 * selected the row whose language code equals the value last passed to setSelectLanguage.
 */
package com.melmevex.zxx.ui.userinfo.adapter;

import android.widget.ImageView;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public class LanguageAdapter extends BaseQuickAdapter<Locale , BaseViewHolder> {

    private String mLan ;

    public  LanguageAdapter(List<Locale> list){
        super(R.layout.lisitem_language,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Locale item) {
        helper.setText(R.id.tv_name , item.getDisplayLanguage());

        ImageView check = helper.getView(R.id.img_check) ;
        // The comparison calls equals on the item's language, so while mLan is still null every
        // row is unselected and nothing throws.
        if (item.getLanguage().equals(mLan)){
            check.setSelected(true);
        } else {
            check.setSelected(false);
        }
    }

    /**
     * Only stores the code; rows already on screen keep their check state until they are bound
     * again.
     */
    public void setSelectLanguage(String mLan){
        this.mLan = mLan ;
    }
}
