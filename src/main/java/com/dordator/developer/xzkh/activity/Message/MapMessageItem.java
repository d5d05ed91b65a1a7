package com.dordator.developer.xzkh.activity.Message;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dordator.developer.xzkh.model.MessageModel;

/**
 * 位置消息：内容是“纬度,经度”
 */
public class MapMessageItem extends MessageItem {
    private TextView mTvLocation;

    public MapMessageItem(MessageModel msg, Context context) {
        super(msg, context);
    }

    @Override
    protected void onInitViews() {
        mTvLocation = new TextView(mContext);
        mTvLocation.setTextColor(Color.parseColor("#333333"));
        mLayoutMessageContainer.addView(mTvLocation);
    }

    @Override
    protected void onFillMessage() {
        mTvLocation.setText("位置：" + mMsg.getContent());
    }
}
