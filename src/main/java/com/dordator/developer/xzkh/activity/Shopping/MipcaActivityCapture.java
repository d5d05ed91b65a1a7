/*
 * Barcode scanner. onResume opens the camera and starts preview frames, surfaceCreated attaches
 * the preview surface, and onPause stops and releases the camera. Each frame is decoded by zxing
 * as a luminance image. The first success sets handled, so later frames are ignored, and
 * handleResult either returns the text or opens the goods detail screen before finishing.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫一扫：相机预览帧交给 zxing 识别。
 * "from" 为 11（注册时扫推荐人）或 99（网页的扫码按钮）时以 resultCode 11 和 "result" 返回；
 * 没有 "from" 时按条形码打开商品详情（"txm"）。
 */
public class MipcaActivityCapture extends BaseAppActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView preview_view;
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * The caller's mode, 0 when the extra is missing; only 11 and 99 make the screen return the
     * result.
     */
    private int from;
    /**
     * Set on the first decoded frame, so one code is handled only once even if more frames arrive
     * before finish takes effect.
     */
    private boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        from = getIntent().getIntExtra("from", 0);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
    }

    @Override
    protected void initViews() {
        preview_view = (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    protected void initEvents() {
        preview_view.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the first back-facing camera; onPause releases it again.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is cleared before release so that no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (handled) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole preview frame is used as the crop area, read as its luminance plane with no
        // horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            handled = true;
            handleResult(text);
        } catch (ReaderException e) {
            // 这一帧没有识别到，等下一帧
        } finally {
            // Clears the state that decodeWithState keeps, before the next frame is tried.
            reader.reset();
        }
    }

    private void handleResult(String text) {
        if (from == 11 || from == 99) {
            Intent intent = new Intent();
            intent.putExtra("result", text);
            // The result code is 11, not RESULT_OK, so callers must check for 11.
            setResult(11, intent);
        } else {
            Bundle b = new Bundle();
            b.putString("txm", text);
            startActivity(GoodsDetailActivity.class, "商品详情", b);
        }
        finish();
    }
}
