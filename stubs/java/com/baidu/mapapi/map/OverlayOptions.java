// Stand-in for the map SDK's description of an overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
