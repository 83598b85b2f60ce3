/*
 * Shows a dialog listing every year from the current year down to 1900, marks the birth year
 * derived from the stored user age, and scrolls near it. Pressing OK parses the year text of the
 * row view held in the static selectview and turns it into an age by subtracting it from the
 * current year. That age goes into the static age before the listener is called with 2. The close
 * area and the cancel button only dismiss.
 */
package ActionSheet;

import Adapter.SetUserAgeYearAdapter;

import Bean.SetUserAgeYearBean;

import Comman.OnActionSheetSelected;
import Comman.PublicData;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;
import java.util.Calendar;

public class SetUserCenterAge_ActionSheet {
	private static ListView yearListView;
	/**
	 * Cleared and refilled on each call; row i holds year nowyear - i, so row 0 is the current
	 * year.
	 */
	private static ArrayList<SetUserAgeYearBean> setUserAgeYearBeans=new ArrayList<SetUserAgeYearBean>();
	private static SetUserAgeYearAdapter setUserAgeYearAdapter;
	public static int age;
	/**
	 * Must hold a row view before OK is pressed; it is assigned outside this file, and the OK
	 * handler reads setuseryear from it.
	 */
	public static View selectview;
	private static LinearLayout backLayout;
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.setusercenterage_actionsheet, null);
        setUserAgeYearBeans.clear();
        final Button setusercentersheetokButton=(Button) layout.findViewById(R.id.setusercentersheetok);
        yearListView=(ListView) layout.findViewById(R.id.setuseryearlistview);
        Calendar c=Calendar.getInstance();
        // Final so the OK handler subtracts from the same year that built the list.
        final int nowyear=c.get(Calendar.YEAR);
        // Both ends are inclusive, giving nowyear - 1900 + 1 rows.
        for (int i =nowyear; i>= 1900; i--) {
		        SetUserAgeYearBean setUserAgeYearBean=new SetUserAgeYearBean();
		        setUserAgeYearBean.setYearString(String.valueOf(i));
		       setUserAgeYearBeans.add(setUserAgeYearBean);
		       
		}
       int birthyear=nowyear;
        // An age of "" or "null" counts as unknown and leaves birthyear at nowyear; a non-numeric
        // age throws NumberFormatException. Age 30 gives birthyear nowyear - 30.
        if (!PublicData.userDataBean.getAge().equals("")&&!PublicData.userDataBean.getAge().equals("null")) {
        	  birthyear=nowyear-Integer.parseInt(PublicData.userDataBean.getAge());
		}
       setUserAgeYearAdapter=new SetUserAgeYearAdapter(context, setUserAgeYearBeans, activity,birthyear);
       yearListView.setAdapter(setUserAgeYearAdapter);
       // This equals the age and is the birth year's row index, e.g. age 30 gives row 30;
       // scrolling to row 29 leaves the birth year just below the top row.
       int selection=nowyear-birthyear;
       yearListView.setSelection(selection-1);
       setUserAgeYearAdapter.notifyDataSetInvalidated();
        
        
        
        final Button cancelButton = (Button) layout.findViewById(R.id.setusercentersheetcancel);
        final LinearLayout setusercentersheetcloseLayout=(LinearLayout) layout.findViewById(R.id.setusercentersheetclose);
        //listview的确定
        setusercentersheetokButton.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				TextView selecTextView=(TextView) selectview.findViewById(R.id.setuseryear);
 				// Converts the picked year back to an age, e.g. picking nowyear - 25 gives 25 and
 				// the current year gives 0.
 				int year=Integer.parseInt(selecTextView.getText().toString())	;
 				age=nowyear-year;
 				// Code 2 is fixed here, so the listener cannot see which sheet called it beyond
 				// this value.
 				actionSheetSelected.onClick(2);
 				dlg.dismiss();
 			}
 		});
        setusercentersheetcloseLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
        
      
        
        //取消
        cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
        
        
        
      //充满空间
      	  	DisplayMetrics dm = new DisplayMetrics();   
      	  	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
      	    int screenWidth = dm.widthPixels;  
      	    // Stretches the sheet to the full screen width.
      	    layout.setMinimumWidth(screenWidth);
      	  	
      	    WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
    	    lp.x = 0; // 新位置X坐标 
    	    lp.y = 0; // 新位置Y坐标 
    	    lp.gravity = Gravity.CENTER; 
    	    dlg.onWindowAttributesChanged(lp); 
        // Outside taps do not close the sheet; only a back-key cancel runs onCancelListener, since
        // the buttons call dismiss.
        dlg.setCanceledOnTouchOutside(false);
        if (onCancelListener != null) {
            dlg.setOnCancelListener(onCancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

}
