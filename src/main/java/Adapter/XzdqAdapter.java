package Adapter;

import Bean.ProvinceCityBean;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * City rows, one name each, drawn as the province rows. Taps are handled by Xzdq's list listener.
 */
public class XzdqAdapter extends XzshAdapter {

	public XzdqAdapter(Context c, ArrayList<ProvinceCityBean> myList, Activity v) {
		super(c, myList, v);
	}
}
