/*
 * Builds a confirm sheet from the deletebingli layout and wires its confirm button to the caller's
 * listener. It then hands the dialog to SheetDialog.show, which wires the close and cancel
 * buttons, stretches the sheet to full width and shows it. The caller learns the outcome only
 * through the listener, and the close and cancel buttons never call it.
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
 * Asks to confirm deleting the saved record; confirm reports onClick(1).
 */
public class DeleteBingLi_ActionSheet {
	
    /**
     * The dialog is already showing when it is returned, and activity supplies the display width
     * used to stretch the sheet.
     */
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.deletebingli_actionsheet, null);
        
        Button okButton=(Button) layout.findViewById(R.id.deletebinglisheetok);
        //确定删除
        okButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the listener still sees the dialog as
				// showing.
				actionSheetSelected.onClick(1);
				dlg.dismiss();
			}
		});
        
        return SheetDialog.show(dlg, layout, R.id.deletebinglisheetclose, R.id.deletebinglisheetcancel, onCancelListener, activity);
    }

}
