package com.ralrilio.user.module.pub.util;

import android.content.Context;

import com.ralrilio.user.base.application.MyApplication;

import java.io.File;

/**
 * 文件路径。Each folder lies in the app's external files dir (its files dir when there is no
 * external storage), is created if missing, and its path ends with a separator so a file name
 * can be appended directly.
 */
public class FilePathUtil {

    /**
     * 下载文件的目录
     */
    public static String getDownloadPath() {
        return getPath("download");
    }

    /**
     * 图片缓存目录
     */
    public static String getImageCachePath() {
        return getPath("imagecache");
    }

    /**
     * 保存图片的目录
     */
    public static String getPicPath() {
        return getPath("pic");
    }

    private static String getPath(String name) {
        Context context = MyApplication.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
