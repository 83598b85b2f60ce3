/*
 * Builds and shows a dialog as wide as the screen and centered, for picking a hospital, department
 * or doctor title. The static mytag ("1", "2" or "3") chooses which list it shows, so callers must
 * set mytag before calling showSheet. The beans for that mode are copied into display beans for
 * the list adapter, and currentPostion is set to the index whose id matches the current bean.
 * Tapping a header tab other than the active one reports -1, -2 or -3 to the callback, and tapping
 * a row reports its index; both then dismiss the dialog. The close bar only dismisses.
 */
package ActionSheet;

import Adapter.YkzjActionSheetAdapter;

import Bean.DepartmentBean;
import Bean.DocTitleBean;
import Bean.HosBean;
import Bean.YkzjActionSheetBean;

import Comman.OnActionSheetSelected;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xsjyk.R;

import java.util.ArrayList;

@SuppressLint("InflateParams") public class Ykzj_ActionSheet {
	/**
	 * Index of the selected row in the list last built. showSheet does not reset it, so if no id
	 * matches, the value from an earlier call or tap stays.
	 */
	public static int currentPostion=0;
	private static YkzjActionSheetAdapter ykzjActionSheetAdapter;
	/**
	 * Selects the mode: "1" hospitals, "2" departments, "3" doctor titles. It must be non-null
	 * before showSheet, since every check calls mytag.equals on it.
	 */
	public static String mytag;
	/**
	 * Rebuilt on each showSheet call and handed to a new adapter.
	 */
	private static ArrayList<YkzjActionSheetBean> ykzjActionSheetBeans;
		 /**
		  * Returns the dialog, already shown. All three current beans must be non-null because
		  * their names always fill the header, while only the bean list that matches mytag is
		  * read.
		  */
		 public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
		            DialogInterface.OnCancelListener cancelListener,final Activity activity,ArrayList<HosBean> showHosBeans,ArrayList<DepartmentBean> showDepartmentBeans,ArrayList<DocTitleBean> showDocTitleBeans,HosBean currentHosBean,DepartmentBean currentDepartmentBean,DocTitleBean currentDocTitleBean){
		        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		        LayoutInflater inflater = (LayoutInflater) context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        LinearLayout layout = (LinearLayout) inflater.inflate(
		                R.layout.ykzj_actionsheet, null);
		        // Header tabs for hospital, department and title. Their fields are static and are
		        // replaced on every call.
		        ykzjsheetall = (RelativeLayout) layout.findViewById(R.id.ykzjsheetall);
		       
		        ykzjsheetallks = (RelativeLayout) layout.findViewById(R.id.ykzjsheetallks);
		        ykzjsheetallzc = (RelativeLayout) layout.findViewById(R.id.ykzjsheetallzc);
		        ykzjsheetall.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The tab of the mode already shown does nothing when tapped. The others
						// send their negative code (hospital -1, department -2, title -3) and
						// close the dialog.
						if(!mytag.equals("1"))
						{
							actionSheetSelected.onClick(-1); 
			                dlg.dismiss();
						}
						
						
					}
				});
		        ykzjsheetallks.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!mytag.equals("2"))
						{
							actionSheetSelected.onClick(-2);
							dlg.dismiss();
						}
					}
				});
		        ykzjsheetallzc.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!mytag.equals("3"))
						{
							actionSheetSelected.onClick(-3);
			                dlg.dismiss();
						}
					
					}
				});
		        TextView ykzjsheetselecthosTextView=(TextView) layout.findViewById(R.id.ykzjsheetselecthos);
		        TextView ykzjsheetselectDep=(TextView) layout.findViewById(R.id.ykzjsheetselectDep);
		        TextView ykzjsheetselectTitle=(TextView) layout.findViewById(R.id.ykzjsheetselectTitle);
		        // The header shows the current choice in all three categories, whatever the mode.
		        ykzjsheetselecthosTextView.setText(currentHosBean.getName());
		        ykzjsheetselectDep.setText(currentDepartmentBean.getName()); 
		        ykzjsheetselectTitle.setText(currentDocTitleBean.getTitle()); 
		        final ListView ykzjsheetListView=(ListView) layout.findViewById(R.id.ykzjsheetListView);
		        ykzjActionSheetBeans=new ArrayList<YkzjActionSheetBean>();
		        // Only the branch that matches mytag fills the list, so an unknown tag leaves it
		        // empty. Example: three hospitals, the second with the current hospital's id, give
		        // rows 0 to 2 and currentPostion 1.
		        if(mytag.equals("1"))
		        {
		        	for(int i=0;i<showHosBeans.size();i++)
			        {
			        	HosBean tempBean=showHosBeans.get(i);
			        	YkzjActionSheetBean tempActionSheetBean=new YkzjActionSheetBean();
			        	tempActionSheetBean.setValueString(tempBean.getName());
			        	ykzjActionSheetBeans.add(tempActionSheetBean);
			        	if(tempBean.Id.equals(currentHosBean.getId()))
			        		{
			        		   currentPostion=i;
			        		}
			        }
		        }
		        if(mytag.equals("2"))
		        {
		        	for(int i=0;i<showDepartmentBeans.size();i++)
			        {
			        	DepartmentBean tempBean=showDepartmentBeans.get(i);
			        	YkzjActionSheetBean tempActionSheetBean=new YkzjActionSheetBean();
			        	tempActionSheetBean.setValueString(tempBean.getName());
			        	ykzjActionSheetBeans.add(tempActionSheetBean);
			        	if(tempBean.Id.equals(currentDepartmentBean.getId()))
			        		 currentPostion=i;
			        }
		        }
		        if(mytag.equals("3"))
		        {
		        	for(int i=0;i<showDocTitleBeans.size();i++)
			        {
			        	DocTitleBean tempBean=showDocTitleBeans.get(i);
			        	YkzjActionSheetBean tempActionSheetBean=new YkzjActionSheetBean();
			        	tempActionSheetBean.setValueString(tempBean.getTitle());
			        	ykzjActionSheetBeans.add(tempActionSheetBean);
			        	if(tempBean.Id.equals(currentDocTitleBean.getId()))
			        		 currentPostion=i;
			        }
		        }
		        
		        
		       // The adapter gets the freshly built display list along with the activity.
		       ykzjActionSheetAdapter=new YkzjActionSheetAdapter(context, ykzjActionSheetBeans,activity);
		        ykzjsheetListView.setAdapter(ykzjActionSheetAdapter);
		        ykzjsheetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						((ImageView) arg1.findViewById(R.id.ykzj_actionsheet_itemselectImg)).setVisibility(View.VISIBLE);
						// After the tapped row's check is shown, a row view for the old position
						// is built with no recycled view and its check hidden. currentPostion then
						// takes the tapped index, the list is told to rebuild its rows, and the
						// callback receives that index before the dialog closes.
						View oldCurrentView=ykzjsheetListView.getAdapter().getView(currentPostion, null, ykzjsheetListView); 
		        		 ((ImageView) oldCurrentView.findViewById(R.id.ykzj_actionsheet_itemselectImg)).setVisibility(View.GONE);
		        		 currentPostion=arg2;
		        		 ykzjActionSheetAdapter.notifyDataSetInvalidated();
			        	actionSheetSelected.onClick(currentPostion);
		                dlg.dismiss();
					}
		        	
				});
		        // The close bar dismisses without calling the callback, so the caller receives no
		        // code.
		        LinearLayout ykzjsheetcloseLayout=(LinearLayout) layout.findViewById(R.id.kzjqsheetclose);
		        ykzjsheetcloseLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
		      
		        // The content's minimum width is the display's pixel width, so the sheet spans the
		        // screen.
		        DisplayMetrics dm = new DisplayMetrics();
		        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		        int screenWidth = dm.widthPixels;
		        layout.setMinimumWidth(screenWidth);
		        // Zero offsets with center gravity place the window in the middle, and
		        // onWindowAttributesChanged applies the changed attributes.
		        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
		        lp.x = 0;
		        lp.y = 0; 
		        lp.gravity=Gravity.CENTER;
		        dlg.onWindowAttributesChanged(lp);
		        // Touches outside the dialog do not cancel it. Back still cancels, and that
		        // reaches cancelListener when one is given.
		        dlg.setCanceledOnTouchOutside(false);
		        if (cancelListener != null)
		            dlg.setOnCancelListener(cancelListener);
		        dlg.setContentView(layout);
		        dlg.show();
		        return dlg;
		    }
		 /**
		  * Static, so every showSheet call overwrites them with the views of the newest dialog.
		  */
		 private static RelativeLayout ykzjsheetall;
		 private static RelativeLayout ykzjsheetallks;
		 private static RelativeLayout ykzjsheetallzc;
}
