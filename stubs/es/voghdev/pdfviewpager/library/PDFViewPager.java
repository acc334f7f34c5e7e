// Stand-in for es.voghdev.pdfviewpager.library.PDFViewPager of PdfViewPager (not served on Maven
// Central): a plain androidx ViewPager that pages through a PDFPagerAdapter. The library's zooming
// pages are not rebuilt.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
