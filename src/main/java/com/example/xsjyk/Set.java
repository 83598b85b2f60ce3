/*
 * Shows the settings screen, where the about row opens AboutUs and both the on-screen back row and
 * the hardware back key close the screen through PublicData.Finish. The status bar is set up
 * before the layout is inflated.
 */
package com.example.xsjyk;

import Comman.PublicData;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Settings screen. Its one row opens AboutUs.
 */
public class Set extends Activity {
	private LinearLayout backLayout;
	private RelativeLayout setaboutusLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PublicData.setTranslucentStatus(getWindow(), this);
		setContentView(R.layout.set);
		backLayout=(LinearLayout)findViewById(R.id.setback);
		setaboutusLayout=(RelativeLayout)findViewById(R.id.setaboutus);
		
		setaboutusLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Set.this,AboutUs.class);
				startActivity(intent);
				// PublicData.ToLeft is called after startActivity, with this screen as its
				// argument.
				PublicData.ToLeft(Set.this);
			}
		});
		
		backLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				PublicData.Finish(Set.this);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and super.onKeyDown is skipped for it, so the closing always goes
		// through PublicData.Finish, the same call the back row uses.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PublicData.Finish(Set.this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
