package Comman;

import MyDialog.MyProgressDialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Downloads methodNameString with HTTP GET into the XSJYK folder on external storage, saved as
 * downloadfilenameString, then reports "true" with tag.
 */
public class DownLoadFile {
	public Context context;
	public Activity quoteActivity;
	public MyProgressDialog myProgressDialog;
	public String methodNameString;
	public String pathToOurFile;
	public String downloadfilenameString;
	public int tag;
	private PublicLinkService.ServiceCallBack callBack;
	private Handler handler;
	private Message msg;
	public DownLoadFile()
	{
		
	}
	public Boolean progressDailogIsShowBoolean=true;
	/**
	 * Set methodNameString, downloadfilenameString and tag before calling, because the worker
	 * thread reads them when it runs. Without a network, the not-connected text goes to MsgHandler
	 * and no thread starts.
	 */
	public void LinkGetWebCenterService(PublicLinkService.ServiceCallBack callBacks, Context contexts,Activity activity) {

		this.callBack = callBacks;
		this.context = contexts;
		this.quoteActivity=activity;
		handler=new MsgHandler(quoteActivity);
		msg = handler.obtainMessage();
		if (myProgressDialog != null) {
			myProgressDialog.cancel();
		}
		myProgressDialog = new MyProgressDialog(context,activity);
		if (progressDailogIsShowBoolean) {
			myProgressDialog.show();
		}
		if (!isNetworkAvailable(context)) {
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			msg.obj = "网络未连接";
			handler.sendMessage(msg);
		} else {
			new Thread(serviceGetWebCenterRunnable).start();
		}
	}
	Runnable serviceGetWebCenterRunnable = new Runnable() {
		public void run() {
			CallServiceGetWebCenter();
		}
	};
	/**
	 * A non-200 response reports "Error Response" and the status line with tag -1. An exception
	 * reports its message with tag -1.
	 */
	private void CallServiceGetWebCenter() {
		// 创建新的HttpClient对象
		HttpClient httpclient = new DefaultHttpClient();
		try {

			// Spaces become %20 before HttpGet parses the URI; any other character must already be
			// encoded.
			String uriAPI = methodNameString;
			// 创建HttpGet连接对象
			HttpGet httpRequest = new HttpGet(uriAPI.replaceAll(" ", "%20"));

			// Only connecting is limited to 10000 ms; reading the body has no timeout set here.
			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(),
					10000); // 设置连接超时

			// 获取HttpResponse实例
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// 判断是够请求成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获取返回的数据
				InputStream is = httpResponse.getEntity().getContent();

				File temppath=Environment.getExternalStorageDirectory();         
				String folderString=temppath.getPath()+"/XSJYK/";
				File destDir = new File(folderString);
				if (!destDir.exists()) {
				destDir.mkdirs();
				}
				// An existing file with the same name is overwritten.
				FileOutputStream fos = new FileOutputStream(new File(destDir,downloadfilenameString));
				// The buffer is 8 KB. read returns -1 at end of stream, and only the bytes read in
				// each pass are written.
				byte[] buffer = new byte[1024*8];
				int read = 0;
				try {
					while((read = is.read(buffer))!=-1){
					  fos.write(buffer,0,read);
					}
				} finally {
					fos.close();
				}
				is.close();

				if (callBack != null) {
					callBack.onCallBack("true", tag);
				}

			} else {
				// 当连接失败根据需要进行处理
				EntityUtils.toString(httpResponse
						.getEntity());
				if (callBack != null)
					callBack.onCallBack("Error Response"
							+ httpResponse.getStatusLine().toString(), -1);
			}
		}catch (Exception e) {
			e.printStackTrace();
			if (callBack != null)
				callBack.onCallBack("Error Response" + e.getMessage(), -1);
		}finally{
			// Closes the dialog and the client's connections (and with them the response
			// stream) after every outcome, including exceptions.
			myProgressDialog.dismiss();
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the service or the
	 * list is unavailable.
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}

		return false;
	}



}
