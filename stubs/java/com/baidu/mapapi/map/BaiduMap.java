// Stand-in for the map SDK's map controller: keeps the centre, zoom and overlays its MapView draws.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView mapView;
	private LatLng center;
	private float zoom;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** The stand-in has no device location to show, so the my-location settings change nothing. */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
		center = update.center;
		zoom = update.zoom;
		mapView.invalidate();
	}

	public LatLng getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		mapView.invalidate();
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}
}
