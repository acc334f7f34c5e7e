/*
 * Full-screen image viewer. start() builds an intent with a URL list, a matching list of file
 * names cut from each URL, and the index to open. onCreate runs initTitle, initView, initData and
 * setListener in that order, because each later step uses views found by an earlier one. A
 * PagerAdapter makes one zoomable PhotoView per URL, and a long press on a page offers to save
 * that image. Saving runs on a DownLoadThread through the DownloadUtil singleton, which reports to
 * onComplete because initData registers this activity as its listener.
 */
package com.ralrilio.user.module.pub.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrilio.user.R;
import com.ralrilio.user.common.pub.ImageLoaderUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.view.HackyViewPager;
import com.ralrilio.user.component.photoview.PhotoView;
import com.ralrilio.user.module.pub.util.DownloadUtil;
import com.ralrilio.user.module.pub.util.FilePathUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示某个具体图片
 *
 */
public class PhotoViewActivity extends Activity implements View.OnClickListener, DownloadUtil.OnDownLoadFinishedListener {

    private String name = getClass().getSimpleName();

    private HackyViewPager viewPager;

    private TextView tv_index;

    /**
     * Counter format: the one-based current page, then the total; position 2 of 12 gives "3/12".
     */
    private final String IMAGE_INDEX = "%1d/%2d";

    private int cur_position;

    /**
     * True only when more than one URL was passed; it decides whether the counter is shown at all
     * and whether page scrolls update it.
     */
    private boolean isShowImageIndex = false;

    public Button btn_left;
    public TextView title_center_txt;
    private List<String> urlList;
    private List<String> nameList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photoview);
        // setListener needs btn_left from setTitleLeft and viewPager from initView, and initData
        // needs tv_index and viewPager, so this order must stay.
        initTitle();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void initTitle() {
        setTitleLeft();
        setTitle("查看大图");
    }

    public void setTitle(String title) {
        // A null or empty title leaves the layout's text unchanged; the view is looked up again on
        // every call.
        if (title != null && !title.equals("")) {
            title_center_txt = (TextView) findViewById(R.id.title_center_txt);
            title_center_txt.setText(title);
        }
    }

    public void setTitleLeft() {
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_left.setVisibility(View.VISIBLE);
    }

    public void initView() {
        tv_index = (TextView) findViewById(R.id.photoview_tv_index);
        viewPager = (HackyViewPager) findViewById(R.id.photoview_viewpager);
    }

    public void initData() {

        // Defaults to 0 when absent; start() has already checked that the index lies inside the
        // list.
        cur_position = getIntent().getIntExtra("current", 0);
        urlList = getIntent().getStringArrayListExtra("data");

        Intent intent = getIntent();
        // start() builds names in the same order as the URLs, so index i in one list matches index
        // i in the other.
        nameList = intent.getStringArrayListExtra("names");

        if (urlList != null) {
            isShowImageIndex = (urlList.size() > 1);
            if (isShowImageIndex) {
                tv_index.setVisibility(View.VISIBLE);
                // With cur_position 0 and three URLs this shows "1/3".
                tv_index.setText(String.format(IMAGE_INDEX, cur_position + 1, urlList.size()));
            }
        }

        ViewPagerAdater adater = new ViewPagerAdater();
        viewPager.setAdapter(adater);
        // Called after setAdapter so the pager has items to move to.
        viewPager.setCurrentItem(cur_position, true);

        //保存图片
        DownloadUtil.getInstance().setOnDownLoadFinished(this);
    }

    public void setListener() {
        btn_left.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The counter is refreshed on scroll-state changes rather than in onPageSelected,
                // reading the pager's current item at that moment.
                if (isShowImageIndex) {
                    tv_index.setText(String.format(IMAGE_INDEX, viewPager.getCurrentItem() + 1, urlList.size()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    /**
     * 启动PhotoViewActivity
     *
     * @param context
     * @param data    数据
     * @param current 当前点击的位置
     */
    public static void start(Context context, ArrayList<String> data, int current) {
        // Rejects a null list or an index outside it before the activity starts.
        if (data == null || current < 0 || current >= data.size()) {
            throw new IllegalArgumentException("params error when intent to PhotoViewActivity");
        }
        Intent intent = new Intent();
        // Each image is saved under the file name its URL ends with.
        ArrayList<String> names = new ArrayList<String>();
        for (String url : data) {
            // The name is the text after the last '/', so "a/b/c.png" gives "c.png"; a URL with no
            // '/' is kept whole because lastIndexOf returns -1 and the substring starts at 0.
            names.add(url.substring(url.lastIndexOf('/') + 1));
        }
        intent.putExtra("data", data);
        intent.putExtra("names", names);
        intent.putExtra("current", current);
        intent.setClass(context, PhotoViewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Pages are built on demand from urlList, and each page's view is also its key object, which
     * is why isViewFromObject compares identity and destroyItem removes the object directly.
     */
    private class ViewPagerAdater extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PhotoView view = new PhotoView(container.getContext());
            // Caps pinch zoom at a scale of 5.
            view.setMaximumScale(5);
            MyUtil.showLog("instantiateItem position " + urlList.get(position));
            // The captured position ties each page's long press to its own URL and name; returning
            // false leaves the event unconsumed.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    downloadDialog(urlList.get(position), nameList.get(position));
                    return false;
                }
            });
            // All four loading callbacks are empty, so the result of a load changes nothing beyond
            // what ImageLoaderUtil does itself.
            ImageLoaderUtil.displayListener(urlList.get(position), view, R.drawable.default_image, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // The view must be added to the container and returned so that the pager can later
            // pass it back to isViewFromObject and destroyItem.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

    }

    public void downloadDialog(final String fileUrl, final String name) {
        // Each long press builds a new dialog; it closes on back or an outside touch, and tapping
        // its text starts the save and then closes it.
        final Dialog dialog = new Dialog(this, R.style.NoTitleDialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.layout_floating, null);
        v.setBackgroundResource(R.drawable.dark_round_shape);
        TextView tv = (TextView) v.findViewById(R.id.floating_tv_content);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setText("点击保存图片");

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 保存图片
                DownLoadThread downThread = new DownLoadThread(fileUrl, name,
                        FilePathUtil.getPicPath());
                // The save runs off the UI thread, and the dialog closes right after the thread
                // starts without waiting for the result, which arrives later in onComplete.
                downThread.start();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // The window is centred and sized to wrap its content before the view is set and the
        // dialog shown.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Holds the URL, target file name and target directory for a single save.
     */
    class DownLoadThread extends Thread {
        private String url;
        private String saveName;
        private String savePath;

        public DownLoadThread(String fileNetPath, String name, String localPath) {
            this.url = fileNetPath;
            this.saveName = name;
            this.savePath = localPath;
        }

        @Override
        public void run() {
            super.run();
            // Looper.prepare gives this worker thread a Looper before startDown runs, and
            // Looper.loop then keeps the thread handling messages, returning only if that Looper
            // is quit.
            Looper.prepare();
            DownloadUtil.getInstance().startDown(url, saveName, savePath);
            Looper.loop();
        }
    }

    @Override
    public String getFilePath() {
        return null;
    }

    @Override
    public void onComplete(String result) {
        String toastText = "";
        // A result equal to "error", in any letter case, selects the failure text; any other value
        // counts as success, and the toast fills the knowledge_picSave format with the picture
        // directory.
        if (result.equalsIgnoreCase("error")) {
            toastText = getString(R.string.basic_download_error);
        } else {
            toastText = String.format(
                    getResources().getString(R.string.knowledge_picSave),
                    FilePathUtil.getPicPath());
        }

        Toast.makeText(this, toastText, Toast.LENGTH_LONG).show();
    }
}
