/*
 * Drives the "me" tab: the login state, header photo and name, the version label, and a row of
 * entries that open personal screens. Login is judged by the cached user field, which isLogin
 * refills from preferences when it is null. initViews and initEvents run once per view. initData
 * runs on every resume, so the header and rows follow logins made on other screens. Logging out
 * goes through a confirm dialog that clears the stored login and resets the header. Clearing the
 * cache empties the local message and search-record stores held by the two DAOs made in
 * onCreateView.
 */
package com.dordator.developer.xzkh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.activity.AboutMe.KhDpActivity;
import com.dordator.developer.xzkh.activity.AboutMe.MyDetailActivity;
import com.dordator.developer.xzkh.activity.AboutMe.MyLyListActivity;
import com.dordator.developer.xzkh.activity.AboutMe.MyPublishInfoActivity;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.activity.Comm.SuggestActivity;
import com.dordator.developer.xzkh.dao.MessageModelDao;
import com.dordator.developer.xzkh.dao.SearchRecordModelDao;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.Dialog.UIDialog;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 我的Fragment
 */
public class Fragment5 extends BaseFragment implements View.OnClickListener {
    private View relLoginOut;
    private TextView versionText;
    /**
     * Shows the user's name or the login prompt; tapping it opens login or personal details
     * depending on isLogin.
     */
    private TextView sdatus;
    private ImageView head;
    private UIDialog dialog;
    private View relLY;//留言
    private View relCopyright;//版权声明
    private View relCleanCache;//清除缓存
    private View relMyArtic;//我的帖子
    private View relJB;//我的举报
    private View relCheckUpload;//检查更新
    private View relSuggest;//我的推荐
    private View relDp;//点评
    /**
     * Cached login user; isLogin reloads it from preferences only when null, and cleanView sets it
     * back to null on logout.
     */
    private UserModel user;
    MessageModelDao msgDao;
    SearchRecordModelDao searchRecordModelDao;

    public Fragment5() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_5, null, false);
        user = PreferenceUtils.getLoginUser();
        // Both DAOs are built here and later used by cleanCache and by the logout confirm.
        msgDao = new MessageModelDao(getActivity());
        searchRecordModelDao=new SearchRecordModelDao(getActivity());
        initViews(view);
        initEvents();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-run on each resume so that returning from the login or detail screen updates the
        // name, photo and rows.
        initData();
    }

    @Override
    protected void initViews(View view) {
        versionText = (TextView) view.findViewById(R.id.version);
        sdatus = (TextView) view.findViewById(R.id.sdatus);
        versionText.setText(getVersion());
        relJB = view.findViewById(R.id.relJB);
        relLoginOut = view.findViewById(R.id.relLoginOut);
        head = (ImageView) view.findViewById(R.id.head);
        relMyArtic = view.findViewById(R.id.relMyArtic);
        relLY = view.findViewById(R.id.relLY);
        relCopyright = view.findViewById(R.id.relCopyright);
        relCheckUpload = view.findViewById(R.id.relCheckUpload);
        relCleanCache = view.findViewById(R.id.relCleanCache);
        relSuggest = view.findViewById(R.id.relSuggest);
        relDp= view.findViewById(R.id.relDp);
        //点评
        UserModel userModel= PreferenceUtils.getLoginUser();
        // The review row is shown at view creation only for user type 20; initData also hides it
        // for everyone else on resume.
        if(null != userModel && !StringUtil.IsEmpty(userModel.getId())) {
            if (userModel.getUserType() == 20) {
                relDp.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        // On logout, only the row visibility changes here; the name and photo are reset by
        // cleanView in the logout dialog.
        if (isLogin()) {
            relLoginOut.setVisibility(View.VISIBLE);
            user = PreferenceUtils.getLoginUser();
            sdatus.setText(user.getName());
            //头像
            ((BaseAppActivity) getActivity()).mApplication.imgloader
                    .ShowHeader(head, "http://203.0.113.10:81" + user.getHeadPortrait());
        } else {
            relLoginOut.setVisibility(View.GONE);
        }
        // isLogin is checked first, so getUserType is never called on a null user.
        relDp.setVisibility(isLogin() && user.getUserType() == 20 ? View.VISIBLE : View.GONE);
    }

    /**
     * A non-null cached user is not re-read, so only a null cache picks up a login saved
     * elsewhere.
     */
    private boolean isLogin() {
        if (user == null) {
            user = PreferenceUtils.getLoginUser();
        }
        return (user != null && !StringUtil.IsEmpty(user.getId()));
    }

    @Override
    protected void initEvents() {
        sdatus.setOnClickListener(this);
        relJB.setOnClickListener(this);
        relLoginOut.setOnClickListener(this);
        relMyArtic.setOnClickListener(this);
        relLY.setOnClickListener(this);
        relCopyright.setOnClickListener(this);
        relCheckUpload.setOnClickListener(this);
        relCleanCache.setOnClickListener(this);
        relSuggest.setOnClickListener(this);
        relDp.setOnClickListener(this);
    }

    /**
     * Prefixes the package's versionName with V, so versionName 1.2 gives V1.2; any lookup failure
     * yields the fallback text instead.
     */
    public String getVersion() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            return "V" + version;
        } catch (Exception e) {
            e.printStackTrace();
            return "can not find version name";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdatus:
                if (!isLogin()) {
                    // Request code 1 is passed, but onActivityResult only calls super; the refresh
                    // on return comes from onResume.
                    startForActivity(GetPwdActivity.class, "登录", 1, null);
                } else {
                    startForActivity(MyDetailActivity.class, "个人详情", 1, null);
                }

                break;
            case R.id.relLY://留言
                if (!isLogin()) {
                    startActivity(GetPwdActivity.class, "登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);//留言类型
                    startActivity(MyLyListActivity.class, "我的留言", bundle);
                }
                break;
            case R.id.relMyArtic://我的帖子
                if (!isLogin()) {
                    startActivity(GetPwdActivity.class, "登录");
                } else {
                    Bundle bundle = new Bundle();
                    // MyPublishInfoActivity serves both lists; type 1 asks it for posts here and
                    // type 2 for reports below.
                    bundle.putInt("type", 1);
                    startActivity(MyPublishInfoActivity.class, "我的帖子", bundle);
                }
                break;
            case R.id.relJB://我的举报
                if (!isLogin()) {
                    startActivity(GetPwdActivity.class, "登录");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    startActivity(MyPublishInfoActivity.class, "我的举报", bundle);
                }
                break;
            case R.id.relCopyright:
                // The disclaimer page needs no login and opens a fixed web page in the HTML
                // screen.
                Bundle b = new Bundle();
                b.putString("url", "http://203.0.113.10:81/rest/Elegance/Index");
                startActivity(ConferenceHtmlActivity.class, "免责条款", b);
                break;
            case R.id.relCheckUpload:
                // The listener is set before forceUpdate so the check reports back here; only
                // status 1 gives the up-to-date toast, and other statuses show nothing from this
                // fragment.
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus, UpdateResponse updateResponse) {
                        String version = updateResponse.version;
                        if (1 == updateStatus)
                            showCustomToast("您已经是最新版本!");
                    }
                });
                UmengUpdateAgent.forceUpdate(getActivity());
                break;
            case R.id.relCleanCache:
                //清理本地数据 主要包含 本地的搜索记录和消息
                cleanCache();
                break;
            case R.id.relSuggest://我的推荐
                if (!isLogin()) {
                    startActivity(GetPwdActivity.class, "登录");
                } else {
                    startActivity(SuggestActivity.class, "我的推荐");
                }
                break;
            case R.id.relDp://点评
                if (!isLogin()) {
                    startActivity(GetPwdActivity.class, "登录");
                } else {
                    startActivity(KhDpActivity.class, "点评");
                }
                break;
            case R.id.relLoginOut:
                diolag();
                break;
        }
    }

    /**
     * Only local data is removed; the stored login stays, so the user remains logged in.
     */
    private void cleanCache() {
        msgDao.removeAll();//清理消息
        searchRecordModelDao.removeAll();//清理搜索记录
        showCustomToast("缓存清除成功!");
    }

    /**
     * Resets the header to the logged-out look; nulling user makes the next isLogin read the
     * stored login again.
     */
    private void cleanView() {
        user = null;
        sdatus.setText("登录/注册");
        head.setImageResource(R.drawable.icon_default_head);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * The dialog is kept in a field so both button listeners can dismiss it.
     */
    private void diolag() {
        dialog = UIDialog.getDialog(getActivity(), "提示",
                "确定退出？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The confirm button acts only when a user is cached; otherwise nothing
                        // changes and the dialog stays open.
                        if (user != null) {
                            msgDao.DeleteByCount(0);//清理
                            // The stored login is cleared before cleanView nulls the cache, so the
                            // next isLogin reloads from the cleared store.
                            PreferenceUtils.clearLoginUser();
                            showCustomToast("退出成功！");
                            relLoginOut.setVisibility(View.GONE);
                            relDp.setVisibility(View.GONE);
                            cleanView();
                            dialog.dismiss();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.dismiss();
                    }
                });
        dialog.setTitle("提示");
        dialog.show();
    }
}
