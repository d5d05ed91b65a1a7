/*
 * Collects a report about a shop, with up to three photos, and posts it to the complaints service.
 * Extras may carry a ShangjiaModel that pre-fills the name and address and supplies MerchantId.
 * Tapping one of three image slots opens a picker popup. The camera or gallery result returns
 * through onActivityResult, is uploaded at once by UploadImage, and the server path it returns is
 * stored in listImg at that slot's index. submit validates the form, attaches the user id or, for
 * an anonymous sender, a phone or device id, and sends listImg as JSON, so a photo is included
 * only if its upload has finished before submit runs.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ImageModel;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.developer.xzkh.view.SelectPicPopupWindow;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.FileUtils;
import com.dordator.xhb.easyandroid.util.PhotoUtils;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class JiaYanJBActivity extends BaseAppActivity {
    /**
     * Set from the "model" extra; stays null when the activity opens without extras, and then no
     * MerchantId is sent.
     */
    private ShangjiaModel shop;
    private LinearLayout linImageBox;
    private ImageView imgPic1;
    private ImageView imgPic2;
    private ImageView imgPic3;
    private EditText shopName;
    private EditText address;
    private EditText content;
    private EditText phone;
    private Button commit;
    private RadioGroup btnGroup;
    private View linPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiayanjubao);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }
    /**
     * Filled by imgEvent with children 1 to 3 of linImageBox, in layout order.
     */
    private ImageView[] imags=new ImageView[3];
    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            shop = (ShangjiaModel) bundle.getSerializable("model");
        }
        linImageBox = (LinearLayout) findViewById(R.id.linImageBox);
        imgPic1 = (ImageView) findViewById(R.id.imgPic1);
        imgPic2 = (ImageView) findViewById(R.id.imgPic2);
        imgPic3 = (ImageView) findViewById(R.id.imgPic3);
        shopName = (EditText) findViewById(R.id.shopName);
        address = (EditText) findViewById(R.id.address);
        content = (EditText) findViewById(R.id.content);
        phone = (EditText) findViewById(R.id.phone);
        commit = (Button) findViewById(R.id.commit);
        btnGroup = (RadioGroup) findViewById(R.id.btnGroup);
        linPhone = findViewById(R.id.linPhone);
        // Pre-fills only when a shop was passed; the user can still edit both fields before
        // submitting.
        if (shop!=null){
            shopName.setText(shop.getName());
            address.setText(shop.getAddress());
        }
    }

    @Override
    protected void initEvents() {
        imgEvent();
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        btnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio sm selects type 1, which needs a contact phone, so its row is shown; any
                // other choice selects type 2 and hides the row, though any phone text already
                // typed is still sent.
                if (i==R.id.sm){
                    jubaoType=1;
                    linPhone.setVisibility(View.VISIBLE);
                }else{
                    jubaoType=2;
                    linPhone.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Starts at 1, so the phone-required check applies until the radio group reports another
     * choice; submit reads it both for validation and as the Type parameter.
     */
    private int jubaoType=1;
    public void submit(){
        // Checks run in order and stop at the first empty field, so each attempt shows one toast.
        if(StringUtil.IsEmpty(shopName.getText().toString())){
            showCustomToast("请输入商店名称！");
            return;
        }
        if(StringUtil.IsEmpty(address.getText().toString())){
            showCustomToast("请输入商店地址！");
            return;
        }
        if(StringUtil.IsEmpty(content.getText().toString())){
            showCustomToast("请输入举报内容！");
            return;
        }
        if(jubaoType==0){
            showCustomToast("请选择举报方式！");
            return;
        }
        if(jubaoType==1){
            if(StringUtil.IsEmpty(phone.getText().toString())){
                showCustomToast("请输入您的联系方式！");
                return;
            }
        }

        UserModel model=PreferenceUtils.getLoginUser();
        RequestParams par=new RequestParams();
        // Phone is always sent, possibly empty; the anonymous branch below puts it again under the
        // same key, replacing the empty value.
        par.put("Phone",phone.getText().toString());
        par.put("Name",shopName.getText().toString());
        par.put("Address",address.getText().toString());
        par.put("Content",content.getText().toString());
        par.put("Type",jubaoType);
        // A logged-in user with a non-empty id is identified by UserId; otherwise the report is
        // anonymous.
        if(model!=null&&!StringUtil.IsEmpty(model.getId())){
            par.put("UserId",model.getId());
        }else{
            // anonymous report without a phone number: identify by device id
            if(StringUtil.IsEmpty(phone.getText().toString())){
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String devId = tm.getDeviceId();
                par.put("Phone",devId);
            }
        }


        // All three slots are serialized, and a slot that was never uploaded is still null in the
        // array. For example, if only the second photo was uploaded, only the middle entry holds
        // an image path.
        par.put("Images", JSON.toJSONString(listImg));
        if(shop!=null&&!StringUtil.IsEmpty(shop.getId())){
            par.put("MerchantId",shop.getId());
        }


        HttpUtil.post("http://203.0.113.10:81/rest/Complaints/Submit", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    // A status of 1 means the report was accepted and closes the screen; any other
                    // status shows the server's data text. A parse failure, including a null parse
                    // result, lands in the catch.
                    BaseResultModel data = JSON.parseObject(responseString,BaseResultModel.class);
                    if(data.getStatu()==1){//成功
                        showCustomToast("举报成功！");
                        finish();

                    }else{
                        showCustomToast(data.getData());
                    }
                }catch (Exception ex){
                    Log.i("TEST",String.valueOf(ex.getMessage()));
                    showCustomToast("网络错误！");
                }

                // Dismissed after both branches, so the dialog opened in onStart does not stay
                // open.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Indexed 0 to 2 for imgPic1 to imgPic3; written only by a successful upload and read by
     * submit.
     */
    private ImageModel[] listImg = new ImageModel[3];
    /**
     * Created on the first slot tap and reused for later taps.
     */
    private SelectPicPopupWindow selectPicPopupWindow;
    /**
     * Set on each slot tap and read when an upload response arrives, so the result goes to
     * whichever slot was tapped last at that moment.
     */
    private ImageView curentImageView;

    private void imgEvent(){
        linImageBox.getChildCount();
        // Starts at child 1, so linImageBox must hold at least four children, with ImageViews at
        // indexes 1 to 3; any other view type there throws ClassCastException.
        for (int i = 1; i < 4; i++) {
            ImageView view= (ImageView) linImageBox.getChildAt(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    curentImageView= (ImageView) view;
                    if(selectPicPopupWindow==null){
                        selectPicPopupWindow=new SelectPicPopupWindow(JiaYanJBActivity.this,new View.OnClickListener(){

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.btn_take_photo:
                                        // Keeps the camera output path so that case 1 of
                                        // onActivityResult can compress and upload it.
                                        mCameraImagePath = PhotoUtils.takePicture(JiaYanJBActivity.this);
                                        break;
                                    case R.id.btn_pick_photo:
                                        PhotoUtils.selectPhoto(JiaYanJBActivity.this);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                    // The popup is placed at the top-left of linMainBox with no offset.
                    selectPicPopupWindow.showAtLocation((View) findViewById(R.id.linMainBox), Gravity.NO_GRAVITY, 0, 0);
                }
            });
            imags[i-1]=view;
        }
    }
    /**
     * Holds a path only between starting the camera and handling its result.
     */
    protected String mCameraImagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Handles a result that carries a Uri. The Uri is resolved to a file path through the
            // MediaStore DATA column, and only a cursor with at least one row leads to an upload.
            case 0:

                if (data != null && resultCode == RESULT_OK) {

                    if (data.getData() != null) {
					/*
					 * 得到图片的全路径
					 */
                        if (!FileUtils.isSdcardExist()) {
                            showCustomToast("SD卡不可用,请检查");
                            return;
                        }

                        Uri uri = data.getData();

                        String[] proj = {MediaStore.Images.Media.DATA};

                        Cursor cursor = managedQuery(uri, proj, null, null, null);
                        String cameraPicPath = null;

                        if (cursor != null) {

                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

                                cameraPicPath = cursor.getString(column_index);

                                UploadImage(cameraPicPath);
                            }

                        }
                    }
                }
                break;
            // 照相
            case 1:
                // Handles the camera result. The image at mCameraImagePath is compressed against
                // the screen width and saved again, and the new path is uploaded.
                if (resultCode == RESULT_OK) {

                    if (mCameraImagePath != null) {

                        mCameraImagePath = PhotoUtils.savePhotoToSDCard(PhotoUtils.CompressionPhoto(mScreenWidth,mCameraImagePath,2));
                        UploadImage(mCameraImagePath);

                    }
                }

                // Cleared whatever the result, so a cancelled capture cannot later upload an older
                // path.
                mCameraImagePath = null;

                break;
            case 2:
                if(resultCode==RESULT_OK){
                    String name=data.getStringExtra("path");
                }
                break;
            case 3:
                if(resultCode==RESULT_OK){
                    String name=data.getStringExtra("path");
                }
                break;
            default:
                break;
        }
    }
    private void UploadImage(String path){
        // para.put throws FileNotFoundException when the file cannot be opened. The method then
        // returns before the loading dialog is shown, so nothing needs dismissing.
        File file=FileUtils.createNewFile(path);
        RequestParams para=new RequestParams();
        try {
            para.put("image", file);
        }catch (FileNotFoundException fileex){
            fileex.printStackTrace();
            showShortToast("文件路径不正确！");
            return;
        }

        showLoadingDialog("正在上传图片...");
        HttpUtil.post("http://203.0.113.10:81/rest/Complaints/UploadFile", para, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("UPLOADFILE",responseString);
                    BaseResultModel data = JSON.parseObject(responseString,BaseResultModel.class);
                    if(data.getStatu()==1){
                        ImageModel img=new ImageModel();
                        // On success, the data field holds the image path relative to the server
                        // root; it is prefixed with the host for display.
                        img.setImage(data.getData());
                        // Maps the last-tapped view to its listImg index. A view with any other id
                        // stores nothing but still shows the image.
                        switch (curentImageView.getId()) {
                            case R.id.imgPic1:
                                listImg[0]=img;
                                break;
                            case R.id.imgPic2:
                                listImg[1]=img;
                                break;
                            case R.id.imgPic3:
                                listImg[2]=img;
                                break;
                            default:
                                break;
                        }
                        mApplication.imgloader.ShowIamge(curentImageView,"http://203.0.113.10:81" + img.getImage());

                    }else{
                        showCustomToast(data.getData());
                    }
                }catch (Exception ex){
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
