/*
 * Shows the given hospitals as a list in a sheet. A tap first stores the chosen HosBean in the
 * static field and then fires the callback, so the listener reads currentHosBean to learn which
 * hospital was picked. The adapter reads the same ArrayList the caller passed, so row positions
 * map one to one onto it. The close and cancel buttons only dismiss, through SheetDialog.show.
 */
package ActionSheet;

import Bean.HosBean;

import Comman.OnActionSheetSelected;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

/**
 * Hospital picker. The tapped hospital is left in the static currentHosBean and reported through
 * onClick(0).
 */
public class SelectHos_ActionSheet {
	/**
	 * Holds the last hospital picked and keeps it across sheets; this class never clears it, even
	 * when a sheet closes without a choice.
	 */
	public static HosBean currentHosBean;
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity,final ArrayList<HosBean> hosBeans) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.selecthos_actionsheet, null);
        
        ListView selecthossheetListView=(ListView) layout.findViewById(R.id.selecthossheetListView);
        selecthossheetListView.setAdapter(new SelectHosAdapter(context, hosBeans));
        // arg2 is the tapped row's position, which equals the index in hosBeans because the
        // adapter reads rows straight from that list.
        selecthossheetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// This must be set before onClick(0), because the listener reads it to find the
				// choice.
				currentHosBean=hosBeans.get(arg2);
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
        
        return SheetDialog.show(dlg, layout, R.id.selecthossheetclose, R.id.selecthossheetcancel, onCancelListener, activity);
    }
    
    /**
     * Holds the caller's list by reference, so later edits to that list appear only after the
     * ListView is told the data has changed.
     */
    private static class SelectHosAdapter extends BaseAdapter {
    	Context context;
    	private ArrayList<HosBean> allArrayList;
    	
    	public SelectHosAdapter(Context ctx, ArrayList<HosBean> myList) {
    		this.context = ctx;
    		this.allArrayList = myList;
    	}
    	
    	@Override
    	public int getCount() {
    		return allArrayList.size();
    	}
    	
    	@Override
    	public Object getItem(int position) {
    		return allArrayList.get(position);
    	}
    	
    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	public class ViewHolder {
    		TextView nameTextView;
    	}
    	
    	/**
    	 * A recycled row brings back its cached TextView from the tag, and a row is inflated only
    	 * when convertView is null; each row shows the hospital's name.
    	 */
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ViewHolder holder;
    		if (convertView == null) {
    			holder = new ViewHolder();
    			convertView = LayoutInflater.from(context).inflate(R.layout.selecthos_actionsheet_item, null);
    			holder.nameTextView = (TextView) convertView.findViewById(R.id.selecthos_actionsheet_itemName);
    			convertView.setTag(holder);
    		} else {
    			holder = (ViewHolder) convertView.getTag();
    		}
    		holder.nameTextView.setText(allArrayList.get(position).getName());
    		return convertView;
    	}
    }

}
