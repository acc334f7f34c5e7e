/*
 * Shows a remote PDF page by page and lets the user save a copy. onCreate reads a URL and title
 * from the "data" bundle extra and hands the URL to RemotePDFViewPager, with this activity as its
 * DownloadFile.Listener. When that download succeeds, onSuccess wraps the local file in a
 * PDFPagerAdapter and puts it on the layout's pdfViewPager; a failure shows a toast. The download
 * button asks for confirmation and then saves the file separately through ClientUpgrade under the
 * title as its file name. onDestroy closes the adapter if one was created.
 */
package com.ralrilio.user.module.pub.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ralrilio.user.R;
import com.ralrilio.user.base.activity.BaseActivity2;
import com.ralrilio.user.common.pub.ClientUpgrade;
import com.ralrilio.user.common.util.DialogUtil;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.common.util.ToastUtil;
import com.ralrilio.user.module.pub.util.FilePathUtil;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class PDFActivity extends BaseActivity2 implements DownloadFile.Listener {

    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;
    PDFViewPager pdfViewPager;

    String url;
    String title;

    Button btn_down;

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf);
        setTitleLeft();
        // Callers must start this activity with a "data" bundle extra; inside it, a missing url or
        // title becomes an empty string.
        Bundle bundle = getIntent().getBundleExtra("data");
        url = bundle.getString("url", "");
        title = bundle.getString("title","");
        setTitle(title);

        // Passing this as the listener routes download results to onSuccess, onFailure and
        // onProgressUpdate below.
        remotePDFViewPager = new RemotePDFViewPager(this, url, this);

         // onSuccess sets its adapter on this view, so the lookup has to happen here in onCreate.
         pdfViewPager = (PDFViewPager)findViewById(R.id.pdfViewPager);

        btn_down = (Button)findViewById(R.id.btn_down);
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title serves both as the dialog message and as the saved file's name.
                doDownFile(url,title);
            }
        });

    }


    @Override
    public void onSuccess(String url, String destinationPath) {
        // destinationPath is the local copy that RemotePDFViewPager wrote; the adapter is kept in
        // a field so that onDestroy can close it.
        adapter = new PDFPagerAdapter(this, destinationPath);
        pdfViewPager.setAdapter(adapter);
    }


    private void doDownFile(final String url, final String fileName){

        Log.e("下载地址" , url);
        DialogUtil.confirmDialog(this, fileName ,
                "下载文件", "取消", new DialogUtil.ConfirmDialog() {
                    @Override
                    public void onOKClick(Bundle bundle) {
                        MyUtil.showLog("开始下载", url);
                        ClientUpgrade upgrade = new ClientUpgrade(PDFActivity.this);
                        // This download is separate from the viewer's own copy; each callback only
                        // logs or shows a toast, and the success toast joins the download
                        // directory with fileName.
                        upgrade.downloadFile(url, new ClientUpgrade.ClientUpgradeCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.showToast("下载成功"+ FilePathUtil.getDownloadPath()+fileName);
                            }

                            @Override
                            public void onFailed() {
                                MyUtil.showLog("下载失败");
                            }

                            @Override
                            public void onCancel() {
                                MyUtil.showLog("取消");
                            }
                        }, fileName);
                    }

                    @Override
                    public void onCancleClick() {

                    }
                }).setCancelable(false).setTitle("下载文件").show();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.showToast(getString(R.string.basic_download_error));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the open PDF that onSuccess gave the adapter.
        if (adapter != null) {
            adapter.close();
        }
    }

    /**
     * Progress is ignored, so no download progress is shown while the PDF loads.
     */
    @Override
    public void onProgressUpdate(int progress, int total) {

    }


}
