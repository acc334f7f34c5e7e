// Stand-in for es.voghdev.pdfviewpager.library.remote.DownloadFile of PdfViewPager (not served on
// Maven Central). It holds only the Listener that RemotePDFViewPager reports to; the library's own
// download interface is not rebuilt.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
