package com.dordator.developer.xzkh.view;

import android.content.Context;

/**
 * “我的需求”提示框：创建时即显示
 */
public class AlertDialog {

    public AlertDialog(Context context) {
        new android.app.AlertDialog.Builder(context)
                .setTitle("我的需求")
                .setMessage("请到“互动”页的“我的需求”中提交您的需求")
                .setPositiveButton("确定", null)
                .show();
    }
}
