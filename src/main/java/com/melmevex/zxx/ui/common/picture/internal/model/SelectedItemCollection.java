package com.melmevex.zxx.ui.common.picture.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.common.picture.internal.entity.IncapableCause;
import com.melmevex.zxx.ui.common.picture.internal.entity.Item;
import com.melmevex.zxx.ui.common.picture.internal.entity.SelectionSpec;
import com.melmevex.zxx.ui.common.picture.internal.ui.widget.CheckView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * The chosen items in the order they were chosen, limited by SelectionSpec.maxCount().
 */
public class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";
    public static final int COLLECTION_UNDEFINED = 0;
    public static final int COLLECTION_IMAGE = 1;

    private final Context mContext;
    private final LinkedHashSet<Item> mItems = new LinkedHashSet<>();
    private int mCollectionType = COLLECTION_UNDEFINED;

    public SelectedItemCollection(Context context) {
        mContext = context;
    }

    /**
     * Restores a bundle made by getDataWithBundle(); null starts empty.
     */
    public void onCreate(Bundle bundle) {
        mItems.clear();
        if (bundle != null) {
            overwrite(bundle.getParcelableArrayList(STATE_SELECTION), bundle.getInt(STATE_COLLECTION_TYPE));
        }
    }

    public Bundle getDataWithBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(mItems));
        bundle.putInt(STATE_COLLECTION_TYPE, mCollectionType);
        return bundle;
    }

    public void add(Item item) {
        mItems.add(item);
        mCollectionType = COLLECTION_IMAGE;
    }

    public void remove(Item item) {
        mItems.remove(item);
        if (mItems.isEmpty()) {
            mCollectionType = COLLECTION_UNDEFINED;
        }
    }

    public void overwrite(ArrayList<Item> items, int collectionType) {
        mItems.clear();
        mItems.addAll(items);
        mCollectionType = items.isEmpty() ? COLLECTION_UNDEFINED : collectionType;
    }

    public ArrayList<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : mItems) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public ArrayList<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : mItems) {
            paths.add(item.path);
        }
        return paths;
    }

    public boolean isSelected(Item item) {
        return mItems.contains(item);
    }

    /**
     * Null when the item may be added; the refusal once the limit is reached.
     */
    public IncapableCause isAcceptable(Item item) {
        if (maxSelectableReached()) {
            int max = SelectionSpec.getInstance().maxCount();
            return new IncapableCause(mContext.getString(R.string.picker_error_over_count, max));
        }
        return null;
    }

    /**
     * Null when every chosen image fits the original-size limit; the refusal otherwise.
     */
    public IncapableCause isOriginalAcceptable() {
        int maxSize = SelectionSpec.getInstance().originalMaxSize;
        int over = 0;
        for (Item item : mItems) {
            if (item.size > maxSize * 1024L * 1024L) {
                over++;
            }
        }
        return over == 0 ? null
                : new IncapableCause(mContext.getString(R.string.picker_error_over_original_size, over, maxSize));
    }

    public boolean maxSelectableReached() {
        return mItems.size() >= SelectionSpec.getInstance().maxCount();
    }

    public int count() {
        return mItems.size();
    }

    /**
     * 1-based place in the selection, or CheckView.UNCHECKED.
     */
    public int checkedNumOf(Item item) {
        int index = new ArrayList<>(mItems).indexOf(item);
        return index == -1 ? CheckView.UNCHECKED : index + 1;
    }
}
