/*
 * Builds titled intents with BaseAppActivity.titledIntent and forwards toasts and the loading
 * dialog to the host activity. While the fragment is detached, the forwarding methods do nothing.
 */
package com.dordator.developer.xzkh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 所有 Fragment 的基类：跳转、提示和加载框交给所在的 BaseAppActivity。
 * initViews()/initEvents() 由子类在 onCreateView 中自己调用。
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initViews(View view);

    protected abstract void initEvents();

    public void startActivity(Class<?> cls, String title) {
        startActivity(BaseAppActivity.titledIntent(getActivity(), cls, title, null));
    }

    public void startActivity(Class<?> cls, String title, Bundle b) {
        startActivity(BaseAppActivity.titledIntent(getActivity(), cls, title, b));
    }

    /** 结果回到本 Fragment 的 onActivityResult */
    public void startForActivity(Class<?> cls, String title, int requestCode, Bundle b) {
        // The caller chooses the request code here, unlike the fixed REQUEST_CODE used by
        // BaseAppActivity.
        startActivityForResult(BaseAppActivity.titledIntent(getActivity(), cls, title, b), requestCode);
    }

    private BaseAppActivity host() {
        // The cast throws ClassCastException if the host is not a BaseAppActivity, and the method
        // returns null while the fragment is detached.
        return (BaseAppActivity) getActivity();
    }

    public void showCustomToast(String text) {
        if (host() != null) {
            host().showCustomToast(text);
        }
    }

    public void showLoadingDialog(String text) {
        if (host() != null) {
            host().showLoadingDialog(text);
        }
    }

    public void dismissLoadingDialog() {
        if (host() != null) {
            host().dismissLoadingDialog();
        }
    }
}
