/*
 * Finishes each sheet shown here in the same way once the sheet's own buttons are wired. It binds
 * the close and cancel ids to a plain dismiss, widens the layout to the screen width and centres
 * the window. It also blocks dismissal by touching outside, attaches the optional cancel listener,
 * sets the content and shows the dialog.
 */
package ActionSheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * The part the confirm and picker sheets share: the close area and the cancel button only
 * dismiss, and the sheet fills the screen's width.
 */
class SheetDialog {

    /**
     * closeId and cancelId must exist in layout; otherwise findViewById returns null and
     * setOnClickListener throws.
     */
    static Dialog show(final Dialog dlg, LinearLayout layout, int closeId, int cancelId,
                       DialogInterface.OnCancelListener onCancelListener, Activity activity) {
        OnClickListener dismiss = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		};
        layout.findViewById(closeId).setOnClickListener(dismiss);
        //取消
        layout.findViewById(cancelId).setOnClickListener(dismiss);
        
      //充满空间
      	  	DisplayMetrics dm = new DisplayMetrics();   
      	  	activity.getWindowManager().getDefaultDisplay().getMetrics(dm);   
      	    // The minimum width equals the display's pixel width, so the sheet spans the whole
      	    // screen.
      	    layout.setMinimumWidth(dm.widthPixels);
      	  	
      	    WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
    	    lp.x = 0; // 新位置X坐标 
    	    lp.y = 0; // 新位置Y坐标 
    	    lp.gravity = Gravity.CENTER; 
    	    // Pushes the edited attributes onto the window.
    	    dlg.onWindowAttributesChanged(lp); 
        dlg.setCanceledOnTouchOutside(false);
        // The cancel listener fires only on back press, because outside touches are disabled and
        // the buttons call dismiss rather than cancel.
        if (onCancelListener != null) {
            dlg.setOnCancelListener(onCancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }
}
