/*
 * Looks up a MIME type from a file's name and measures or empties the app's cache folders.
 * getCacheLongSize and cleanAppCache both take their folders from getCacheDirs, so the size shown
 * and the folders emptied are the same set.
 */
package com.ralrilio.user.module.pub.util;

import android.content.Context;

import com.ralrilio.user.base.application.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * 公共工具
 */
public class PublicUtil {

    /**
     * Checked in order and the first matching suffix wins; every suffix is lowercase because the
     * name is lowercased before matching.
     */
    private static final String[][] MIME_TYPES = {
            {".apk", "application/vnd.android.package-archive"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".pdf", "application/pdf"},
            {".txt", "text/plain"},
            {".jpg", "image/jpeg"},
            {".jpeg", "image/jpeg"},
            {".png", "image/png"},
            {".gif", "image/gif"},
            {".zip", "application/zip"},
    };

    /**
     * 根据扩展名取MIME类型，an unknown extension gives the wildcard type.
     */
    public static String getMIMEType(File file) {
        // Locale.ENGLISH keeps the lowercasing independent of the device language, so "REPORT.PDF"
        // becomes "report.pdf" and maps to application/pdf.
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        for (String[] type : MIME_TYPES) {
            // The whole suffix with its dot is matched: "a.docx" matches ".docx" but not ".doc",
            // and a name with no dot, such as "apk", matches nothing.
            if (name.endsWith(type[0])) {
                return type[1];
            }
        }
        return "*/*";
    }

    /**
     * 缓存大小（字节）：the cache dirs and the image cache.
     */
    public static long getCacheLongSize() {
        long size = 0;
        for (File dir : getCacheDirs(MyApplication.getInstance())) {
            size += getFolderSize(dir);
        }
        return size;
    }

    /**
     * 清除缓存：empties the folders getCacheLongSize counts.
     */
    public static void cleanAppCache(Context context) {
        for (File dir : getCacheDirs(context)) {
            deleteContents(dir);
        }
    }

    /**
     * getExternalCacheDir can return null when external storage is not available; both helpers
     * return at once for a null folder.
     */
    private static File[] getCacheDirs(Context context) {
        // Getting the image cache path also creates that folder if it is missing.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(),
                new File(FilePathUtil.getImageCachePath())};
    }

    /**
     * Adds file lengths recursively; a missing path counts 0, and a folder whose listFiles returns
     * null adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Empties the folder but keeps the folder itself.
     */
    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A subfolder is emptied first because File.delete does not remove a folder that
                // still has files in it.
                deleteContents(child);
            }
            // The delete result is not checked; a child that cannot be deleted stays and is
            // counted again by getCacheLongSize.
            child.delete();
        }
    }
}
