// Stand-in for the map SDK's location client (Baidu map SDK, not served by any registry): does nothing.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}
}
