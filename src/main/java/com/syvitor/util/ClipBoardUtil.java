/*
 * Wraps the Android clipboard service in three operations: writing plain text, reading the text of
 * the first clip item, and clearing the clipboard by writing an empty plain-text clip. One shared
 * instance is reached through getInstance, and the public constructor also allows others. No
 * instance keeps clipboard state, because each call looks up the service again through the given
 * Context.
 */
package com.syvitor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

/**
 * 剪切板相关
 */
public class ClipBoardUtil {   
    
    private final String TAG = "ClipBoardUtil";
    
    // 单例类   
    private static class ClipBoardUtilHolder   
    {   
        /**
         * The JVM initializes the holder class only when getInstance first reads this field, so
         * this single instance is built once, on first use, with no explicit locking.
         */
        private static final ClipBoardUtil mClipBoardUtil = new ClipBoardUtil();   
    }   
    public ClipBoardUtil (){}   
    public static ClipBoardUtil getInstance() {

        return ClipBoardUtilHolder.mClipBoardUtil;   
    }

    /**
     * 复制到剪切板
     *
     * @param str
     * @param context
     */
    public void Copy(String str, Context context) {
        // Null or empty text is ignored, so whatever the clipboard already holds stays in place.
        if(!TextUtils.isEmpty(str)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, str);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 获取剪切板内容
     *
     * @param context
     * @return
     */
    public String GetClipContent(Context context){
        
        String CopyText = "";
        
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing service or an empty clipboard gives the empty string; together with the later
        // paths, callers get either non-empty text or "", never null.
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return CopyText;
        }else{
            ClipData clip = clipboard.getPrimaryClip();
            int count = clip.getItemCount();
            if (count > 0) {
                // An item without text, such as a URI or an intent, reads as "".
                CopyText = Objects.toString(clip.getItemAt(0).getText(), "");
                if(!TextUtils.isEmpty(CopyText))
                    return CopyText;
            }
        }
        return "";
    }

    /**
     * 清除剪切板
     *
     * @param context
     */
    public void ClearClipboard(Context context){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // Clearing means replacing the primary clip with one whose label and text are both
                // empty; any failure is printed and swallowed.
                clipboard.setPrimaryClip(ClipData.newPlainText("",""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
