/*
 * Loading dialog that cannot be cancelled and plays a frame animation from its layout. On back
 * press it closes both itself and the activity passed to the constructor.
 */
package MyDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import com.example.xsjyk.R;

public class MyProgressDialog extends BaseDialog {
	private Context parentContext;
	private Activity parentActivity;
	View loginLoading;
	AnimationDrawable loadingAnimation;
	
	public MyProgressDialog(Context parentContext,Activity activity) {
		super(parentContext);
		this.parentContext=parentContext;
		this.parentActivity=activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprogressdialog);
		
		loginLoading=findViewById(R.id.login_loading);
		// The view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loginLoading.getBackground();
		loadingAnimation.start();
		
       setCancelable(false);
		
	}
	
	
	@Override
	public void onBackPressed(){
		// Finishing the activity here means back still leaves the screen even though
		// setCancelable(false) blocks the normal cancel.
		parentActivity.finish();
		dismiss();
	}
}
