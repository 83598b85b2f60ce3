/*
 * Reads the hospital from the intent that started the given activity and shows its phone number.
 * On call, it opens the dialer with a tel: URI, then reports code 0 and dismisses.
 * SheetDialog.show handles the close and cancel buttons, the width and the display.
 */
package ActionSheet;

import Bean.HosBean;

import Comman.OnActionSheetSelected;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xsjyk.R;

/**
 * Call sheet of Yyxq. It shows the phone of the HosBean that Yyxq was started with (extra
 * "HosBean") and opens the dialer with it.
 */
public class Yyxq_ActionSheet {
	
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.yyxq_actionsheet, null);
        
        // The activity's intent must carry a serializable HosBean under "HosBean". Without extras,
        // getExtras() returns null and this line throws; without that key, hosBean is null and
        // getPhone throws.
        HosBean hosBean=(HosBean) activity.getIntent().getExtras().getSerializable("HosBean");
        final String phoneString=hosBean.getPhone();
        TextView phoneTextView=(TextView) layout.findViewById(R.id.yyxqsheetphone);
        phoneTextView.setText(phoneString);
        
        Button callButton=(Button) layout.findViewById(R.id.yyxqsheetcall);
        callButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills the number into the dialer, so the user still places the
				// call and no call permission is needed.
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneString));
				activity.startActivity(intent);
				// The listener fires after the dialer has been launched.
				actionSheetSelected.onClick(0);
				dlg.dismiss();
			}
		});
        
        return SheetDialog.show(dlg, layout, R.id.yyxqsheetclose, R.id.yyxqsheetcancel, onCancelListener, activity);
    }

}
