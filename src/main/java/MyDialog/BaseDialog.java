/*
 * Alert dialog base that keeps the context it was built with in a public field.
 */
package MyDialog;

import android.app.AlertDialog;
import android.content.Context;

public class BaseDialog extends AlertDialog{

	
	public  Context context=null;
	public BaseDialog(Context context) {
		super(context);
		this.context=context;
	}

}
