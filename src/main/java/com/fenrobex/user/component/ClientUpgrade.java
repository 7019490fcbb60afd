/*
 * Downloads an APK update from a URL on a background thread while a dialog shows percentage
 * progress, then launches the system installer, but only if the downloaded package has this app's
 * package name and the same signature set. downloadApk stores the URL, callback and target file,
 * shows the dialog and starts the thread. The thread writes the shared fields _progress and
 * _interceptFlag and posts message codes. The Handler, bound to the thread that built this object,
 * updates the views and chooses between installing and reporting failure. The callback gets
 * onSuccess once the installer is started, onFailed on a download error or signature mismatch, and
 * onCancel from the dialog button.
 */
package com.fenrobex.user.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrobex.user.R;
import com.fenrobex.user.module.pub.util.FilePathUtil;
import com.fenrobex.utils.MyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class ClientUpgrade {

	public static interface ClientUpgradeCallback{
		public void onSuccess();
		public void onFailed();
		public void onCancel();
	}

	/**
	 * Set by downloadApk before the thread starts; the runnable reads all three paths, so they
	 * must be set before it runs.
	 */
	private String _downloadApkUrl = null;
	private String _savePath = null;
	private String _saveFilename = null;

	private Thread _download_thread = null;
	/**
	 * Set by the cancel button on the UI thread; the download loop checks it once after each chunk
	 * is written.
	 */
	private boolean _interceptFlag = false;

	private TextView tv_title;
	private ProgressBar _progressBar;
	private Dialog _downloadDialog;
	private Context _context;
	/**
	 * Written by the download thread and read by the handler when it processes each DOWN_UPDATE
	 * message.
	 */
	private int _progress = 0;

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 10;

	private ClientUpgradeCallback _callback;

	public ClientUpgrade(Context context){
		_context = context;
	}

	private Runnable mDownloadRunnable = new Runnable(){

		@Override
		public void run() {
			try{
				URL url = new URL(_downloadApkUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.setReadTimeout(30*1000);
				conn.connect();
				// HttpURLConnection returns -1 when the server sends no length, so the percentage
				// is only meaningful when a length is present.
				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();

				// With an empty save path no directory is created, and the file name is then used
				// as given.
				if(_savePath.length()>0){
					File dir = new File(_savePath);
					if(!dir.exists()){
						dir.mkdirs();
					}
				}

				File apk = new File(_saveFilename);
				FileOutputStream fos = new FileOutputStream(apk);
				int count = 0;
				byte[] buf = new byte[1024];
				while(true) {
					int numread = ins.read(buf);
					count += numread;
					// The percentage comes from bytes so far over the total, e.g. 51200 of 102400
					// bytes gives 50.
					_progress = (int)(((float)count/length) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, which is the only path that posts
					// DOWN_OVER and so leads to installation.
					if(numread<=0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
					// Cancelling leaves a partial file and posts no DOWN_OVER, so the installer is
					// never started for that download.
					if(_interceptFlag) break;
				}
				fos.close();
				ins.close();
			} catch(Exception e){
				e.printStackTrace();
				// Any failure in connecting, reading or writing ends in the handler, which closes
				// the dialog and calls onFailed.
				mHandler.sendEmptyMessage(DOWN_ERROR);
			}
		}
	};

	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:{
				_progressBar.setProgress(_progress);
				tv_title.setText(String.format("正在下载：%d%%", _progress));
			}break;
			case DOWN_OVER:{
				// The bar is set to 100 directly instead of using the last computed value.
				_progress = 100;
				_progressBar.setProgress(_progress);
				tv_title.setText(String.format("正在下载：%d%%", _progress));
				_downloadDialog.dismiss();
				installApk();
			}break;
			case DOWN_ERROR:{
				_downloadDialog.dismiss();
				if(_callback!=null){
					_callback.onFailed();
				}
			}break;
			}
		};
	};

	/**
	 * Returns 0 after starting the installer, 1 when the file is missing (no callback is called),
	 * and 2 when the signature check fails.
	 */
	private int installApk(){
		File apkfile = new File(_saveFilename);
		if (!apkfile.exists()) return 1;
		if (!isSignedAsThisApp(apkfile)) {
			if(_callback!=null){
				_callback.onFailed();
			}
			return 2;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_context.startActivity(i);
		if(_callback!=null){
			_callback.onSuccess();
		}
		return 0;
	}

	/**
	 * The signature arrays are compared as sets, so their order does not matter. A missing
	 * archive, an empty signature list, a different package name or any exception all give false.
	 */
	private boolean isSignedAsThisApp(File apkfile){
		try{
			PackageManager pm = _context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
			if (!_context.getPackageName().equals(archive.packageName)) return false;
			PackageInfo installed = pm.getPackageInfo(_context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) return false;
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	private void showDownloadDialog() {

		_downloadDialog = new Dialog(_context, R.style.NoTitleDialog);
		LayoutInflater insp = LayoutInflater.from(_context);
		View v = insp.inflate(R.layout.client_upgrade, null);

		tv_title = (TextView)v.findViewById(R.id.update_tv_title);
		tv_title.setText("正在下载");
		_progressBar = (ProgressBar)v.findViewById(R.id.progressBar1);
		Button btn_cancel = (Button)v.findViewById(R.id.update_btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_downloadDialog.dismiss();
				_interceptFlag = true;
				if(_callback!=null){
					_callback.onCancel();
				}
			}
		});

		_downloadDialog.setContentView(v);
		_downloadDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be dismissed by back or by an outside touch, so the cancel button is
		// the only way to close it before the download ends.
		_downloadDialog.setCancelable(false);
		_downloadDialog.show();
	}

	// download_url：指定apk下载地址
	// callback：安装时回调，成功或失败
	public void downloadApk(String download_url, ClientUpgradeCallback callback) {
		_downloadApkUrl = download_url;
		_callback = callback;
		// The download path has no trailing separator, so one is put before the file name.
		_savePath = String.format("%s", FilePathUtil.getDownloadPath());
		_saveFilename = String.format("%s/%s",_savePath,"user-upgrade.apk");

		MyUtils.showLog("path="+_savePath);
		MyUtils.showLog("filename="+_saveFilename);

		showDownloadDialog();

		_download_thread = new Thread(mDownloadRunnable);
		_download_thread.start();
	}
}
