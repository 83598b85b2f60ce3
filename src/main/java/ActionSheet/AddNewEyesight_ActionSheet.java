/*
 * Shows a bottom-sheet style dialog listing fourteen fixed eyesight values from 0.1 to 2.0. It
 * marks tempDegree, or the first value when tempDegree is empty, and scrolls the list to that row.
 * Pressing OK reads the text of the row view held in the static selectview and stores it in the
 * static seletDataString. It then calls the listener with the caller's tag, kept in the static
 * temptag. The close area and the cancel button only dismiss. Each call clears and refills the
 * shared static list and replaces the static adapter.
 */
package ActionSheet;

import Adapter.GlassesDegreesAdapter;

import Bean.GlassesDegreesBean;

import Comman.OnActionSheetSelected;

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

public class AddNewEyesight_ActionSheet {
	private static ListView degreeListView;
	/**
	 * Shared by every call; showSheet clears and refills it, and the adapter receives this same
	 * list object.
	 */
	private static ArrayList<GlassesDegreesBean> glassesDegreesBeans=new ArrayList<GlassesDegreesBean>();
	/**
	 * Result of OK, read by other code once the listener fires; stays null until the first OK.
	 */
	public static String seletDataString=null;
	public static int age;
	public static int temptag;
	/**
	 * Must hold a row view before OK is pressed, because the OK handler looks up addeyeitemdata
	 * inside it; it is assigned outside this file, and a null value throws there.
	 */
	public static View selectview;
	private static LinearLayout backLayout;
	private static GlassesDegreesAdapter glassesDegreesAdapter;
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity,String tempDegree,int tag) {
    	// Kept so the OK handler can hand the same tag back, letting one listener tell several
    	// callers apart.
    	temptag=tag;
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.addneweyesight_actionsheet, null);
        // The list is static, so without this clear a second call would show 28 rows.
        glassesDegreesBeans.clear();
        final Button addeyesheetokButton=(Button) layout.findViewById(R.id.addeyesheetok);
        degreeListView=(ListView) layout.findViewById(R.id.addeyelistview);
        // Rows are added in rising order and their index is their position here, e.g. "1.0" is
        // index 10 and "2.0" is index 13.
        GlassesDegreesBean tempBean1=new GlassesDegreesBean();
        tempBean1.setDegreeString("0.1");
        glassesDegreesBeans.add(tempBean1);
        GlassesDegreesBean tempBean2=new GlassesDegreesBean();
        tempBean2.setDegreeString("0.12");
        glassesDegreesBeans.add(tempBean2);
        GlassesDegreesBean tempBean3=new GlassesDegreesBean();
        tempBean3.setDegreeString("0.15");
        glassesDegreesBeans.add(tempBean3);
        GlassesDegreesBean tempBean4=new GlassesDegreesBean();
        tempBean4.setDegreeString("0.2");
        glassesDegreesBeans.add(tempBean4);
        GlassesDegreesBean tempBean5=new GlassesDegreesBean();
        tempBean5.setDegreeString("0.25");
        glassesDegreesBeans.add(tempBean5);
        GlassesDegreesBean tempBean6=new GlassesDegreesBean();
        tempBean6.setDegreeString("0.3");
        glassesDegreesBeans.add(tempBean6);
        GlassesDegreesBean tempBean7=new GlassesDegreesBean();
        tempBean7.setDegreeString("0.4");
        glassesDegreesBeans.add(tempBean7);
        GlassesDegreesBean tempBean8=new GlassesDegreesBean();
        tempBean8.setDegreeString("0.5");
        glassesDegreesBeans.add(tempBean8);
        GlassesDegreesBean tempBean9=new GlassesDegreesBean();
        tempBean9.setDegreeString("0.6");
        glassesDegreesBeans.add(tempBean9);
        GlassesDegreesBean tempBean10=new GlassesDegreesBean();
        tempBean10.setDegreeString("0.8");
        glassesDegreesBeans.add(tempBean10);
        GlassesDegreesBean tempBean11=new GlassesDegreesBean();
        tempBean11.setDegreeString("1.0");
        glassesDegreesBeans.add(tempBean11);
        GlassesDegreesBean tempBean12=new GlassesDegreesBean();
        tempBean12.setDegreeString("1.2");
        glassesDegreesBeans.add(tempBean12);
        GlassesDegreesBean tempBean13=new GlassesDegreesBean();
        tempBean13.setDegreeString("1.5");
        glassesDegreesBeans.add(tempBean13);
        GlassesDegreesBean tempBean14=new GlassesDegreesBean();
        tempBean14.setDegreeString("2.0");
        glassesDegreesBeans.add(tempBean14);
      
       String selectdegree=tempDegree;
       // An empty tempDegree falls back to "0.1"; a null tempDegree throws here.
       if (tempDegree.equals("")) {
    	   selectdegree=glassesDegreesBeans.get(0).getDegreeString();
	   }
       
        glassesDegreesAdapter=new GlassesDegreesAdapter(context, glassesDegreesBeans, activity, selectdegree);
        degreeListView.setAdapter(glassesDegreesAdapter);
       // The list scrolls to the ticked value's row (the first row when none matches).
       int selection=0;
       // The values are distinct, so at most one row matches, e.g. "1.5" gives selection 12; an
       // unlisted value such as "0.9" leaves 0.
       for (int i=0;i<glassesDegreesBeans.size();i++) {
    	   if (glassesDegreesBeans.get(i).getDegreeString().equals(selectdegree)) {
    		   selection=i;
    	   }
       }
       degreeListView.setSelection(selection);
       // Makes the list redraw its rows after the adapter and selection are set.
       glassesDegreesAdapter.notifyDataSetInvalidated();
        
        
        
        final Button cancelButton = (Button) layout.findViewById(R.id.saddeyesheetcancel);
        final LinearLayout addeyesheetcloseLayout=(LinearLayout) layout.findViewById(R.id.addeyeeheetclose);
        //listview的确定
        addeyesheetokButton.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				// Reads the displayed text of the row, not the bean, so the result is exactly what
 				// the row shows.
 				TextView selecTextView=(TextView) selectview.findViewById(R.id.addeyeitemdata);
 				seletDataString=selecTextView.getText().toString();
 				// The listener runs before dismiss, so seletDataString is already set when the
 				// caller reads it.
 				actionSheetSelected.onClick(temptag);
 				dlg.dismiss();
 			}
 		});
        addeyesheetcloseLayout.setOnClickListener(new OnClickListener() {
			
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
      	    // Stretches the sheet to the full screen width taken from the activity's display.
      	    layout.setMinimumWidth(screenWidth);
      	  	
      	    WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
    	    lp.x = 0; // 新位置X坐标 
    	    lp.y = 0; // 新位置Y坐标 
    	    lp.gravity = Gravity.CENTER; 
    	    // Applies the centered position set just above to the dialog window.
    	    dlg.onWindowAttributesChanged(lp); 
        // Outside taps do not close the sheet; the back key can still cancel it, and only that
        // path runs onCancelListener, since OK, close and cancel call dismiss.
        dlg.setCanceledOnTouchOutside(false);
        if (onCancelListener != null) {
            dlg.setOnCancelListener(onCancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

}
