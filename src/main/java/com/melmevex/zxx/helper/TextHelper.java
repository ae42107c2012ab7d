/*
 * Static helpers that format text for TextViews. They produce relative-time labels from an
 * epoch-millisecond timestamp, a reply line with the nickname and time highlighted, and post
 * titles in which @mentions and #topics become tappable spans. The two span methods share one
 * search-and-span routine. Mention data arrives as a JSON array of AiteVo, topics as a
 * comma-separated string, and each is located in the title by its first occurrence. Taps start the
 * user or topic detail screen from the TextView's own Context.
 */
package com.melmevex.zxx.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import cn.qingketv.live.R;

import com.alibaba.fastjson.JSONArray;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.model.AiteVo;
import com.melmevex.zxx.ui.search.TopicDetailActivity;
import com.melmevex.zxx.ui.userinfo.UserDetailActivity;
import com.melmevex.zxx.ui.utils.FR;

import java.util.Iterator;
import java.util.List;

/**
 * Stateless; every method is static and writes straight into the given TextView.
 */
public class TextHelper {

    /**
     * Shows the time since dateline, an epoch-millisecond value, in whole seconds. Each bucket
     * divides with integers: 5400 s shows "1" plus hourAgo. A future
     * dateline gives a negative value and shows now. Anything from seven days on shows one fixed
     * string.
     */
    public static void setPublishTime(TextView tv, long dateline) {
        long curr_time = System.currentTimeMillis();
        long seconds = (curr_time - dateline) / 1000;
        String text;
        if (seconds < 60) {
            text = FR.str(R.string.now);
        } else if (seconds < 60 * 60) {    //一个小时内
            text = seconds / 60 + FR.str(R.string.minuteAgo);
        } else if (seconds < 60 * 60 * 24) {    //一天之内
            text = seconds / 60 / 60 + FR.str(R.string.hourAgo);
        } else if (seconds < 60 * 60 * 24 * 7) {    //一周内
            text = seconds / 60 / 60 / 24 + FR.str(R.string.dayAgo);
        } else {    //很早之前
            text = FR.str(R.string.weekAgo);
        }
        tv.setText(text);
    }

    /**
     * Builds the reply label, a space, the nickname, a full-width colon, the content, a newline
     * and the relative time, with the time buckets of setPublishTime computed again here. nickName
     * must not be null, since its length sets the highlight range.
     */
    public static void setReplyText(TextView tv, String nickName, String content, long dateline) {

        long curr_time = System.currentTimeMillis();
        long seconds = (curr_time - dateline) / 1000;
        String timeString;
        if (seconds < 60) {
            timeString = FR.str(R.string.now);
        } else if (seconds < 60 * 60) {    //一个小时内
            timeString = seconds / 60 + FR.str(R.string.minuteAgo);
        } else if (seconds < 60 * 60 * 24) {    //一天之内
            timeString = seconds / 60 / 60 + FR.str(R.string.hourAgo);
        } else if (seconds < 60 * 60 * 24 * 7) {    //一周内
            timeString = seconds / 60 / 60 / 24 + FR.str(R.string.dayAgo);
        } else {    //很早之前
            timeString = FR.str(R.string.weekAgo);
        }
        String reply = FR.str(R.string.reply);
        String replyText = reply + " " + nickName + "：" + content + "\n" + timeString;
        SpannableString ss = new SpannableString(replyText);
        int primaryColor = tv.getContext().getResources().getColor(R.color.textGrayLight);
        // The first span starts at the space after the reply label and runs one past the nickname
        // length: with a five-character label and nickname Ann it covers indices 5 to 9, the space
        // plus Ann, stopping before the colon.
        int startIndex = reply.length();
        int endIndex = reply.length() + nickName.length() + 1;
        ss.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(primaryColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The time is always the tail of the text, so its span is the last timeString.length()
        // characters, in the same grey as the nickname but without bold.
        startIndex = ss.length() - timeString.length();
        endIndex = ss.length();
        ss.setSpan(new ForegroundColorSpan(primaryColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
    }

    /**
     * 设置指定文字链接
     */
    public static void setSpannableString(TextView tv, String title, String callNameStr,
                                          String topicStr, @ColorRes int colorId) {
        // With neither mentions nor topics the title is shown as plain text, and the movement
        // method is left as it was.
        if(TextUtils.isEmpty(callNameStr)
                && TextUtils.isEmpty(topicStr)) {
            tv.setText(title);
            return;
        }
        Context context = tv.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        // callNameStr is a JSON array of AiteVo entries, each giving the nickName to look for and
        // the userId to open; the null check below also covers a parse that yields no list.
        List<AiteVo> aiteVoList = JSONArray.parseArray(callNameStr, AiteVo.class);
        if (aiteVoList != null && !aiteVoList.isEmpty()) {
            for (Iterator<AiteVo> it = aiteVoList.iterator(); it.hasNext(); ) {
                final AiteVo item = it.next();
                // indexOf finds only the first occurrence, so a nickname typed twice gets spans
                // only where it first appears, and a repeated AiteVo stacks a second set of spans
                // on that same range.
                int start = title.indexOf("@" + item.nickName);
                // The range covers the @ plus the nickname: in "hi @Ann ok" start is 3 and end 7,
                // and the first space after 3 is at 7, so the range stays 3 to 7.
                int end = start + item.nickName.length() + 1;
                // 昵称后的第一个空格不在 end 处时，范围收缩一个字符
                int endIndex = title.indexOf(" ", start);
                if (endIndex > 0 && endIndex != end) {
                    end -= 1;
                }
                if (end > title.length()) {
                    end = title.length();
                }

                // The bounds above are computed even when the nickname is absent; a start of -1
                // discards them here.
                if (start >= 0 ) {
                    // 点击事件
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Logger.d("onClick:" + item.nickName);
                            context.startActivity(new Intent(UserDetailActivity.makeIntent(context,
                                    String.valueOf(item.userId))));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // updateDrawState runs whenever the span is drawn, so the colour
                            // resource is resolved on each draw, replacing the default link colour
                            // and underline set by super.
                            ds.setColor(context.getResources().getColor(colorId));
                            ds.setFakeBoldText(true);
                            ds.setUnderlineText(false);	//去掉下划线
                        }
                    };
                    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the
                    // span.
                    ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 字体加粗
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 放大字体
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
                    ssb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Topics are split on commas with no trimming, so "a, b" searches for "#a" and "# b"; an
        // empty topicStr gives an empty array and the loop is skipped.
        String[] topicStrArray = TextUtils.isEmpty(topicStr) ? new String[0] : topicStr.split(",");
        if (topicStrArray.length > 0) {
            for (final String topic : topicStrArray) {
                // Same range rules as the mentions: first occurrence only, covering # plus the
                // topic.
                int start = title.indexOf("#" + topic);
                int end = start + topic.length() + 1;
                // 话题后的第一个空格不在 end 处时，范围收缩一个字符
                int endIndex = title.indexOf(" ", start);
                if (endIndex > 0 && endIndex != end) {
                    end -= 1;
                }
                if (end > title.length()) {
                    end = title.length();
                }
                if (start >= 0) {

                    // 点击事件
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // topic is captured per iteration, so each span opens its own topic.
                            context.startActivity(TopicDetailActivity.makeIntent(context, topic));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(colorId));
                            ds.setFakeBoldText(true);
                            ds.setUnderlineText(false);	//去掉下划线
                        }
                    };

                    ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 字体加粗
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 放大字体
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.1f);
                    ssb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the spans draw
        // but never receive onClick.
        tv.setText(ssb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置指定文字链接
     */
    public static void setFoucsString(TextView tv, String title, String callNameStr,
                                          String topicStr) {
        // Same search and span steps as setSpannableString, but with fixed colours: tv33 for
        // mentions and tvd4 for topics. It sets no fake bold, uses a NORMAL StyleSpan and a size
        // factor of 1, which leaves the text size unchanged.
        if(TextUtils.isEmpty(callNameStr)
                && TextUtils.isEmpty(topicStr)) {
            tv.setText(title);
            return;
        }
        Context context = tv.getContext();
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        // Mention parsing, first-occurrence search and range trimming match setSpannableString
        // step for step, so both methods pick the same ranges for the same input.
        List<AiteVo> aiteVoList = JSONArray.parseArray(callNameStr, AiteVo.class);
        if (aiteVoList != null && !aiteVoList.isEmpty()) {
            for (Iterator<AiteVo> it = aiteVoList.iterator(); it.hasNext(); ) {
                final AiteVo item = it.next();
                int start = title.indexOf("@" + item.nickName);
                int end = start + item.nickName.length() + 1;
                // 昵称后的第一个空格不在 end 处时，范围收缩一个字符
                int endIndex = title.indexOf(" ", start);
                if (endIndex > 0 && endIndex != end) {
                    end -= 1;
                }
                if (end > title.length()) {
                    end = title.length();
                }

                if (start >= 0 ) {
                    // 点击事件
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Logger.d("onClick:" + item.nickName);
                            context.startActivity(new Intent(UserDetailActivity.makeIntent(context,
                                    String.valueOf(item.userId))));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.tv33));
                            ds.setUnderlineText(false);	//去掉下划线
                        }
                    };
                    ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 常规字体
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 原始字号
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1f);
                    ssb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        // Topics use the same comma split; each matched topic opens TopicDetailActivity with the
        // topic string as given.
        String[] topicStrArray = TextUtils.isEmpty(topicStr) ? new String[0] : topicStr.split(",");
        if (topicStrArray.length > 0) {
            for (final String topic : topicStrArray) {
                int start = title.indexOf("#" + topic);
                int end = start + topic.length() + 1;
                // 话题后的第一个空格不在 end 处时，范围收缩一个字符
                int endIndex = title.indexOf(" ", start);
                if (endIndex > 0 && endIndex != end) {
                    end -= 1;
                }
                if (end > title.length()) {
                    end = title.length();
                }
                if (start >= 0) {

                    // 点击事件
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            context.startActivity(TopicDetailActivity.makeIntent(context, topic));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.tvd4));
                            ds.setUnderlineText(false);	//去掉下划线
                        }
                    };

                    ssb.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 常规字体
                    ssb.setSpan(new StyleSpan(Typeface.NORMAL), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // 原始字号
                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1f);
                    ssb.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        tv.setText(ssb);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
