/*
 * Dialog with three NumberPickers, in which changing the year or month recomputes the day range so
 * the maximum day matches the month and leap years. It starts on today's date and can be preset
 * with setDate. On confirm, it passes the three values as strings to the listener, if one is set,
 * and then dismisses.
 */
package Comman;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import com.example.xsjyk.R;

import java.util.Calendar;

/**
 * Year, month and day picker. Confirm passes the picked date to the listener set at that time,
 * as plain numbers with a 1-based month; cancel only closes.
 */
public class ChangeBirthDialog extends Dialog {
	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;
	private OnBirthListener onBirthListener;

	public ChangeBirthDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.changebirthdialog);
		yearPicker = (NumberPicker) findViewById(R.id.changebirthyear);
		monthPicker = (NumberPicker) findViewById(R.id.changebirthmonth);
		dayPicker = (NumberPicker) findViewById(R.id.changebirthday);
		// Years outside 1900 to 2100 cannot be picked.
		yearPicker.setMinValue(1900);
		yearPicker.setMaxValue(2100);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		// The day maximum is set by updateDays, not here.
		dayPicker.setMinValue(1);
		NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Day changes are not listened to, because they never change the length of the
				// month.
				updateDays();
			}
		};
		yearPicker.setOnValueChangedListener(changeListener);
		monthPicker.setOnValueChangedListener(changeListener);
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is 0-based, so +1 matches the 1-based month that setDate expects.
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));

		((Button) findViewById(R.id.changebirthok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBirthListener != null) {
					// The values are sent as plain decimal strings without padding; for example, 5
					// March gives "3" and "5".
					onBirthListener.onClick(String.valueOf(yearPicker.getValue()),
							String.valueOf(monthPicker.getValue()), String.valueOf(dayPicker.getValue()));
				}
				dismiss();
			}
		});
		((Button) findViewById(R.id.changebirthcancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Preselects a date; month is 1-based.
	 */
	public void setDate(int year, int month, int day) {
		yearPicker.setValue(year);
		monthPicker.setValue(month);
		// updateDays must run before the day is set, so the maximum already fits the new month;
		// otherwise a day of 31 could be set against a previous February maximum of 28.
		updateDays();
		dayPicker.setValue(day);
	}

	public void setBirthdayListener(OnBirthListener onBirthListener) {
		this.onBirthListener = onBirthListener;
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// Month minus one because Calendar months are 0-based, and day 1 avoids rolling over into
		// the next month; for example, year 2024, month 2 gives a maximum of 29, while 2023 gives
		// 28.
		c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		// When the new maximum is below the current day, NumberPicker lowers the value to that
		// maximum.
		dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public interface OnBirthListener {
		public void onClick(String year, String month, String day);
	}
}
