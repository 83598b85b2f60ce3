/*
 * Runs HTTP GET or form POST requests on a background thread and hands the result to a
 * ServiceCallBack. The caller sets methodNameString (the URL), tag and, for POST, map, then calls
 * LinkGetAppService or LinkPostAppService. Each call replaces the stored callback, context and
 * progress dialog and checks connectivity. With no connected network, the not-connected text goes
 * to a MsgHandler built on the activity and no thread starts. The worker methods pass the body
 * with the caller's tag on status 200, or error text with tag -1, and always dismiss the dialog
 * and shut the client down in finally; sendGet is a separate synchronous path over URLConnection.
 */
package Comman;

import MyDialog.MyProgressDialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class PublicLinkService {
	public Context context;
	public Activity quoteActivity;
	public MyProgressDialog myProgressDialog;
	/**
	 * Full request URL read by the worker thread; the GET path turns spaces into %20, the POST
	 * path sends it unchanged.
	 */
	public String methodNameString;
	/**
	 * Returned to the callback unchanged only on status 200; every error path in this class
	 * reports -1 instead.
	 */
	public int tag;
	private ServiceCallBack callBack;
	private Handler handler;
	private Message msg;
	public Boolean isDownLoadFileBoolean=false;
	/**
	 * Controls only whether the dialog is shown; it is still created and later dismissed either
	 * way.
	 */
	public Boolean progressDailogIsShowBoolean=true;
	/**
	 * GET请求
	 */
	public void LinkGetAppService(ServiceCallBack callBacks, Context contexts,
			Activity activity) {

		this.callBack = callBacks;
		this.context = contexts;
		this.quoteActivity = activity;
		handler = new MsgHandler(quoteActivity);
		msg = handler.obtainMessage();
		// Cancels a dialog left from an earlier call on the same instance before its reference is
		// replaced.
		if (myProgressDialog != null) {
			myProgressDialog.cancel();
		}
		myProgressDialog = new MyProgressDialog(context, activity);
		if (progressDailogIsShowBoolean) {
			myProgressDialog.show();
		}
		// Checked after the dialog is shown, which is why this branch must dismiss it again.
		if (!isNetworkAvailable(context)) {
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			msg.obj = "网络未连接";
			handler.sendMessage(msg);
		} else {
			// A new thread per call, reading the shared fields when it runs, so changing
			// methodNameString or tag right after calling may change this request.
			new Thread(serviceGetAppRunnable).start();
		}
	}

	Runnable serviceGetAppRunnable = new Runnable() {
		public void run() {
			CallServiceGetApp();
		}
	};

	/**
	 * 执行GET请求
	 */
	private void CallServiceGetApp() {
		// Runs before the try block, so only failures from the try onward reach the catch and the
		// callback.
		String uriAPI = methodNameString;
		// 创建HttpGet连接对象
		HttpGet httpRequest = new HttpGet(uriAPI.replaceAll(" ", "%20"));
		// 创建新的HttpClient对象
		HttpClient httpclient = new DefaultHttpClient();

		// Sets only the 10-second connect timeout; no socket read timeout is set here.
		HttpConnectionParams.setConnectionTimeout(
				httpclient.getParams(),
				10000); // 设置连接超时
		try {
			// 获取HttpResponse实例
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// 判断是够请求成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获取返回的数据
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				// Invoked on the worker thread, so code in onCallBack runs off the main thread.
				if (callBack != null) {
					callBack.onCallBack(strResult, tag);
				}


			} else {
				// 当连接失败根据需要进行处理
				if (callBack != null)
					callBack.onCallBack("Error Response"
							+ httpResponse.getStatusLine().toString(), -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The message follows "Error Response" with no separator; a null message yields "Error
			// Responsenull".
			if (callBack != null)
				callBack.onCallBack("Error Response" + e.getMessage(), -1);
		} finally {
			// Closes the dialog and the client's connections after success, error status or
			// exception.
			myProgressDialog.dismiss();
			httpclient.getConnectionManager().shutdown();
		}
	}


	/**
	 * POST form fields; never cleared here, so entries persist across calls on the same instance.
	 */
	public Map<String, String> map = new HashMap();

	/**
	 * POST请求
	 */
	public void LinkPostAppService(ServiceCallBack callBacks, Context contexts,
			Activity activity) {

		this.callBack = callBacks;
		this.context = contexts;
		this.quoteActivity = activity;
		handler = new MsgHandler(quoteActivity);
		msg = handler.obtainMessage();
		if (myProgressDialog != null) {
			myProgressDialog.cancel();
		}
		myProgressDialog = new MyProgressDialog(context, activity);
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
			new Thread(servicePostAppRunnable).start();
		}
	}

	Runnable servicePostAppRunnable = new Runnable() {
		public void run() {
			CallServicePostApp();
		}
	};

	/**
	 * 执行POST请求
	 */
	private void CallServicePostApp() {
		// 创建新的HttpClient对象
		HttpClient httpclient = new DefaultHttpClient();
		// Unlike the GET path, the request is built inside the try, so a bad URL is reported
		// through the callback.
		try {
			// Spaces are not encoded here as they are for GET.
			String uriAPI = methodNameString;
			// 创建HttpPost连接对象
			HttpPost httpPostRequest = new HttpPost(uriAPI);

			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(),
					10000); // 设置连接超时

			// Each map entry becomes a UTF-8 url-encoded field in the map's iteration order, e.g.
			// {id=3, name=a b} gives a body such as id=3&name=a+b.
			httpPostRequest.setEntity(new UrlEncodedFormEntity(
					MapToNameValuePair(map), "UTF-8"));
			// 获取HttpResponse实例
			HttpResponse httpResponse = httpclient.execute(httpPostRequest);
			// 判断是够请求成功
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// 获取返回的数据
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				if (callBack != null)
					callBack.onCallBack(strResult, tag);

			} else {

				// The POST error text is the bare status line, without the "Error Response" prefix
				// used by GET.
				if (callBack != null)
					callBack.onCallBack(httpResponse.getStatusLine()
							.toString(), -1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Passes the exception message alone, which can be null.
			if (callBack != null)
				callBack.onCallBack(e.getMessage(), -1);
		} finally {
			myProgressDialog.dismiss();
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	/**
     * 向指定URL发送GET方法的请求
     * 
     * @param url
     *            发送请求的URL
     * @param param
     *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
     * @return URL 所代表远程资源的响应结果
     */
    public String sendGet(String url, String param) {
        String result = "";
        BufferedReader in = null;
        try {
            // "?" is always added, e.g. param "id=3" gives url?id=3, and an empty param leaves a
            // trailing "?".
            String urlNameString = url + "?" + param;
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            // 建立实际的连接
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Logs every response header to stdout; on an HttpURLConnection the status line
                // appears under a null key.
                System.out.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // Each line is prefixed with "\n", so a body "a" then "b" gives "\na\nb" and a
                // non-empty result starts with a newline.
                result += "\n" + line;
            }
        } catch (Exception e) {
            // Errors are swallowed here; the method returns whatever was read so far.
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Never null; an empty string means nothing was read or the request failed early.
        return result;
    }

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// True as soon as any listed network is CONNECTED; false when the manager or
					// list is null.
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * json carries the response body on success, or error text when tag is -1.
	 */
	public interface ServiceCallBack {
		public void onCallBack(String json, int tag);
	}

	/**
	 * Turns the map into a list with one pair per key; an empty map gives
	 * an empty list.
	 */
	public ArrayList<NameValuePair> MapToNameValuePair(Map<String, String> map) {
		ArrayList<NameValuePair> paramsArrayList = new ArrayList<NameValuePair>();
		Set<String> keys = map.keySet();
		for (String key : keys) {
			// One pair per key, keeping null values as they are.
			paramsArrayList.add(new BasicNameValuePair(key, map
					.get(key)));
		}
		return paramsArrayList;
	}

}
