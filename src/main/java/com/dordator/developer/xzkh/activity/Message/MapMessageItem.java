/*
 * Location message row that reuses TextMessageItem's text view and shows the content after a
 * location label.
 */
package com.dordator.developer.xzkh.activity.Message;

import android.content.Context;

import com.dordator.developer.xzkh.model.MessageModel;

/**
 * 位置消息：内容是“纬度,经度”
 */
public class MapMessageItem extends TextMessageItem {

    public MapMessageItem(MessageModel msg, Context context) {
        super(msg, context);
    }

    @Override
    protected void onFillMessage() {
        mTvContent.setText("位置：" + mMsg.getContent());
    }
}
