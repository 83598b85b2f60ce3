/*
 * Checks that the date sheet, opened over the start screen, reports the picked day in
 * year-month-day form with a one-based month. It also checks that pressing OK calls back with
 * button 1 exactly once.
 */
package ActionSheet;

import static org.junit.Assert.assertEquals;

import Comman.OnActionSheetSelected;

import android.app.Activity;
import android.app.Dialog;
import android.widget.DatePicker;

import com.example.xsjyk.R;
import com.example.xsjyk.ShouYe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerActionSheetTest {

	@Test
	public void aPickedDayInMarchIsGivenWithMonthThree() {
		Activity activity = Robolectric.buildActivity(ShouYe.class).setup().get();
		final List<Integer> pressed = new ArrayList<Integer>();
		Dialog sheet = DatePicker_ActionSheet.showSheet(activity, new OnActionSheetSelected() {
			@Override
			public void onClick(int whichButton) {
				pressed.add(whichButton);
			}
		}, null, activity);
		((DatePicker) sheet.findViewById(R.id.datePicker)).updateDate(2027, 2, 5);
		sheet.findViewById(R.id.datepikerOk).performClick();
		assertEquals("[1]", pressed.toString());
		// The stored text is not zero-padded, so day 5 of month 3 reads "-3-5", not "-03-05".
		assertEquals("2027-3-5", DatePicker_ActionSheet.dateString);
	}
}
