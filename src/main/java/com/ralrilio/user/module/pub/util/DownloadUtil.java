/*
 * A single shared downloader: getInstance creates it lazily, setOnDownLoadFinished stores one
 * listener, and startDown copies the URL's body into a file and then posts the saved path or
 * "error" to that listener on the main thread. The listener is one field on the shared instance,
 * so setting a new one replaces the previous one for every later download.
 */
package com.ralrilio.user.module.pub.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载。startDown blocks, so it runs on a worker thread; the result goes to the listener on
 * the main thread.
 */
public class DownloadUtil {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile DownloadUtil instance;

    private OnDownLoadFinishedListener listener;

    public interface OnDownLoadFinishedListener {
        String getFilePath();

        /**
         * @param result 保存的路径，下载失败时为"error"
         */
        void onComplete(String result);
    }

    public static DownloadUtil getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    public void setOnDownLoadFinished(OnDownLoadFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * 下载url到saveDir下的saveName，the folder is created if missing. A failed download reports
     * "error".
     */
    public void startDown(String url, String saveName, String saveDir) {
        String result;
        File file = new File(saveDir, saveName);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 30 seconds; running past one throws an IOException, which ends in
            // the "error" result.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            // For an HTTP error status this call throws an IOException, so such a response also
            // reports "error" instead of saving a body.
            InputStream is = conn.getInputStream();
            try {
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    // The mkdirs result is not checked; if the folder still does not exist, the
                    // FileOutputStream below throws and the result is "error".
                    dir.mkdirs();
                }
                // Opening the file this way truncates it, so a file already at that path is
                // overwritten.
                OutputStream os = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[4096];
                    int len;
                    // read returns -1 at the end of the stream and may fill less than the buffer,
                    // so only len bytes are written each time.
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                } finally {
                    // The file is closed even when a read or write fails, before the outer finally
                    // closes the input and disconnects.
                    os.close();
                }
            } finally {
                is.close();
                conn.disconnect();
            }
            result = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            result = "error";
        }
        // The listener is read once into a local, so the posted callback goes to the listener set
        // when the download finished, even if it is replaced before the callback runs.
        final OnDownLoadFinishedListener l = listener;
        final String r = result;
        // With no listener set, the result is dropped.
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(r);
                }
            });
        }
    }
}
