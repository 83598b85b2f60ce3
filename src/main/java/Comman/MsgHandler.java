package Comman;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the text in msg.obj as a Toast on the activity.
 */
public class MsgHandler extends Handler {
	private Activity activity;

	public MsgHandler(Activity activity) {
		super(activity.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
	}
}
