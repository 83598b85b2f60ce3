/*
 * Shows a hospital on a Baidu map and can hand its position to the Baidu Map app. onCreate
 * initialises the SDK, reads the HosBean from the intent extras, and parses its latitude and
 * longitude into latx and laty. It then centres the map on that point at zoom 17 and places a
 * marker there. The resume, pause and destroy callbacks forward to the MapView. startNavi builds
 * an intent URI from the same two coordinates.
 */
package com.example.xsjyk;

import Bean.HosBean;

import Comman.PublicData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.net.URISyntaxException;

/**
 *地图导航
 */
public class ditudaohang extends Activity{
	 private MapView mMapView;
	    private BaiduMap mBaiduMap;
	    /**
	     * latx holds the latitude and laty the longitude; both defaults are replaced in onCreate,
	     * and a float keeps only about seven significant digits.
	     */
	    private float latx=(float) 30.963175;
	    private float laty=(float) 120.400246;
	    private HosBean hosBean;
		CompoundButton.OnCheckedChangeListener radioButtonListener;
	    
	 	BitmapDescriptor mCurrentMarker;
	 	 boolean isFirstLoc = true; // 是否首次定位
	 	 private LinearLayout backLayout;
	 		private ImageView mapsleft,button; 
	 		private MyLocationConfiguration.LocationMode mCurrentMode;
	 		LocationClient mLocClient;

	    @SuppressLint("NewApi")
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        try{
	         
	        //初始化地图
	        SDKInitializer.initialize(getApplicationContext());
	        PublicData.setTranslucentStatus(getWindow(),this);
	        // The layout is inflated only after SDKInitializer has run, because the MapView it
	        // contains needs the SDK initialised first.
	        setContentView(R.layout.ditudaohang);
	        Intent intent = this.getIntent();
			// If the intent has no extras, getExtras returns null and the call throws into the
			// catch below.
			hosBean = (HosBean) intent.getExtras().getSerializable("HosBean");
			// Coordinates arrive as strings. A missing bean or a non-numeric value throws, and the
			// catch shows the message and closes the screen.
			latx=Float.parseFloat(hosBean.getLatitude());
			 laty=Float.parseFloat(hosBean.getLongitude());
			backLayout = (LinearLayout) findViewById(R.id.ditudaohangback);
			backLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
		//获取地图控件引用
			mMapView = (MapView)findViewById(R.id.daohangbmapView);		
			//百度地图控制类
			mBaiduMap=mMapView.getMap();
			//普通地图
			mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
			
			// 地图初始化
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker));
			//开启定位
			mBaiduMap.setMyLocationEnabled(true);
			mLocClient = new LocationClient(this);
			

			//获取需要移动的位置为中心点
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latx,laty), 17.0f);
			// Animates the camera to the hospital at zoom level 17.
			mBaiduMap.animateMapStatus(u);

			//准备图标 
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
			
			// The marker uses the same point the camera centres on.
			LatLng point = new LatLng(latx, laty);
			//准备设置标注的功能覆盖物
			OverlayOptions option1 = new MarkerOptions().position(point).icon(bitmap);
			//设置标准的功能覆盖物
			mBaiduMap.addOverlay(option1);
			

	        } catch(Exception e) {
	        	// Any failure during setup shows its message and closes the screen.
	        	Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
	        	finish();
	        	}

	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // MapView must receive the activity's lifecycle calls, so resume and pause are
	        // forwarded.
	        mMapView.onResume();
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        mMapView.onPause();
	    }

	    @Override
	    protected void onDestroy() {
	        // The map may be missing when onCreate closed the screen early.
	        if (mMapView != null) {
	            // The location layer is turned off before the map view is destroyed.
	            mBaiduMap.setMyLocationEnabled(false);
	            mMapView.onDestroy();
	        }
	        super.onDestroy();
	    }
	    
	    
	    public void startNavi(View view) {
	        // 创建Intent的方式启动百度地图
	        Intent intent = null;
			try {
				// The URI puts the coordinates in latitude,longitude order with a fixed title, and
				// the Baidu Map package handles it.
				intent = Intent.getIntent("intent://map/marker?location="+latx+","+laty+"&title=我的位置&content=&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				startActivity(intent);
			} catch (URISyntaxException e) {
				// A malformed URI and a missing Baidu Map app, which makes startActivity throw,
				// both show the same install prompt.
				Toast.makeText(this,"请先安装百度地图app",Toast.LENGTH_LONG).show();
			} catch(Exception e){
				Toast.makeText(this,"请先安装百度地图app",Toast.LENGTH_LONG).show();
			}

	    }
	 
}
