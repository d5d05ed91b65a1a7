package com.dordator.xhb.easyandroid.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dordator.xhb.easyandroid.R;

/**
 * Simple dialog with a title, a message (or a custom content view) and up to two buttons.
 * Button 1 reports BUTTON_POSITIVE, button 2 BUTTON_NEGATIVE; a button without listener
 * just dismisses the dialog.
 */
public class UIDialog extends Dialog {

    private final TextView mTitle;
    private final ViewGroup mContent;
    private final TextView mMessage;
    private final Button mButton1;
    private final Button mButton2;

    private UIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog_generic);
        mTitle = (TextView) findViewById(R.id.dialog_generic_htv_title);
        mContent = (ViewGroup) findViewById(R.id.dialog_generic_layout_content);
        mMessage = (TextView) findViewById(R.id.dialog_generic_htv_message);
        mButton1 = (Button) findViewById(R.id.dialog_generic_btn_button1);
        mButton2 = (Button) findViewById(R.id.dialog_generic_btn_button2);
    }

    public static UIDialog getDialog(Context context, String title, String message,
            String button1Text, DialogInterface.OnClickListener l1,
            String button2Text, DialogInterface.OnClickListener l2) {
        UIDialog dialog = new UIDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(dialog.mButton1, button1Text, DialogInterface.BUTTON_POSITIVE, l1);
        dialog.setButton(dialog.mButton2, button2Text, DialogInterface.BUTTON_NEGATIVE, l2);
        return dialog;
    }

    /** Replaces the message area with the given layout and returns the inflated view. */
    public View setDialogContentView(int layoutRes) {
        mContent.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, mContent, false);
        mContent.addView(view);
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitle != null) {
            mTitle.setText(title);
            mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    private void setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private void setButton(Button button, String text, final int which,
            final DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(UIDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }
}
