// Stand-in for the map SDK's factory of map status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newLatLngZoom(LatLng center, float zoom) {
		return new MapStatusUpdate(center, zoom);
	}
}
