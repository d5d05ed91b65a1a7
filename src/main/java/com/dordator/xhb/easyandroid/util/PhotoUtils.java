package com.dordator.xhb.easyandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dordator.xhb.easyandroid.activity.ImageFactoryActivity;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo helpers: camera, gallery, crop/filter screen, compression and saving.
 * Photos are kept in the app's photo folder on external storage.
 */
public class PhotoUtils {

    /** Starts the camera (request code 1) and returns the path the photo will be written to. */
    public static String takePicture(Activity activity) {
        // The camera app writes the full-size picture to this file; the file exists only after it
        // has done so.
        File file = newPhotoFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Request codes are 0 gallery, 1 camera, 2 crop and 3 filter; results are told apart by
        // these numbers.
        activity.startActivityForResult(intent, 1);
        return file.getPath();
    }

    /** Starts the gallery (request code 0). */
    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 0);
    }

    public static Bitmap getBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** True when the picture is wider or taller than 640 pixels. */
    public static boolean bitmapIsLarge(Bitmap bitmap) {
        return bitmap.getWidth() > 640 || bitmap.getHeight() > 640;
    }

    /** Opens the crop screen (request code 2); it returns RESULT_OK with extra "path". */
    public static void cropPhoto(Context context, Activity activity, String path) {
        activity.startActivityForResult(factoryIntent(context, path, ImageFactoryActivity.CROP), 2);
    }

    /** Opens the filter screen (request code 3); it returns RESULT_OK with extra "path". */
    public static void fliterPhoto(Context context, Activity activity, String path) {
        activity.startActivityForResult(factoryIntent(context, path, ImageFactoryActivity.FLITER), 3);
    }

    /**
     * Decodes the photo scaled down to about screenWidth / ratio pixels wide, writes it to a
     * new temporary file and returns its path (the given path if it cannot be written).
     */
    public static String CompressionPhoto(float screenWidth, String path, int ratio) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, 3000 px wide with ratio 2 and a 1080 screen gives round(5.56) = 6. The
        // value is never below 1.
        options.inSampleSize = Math.max(1, Math.round(options.outWidth * ratio / screenWidth));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        try {
            // A new temporary name on each call; nothing here deletes the file.
            File file = File.createTempFile("photo", ".jpg");
            writeJpeg(bitmap, file);
            return file.getPath();
        } catch (IOException e) {
            // On a write error the original, uncompressed path is returned instead.
            return path;
        }
    }

    /** Copies the photo into the app's photo folder and returns the new path (the given path on failure). */
    public static String savePhotoToSDCard(String path) {
        File file = newPhotoFile();
        try {
            InputStream in = new FileInputStream(path);
            OutputStream out = new FileOutputStream(file);
            try {
                // The finally closes both streams even if copying fails; the new path is returned
                // only after a full copy.
                IoUtils.copyStream(in, out, null);
            } finally {
                in.close();
                out.close();
            }
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }

    /** Writes the picture into the app's photo folder and returns its path, or null on failure. */
    public static String savePhotoToSDCard(Bitmap bitmap) {
        File file = newPhotoFile();
        try {
            writeJpeg(bitmap, file);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static Intent factoryIntent(Context context, String path, int type) {
        Intent intent = new Intent(context, ImageFactoryActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        return intent;
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // Always JPEG at quality 90, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /** A file not yet existing in the photo folder (the folder is created). */
    private static File newPhotoFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "xzkh/photo");
        // The folder is created on every call; an existing one is kept.
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file;
        // The name is the current time in ms. While that file exists the number counts up, e.g.
        // t.jpg, then (t+1).jpg.
        while ((file = new File(dir, time + ".jpg")).exists()) {
            time++;
        }
        return file;
    }
}
