// Stand-in for es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter of PdfViewPager (not served
// on Maven Central). Each page of the local PDF file is drawn by the platform's
// android.graphics.pdf.PdfRenderer into an ImageView; a file it cannot open (or one without pages)
// shows a single page with the file's name instead. No PDF renderer is rebuilt here, and there is
// no zoom or bitmap cache as in the library.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PDFPagerAdapter extends PagerAdapter {

    private Context context;
    private File file;
    private PdfRenderer renderer;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        file = new File(pdfPath);
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            if (renderer.getPageCount() == 0) {
                renderer.close();
                renderer = null;
            }
        } catch (IOException | RuntimeException e) {
            // Not a PDF the platform can read (or a protected one): the name page is shown.
            renderer = null;
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 1 : renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (renderer == null) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(file.getName());
            view = name;
        } else {
            // Twice the page's size in points, on white, as PDF pages have no background.
            PdfRenderer.Page page = renderer.openPage(position);
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ImageView image = new ImageView(context);
            image.setImageBitmap(bitmap);
            view = image;
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Closes the file, as the library's close does. */
    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }
}
