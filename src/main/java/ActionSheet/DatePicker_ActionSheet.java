package ActionSheet;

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
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.LinearLayout;

import com.example.xsjyk.R;

import java.util.Calendar;

/**
 * Date dialog that leaves the chosen date in the static dateString and reports it through
 * onClick(1).
 */
public class DatePicker_ActionSheet {
	
	
	public static String dateString;
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity) {
    	
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.datepicker_actionsheet_item, null);
        final  DatePicker datePicker=(DatePicker) layout.findViewById(R.id.datePicker);
        Calendar c=Calendar.getInstance();
        int tempyear=c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is stored as 2. dateString writes the real
        // month, one higher.
        int tempmonth=c.get(Calendar.MONTH);
        int tempday=c.get(Calendar.DAY_OF_MONTH);
        // Set to today first, so pressing OK without touching the picker still gives a value.
        // Parts are not zero-padded, so March is written as "3", not "03".
        dateString=String.valueOf(tempyear)+"-"+(tempmonth+1)+"-"+tempday;
        datePicker.init(tempyear, tempmonth, tempday, new OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				 // The picker also reports zero-based months, so the month is written one higher,
				 // as in the initial value.
				 dateString=String.valueOf(year)+"-"+(monthOfYear+1)+"-"+dayOfMonth;
			}
		});
        
        final Button datepikerOk=(Button) layout.findViewById(R.id.datepikerOk);
        final Button datepikercancel=(Button) layout.findViewById(R.id.datepikercancel);
        //取消按钮
        datepikercancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
        
      //确定
        datepikerOk.setOnClickListener(new OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				//这个在实现接口为确定
 				actionSheetSelected.onClick(1);
 				
 				dlg.dismiss();
 				
 				
 				
 			}
 		});
        
    	  //充满空间
    	  	DisplayMetrics dm = new DisplayMetrics();   
    	  	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
    	    int screenWidth = dm.widthPixels;  
    	    layout.setMinimumWidth(screenWidth);
    	  	
    	    WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
	    lp.x = 0; // 新位置X坐标 
	    lp.y = 0; // 新位置Y坐标 
	    lp.gravity = Gravity.CENTER; 
	    dlg.onWindowAttributesChanged(lp); 
        // Touching outside does not dismiss the dialog.
        dlg.setCanceledOnTouchOutside(false);
        if (onCancelListener != null) {
            dlg.setOnCancelListener(onCancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        
        return dlg;
        
    }
    
}
