/*
 * Confirm sheet for cancelling a booking: it prints the given date text, reports code 0 on confirm
 * and then dismisses. SheetDialog.show adds the close and cancel buttons, which only dismiss, and
 * widens and shows the sheet. The cancellation itself happens in the listener.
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
import android.widget.TextView;

import com.example.xsjyk.R;

/**
 * Asks to confirm cancelling the booking on the given date; confirm reports onClick(0).
 */
public class YyghCancel_ActionSheet {
	
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity,String date) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.yyghcancel_actionsheet, null);
        
        TextView dateTextView=(TextView) layout.findViewById(R.id.yyghcancelsheetdate);
        // The date is shown exactly as passed, with no parsing or formatting.
        dateTextView.setText(date);
        
        Button okButton=(Button) layout.findViewById(R.id.yyghcancelsheetok);
        //确定取消预约
        okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The sheet does not hand the date back, so the listener must remember which
				// booking it asked about.
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
        
        return SheetDialog.show(dlg, layout, R.id.yyghcancelsheetclose, R.id.yyghcancelsheetcancel, onCancelListener, activity);
    }

}
