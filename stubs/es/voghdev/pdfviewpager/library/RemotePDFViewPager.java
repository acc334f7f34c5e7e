// Stand-in for es.voghdev.pdfviewpager.library.RemotePDFViewPager of PdfViewPager (not served on
// Maven Central). It downloads the URL for real (HttpURLConnection on a background thread) into the
// context's cache dir, named by the URL's last path segment, and reports onProgressUpdate(bytes so
// far, total bytes), then onSuccess(url, path) or onFailure(e) on the main thread. Unlike the
// library it is not a view: it only downloads; PDFViewPager with PDFPagerAdapter shows the file.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class RemotePDFViewPager {

    public RemotePDFViewPager(final Context context, final String url, final DownloadFile.Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        final int total = connection.getContentLength();
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            int read;
                            int done = 0;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                                done += read;
                                final int progress = done;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgressUpdate(progress, total);
                                    }
                                });
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
