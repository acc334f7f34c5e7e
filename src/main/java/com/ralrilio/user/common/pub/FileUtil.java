/*
 * Static helpers for local files: an existence check, a whole-file read as UTF-8 text, and byte
 * counts formatted as B, KB, MB or GB.
 */
package com.ralrilio.user.common.pub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件工具
 */
public class FileUtil {

    public static boolean isFileExist(String path) {
        // Also true for a directory, not only a file.
        return new File(path).exists();
    }

    /**
     * 读取文本文件（UTF-8），null when it cannot be read.
     */
    public static String readFile(String path) {
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // ends in null.
            InputStream is = new FileInputStream(path);
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Reads in 4 KB chunks but keeps the whole file in memory at once.
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                // Decoding only after all bytes are in keeps a multi-byte character split across
                // two chunks intact.
                return bos.toString("UTF-8");
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 格式化文件大小，如 512 gives "512B" and 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each step divides by the unit just below its bound, e.g. 3145728 / 1048576 gives
        // "3.00MB"; a negative size is under 1024 and prints as bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
