/*
 * An edit box that tracks its text as a stack of runs: plain text typed by the user, and coloured
 * "@name " and "#topic " tags appended by addFriend and addTopic. Each tag run's id keys into one
 * of two maps, and getFriendList and getTopicList read those maps. The class watches its own
 * edits: typing a single '#' or '@' removes it, hides the keyboard and starts a picker activity
 * for a result. Deleting one character selects the top tag run. Deleting a range drops every
 * overlapping run and its map entry. clear() resets the stack and both maps.
 */
package com.melmevex.zxx.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import cn.qingketv.live.R;

import com.orhanobut.logger.Logger;
import com.melmevex.zxx.model.TopicVo;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.ui.activity.ForwardMessageActivity;
import com.melmevex.zxx.ui.activity.TopicListActivity;
import com.melmevex.zxx.util.KeyboardUtils;

import java.util.Stack;

/**
 *
 * 带可变颜色字段的富文本TextView
 *
 */

public class SpannedTextView extends AppCompatEditText implements TextWatcher {

    /**
     * One run of the text: its start offset and length at the time it was recorded, its kind, and
     * for tags the key into the friend or topic map. Plain text runs have no id.
     */
    private static class SpannedText {
        private int start;
        private int length;
        private int type;
        private String id ;

        private static final int TYPE_TEXT = 0;
        private static final int TYPE_TOPIC = 1;
        private static final int TYPE_FRIEND = 2;
        @NonNull
        @Override
        public String toString() {
            return "start:" + start + " length:" + length + " type:" +type;
        }
    }

    /**
     * 用栈记录当前插入的公共字段，只判断栈顶 如果另起一行也不管公共字段了
     */
    private Stack<SpannedText> mTextStack = new Stack<>();

    /**
     * 公共字段
     */
    private ArrayMap<String, FriendDto> mFriendMap = new ArrayMap<>();


    /**
     * 公共字段
     */
    private ArrayMap<String, TopicVo> mTopicMap = new ArrayMap<>();

    public SpannedTextView(Context context) {
        super(context);
        init(context);
    }

    public SpannedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpannedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        addTextChangedListener(this);
    }

    public void clear() {
        mTextStack.clear();
        mFriendMap.clear();
        mTopicMap.clear();
    }

    private boolean containsFriend(FriendDto spannedText) {
        // Friends are keyed by melmevexId, so adding the same friend twice does nothing.
        return mFriendMap.keySet().contains(spannedText.melmevexId);
    }

    public void addFriend(FriendDto friend) {

        if (containsFriend(friend)) {
            return;
        }

        String text = "@" + friend.getNickName() + " ";
        SpannedText friendSpanned = new SpannedText();
        friendSpanned.start = getText().length();
        friendSpanned.length = text.length();
        friendSpanned.type = SpannedText.TYPE_FRIEND;
        friendSpanned.id = friend.melmevexId;
        // The run is recorded before append. The append fires onTextChanged with '@' as the first
        // inserted character and a count of 5. Because only a count of 1 opens the picker, that
        // call returns without starting the activity or adding a text run.
        mFriendMap.put(friendSpanned.id, friend);
        mTextStack.push(friendSpanned);
        SpannableString spannableString = new SpannableString(text);
        int color = getContext().getResources().getColor(R.color.red);
        // INCLUSIVE_EXCLUSIVE means characters typed at the tag's first position take the colour,
        // while characters typed right after it do not.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        append(spannableString);
    }

    /**
     * The output holds userId values, not the melmevexId keys. Each value is followed by a comma, so
     * there is a trailing comma, and an empty map gives "".
     */
    public String getFriendList() {
        StringBuilder builder = new StringBuilder();
        for (FriendDto friend: mFriendMap.values()) {
            builder.append(friend.userId).append(",");
        }
        return builder.toString();
    }

    /**
     * There is no duplicate check here. Adding the same topic twice appends its text twice and
     * pushes two runs, but the map keeps one entry keyed by the topic name.
     */
    public void addTopic(TopicVo topic) {

        String text = "#" + topic.topic + " ";
        SpannedText topicSpan = new SpannedText();
        topicSpan.start = getText().length();
        topicSpan.length = text.length();
        topicSpan.type = SpannedText.TYPE_TOPIC;
        topicSpan.id = topic.topic;
        mTopicMap.put(topicSpan.id, topic);
        mTextStack.push(topicSpan);
        SpannableString spannableString = new SpannableString(text);
        int color = getContext().getResources().getColor(R.color.red);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        append(spannableString);
    }


    /**
     * Joins the topic names, each followed by a comma, so the result has a trailing comma; no
     * topics gives "".
     */
    public String getTopicList() {
        StringBuilder builder = new StringBuilder();
        for (TopicVo topic: mTopicMap.values()) {
            builder.append(topic.topic).append(",");
        }
        return builder.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.d("afterTextChanged : " + s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        Logger.d("beforeTextChanged : " + s + " start : " + start + " count : " + count + " after : " + after);

        // A count of 1 with after 0 is a single-character delete, such as a backspace.
        if (count == 1 && after == 0) {

            if (mTextStack.size() <= 0) {
                return;
            }

            // Only the most recently recorded run is checked.
            SpannedText spannedText = mTextStack.peek();

            Logger.d( "spannedText -- " + spannedText);

            // s still holds the text before the deletion, so this is the character about to be
            // removed.
            char del = s.charAt(start);
            // 删除地方是 至少一个@ 或者 # 删除优先级理想 先看#@ 等 在看文字
            if (del == '@' || del == '#') {
                // This callback cannot stop the edit; it only moves the cursor to the end.
                setSelection(getText().length());
                return;
            }

            if (spannedText.type == SpannedText.TYPE_TEXT) {
                // 是普通文字 从光标后删除起点在后删除不需要移动光标
                if (start == spannedText.start) {
                    mTextStack.pop();
                    Logger.d("remove SpannedText text");
                }
            } else {
                // 如果不能删除跳过去
                setSelection(spannedText.start , spannedText.start + spannedText.length);
                Logger.d("setSelection SpannedText : " + spannedText.start + " - " + (spannedText.start + spannedText.length));
            }

        } else if (count > 1 && after == 0) {

            // 一次性删除一段字段
            if (mTextStack.size() > 0) {
                // Every run that overlaps the deleted range is removed, and its map entry is
                // removed with it.
                for (int i = mTextStack.size() - 1; i >= 0; i--) {
                    // The loop walks from the top of the stack down, so removing index i does not
                    // shift runs that have not been checked yet.
                    SpannedText spannedText = mTextStack.get(i);
                    // The run covers [start, start+length) and the deletion covers [start,
                    // start+count). For a deletion at 3 with count 4, giving [3,7), a run starting
                    // at 7 is kept, a run at 0 of length 3 is kept, and a run at 2 of length 5 is
                    // removed.
                    if (spannedText.start >= start + count || spannedText.start + spannedText.length <= start) {
                        continue;
                    }
                    mTextStack.remove(i);
                    if (spannedText.type == SpannedText.TYPE_TOPIC) {
                        mTopicMap.remove(spannedText.id);
                        Logger.d("remove SpannedText topic");
                    } else if (spannedText.type == SpannedText.TYPE_FRIEND) {
                        mFriendMap.remove(spannedText.id);
                        Logger.d("remove SpannedText friend");
                    }
                }
            }

        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Logger.d("onTextChanged : " + s + " start : " + start +" before : " + before + " count : "+ count);

        // A deletion at the end gives a start equal to the new length, and charAt would throw.
        if (start >= s.length()) {
            return;
        }

        char insert = s.charAt(start);

        if ('#' == insert) {
            // A count of 1 means one typed '#'. Longer insertions beginning with '#', such as
            // addTopic's tag, return here without being recorded as text.
            if (count == 1) {
                // #按钮
                Editable et = getText();
                int length = et.length();
                // This removes the typed marker at its position.
                et.delete(start, start + 1);
                // The view's context must be an Activity, or this cast throws. The request code
                // tells the caller's result handler that this was the topic picker.
                KeyboardUtils.hideKeyboard(this);
                Activity activity = (Activity) getContext();
                Intent intent = new Intent(activity, TopicListActivity.class);
                activity.startActivityForResult(intent, 3);
            }
            return;
        } else if ('@' == insert) {
            if (count == 1) {
                // @按钮
                Editable et = getText();
                int length = et.length();
                // The delete re-enters this watcher: beforeTextChanged sees a one-character delete
                // of '@' and moves the cursor to the end.
                et.delete(start, start + 1);
                KeyboardUtils.hideKeyboard(this);
                Activity activity = (Activity) getContext();
                Intent intent = ForwardMessageActivity.buildIntentWithText(activity, ForwardMessageActivity.TYPE_SELECTED_FRIEND);
                activity.startActivityForResult(intent, 10001);
            }
            return;
        }


        // Only pure insertions are tracked; replacements, where before is greater than 0, leave
        // the stack unchanged.
        if (before == 0 && count >= 1) {

            // 插入了新文字 要不要和之前的对齐

            SpannedText spannedText = mTextStack.size() > 0? mTextStack.peek() : null;

            // Typing after a tag starts a new text run; for example, typing "ok" at offset 7
            // creates a run at 7 of length 1, which the second key extends to 2.
            if (spannedText == null || spannedText.type != SpannedText.TYPE_TEXT) {
                // 创建新的对象
                spannedText = new SpannedText();
                mTextStack.push(spannedText);
                spannedText.type = SpannedText.TYPE_TEXT;
                spannedText.start = start;
                Logger.d("add SpannedText Text : " + start);
            }

            spannedText.length += count;
            Logger.d("set SpannedText Text length : " + spannedText.length);
            return;
        }

    }

}
