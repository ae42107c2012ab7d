/*
 * Fragment for the group chat screen that only inflates fragment_group_chat, with no further
 * setup.
 */
package com.melmevex.zxx.ui.im.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.BaseFragment;

public class GroupChatFragment extends BaseFragment {

    private static final String KEY_DATA = "DATA";

    /**
     * Stores the given string in the arguments bundle under DATA, which the system keeps when it
     * recreates the fragment.
     */
    public static GroupChatFragment newInstance(String data){
        Bundle args = new Bundle();
        args.putString(KEY_DATA,data);
        GroupChatFragment fragment = new GroupChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_chat,container,false);
    }
}
