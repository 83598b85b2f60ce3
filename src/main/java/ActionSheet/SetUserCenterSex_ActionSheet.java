/*
 * Shows a dialog with a man row and a woman row, each with a check mark image. Tapping a row shows
 * its mark, hides the other and stores "男" or "女" in the static selectsexString. The starting mark
 * and value come from the stored user's sex text. OK reports through the listener and dismisses,
 * while the close area and the cancel button dismiss without calling it.
 */
package ActionSheet;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.xsjyk.R;

/**
 * Sex dialog that reports 0 for "女" and 1 for any other value through the listener.
 */
public class SetUserCenterSex_ActionSheet {
	/**
	 * Static and shared across calls; showSheet resets it from the stored user before showing, so
	 * an earlier sheet's choice does not carry over.
	 */
	private static String selectsexString;
	
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.setusercentersex_actionsheet, null);
        
        
        
        final ImageView sexmanImageView=(ImageView) layout.findViewById(R.id.setusersexmanselect);
        final ImageView sexwomanImageView=(ImageView) layout.findViewById(R.id.setusersexwomanselect);
        RelativeLayout sexmanRelativeLayout=(RelativeLayout) layout.findViewById(R.id.setusersexman);
        RelativeLayout sexwomanRelativeLayout=(RelativeLayout) layout.findViewById(R.id.setusersexwoman);
        Button okButton=(Button) layout.findViewById(R.id.setusersexok);
        okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any value other than "女", including empty, reports 1, as the man mark shows. A null value throws here.
				if (!selectsexString.equals("女")) {
					actionSheetSelected.onClick(1);
				}else {
					actionSheetSelected.onClick(0);
				}
				
				// Dismissed after the callback, so the listener runs while the sheet is still
				// open.
				dlg.dismiss();
			}
		});
        // Keeps the marks and the stored value in step, so OK reports what the visible mark shows.
        sexmanRelativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sexwomanImageView.setVisibility(View.GONE);
				sexmanImageView.setVisibility(View.VISIBLE);
				selectsexString="男";
			}
		});
        sexwomanRelativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sexwomanImageView.setVisibility(View.VISIBLE);
				sexmanImageView.setVisibility(View.GONE);
				selectsexString="女";
			}
		});
       
       // Read after the handlers are wired but before show, so OK always sees either the stored
       // text or a tapped value.
       String sexString=PublicData.userDataBean.getSexText();
        selectsexString=sexString;
        
       // Any text other than "女", including empty, shows the man mark, matching how OK maps it; a
       // null text throws here.
       if (sexString.equals("女")) {
    	   	sexwomanImageView.setVisibility(View.VISIBLE);
			sexmanImageView.setVisibility(View.GONE);
			
		}else {
			sexwomanImageView.setVisibility(View.GONE);
			sexmanImageView.setVisibility(View.VISIBLE);
		}
        
        Button cancelButton = (Button) layout.findViewById(R.id.setusercentersexsheetcancel);
        final LinearLayout setusercentersexsheetcloseLayout=(LinearLayout) layout.findViewById(R.id.setusercentersexsheetclose);
        
        setusercentersexsheetcloseLayout.setOnClickListener(new OnClickListener() {
			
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
    	    // Applies the centered position set just above to the dialog window.
    	    dlg.onWindowAttributesChanged(lp); 
        // Outside taps do not close the sheet; a back-key cancel runs onCancelListener when one is
        // given, while the buttons only dismiss.
        dlg.setCanceledOnTouchOutside(false);
        if (onCancelListener != null) {
            dlg.setOnCancelListener(onCancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

}
