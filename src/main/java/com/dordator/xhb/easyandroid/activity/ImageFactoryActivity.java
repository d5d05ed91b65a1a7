package com.dordator.xhb.easyandroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.dordator.xhb.easyandroid.R;
import com.dordator.xhb.easyandroid.util.PhotoUtils;

/**
 * Crop / filter screen. Extras: "path" (the picture) and "type" (CROP or FLITER).
 * Crop keeps the centred square; filter offers the original and grey.
 * "确定" returns RESULT_OK with extra "path" to the new picture, "取消" RESULT_CANCELED.
 */
public class ImageFactoryActivity extends Activity {

    public static final int CROP = 0;
    public static final int FLITER = 1;

    private ImageView mImage;
    private Bitmap mOriginal;
    private Bitmap mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagefactory);
        int type = getIntent().getIntExtra("type", CROP);
        mOriginal = PhotoUtils.getBitmapFromFile(getIntent().getStringExtra("path"));
        ((ViewFlipper) findViewById(R.id.imagefactory_vf_viewflipper)).setDisplayedChild(type);

        if (type == CROP) {
            int width = mOriginal.getWidth();
            int height = mOriginal.getHeight();
            int side = Math.min(width, height);
            mImage = (ImageView) findViewById(R.id.imagefactory_crop_civ_display);
            show(Bitmap.createBitmap(mOriginal, (width - side) / 2, (height - side) / 2, side, side));
        } else {
            mImage = (ImageView) findViewById(R.id.imagefactory_fliter_riv_image);
            show(mOriginal);
            findViewById(R.id.imagefactory_fliter_item_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(mOriginal);
                }
            });
            findViewById(R.id.imagefactory_fliter_item_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(grey(mOriginal));
                }
            });
        }

        findViewById(R.id.imagefactory_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.imagefactory_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("path", PhotoUtils.savePhotoToSDCard(mResult));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void show(Bitmap bitmap) {
        mResult = bitmap;
        mImage.setImageBitmap(bitmap);
    }

    private static Bitmap grey(Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
