/*
 * Text message row. onInitViews adds a dark gray TextView to MessageItem's container and
 * onFillMessage sets the message content into it. mTvContent is protected so that MapMessageItem
 * can reuse it.
 */
package com.dordator.developer.xzkh.activity.Message;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dordator.developer.xzkh.model.MessageModel;

/**
 * 文字消息
 */
public class TextMessageItem extends MessageItem {
    protected TextView mTvContent;

    public TextMessageItem(MessageModel msg, Context context) {
        super(msg, context);
    }

    @Override
    protected void onInitViews() {
        mTvContent = new TextView(mContext);
        mTvContent.setTextColor(Color.parseColor("#333333"));
        mLayoutMessageContainer.addView(mTvContent);
    }

    @Override
    protected void onFillMessage() {
        mTvContent.setText(mMsg.getContent());
    }
}
