/*
 * Lets the user write a forum post with a title, a body and images, and sends it for the board
 * whose id arrives in the "id" extra. The image grid is backed by a list that starts with one
 * empty ImageModel, and that entry stays last as the "add" tile. Tapping it opens the photo popup.
 * The camera or gallery result comes back through onActivityResult and is uploaded at once. The
 * returned image string is inserted just before the tile. On submit, every entry except that tail
 * is turned into JSON and posted with the text fields. Success sets result code 100 and closes the
 * screen.
 */
package com.dordator.developer.xzkh.activity.Forum;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.GridImageAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ImageModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.developer.xzkh.view.SelectPicPopupWindow;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.FileUtils;
import com.dordator.xhb.easyandroid.util.PhotoUtils;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.UIGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 添加贴子
 */
public class ForumAddActivity extends BaseAppActivity {

    private EditText edtTitle;
    private EditText edtContent;
    private UIGridView gridView;

    /**
     * Holds the uploaded images plus one empty tail entry, so list.size() - 1 is the number of
     * real images.
     */
    private List<ImageModel> list;
    private GridImageAdapter adapter;
    /**
     * Board id sent as PlateId; it stays null when the launching intent carries no extras.
     */
    private String bkId;

    // 选择照片的PopuWindow
    private SelectPicPopupWindow selectPicPopupWindow;
    /**
     * Camera output path recorded when the photo button is pressed, read and then cleared by the
     * camera branch of onActivityResult.
     */
    protected String mCameraImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_add);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
        TextView txtRightBtn = getActionBarRightButtomText();
        txtRightBtn.setText("确定");
        txtRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initViews() {
        gridView = (UIGridView) findViewById(R.id.gridView);
        list = new ArrayList<ImageModel>();
        // Entry with no image that fills the last grid cell; tapping it opens the picker, and
        // uploads are inserted in front of it.
        ImageModel m = new ImageModel();
        list.add(m);
        adapter = new GridImageAdapter(this, list);
        gridView.setAdapter(adapter);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            bkId = b.getString("id");
        }

        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtContent = (EditText) findViewById(R.id.txtContent);
    }

    @Override
    protected void initEvents() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int totalCount = parent.getAdapter().getCount();
                // Only the last cell reacts. With two uploaded images the count is 3, so only
                // position 2 opens the picker, and tapping an existing image does nothing.
                if (totalCount - 1 == position) {
                    // 最后一个
                    selectPic();
                }
            }
        });
    }

    /**
     * 提交帖子
     */
    private void submit() {
        // Title is checked before content, so only the first missing field is reported.
        String strName = edtTitle.getText().toString();
        String strContent = edtContent.getText().toString();
        if (StringUtil.IsEmpty(strName)) {
            showCustomToast("请输入帖子标题！");
        } else if (StringUtil.IsEmpty(strContent)) {
            showCustomToast("请输入帖子内容！");
        } else {
            UserModel user = PreferenceUtils.getLoginUser();
            RequestParams par = new RequestParams();
            par.put("Content", strContent);
            par.put("UserId", user.getId());
            par.put("PlateId", bkId);
            par.put("Name", strName);
            // A size above 1 means at least one real image. For [a, b, tail] of size 3, subList(0,
            // 2) sends [a, b]. With no images, ImgPath is left out of the request entirely.
            if (list != null && list.size() > 1) {
                String imgs = JSON.toJSONString(list.subList(0, list.size() - 1));
                par.put("ImgPath", imgs);
            }
            HttpUtil.post("http://203.0.113.10:81/rest/Forum/PostsSubmit", par, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog opens when the request starts, and both onSuccess and onFailure
                    // close it.
                    ForumAddActivity.this.showLoadingDialog("请求中...");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                        // Statu 1 means the post was accepted; any other value puts the server's
                        // message in data, which is shown as a toast.
                        if (data.getStatu() == 1) {
                            ForumAddActivity.this.showCustomToast("发布成功！");
                            // Result code 100 tells the launching screen that a post was created
                            // before this one finishes.
                            ForumAddActivity.this.setResult(100);
                            ForumAddActivity.this.finish();
                        } else {
                            showCustomToast(data.getData());
                        }
                    } catch (Exception ex) {
                        Log.i("TEST", String.valueOf(ex.getMessage()));
                        ForumAddActivity.this.showCustomToast("网络错误！");
                    }
                    ForumAddActivity.this.dismissLoadingDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ForumAddActivity.this.showCustomToast("网络错误！");
                    ForumAddActivity.this.dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 选择图片
     */
    private void selectPic() {
        // The popup is built on first use and reused afterwards. Its single listener tells the
        // camera button from the gallery button by view id.
        if (selectPicPopupWindow == null) {
            selectPicPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.btn_take_photo:
                            // The returned path is kept so the camera branch below can compress
                            // and upload the file once the picture is taken.
                            mCameraImagePath = PhotoUtils.takePicture(ForumAddActivity.this);
                            break;
                        case R.id.btn_pick_photo:
                            PhotoUtils.selectPhoto(ForumAddActivity.this);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Anchored to the root layout at offset 0,0 with no gravity.
        selectPicPopupWindow.showAtLocation((View) findViewById(R.id.linMainBox),
                Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:// 从图库选择
                // A back press comes back with no data or a non-OK result code, and nothing is
                // uploaded.
                if (data == null || resultCode != RESULT_OK) {// 点击返回时
                    return;
                }
                if (data.getData() != null) {// 图库时
                    // 判断SD卡是否存在
                    if (!FileUtils.isSdcardExist()) {
                        showCustomToast("SD卡不可用,请检查");
                        return;
                    }
                    Uri uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};

                    // 查询所选图片的文件路径
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // 将光标移至开头后再根据索引值获取图片路径
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            String path = cursor.getString(column_index);
                            UploadImage(path, 1);
                        }
                    }
                }
                break;
            case 1:// 拍照
                // Compresses and uploads only when the camera reported success and a path was
                // recorded when the button was pressed.
                if (resultCode == RESULT_OK && mCameraImagePath != null) {
                    // 压缩照片
                    mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils
                            .CompressionPhoto(mScreenWidth, mCameraImagePath, 2));
                    UploadImage(mCameraImagePath, 1);
                }
                // Cleared in every case, so a later camera result never reuses an earlier path.
                mCameraImagePath = null;
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("path");
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    data.getStringExtra("path");
                }
                break;
            default:
                break;
        }

    }

    /**
     * 从SD卡上传图片
     *
     * @param path
     */
    private void UploadImage(String path, int i) {
        RequestParams para = new RequestParams();
        try {
            // If the file cannot be opened, the method returns before the loading dialog is shown,
            // so there is nothing to dismiss.
            File file = FileUtils.createNewFile(path);
            para.put("image", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showShortToast("文件路径不正确！");
            return;
        }
        showLoadingDialog("正在上传图片...");
        HttpUtil.post("http://203.0.113.10:81/rest/Complaints/UploadFile", para, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("UPLOADFILE", responseString);
                    BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        ImageModel img = new ImageModel();
                        // On success, data holds the stored image reference, which becomes this
                        // entry's image.
                        img.setImage(data.getData());
                        // Inserting at size - 1 keeps the empty tile last. For example, [tail] of
                        // size 1 gets the image at index 0, giving [img, tail].
                        list.add(list.size() - 1, img);
                        adapter.updateListView(list);
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception ex) {
                    showCustomToast("未知的异常！");
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }
}
