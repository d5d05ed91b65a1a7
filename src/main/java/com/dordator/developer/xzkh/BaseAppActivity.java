/*
 * Wraps each screen's layout in a shared frame with a title bar (back button, title, search-box
 * area and right button), and offers titled navigation, toasts and a reused loading dialog.
 * onCreate caches the application, the context and the screen width. The subclass then calls
 * setContentView, which inflates the frame, binds the bar views, applies the intent's title extra
 * and calls initActionBar, so the bar getters return null before that call. titledIntent is shared
 * with BaseFragment, so every launch stores its title under EXTRA_TITLE, and the started screen
 * reads it back in its own setContentView.
 */
package com.dordator.developer.xzkh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordator.developer.xhkh.R;

/**
 * 所有界面的基类：自带标题栏（返回、标题、右侧按钮），提示和加载框。
 * setContentView 之后调用 initActionBar()；initViews()/initEvents() 由子类自己调用。
 */
public abstract class BaseAppActivity extends FragmentActivity {
    /** Intent 中标题的键 */
    public static final String EXTRA_TITLE = "title";
    /** startActivityForResult(Class, ...) 使用的请求码 */
    public static final int REQUEST_CODE = 1;

    public BaseApplication mApplication;
    protected Context context;
    protected int mScreenWidth;
    /** 标题，放在 getLinSearchBox() 中 */
    public TextView actionbarTitle;

    private View actionBar;
    private View actionbarBack;
    private LinearLayout linSearchBox;
    private ImageView actionbarRightBtn;
    private TextView actionbarRightBtnText;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the manifest's application class is BaseApplication; any other class
        // throws ClassCastException here.
        mApplication = (BaseApplication) getApplication();
        context = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    protected abstract void initActionBar();

    protected abstract void initViews();

    protected abstract void initEvents();

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame is inflated with no parent, and the screen's own layout is then
        // attached inside its baseContent group.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        ViewGroup content = (ViewGroup) root.findViewById(R.id.baseContent);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(root);
        actionBar = root.findViewById(R.id.actionbar);
        actionbarBack = root.findViewById(R.id.actionbarBack);
        linSearchBox = (LinearLayout) root.findViewById(R.id.linSearchBox);
        actionbarTitle = (TextView) root.findViewById(R.id.actionbarTitle);
        actionbarRightBtn = (ImageView) root.findViewById(R.id.actionbarRightBtn);
        actionbarRightBtnText = (TextView) root.findViewById(R.id.actionbarRightBtnText);
        actionbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The title extra is applied before initActionBar, so subclasses see the final title text;
        // MainActivity depends on this when it saves the home title.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        // Called last so subclasses can use every bar view bound above.
        initActionBar();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView has bound the bar, only the window title changes, and that text is
        // not copied into the bar later.
        if (actionbarTitle != null) {
            actionbarTitle.setText(title);
        }
    }

    public LinearLayout getLinSearchBox() {
        return linSearchBox;
    }

    public ImageView getActionBarRightButtom() {
        return actionbarRightBtn;
    }

    protected TextView getActionBarRightButtomText() {
        return actionbarRightBtnText;
    }

    protected void setBackEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so the back button also gives up its space in the bar.
        actionbarBack.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    protected void hideActionBar() {
        actionBar.setVisibility(View.GONE);
    }

    /**
     * Extras from b are copied first and the title is put afterwards, so a "title" key inside b is
     * overwritten. A null title is still stored, and setContentView then leaves the title
     * unchanged.
     */
    static Intent titledIntent(Context from, Class<?> cls, String title, Bundle b) {
        Intent intent = new Intent(from, cls);
        if (b != null) {
            intent.putExtras(b);
        }
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    public void startActivity(Class<?> cls, String title) {
        startActivity(titledIntent(this, cls, title, null));
    }

    public void startActivity(Class<?> cls, String title, Bundle b) {
        startActivity(titledIntent(this, cls, title, b));
    }

    /**
     * Every launch here uses REQUEST_CODE 1, so results from these methods cannot be told apart by
     * request code.
     */
    protected void startActivityForResult(Class<?> cls, String title, Bundle b) {
        startActivityForResult(titledIntent(this, cls, title, b), REQUEST_CODE);
    }

    protected void startActivityForResult(Class<?> cls, Bundle b) {
        startActivityForResult(titledIntent(this, cls, null, b), REQUEST_CODE);
    }

    public void showCustomToast(String text) {
        View view = LayoutInflater.from(this).inflate(com.dordator.xhb.easyandroid.R.layout.common_toast, null);
        ((TextView) view.findViewById(com.dordator.xhb.easyandroid.R.id.toast_text)).setText(text);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String text) {
        // Showing a dialog from an activity that is finishing can fail on its window, so the call
        // is skipped.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once; later calls only replace the text and show it again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(com.dordator.xhb.easyandroid.R.layout.common_flipping_loading_diloag);
        }
        ((TextView) loadingDialog.findViewById(com.dordator.xhb.easyandroid.R.id.loadingdialog_htv_text)).setText(text);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // The dialog is dismissed only while it is showing and the activity is not yet destroyed.
        if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }
}
