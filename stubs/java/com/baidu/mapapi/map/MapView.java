// Stand-in for the map SDK's map view: a plain background, the centre and zoom as text, and the markers' icons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SparseArray<Bitmap> icons = new SparseArray<Bitmap>();

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xDD));
		textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws only when asked and holds no tiles or location updates to pause. */
	public void onResume() {
	}

	public void onPause() {
	}

	/** Frees the marker icons it decoded. */
	public void onDestroy() {
		for (int i = 0; i < icons.size(); i++) {
			if (icons.valueAt(i) != null) {
				icons.valueAt(i).recycle();
			}
		}
		icons.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		LatLng center = map.getCenter();
		if (center == null) {
			return;
		}
		// Web Mercator scale: 256 pixels span the world at zoom 0.
		double pixelsPerDegree = 256 * Math.pow(2, map.getZoom()) / 360;
		double latitudeScale = pixelsPerDegree / Math.cos(Math.toRadians(center.latitude));
		for (OverlayOptions overlay : map.getOverlays()) {
			if (!(overlay instanceof MarkerOptions)) {
				continue;
			}
			MarkerOptions marker = (MarkerOptions) overlay;
			if (marker.getPosition() == null || marker.getIcon() == null) {
				continue;
			}
			Bitmap icon = icon(marker.getIcon().getResourceId());
			if (icon == null) {
				continue;
			}
			float x = (float) (getWidth() / 2.0 + (marker.getPosition().longitude - center.longitude) * pixelsPerDegree);
			float y = (float) (getHeight() / 2.0 - (marker.getPosition().latitude - center.latitude) * latitudeScale);
			canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
		}
		float line = textPaint.getTextSize() * 1.4f;
		canvas.drawText("纬度 " + center.latitude + "  经度 " + center.longitude, line / 2, line, textPaint);
		canvas.drawText("缩放 " + map.getZoom(), line / 2, line * 2, textPaint);
	}

	private Bitmap icon(int resourceId) {
		Bitmap icon = icons.get(resourceId);
		if (icon == null) {
			icon = BitmapFactory.decodeResource(getResources(), resourceId);
			icons.put(resourceId, icon);
		}
		return icon;
	}
}
