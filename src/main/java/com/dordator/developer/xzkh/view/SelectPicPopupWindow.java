package com.dordator.developer.xzkh.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dordator.developer.xhkh.R;

/**
 * 选择图片弹出窗口：拍照 / 从相册选择 / 取消。
 * 点击拍照或相册时回调 itemsOnClick 并关闭窗口；点击取消或窗口外的暗色区域只关闭窗口。
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, final View.OnClickListener itemsOnClick) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_pop_select_pic, null);
        View.OnClickListener photoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemsOnClick.onClick(v);
            }
        };
        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.btn_take_photo).setOnClickListener(photoClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(photoClick);
        view.findViewById(R.id.btn_cancel).setOnClickListener(cancelClick);
        view.setOnClickListener(cancelClick);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
    }
}
