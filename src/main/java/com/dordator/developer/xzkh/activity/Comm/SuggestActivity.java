/*
 * Shows the logged-in user's phone number and a QR code that encodes it. initViews reads the user
 * from PreferenceUtils, encodes the number with zxing's QRCodeWriter into a SIZE by SIZE bit
 * matrix, and copies that matrix pixel by pixel into a bitmap. If encoding fails, only a toast
 * appears and the image stays empty.
 */
package com.dordator.developer.xzkh.activity.Comm;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 我的推荐：登录用户手机号的二维码，别人注册时扫描即填为推荐人
 */
public class SuggestActivity extends BaseAppActivity {
    /**
     * Used in pixels for both the matrix and the bitmap, so each matrix cell maps onto exactly one
     * bitmap pixel.
     */
    private static final int SIZE = 480;
    private ImageView imgQrCode;
    private TextView txtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        imgQrCode = (ImageView) findViewById(R.id.imgQrCode);
        txtPhone = (TextView) findViewById(R.id.txtPhone);
        UserModel user = PreferenceUtils.getLoginUser();
        txtPhone.setText(user.getPhone());
        try {
            BitMatrix matrix = new QRCodeWriter().encode(user.getPhone(), BarcodeFormat.QR_CODE, SIZE, SIZE);
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Set bits become black and clear bits white; at 480 by 480 this makes 230,400
                    // setPixel calls.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            imgQrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            showCustomToast("二维码生成失败！");
        }
    }

    @Override
    protected void initEvents() {

    }
}
