/*
 * Offers two avatar sources, camera and gallery, in a sheet. Each button reports its own code to
 * the caller's listener and then dismisses. SheetDialog.show adds the close and cancel buttons,
 * the full-width layout and the display. The sheet does not open the camera or the gallery itself;
 * the caller acts on the code it receives.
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
 * Avatar source sheet: the camera reports onClick(3), the gallery onClick(4). SetUserCenter
 * shares the codes with the sex (0, 1) and age (2) sheets, so this one never sends those.
 */
public class SetUserCenterHeadImg_ActionSheet {
	
    public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener onCancelListener,final Activity activity) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.setusercenterheadimg_actionsheet, null);
        
        Button cameraButton=(Button) layout.findViewById(R.id.setusercenterheadimgsheetcamera);
        //拍照
        cameraButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Code 3 stands for the camera, and the listener tells it apart from the codes of
				// the other sheets it handles.
				actionSheetSelected.onClick(3);
				dlg.dismiss();
			}
		});
        
        Button galleryButton=(Button) layout.findViewById(R.id.setusercenterheadimgsheetgallery);
        //从相册选择
        galleryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Code 4 stands for the gallery and, as with the camera button, it is sent before
				// the dialog is dismissed.
				actionSheetSelected.onClick(4);
				dlg.dismiss();
			}
		});
        
        return SheetDialog.show(dlg, layout, R.id.setusercenterheadimgsheetclose, R.id.setusercenterheadimgsheetcancel, onCancelListener, activity);
    }

}
