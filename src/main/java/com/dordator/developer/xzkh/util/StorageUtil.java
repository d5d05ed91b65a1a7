/*
 * Static helpers that report whether external storage is mounted and how many bytes are free
 * there. They combine both into a yes/no check against a space need given in megabytes. One
 * overload shows a toast for each failure; the other stays silent and logs exceptions.
 */
package com.dordator.developer.xzkh.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class StorageUtil {
    public static String TAG = StorageUtil.class.getSimpleName();
    /**
     * 获取sdcard可用空间的大小 返回的是字节
     */
    public static long getSdCardAvailableSize() {
        File external = Environment.getExternalStorageDirectory();
        long size = 0;
        StatFs sf;
        try{
        	sf = new StatFs(external.getPath());
         } catch (Exception e) {   
             return size;
         }
        // Free bytes are available blocks times block size, so 1000 blocks of 4096 bytes give
        // 4,096,000; if StatFs cannot be built the method returns 0.
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        size = blockCount * blockSize; // 字节
        return size;
    }
    
   
    
    /** 
     * 判断SDCard是否可用 
     */  
    public static boolean checkSDCardStatus() {  
        return Environment.getExternalStorageState()  
                .equals(Environment.MEDIA_MOUNTED);  
    }
    
/**
 * 检查SD卡所有状况
 * @param ctx
 * @param needSpace  MB
 */
    public static boolean checkSDCard(Context ctx,int needSpace){
    	boolean isCanUse = false;//sd卡是否可用
    	isCanUse = checkSDCardStatus();
    	if(!isCanUse){
    		Toast.makeText(ctx, "SD卡不可用", Toast.LENGTH_SHORT).show();
    		return  isCanUse;
    	}
    	long a = getSdCardAvailableSize();
    	// The need is in megabytes and must be strictly exceeded: needSpace 5 requires more than
    	// 5,242,880 bytes, and the long literal keeps the product in long arithmetic.
    	isCanUse = a > needSpace*1024L*1024;
    	if(!isCanUse){
    		Toast.makeText(ctx, "SD卡空间不足", Toast.LENGTH_SHORT).show();
    		return isCanUse;
    	}
    	
    	return isCanUse;
    }

    /**
     * 检查SD卡所有状况（不弹出提示）
     * @param needSpace  MB
     */
    public static boolean checkSDCard(int needSpace){
        boolean isCanUse = false;//sd卡是否可用
        try {
            isCanUse = checkSDCardStatus();
            if(!isCanUse){
                return  isCanUse;
            }
            long a = getSdCardAvailableSize();
            isCanUse = a > needSpace*1024L*1024;
        }catch (Exception e) {
            // Any exception is only logged, and the result reached before it is returned.
            Log.e(TAG,"检查SD卡出错");
        }
        return isCanUse;

    }
}
