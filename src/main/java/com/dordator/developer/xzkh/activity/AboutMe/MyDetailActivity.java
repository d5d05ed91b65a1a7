/*
 * Profile screen that shows the stored login user's avatar, name and phone, and lets the user
 * change the avatar or the nickname. For the avatar, picDilog opens a popup that starts the camera
 * or the gallery. onActivityResult then handles request code 0 as a gallery pick, 1 as a camera
 * shot, and 2 and 3 as screens that return a "path" extra, sending each image either to cropping
 * or filtering or to UploadImage. UploadImage posts the file and passes the value the server
 * returns to Update as type 1, while the nickname dialog's OK button calls Update as type 2.
 * Update posts the user id, type and value, and on success writes the value into the shared user
 * model, saves it to preferences and refreshes the matching view.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.developer.xzkh.view.SelectPicPopupWindow;
import com.dordator.xhb.easyandroid.Dialog.UIDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.FileUtils;
import com.dordator.xhb.easyandroid.util.PhotoUtils;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

/**
 * Description：
 * 我的详情
 */

public class MyDetailActivity extends BaseAppActivity {
    private SelectPicPopupWindow menuWindow;
    /**
     * Type code that the nickname dialog passes to Update; 2 matches the name branch in Update's
     * success handler.
     */
    private int edtType = 2;
    /**
     * Set by PhotoUtils.takePicture when the camera is started and read when the camera result,
     * request code 1, arrives.
     */
    protected String mCameraImagePath;
    /**
     * Passed to changeinfoDialog, whose case 0 opens the nickname dialog.
     */
    private static int NAME = 0;
    private static int TEL_NUM = 1;
    private static String[] sexoption = {"男", "女"};
    private View relPhoto;
    private View relName;
    /**
     * Content view of the current nickname dialog. The OK listener reads the text field from it,
     * so it must be assigned before the dialog is shown.
     */
    private View conView;
    private TextView name;
    private TextView tel;
    private UIDialog dialog;
    /**
     * Logged-in user loaded in onCreate. Update changes this same object and saves it back through
     * PreferenceUtils.
     */
    private UserModel user;
    private ImageView head;             //头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_detail);

        // Has to run before initViews, which reads the avatar, name and phone from this model.
        user= PreferenceUtils.getLoginUser();

        initViews();
        initEvents(); }

    @Override protected void initActionBar() { setTitle("个人详情"); }

    @Override
    protected void initViews()
    {
        relPhoto=findViewById(R.id.relPhoto);
        relName=findViewById(R.id.relName);

        // 加载头像
        head=(ImageView)findViewById(R.id.head);
        // The stored avatar value is a server-relative path, so the base address is put in front
        // of it, as Update also does after a new upload.
        mApplication.imgloader.ShowHeader(head, "http://203.0.113.10:81"+user.getHeadPortrait());


        name=(TextView)findViewById(R.id.name);
        name.setText(user.getName());
        tel=(TextView)findViewById(R.id.tel);
        tel.setText(user.getPhone());

    }

    @Override
    protected void initEvents()
    {

        relPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picDilog();
            }
        });

        // The whole row and the name text both open the same nickname dialog.
        relName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeinfoDialog(NAME);
            }
        });

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeinfoDialog(NAME);
            }
        });

    }



    /////上传图片

    private void picDilog() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow((Activity) context, new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // The returned path is kept in a field because the camera result only
                        // arrives later, in onActivityResult case 1.
                        mCameraImagePath = PhotoUtils.takePicture((MyDetailActivity) context);
                        break;
                    case R.id.btn_pick_photo:
                        PhotoUtils.selectPhoto((MyDetailActivity) context);
                        break;
                    default:
                        break;
                }
            }
        });

        //显示窗口
        menuWindow.showAtLocation((View) ((MyDetailActivity)context).findViewById(R.id.linMain), Gravity.BOTTOM
                | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    ////用户信息对话框

    private void changeinfoDialog(int type) {
        // Only type 0, the nickname, has a dialog; any other value does nothing.
        switch (type) {
            case 0:
                edtType = 2;
                dialog = UIDialog.getDialog(MyDetailActivity.this, "修改昵称", "df",
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // The view is looked up when OK is pressed; by then conView has
                                // been set a few lines below.
                                EditText edt = (EditText) conView
                                        .findViewById(R.id.txtValue);
                                String strVaue = edt.getText().toString();

                                // This listener does not dismiss the dialog itself. The shown code
                                // only dismisses it in Update's type-2 success branch, after the
                                // server accepts the name.
                                Update(edtType, strVaue);
                            }

                        },"取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                dialog.dismiss();
                            }
                        });
                // Custom content is swapped in after the dialog is created, then filled with the
                // current name so the user edits the existing value.
                conView = dialog.setDialogContentView(R.layout.view_edt_persion);

                EditText edt2 = (EditText) conView
                        .findViewById(R.id.txtValue);
                edt2.setText(user.getName());
                dialog.setTitle("修改昵称");
                dialog.show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only used for the size check on gallery images.
        Bitmap bitmap = null;
        switch (requestCode) {

            // 如果是直接从相册获取
            case 0:
                // Gallery result: a null intent, a cancelled result, a null URI or a missing SD
                // card ends handling without uploading.
                if (data != null) {

                    if (resultCode == Activity.RESULT_OK) { // 判断是否选择了图片并且数据是否有效
                        if (data.getData() == null)
                            return;
                        if (!FileUtils.isSdcardExist()) {
                            showCustomToast("SD卡不可用,请检查");
                            return;
                        }
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // Resolves the content URI to a file path through the MediaStore DATA
                        // column; a null cursor leaves path null, and nothing is uploaded.
                        Cursor cursor = managedQuery(uri, proj, null, null, null);
                        String path = null;
                        if (cursor != null) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                path = cursor.getString(column_index);

                                bitmap = PhotoUtils.getBitmapFromFile(path);

                                // Large images go to the crop screen and return here, so nothing
                                // is uploaded now; the upload waits for that screen's result to
                                // come back with a "path" extra.
                                if (PhotoUtils.bitmapIsLarge(bitmap)) {
                                    PhotoUtils.cropPhoto(this, this, path);
                                    return;
                                }

                            }
                            // Path stays null when the cursor has no rows, and in that case no
                            // request is sent.
                            if (path != null) {
                                UploadImage(path, 1);
                            }
                        }
                    }
                }
                break;
            // 如果是拍照获取
            case 1:
                if (resultCode == Activity.RESULT_OK) { // 判断照相机操作是否执行
                    // The photo is compressed against the screen width, saved, and handed to the
                    // filter screen; the upload happens when that screen returns its result.
                    if (mCameraImagePath != null) {
                        // 处理原始大小的图片
                        mCameraImagePath = PhotoUtils.CompressionPhoto(mScreenWidth,
                                mCameraImagePath, 2);
                        // 保存图片
                        mCameraImagePath = PhotoUtils.savePhotoToSDCard(mCameraImagePath);
                        PhotoUtils.fliterPhoto(this, this,
                                mCameraImagePath);
                    }
                }
                // Cleared whatever the result, so a later camera result cannot reuse an old path.
                mCameraImagePath = null;
                break;
            // 如果是滤镜处理图片
            case 2:
                if (resultCode == Activity.RESULT_OK) { // 判断操作是否执行
                    // The processed image's path comes back as the "path" extra; a missing extra
                    // skips the upload.
                    String path = data.getStringExtra("path");
                    if (path != null) {
                        UploadImage(path, 1);
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) { // 判断操作是否执行

                    String path = data.getStringExtra("path");
                    if (path != null) {
                        UploadImage(path, 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the image as the "image" part. A status of 1 is followed by a second call, Update
     * with type 1, so the value the server returns in Data becomes the user's new avatar path.
     */
    private void UploadImage(String path, final int type) {
        RequestParams para = new RequestParams();
        try {
            // An unusable path ends here with a toast before any request is made.
            File file = FileUtils.createNewFile(path);
            para.put("image", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showCustomToast("文件路径不正确！");
            return;
        }
        HttpUtil.post("http://203.0.113.10:81/rest/Complaints/UploadFile", para,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog("请求中……");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                            if (data.getStatu() == 1) {
                                Update(1, data.getData());

                            } else {
                                showCustomToast(data.getData());
                            }

                        } catch (Exception e) {
                            showCustomToast("未知的异常！");
                        }

                        // The loading dialog is closed after success, an error status or a parse
                        // exception alike.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        showCustomToast("网络错误！");
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Sends one field change for the current user. Local state changes only when the server
     * answers with status 1, and only for type 1, the avatar, and type 2, the name; any other type
     * is sent but changes nothing locally.
     */
    private void Update(final int type, final String value) {
        RequestParams para = new RequestParams();
        para.put("id", user.getId());
        para.put("type", type);
        para.put("value", value);
        HttpUtil.post("http://203.0.113.10:81/rest/User/Update", para,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        showLoadingDialog("请求中……");
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            BaseResultModel data = JSON.parseObject(s, BaseResultModel.class);
                            if (data.getStatu() == 1) {//成功才会更新头像
                                switch (type) {
                                    case 1:
                                        // Saving to preferences keeps the change for later reads
                                        // of the login user, not just for this screen.
                                        user.setHeadPortrait(value);
                                        PreferenceUtils.saveLoginUser(user);
                                        // 上传成功刷新头像
                                        mApplication.imgloader.ShowHeader(head, "http://203.0.113.10:81"+value);
                                        break;
                                    case 2:
                                        user.setName(value);
                                        PreferenceUtils.saveLoginUser(user);
                                        name.setText(value);
                                        // The nickname dialog closes only after the server accepts
                                        // the change; with an error status the message is shown as
                                        // a toast.
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                showCustomToast(data.getData());
                            }

                        } catch (Exception e) {
                            showCustomToast("未知的异常！");
                        }
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String s,
                                          Throwable throwable) {
                        showCustomToast("网络错误！");
                        dismissLoadingDialog();
                    }
                });
    }





}
