/*
 * Uploads a file as a multipart POST on a background thread and reports the result through
 * PublicLinkService.ServiceCallBack. The caller sets methodNameString, pathToOurFile and tag, then
 * calls LinkPostWebCenterService. It shows the dialog, checks connectivity, and either sends the
 * not-connected text to a MsgHandler or starts the worker. The worker sends the user id and the
 * file, passes the body with tag on status 200 or error text with -1, and always dismisses the
 * dialog and shuts the client down.
 */
package Comman;

import MyDialog.MyProgressDialog;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.alibaba.wxlib.util.http.mime.MultipartEntity;
import com.alibaba.wxlib.util.http.mime.content.ContentBody;
import com.alibaba.wxlib.util.http.mime.content.FileBody;
import com.alibaba.wxlib.util.http.mime.content.StringBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class UpLoadFile {
	public Context context;
	public Activity quoteActivity;
	public MyProgressDialog myProgressDialog;
	public String methodNameString;
	/**
	 * Appended directly to PublicData.getthissystemfolderpath(); no separator is added between
	 * them.
	 */
	public String pathToOurFile;
	public int tag;
	private PublicLinkService.ServiceCallBack callBack;
	private Handler handler;
	private Message msg;
	public Boolean progressDailogIsShowBoolean=true;
	public Map<String,String> map=new HashMap<String,String>();
	public UpLoadFile()
	{
		
	}
	public void LinkPostWebCenterService(PublicLinkService.ServiceCallBack callBacks, Context contexts,
			Activity activity) {

		this.callBack = callBacks;
		this.context = contexts;
		this.quoteActivity=activity;
		handler=new MsgHandler(quoteActivity);
		msg = handler.obtainMessage();
		if (myProgressDialog != null) {
			myProgressDialog.cancel();
		}
		myProgressDialog = new MyProgressDialog(context,activity);
		// Shown unconditionally here, regardless of progressDailogIsShowBoolean.
		myProgressDialog.show();
		if (!isNetworkAvailable(context)) {
			if (myProgressDialog != null && myProgressDialog.isShowing()) {
				myProgressDialog.dismiss();
			}
			msg.obj = "网络未连接";
			handler.sendMessage(msg);
		} else {
			// The worker reads methodNameString, pathToOurFile and tag when it runs, so set them
			// before this call.
			new Thread(servicePostWebCenterRunnable).start();
		}
	}
	Runnable servicePostWebCenterRunnable = new Runnable() {
		public void run() {
			CallServicePostWebCenter();
		}
	};
    private void CallServicePostWebCenter(){    	    	
        HttpClient httpclient = new DefaultHttpClient();
        try{        	  
        	String uriAPI=methodNameString;                    
            HttpPost httpPostRequest = new HttpPost(uriAPI);   
            String temppathToOurFile=PublicData.getthissystemfolderpath()+pathToOurFile;            
            // Existence is not checked; a missing file surfaces as an exception during execute and
            // reaches the callback with -1.
            File file= new File(temppathToOurFile);
            HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 10000); //设置连接超时
       
            MultipartEntity mpEntity = new MultipartEntity();
            ContentBody cbFile = new FileBody(file);
            // Requires PublicData.userDataBean to be set with an id; otherwise the exception goes
            // to the catch and the callback.
            mpEntity.addPart("UserId", new StringBody(PublicData.userDataBean.getId(),Charset.forName("UTF-8")));
            // The file travels in the multipart field named "type", with the file's own name as
            // its filename.
            mpEntity.addPart("type", cbFile);
            httpPostRequest.setEntity(mpEntity);
            
            //获取HttpResponse实例          
            HttpResponse httpResponse = httpclient.execute(httpPostRequest);
            //判断是够请求成功
            if (httpResponse.getStatusLine().getStatusCode() == 200)   {       
                //获取返回的数据  
            	String strResult= EntityUtils.toString(httpResponse.getEntity());
        		if(callBack!=null)
        			callBack.onCallBack(strResult,tag);
                           
            }else{        
            	// The status line is prefixed with "Error Response", while the exception path
            	// below passes the bare message.
            	if(callBack!=null)
            		callBack.onCallBack("Error Response"+ httpResponse.getStatusLine().toString(),-1);       
            }   
        } catch (Exception e) {                
            e.printStackTrace();
        	// The message can be null, so the callback may receive null text with tag -1.
        	if(callBack!=null)
        		callBack.onCallBack(e.getMessage(),-1);
        }  
	    finally{
	    	// Closes the dialog and the client's connections after success, error status or exception.
	    	myProgressDialog.dismiss();
	    	// Runs after success, error status or exception, releasing the client's connections.
	    	httpclient.getConnectionManager().shutdown();
	    }
    }

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns true as soon as any network reports CONNECTED.
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}

		return false;
	}
	/**
	 * One name/value pair per map key; an empty map gives an empty list.
	 */
	public ArrayList<NameValuePair>  MapToNameValuePair(Map<String,String> map){
		ArrayList<NameValuePair> paramsArrayList=new ArrayList<NameValuePair>();
        Set<String> keys=map.keySet();  
        for(String key : keys){
        	paramsArrayList.add(new BasicNameValuePair(key, map.get(key)));
        }
        return paramsArrayList;

	}
}
