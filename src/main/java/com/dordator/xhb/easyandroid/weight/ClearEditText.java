/*
 * Puts a clear icon as the right compound drawable of an EditText, shown only while the field is
 * focused and non-empty. Focus changes and text changes both call updateClearIcon to keep the icon
 * in step. onTouchEvent claims any gesture that starts on a shown icon, keeping it from the normal
 * EditText handling. It clears the text only if the finger is still over the icon when lifted.
 */
package com.dordator.xhb.easyandroid.weight;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText with a clear icon at the right. The icon shows while the field has focus and
 * text; a touch on it clears the text and calls the listener set by setOnCleanClick.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    private View.OnClickListener mOnCleanClick;
    private boolean mTouchOnIcon;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is sized to the line height so it matches the text. It falls back to the
        // intrinsic width while the line height is not yet positive.
        int size = getLineHeight();
        if (size <= 0) {
            size = mClearDrawable.getIntrinsicWidth();
        }
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first.
        mClearDrawable.setBounds(0, 0, size, size);
        updateClearIcon(isFocused());
    }

    /** Listener called after the clear icon has emptied the field. */
    public void setOnCleanClick(View.OnClickListener listener) {
        mOnCleanClick = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon(focused);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also called from the TextView constructor, before init()
        if (mClearDrawable != null) {
            updateClearIcon(isFocused());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon counts as shown only when the current right drawable is this exact one.
        boolean iconShown = getCompoundDrawables()[2] == mClearDrawable && mClearDrawable != null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The decision is made at down and kept for the rest of the gesture, even if the
                // finger slides off the icon.
                mTouchOnIcon = iconShown && isOnIcon(event);
                if (mTouchOnIcon) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchOnIcon) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchOnIcon) {
                    mTouchOnIcon = false;
                    // Lifting away from the icon ends the gesture without clearing anything.
                    if (isOnIcon(event)) {
                        // Emptying the text runs onTextChanged, which hides the icon because the
                        // length is now 0.
                        setText("");
                        if (mOnCleanClick != null) {
                            mOnCleanClick.onClick(this);
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchOnIcon) {
                    mTouchOnIcon = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnIcon(MotionEvent event) {
        // getTotalPaddingRight covers the padding plus the drawable. With a width of 600 and a
        // total right padding of 80, any x of 520 or more hits the icon.
        return event.getX() >= getWidth() - getTotalPaddingRight();
    }

    private void updateClearIcon(boolean focused) {
        boolean show = focused && length() > 0;
        Drawable[] d = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : null;
        // Drawables are reset only when the icon's state actually changes, instead of on every
        // keystroke.
        if (d[2] != right) {
            setCompoundDrawables(d[0], d[1], right, d[3]);
        }
    }
}
