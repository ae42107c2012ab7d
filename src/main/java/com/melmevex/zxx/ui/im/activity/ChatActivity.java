package com.melmevex.zxx.ui.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.im.fragment.PersonalChatFragment;

/**
 * One-to-one chat screen: hosts a PersonalChatFragment for the peer given at start.
 */
public class ChatActivity extends BaseActivity {

    private static final String KEY_PEER = "peer";

    public static void startC2CChat(Context context, String peer) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(KEY_PEER, peer);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, PersonalChatFragment.newInstance(getIntent().getStringExtra(KEY_PEER)))
                    .commitNow();
        }
    }
}
