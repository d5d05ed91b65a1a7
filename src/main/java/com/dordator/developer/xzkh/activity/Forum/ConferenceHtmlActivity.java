/*
 * Shows a page in a JS-bridge web view and lets that page rename the screen or ask for a file to
 * be saved in a tyzx folder on external storage. A download request goes from the downloadFile
 * handler to downLoad. downLoad checks free space and the target path, opens a file that is
 * already there, and otherwise fetches it. During a fetch one notification slot shows progress and
 * then the result. createNotification runs from onStart and sets up the notification fields that
 * the later callbacks reuse.
 */
package com.dordator.developer.xzkh.activity.Forum;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.http.HttpUtils;
import com.dordator.android.http.ResponseInfo;
import com.dordator.android.http.callback.RequestCallBack;
import com.dordator.android.http.exception.HttpException;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.Shopping.MipcaActivityCapture;
import com.dordator.developer.xzkh.util.FileOpener;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.StorageUtil;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ConferenceHtmlActivity extends BaseAppActivity implements View.OnClickListener{

	/**
	 * Shared by createNotification and the download callbacks; every notify uses the layout id as
	 * its id, so each post replaces the previous one.
	 */
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private RemoteViews mContentView;
	private TextView mSign;

	private BridgeWebView mWebView;
	private HttpUtils mHttpUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_chtml);
		initViews();
		initEvents();
	}


	@Override
	protected void initActionBar() {

	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent is expected to carry extras: show_btn adds the scan button and url
		// names the page to load.
		boolean show_btn = bundle.getBoolean("show_btn");
		if (show_btn) {
			mSign = getActionBarRightButtomText();
			mSign.setText("扫一扫");
			mSign.setOnClickListener(this);
		}

		mWebView = (BridgeWebView) findViewById(R.id.webView);
		mWebView.setWebChromeClient(new WebChromeClient() {
			public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});

		String url = bundle.getString("url");
		if (!StringUtil.IsEmpty(url)) {
			// Nothing is loaded when url is empty or null; otherwise the address is passed through
			// HttpUtil.map first.
			mWebView.loadUrl(HttpUtil.map(url));
		}

		mWebView.registerHandler("changeTitle", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
                setTitle(data);
			}
		});

		mWebView.registerHandler("downloadFile", new BridgeHandler() {
			@Override
			public void handler(String data, CallBackFunction function) {
				// The page sends JSON with url and name fields; name is URL-decoded as UTF-8, so
				// a%20b.pdf becomes a b.pdf, and a decode failure keeps the raw name.
				if(!StringUtil.IsEmpty(data)) {
					JSONObject jsonObject =  JSON.parseObject(data);
					String url = jsonObject.getString("url");
					String name = jsonObject.getString("name");
					try {
						name = URLDecoder.decode(name,"utf-8");
					} catch (Exception ex) {}
					downLoad(url,name);
				}
			}
		});

		mHttpUtils = new HttpUtils(20000);
	}
	
	@Override
	protected void initEvents() {

	}

	
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.actionbarRightBtnText:
			Bundle bundle = new Bundle();
			bundle.putInt("from", 99);

			startActivity(MipcaActivityCapture.class, "二维码", bundle);
			break;
		default:
			break;
		}
	}

	protected void downLoad(String url,String name) {
		// Requires mounted external storage with more than 5 MB free; on failure StorageUtil shows
		// a toast and nothing is downloaded.
		boolean hasSpace = StorageUtil.checkSDCard(this, 5);
		if(hasSpace) {
			final String localPath = Environment.getExternalStorageDirectory() + File.separator
					+ "tyzx" + File.separator + name;
			File localFile = new File(localPath);
			File baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "tyzx");
			// Canonical paths resolve .. segments and links, so a name like ../x.pdf falls outside
			// tyzx and the request is dropped without notice.
			if (!isInsideFolder(baseDir, localFile)) {
				return;
			}
			// 已下载过的文件直接打开
			if(localFile.exists()){
				// A file with the same name is never fetched again, even if the server copy has
				// changed.
				openFile(localFile);
				return;
			}
			// The page-supplied url is appended to a fixed host prefix and mapped, and the
			// response is written straight to localPath.
			mHttpUtils.download(HttpUtil.map("http://203.0.113.10:81" + url),localPath,true, new RequestCallBack<File>() {
				@Override
				public void onStart() {
					super.onStart();
					createNotification();
				}

				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					if(responseInfo.result != null) {
						mNotification = new Notification.Builder(ConferenceHtmlActivity.this).setSmallIcon(R.drawable.ic_launcher).setContentTitle("下载文件").setContentText("下载成功！").build();
						mNotification.flags = Notification.FLAG_AUTO_CANCEL;
						mNotificationManager.notify(R.layout.notification_item, mNotification);
						openFile(new File(localPath));
					}
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					super.onLoading(total, current, isUploading);
					// Whole percentage for the bar, guarded against a zero total: for total 2000
					// and current 500 it is 25, and the text reads 25%.
					int progress = total > 0 ? (int)(current * 100 / total) : 0;
					NumberFormat formatter = new DecimalFormat("0");
					Double percent = new Double((double) current / total);
					percent = percent * 100;
					String formatedText = formatter.format(percent);
					mContentView.setTextViewText(R.id.notificationPercent,
							formatedText + "%");
					mContentView.setProgressBar(R.id.notificationProgress,
							100, progress, false);

					// The shared RemoteViews is reattached and the notification reposted, because
					// changes show only when notify runs again.
					mNotification.contentView = mContentView;
					mNotificationManager.notify(R.layout.notification_item, mNotification);
				}

				@Override
				public void onFailure(HttpException error, String msg){
					// On failure the progress notice is replaced in the same slot by a dismissable
					// failure notice.
					mNotification = new Notification.Builder(ConferenceHtmlActivity.this).setSmallIcon(R.drawable.ic_launcher).setContentTitle("下载")
							.setContentText("下载失败！").build();
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotificationManager.notify(R.layout.notification_item, mNotification);
				}

			});
		}

	}

	/**
	 * Builds the ongoing, non-dismissable progress notification with a custom layout at 0% and
	 * obtains the NotificationManager that the later callbacks reuse.
	 */
	public void createNotification() {

		mNotification = new Notification(R.drawable.ic_launcher,
				"下载文件", System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;

		mContentView = new RemoteViews(this.getPackageName(),R.layout.notification_item);
		mContentView.setTextViewText(R.id.notificationTitle, "下载中……");
		mContentView.setTextViewText(R.id.notificationPercent, "0%");
		mContentView.setProgressBar(R.id.notificationProgress, 100, 0,false);

		mNotification.contentView = mContentView;
		mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		mNotificationManager.notify(R.layout.notification_item, mNotification);

	}

	private void openFile(File file) {
		FileOpener fileOpener = new FileOpener(this);
		fileOpener.openFile(file);
	}

	private static boolean isInsideFolder(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// A separator is appended before the prefix test so that a sibling such as tyzx2 is
			// not taken as inside tyzx; an IOException counts as outside.
			return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
