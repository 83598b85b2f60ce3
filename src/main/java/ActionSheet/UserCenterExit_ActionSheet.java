/*
 * Confirm sheet for logging out: its ok button sends code 0 to the caller's listener and then
 * dismisses. SheetDialog.show supplies the dismiss-only close and cancel buttons, the full-width
 * layout and the display. The logout itself is left to the listener.
 */
package ActionSheet;

import Comman.OnActionSheetSelected;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
				// The listener runs before dismiss, and close, cancel and back never reach it, so
				// code 0 alone means the user confirmed.
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
        
        return SheetDialog.show(dlg, layout, R.id.usercenterexitsheetclose, R.id.usercenterexitsheetcancel, onCancelListener, activity);
    }

}
