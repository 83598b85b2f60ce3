/*
 * Fetches one page of information items from the server, shows them in a list and opens Zxxq for a
 * tapped item. onCreate wires the list and back button, then sends one request with tag 0. The
 * reply reaches onCallBack, is posted to handler1, is parsed into YkzxBean entries and is bound to
 * the list. The adapter and the tap handler share ykzxBeans, so tap positions index straight into
 * it.
 */
package com.example.xsjyk;

import Adapter.Ykzxadapter;

import Bean.YkzxBean;

import Comman.PublicData;
import Comman.PublicLinkService;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Ykzx extends Activity implements PublicLinkService.ServiceCallBack{

	private ListView ykzxListView; 
	private LinearLayout backLayout;		
	private Ykzxadapter ykzxadapter;
	
	/**
	 * Entries are appended on each tag 0 reply and never cleared.
	 */
	private ArrayList<YkzxBean> ykzxBeans = new ArrayList<YkzxBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PublicData.setTranslucentStatus(getWindow(), this);
        setContentView(R.layout.ykzx);
		
		
		backLayout = (LinearLayout) findViewById(R.id.ykzxback);
		ykzxListView = (ListView) findViewById(R.id.ykzxlistview);
		ykzxListView.setOnItemClickListener(new  AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // arg2 is the tapped position in the adapter built from this same list; the bean
                // is passed as a Serializable extra under the key "YkzxBean".
                YkzxBean ykzxBean = ykzxBeans.get(arg2);
                Intent intent =new Intent(Ykzx.this, Zxxq.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("YkzxBean", ykzxBean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
		});
		
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Ykzx.this.finish(); 
			}
		});
		
		getYKZXData();
	}
	
	// ServiceCallBack回调
		 @SuppressLint("HandlerLeak")
		 Handler handler1=new Handler(){
	    		        @Override
	    		       public void handleMessage(Message msg) {
	    		            super.handleMessage(msg);
	    		            try {
	    		                int tag=msg.what;
	    		                String returnValue=(String)msg.obj;
	    		                // Tag -1 carries an error text instead of JSON.
	    		                if(tag==-1){
	    		                    Toast.makeText(Ykzx.this, "异常"+returnValue, Toast.LENGTH_LONG).show();
	    		                    return;
	    		                }

	    		                JSONTokener returnJsonTokener=new JSONTokener(returnValue);
	    		                JSONObject dataJsonObject=(JSONObject)returnJsonTokener.nextValue(); 

	    		                // A missing key throws and is reported by the catch below.
	    		                String status=dataJsonObject.getString("status");//返回状态
	    		                String error=dataJsonObject.getString("error");//报错信息
	    		                String result=dataJsonObject.getString("result");//数据
	    		                
	    		                if(tag==0){
	    		                	// Only "0" counts as failure; any other status is parsed as
	    		                	// the item array.
	    		                	if (status.equals("0")) {
										Toast.makeText(Ykzx.this, error, Toast.LENGTH_LONG)
											.show();
										return;
									}
	    		                	JSONArray jsonArray =new JSONArray(result);
	    		                	for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject = jsonArray.getJSONObject(i);
										YkzxBean tempBean = new YkzxBean();
										// Every key is required; a missing one stops parsing, and
										// the items already appended are not bound to the list.
										tempBean.setLabelText(jsonObject.getString("LabelText"));
										tempBean.setLikeCount(jsonObject.getString("LikeCount"));
										tempBean.setTotalCount(jsonObject.getString("TotalCount"));
										tempBean.setShowChannelText(jsonObject.getString("ShowChannelText"));
										tempBean.setAccountName(jsonObject.getString("AccountName"));
										tempBean.setId(jsonObject.getString("Id"));
										tempBean.setImgPath(jsonObject.getString("ImgPath"));
										tempBean.setLabelId(jsonObject.getString("LabelId"));
										tempBean.setLastModifyById(jsonObject.getString("LastModifyById"));
										tempBean.setLastModifyTime(jsonObject.getString("LastModifyTime"));
										tempBean.setMatter(jsonObject.getString("Matter"));
										tempBean.setPublicWeiXinId(jsonObject.getString("PublicWeiXinId"));
										tempBean.setReleaseDate(jsonObject.getString("ReleaseDate"));
										tempBean.setReleaseDateText(jsonObject.getString("ReleaseDateText"));
										tempBean.setShowChannelId(jsonObject.getString("ShowChannelId"));
										tempBean.setSortId(jsonObject.getString("SortId"));
										tempBean.setStatus(jsonObject.getString("Status"));
										tempBean.setTitle(jsonObject.getString("Title"));
										tempBean.setImgFullPath(jsonObject.getString("ImgFullPath"));
										tempBean.setReadCount(jsonObject.getString("ReadCount"));
										
										// Because the list is not cleared first, a second tag 0
										// reply would add its items after the earlier ones.
										ykzxBeans.add(tempBean);
									}
	    		                	BandAdapter();
	    		                }
	    		                
	    		                // Tag 1 only reports a "0" status; nothing is parsed for it.
	    		                if(tag==1){
	    		                	if (status.equals("0")) {
										Toast.makeText(Ykzx.this, error, Toast.LENGTH_LONG)
											.show();
									}
	    		                }
	    		            } catch (Exception e) {
	    		                // JSON, cast and missing-key errors from any tag are shown here as
	    		                // a toast.
	    		                Toast.makeText(Ykzx.this, "异常"+e.getMessage(), Toast.LENGTH_LONG).show();
	    		            }

	    		        }
	    		    };
	    		    
	    		    
	    		    
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {  
	       // The back key finishes the activity directly and returns false.
	       if (keyCode == KeyEvent.KEYCODE_BACK) {  
	    	   Ykzx.this.finish();  
	    	   return false;  
	       }else{
	          return super.onKeyDown(keyCode, event);
	       }  
	   };
	   
	   private void BandAdapter() {
		   // A new adapter is built over ykzxBeans on each call and replaces the previous one.
		   ykzxadapter=new Ykzxadapter(Ykzx.this, ykzxBeans, Ykzx.this);
		   ykzxListView.setAdapter(ykzxadapter);
		}
	   
	   private void getYKZXData() {
			
			PublicLinkService publicLinkService=new PublicLinkService();
			publicLinkService.methodNameString=PublicData.serviceURL+ "/app/gethosinformationdatalist";
			HashMap<String, String> map = new HashMap<String, String>();// 参数
			// Requests the first page with 20 items per page; both values are strings because the
			// parameter map holds only strings.
			map.put("PageIndex", "0");
			map.put("CountPerPage", "20");
			publicLinkService.map=map;
			// Tag 0 routes the reply to the parsing branch of handler1.
			publicLinkService.tag=0;
			publicLinkService.LinkPostAppService(Ykzx.this, Ykzx.this, Ykzx.this);
			
	  }
	   
		@Override
		public void onCallBack(String returnValue, int tag) {
			// The reply is posted to handler1 so parsing and list binding run on the handler's
			// thread; what carries the tag and obj the body.
			Message message = Message.obtain();
			message.obj = returnValue;
			message.what = tag;
			handler1.sendMessage(message);
		} 
}
