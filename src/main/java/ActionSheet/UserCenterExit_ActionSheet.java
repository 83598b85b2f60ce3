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
import android.widget.LinearLayout;

import com.example.xsjyk.R;

/**
 * Asks to confirm logging out; confirm reports onClick(0).
 */
public class UserCenterExit_ActionSheet {
	
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.usercenterexit_actionsheet, null);
        
        Button okButton=(Button) layout.findViewById(R.id.usercenterexitsheetok);
        //退出登录
        okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
        
        Button cancelButton = (Button) layout.findViewById(R.id.usercenterexitsheetcancel);
        final LinearLayout yyxqsheetcloseLayout=(LinearLayout) layout.findViewById(R.id.usercenterexitsheetclose);
        
        yyxqsheetcloseLayout.setOnClickListener(new OnClickListener() {
			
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
      	    layout.setMinimumWidth(screenWidth);
      	  	
      	    WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
    	    lp.x = 0; // 新位置X坐标 
    	    lp.y = 0; // 新位置Y坐标 
    	    lp.gravity = Gravity.CENTER; 
    	    dlg.onWindowAttributesChanged(lp); 
        dlg.setCanceledOnTouchOutside(false);
        if (onCancelListener != null) {
            dlg.setOnCancelListener(onCancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

}
