/*
 * Downloads a file from a URL on a background thread while a modal progress dialog tracks it, then
 * either installs it as an APK or opens it in a viewer. downloadApk and downloadFile fill the
 * shared fields (URL, callback, save path, file name), show the dialog and start the thread. The
 * thread writes to disk and posts progress, completion or error codes to mHandler, which updates
 * the dialog and acts on downType. The cancel button sets interceptFlag, which the download loop
 * checks after each chunk, and the callback reports cancel, success or failure.
 */
package com.ralrilio.user.common.pub;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ralrilio.user.R;
import com.ralrilio.user.common.util.MyUtil;
import com.ralrilio.user.module.pub.util.FilePathUtil;
import com.ralrilio.user.module.pub.util.PublicUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("all")
public class ClientUpgrade {



     // 下载中 
	 private static final int DOWN_UPDATE = 1;
    // 下载完毕 
    private static final int DOWN_OVER = 2;  
    // 下载失败 
    private static final int DOWN_ERROR = 10;
    // 下载安装包的网络路径 
    private String downloadApkUrl = null;

    
    // 保存到SD卡中的路径 
    private String savePath = null;
    // 保存到SD卡中的apk文件名 
    private String saveFilename = null;
    // 是否中止下载 
    private boolean interceptFlag = false; 
    // 进度 
    private int progress = 0;
    
    // 进度指示组件 
    private ProgressBar progressBar; 
    // 下载提示组件 
    private TextView tv_title; 
    // 下载进度对话框 
    private Dialog downloadDialog; 
    // 下载线程 
    private Thread downloadThread; 
    // 上下文 
    private Context context;
    
    //下载
    private int downType = 1;// type = 1 为下载apk  type = 2为下载 office 文档文件
    
    /**
     * Optional; each use checks it for null first.
     */
    private ClientUpgradeCallback callback;
    
    public interface ClientUpgradeCallback
    {
    	public void onCancel();
    	public void onSuccess();
    	public void onFailed();
    }
    
    
    
    public ClientUpgrade(Context context){
    	this.context = context;
    }
    
    /**
     * 下载apk文件
     * @param downloadUrl
     * @param callback
     */
    public void downloadApk(String downloadUrl,ClientUpgradeCallback callback){
    	this.downloadApkUrl = downloadUrl;
    	this.callback = callback;
    	this.savePath = String.format("%s", FilePathUtil.getDownloadPath());// 保存路径
    	// The APK is always saved as "user-upgrade.apk" in the download folder, so each upgrade
    	// overwrites the previous file.
    	this.saveFilename = String.format("%s%s", savePath, "user-upgrade.apk" ); //保存的文件名字    	
    	showDownloadDialog();
		// 启动新线程下载软件 
		downloadThread = new Thread(mDownloadRunnable); 
		downloadThread.start();
		// downType chooses what mHandler does on completion: 1 installs, 2 opens the file.
		downType = 1;
    }
    
    /**
     * 下载文件
     * @param downloadUrl
     * @param callback
     */
    public void downloadFile(String downloadUrl,ClientUpgradeCallback callback,String name){

    	this.downloadApkUrl = downloadUrl;
    	this.callback = callback;
    	// 保存路径
    	this.savePath = String.format("%s", FilePathUtil.getDownloadPath()); 
    	MyUtil.showLog("路径", FilePathUtil.getDownloadPath());
    	// 保存到SD卡中的文件名 
    	this.saveFilename = String.format("%s%s", savePath, name ); 
    	showDownloadDialog();
		// 启动新线程下载软件
		downloadThread = new Thread(mDownloadRunnable); 
		downloadThread.start();
		downType = 2;
    }
    
    private Runnable mDownloadRunnable = new Runnable(){

		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try { 
                    URL url = new URL(downloadApkUrl); 
                    conn = (HttpURLConnection)url.openConnection(); 
                    conn.setReadTimeout(30000);
                    conn.connect(); 
                    // getContentLength returns -1 when the server sends no length, and progress
                    // then stays 0 until completion.
                    int length = conn.getContentLength(); 
                    is = conn.getInputStream();
                    
                    // Creates the save folder if needed before opening the output file, which
                    // truncates any existing file.
                    if (savePath.length() > 0) { 
                        File file = new File(savePath); 
                        if (!file.exists()){ 
                            file.mkdirs(); 
                        } 
                    } 
                    String apkFile = saveFilename; 
                    File file = new File(apkFile); 
                    fos = new FileOutputStream(file); 
                    int count = 0; 
                    byte[] buf = new byte[1024]; 
                    do{
                    	// Reads up to 1024 bytes per pass and posts a progress update each time;
                    	// for example, 512 of 2048 bytes gives 25. A read of 0 or -1 ends the loop
                    	// with DOWN_OVER.
                    	int numread = is.read(buf); 
                        count += numread; 
                        progress = length > 0 ? (int)(((float)count/length)*100) : 0; 
                        // 下载进度 
                        mHandler.sendEmptyMessage(DOWN_UPDATE); 
                        if(numread <= 0){   
                            // 下载完成 
                            mHandler.sendEmptyMessage(DOWN_OVER); 
                            break; 
                        }  
                        fos.write(buf,0,numread); 
                    }while(!interceptFlag);//点击取消就停止下载. 
                    // Closed here on success; the finally block closes them again and ignores any
                    // error.
                    fos.close(); 
                    is.close();
			}catch(Exception e){
                    mHandler.sendEmptyMessage(DOWN_ERROR);
			
			}finally{
				// A failed read or write leaves nothing open either.
				try { if (fos != null) fos.close(); } catch (Exception e) {}
				try { if (is != null) is.close(); } catch (Exception e) {}
				if (conn != null) conn.disconnect();
			}
		}
    	
    };
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * ClientUpgrade, so the dialog views are updated there and not from the download thread.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) { 
            switch (msg.what) { 
            // 正在下载 
            case DOWN_UPDATE: 
                progressBar.setProgress(progress); 
                tv_title.setText(String.format("正在下载：%d%%", progress));
                break; 
            // 下载完毕 
            case DOWN_OVER: 
            	// Forces 100 because the last progress from the loop can fall short of it.
            	progress = 100;
                progressBar.setProgress(progress); 
                tv_title.setText(String.format("正在下载：%d%%", progress));
                // 取消下载对话框显示 
                downloadDialog.dismiss(); 
                // downType 1 installs the APK and 2 opens the document; any other value only
                // closes the dialog.
                Log.e("111111111","下载完成");
                // 安装文件
                if(downType == 1){
	                installApk(context); 
                }else if(downType == 2){
                	Log.e("下载成功","1111111111");
                	openFile();
                }
                break;
            case DOWN_ERROR:
                // 取消下载对话框显示 
                downloadDialog.dismiss(); 
                if(callback != null){
                	callback.onFailed();
                }
                break;
            }
        }
	};

    private void openFile() {
    	Intent intent = new Intent(Intent.ACTION_VIEW);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
		}
		File file = new File(saveFilename);
		// The MIME type from PublicUtil decides which apps can open the file.
		String type = PublicUtil.getMIMEType(file);
		intent.setDataAndType(Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        intent.setAction(Intent.ACTION_VIEW);

		// With no matching app a toast is shown; onSuccess is called either way.
		try {
			context.startActivity(intent);
		}catch(ActivityNotFoundException e){
			Toast.makeText(context, "您没有安装Office文件", Toast.LENGTH_SHORT).show();
		}
		if(callback!=null){
			callback.onSuccess();
		}
    }
    
    
    /**
     * Returns 1 when the downloaded file is missing; otherwise it launches the installer and
     * returns 0.
     */
    private int installApk(Context mConxtet){
    	
         File apkfile = new File(saveFilename);         
         if (!apkfile.exists()) {  
          return 1; 
         }

         Intent i = new Intent(Intent.ACTION_VIEW);
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Log.e("2222222", "安装");
			 i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.setDataAndType(FileProvider.getUriForFile(context, "com.ralrilio.user.fileprovider", apkfile), "application/vnd.android.package-archive");
		} else {
			 i.addCategory(Intent.CATEGORY_DEFAULT); 
			 i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
         context.startActivity(i);
         
        // Ends the app's own process right after handing the file to the installer.
        android.os.Process.killProcess(android.os.Process.myPid());
		if(callback!=null){
			callback.onSuccess();
		}
         return 0;
   } 
    
    private void startInstallPermissionSettingActivity(Context mContext) {
        // Opens the system screen where the user allows this app to install unknown apps.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    
    
    //下载upate对话框
    private void showDownloadDialog(){ 		
    		// Back presses and outside touches cannot close the dialog, so before the download
    		// ends only the cancel button can close it.
    		downloadDialog = new Dialog(context, R.style.NoTitleDialog);
    		View view = LayoutInflater.from(context).inflate(R.layout.client_upgrade,null);
    		tv_title = (TextView)view.findViewById(R.id.update_tv_title);
    		tv_title.setText("正在下载");
    		progressBar = (ProgressBar)view.findViewById(R.id.progressBar1);
    		Button btn_cancel = (Button) view.findViewById(R.id.update_btn_cancel);
            
            btn_cancel.setOnClickListener(new View.OnClickListener() { 
                public void onClick(View v) { 
                	// Sets interceptFlag for the download loop to see after its current chunk,
                	// then reports onCancel at once.
                	downloadDialog.dismiss(); 
                	// 停止下载 
                	interceptFlag = true;
                	if(callback != null){
                		callback.onCancel();
                	}
                } 
            });
            
            downloadDialog.setContentView(view); 
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadDialog.show();
    }
}
