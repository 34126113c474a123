/*
 * Static helpers that read device storage and memory in bytes and fetch the advertising ID.
 * Storage totals come from StatFs on the external storage directory, as block size times block
 * count. RAM figures come from ActivityManager.MemoryInfo. None of the helpers keep state, and the
 * constructor does nothing.
 */
package com.syvitor.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.IOException;

public class DevicesInfo {

    public DevicesInfo() {

    }

  
    
    /**
     * 获取ROM总容量,内部容量
     * @return
     */
    public static long GetRomTotalSize() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(sdcard);
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getBlockCountLong();
        // Multiplying in long avoids overflow: 4096-byte blocks times 1,000,000 blocks gives
        // 4,096,000,000 bytes. Unlike GetRomAvailableSize, this method lets a StatFs failure
        // propagate to the caller.
        long totalSize = blockSize * blockCount;
        return totalSize;
    }


    /**
     * 获取可用ROM大小，内部存储剩余大小
     * @return
     */
    public static long GetRomAvailableSize() {
        long blockSize = 0;
        long availableSize = 0;
        File file = null;
        try {
            file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            blockSize = statFs.getBlockSizeLong();
            availableSize = statFs.getAvailableBlocksLong();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup fails, both factors stay 0, so a failure reads as 0 bytes free, which
        // IsStorageSize treats as low storage.
        return availableSize * blockSize;
    }


    /**
     * 获取RAM总容量
     * @param activity
     * @return
     */
    public static long GetRamTotalMemorySize(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed-in object, so totalMem here and availMem below are read
        // only after this call.
        am.getMemoryInfo(outInfo);
        return outInfo.totalMem;
    }


    /**
     * 获取可用RAM,手机运行内存剩余大小
     * @param activity
     * @return
     */
    public static long GetRamAvailableMemorySize(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        return outInfo.availMem;
    }

    /**
     * 获取上报ID（需要在异步中进行）
     * @param context
     * @return
     */
    public static String GetGAID(Context context) {

        String gaid = "";
        try {
            // The three caught exceptions leave the ID as the empty string; any other exception
            // propagates to the caller.
            gaid = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext()).getId();
        } catch (IOException e) {
            //获取异常
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            //GooglePlayServies服务未在移动设备上安装
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            // GooglePlayServies服务存在问题，但不是永久的，可修复
            e.printStackTrace();
        }

        LogUtil.d("DevicesInfo", "GetGAID --- GAID = " + gaid);

        return  gaid;
    }

    
}
