/*
 * Checks the PublicData text and date helpers: null-like values turned into empty text, the
 * Chinese-only name check, timestamp formatting, date-part extraction, date parsing, weekday names
 * and Chinese month names. Timestamps are built in the local time zone, so the expected strings
 * hold wherever the tests run.
 */
package Comman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicDataTest {

	@Test
	public void returnFieldValueEmptiesNullAndIsIdempotent() {
		assertEquals("", PublicData.returnFieldValue(null));
		// The literal text "null" is emptied just like a real null.
		assertEquals("", PublicData.returnFieldValue("null"));
		// Spaces are kept, not trimmed.
		assertEquals(" a b ", PublicData.returnFieldValue(" a b "));
		for (String value : new String[] { null, "null", "", "张三", " a b " }) {
			String once = PublicData.returnFieldValue(value);
			// Applying the helper twice gives the same result as applying it once, for each
			// sample.
			assertEquals(once, PublicData.returnFieldValue(once));
		}
	}

	@Test
	public void checkNameCheseAcceptsOnlyChineseAndEmpty() {
		// Empty input passes, so an empty name is not rejected by this check.
		assertTrue(PublicData.checkNameChese(""));
		assertTrue(PublicData.checkNameChese("张三丰"));
		assertFalse(PublicData.checkNameChese("张a"));
		// A space, a Latin letter, a digit or a Chinese comma anywhere makes the check fail.
		assertFalse(PublicData.checkNameChese("张 三"));
		assertFalse(PublicData.checkNameChese("1"));
		assertFalse(PublicData.checkNameChese("张，"));
	}

	@Test
	public void stampsAndDateFieldsFormatToLocalDateTime() {
		// GregorianCalendar months are zero-based, so 2 means March. The formatted result pads it
		// to "03".
		long ms = new GregorianCalendar(2016, 2, 5, 9, 7, 3).getTimeInMillis();
		String formatted = PublicData.FormatTime(String.valueOf(ms));
		assertEquals("2016-03-05 09:07:03", formatted);
		// Both the bracketed millisecond form and already formatted text come out the same, and
		// empty text stays empty.
		assertEquals("2016-03-05 09:07:03", PublicData.FormatTimeHasDateField("/Date(" + ms + ")/"));
		assertEquals("2016-03-05 09:07:03", PublicData.FormatTimeHasDateField("2016-03-05 09:07:03"));
		assertEquals("", PublicData.FormatTimeHasDateField(""));

		assertEquals("2016", PublicData.getDateFormat(formatted, "Year"));
		// Month and day are returned without leading zeros, so "03" gives "3"; two-digit values
		// such as 12 and 31 stay as they are.
		assertEquals("3", PublicData.getDateFormat(formatted, "Month"));
		assertEquals("5", PublicData.getDateFormat(formatted, "Day"));
		assertEquals("12", PublicData.getDateFormat("2015-12-31", "Month"));
		assertEquals("31", PublicData.getDateFormat("2015-12-31", "Day"));
	}

	@Test
	public void plainDatesParseToMidnightWithWeekdayAndChineseMonth() {
		long midnight = new GregorianCalendar(2016, 2, 5).getTimeInMillis();
		// Padded and unpadded dates parse to the same local midnight, so neither is earlier than
		// the other.
		assertEquals(midnight, PublicData.StringToDate("2016-3-5").getTime());
		assertEquals(midnight, PublicData.StringToDate("2016-03-05").getTime());
		assertFalse(PublicData.StringToDate("2016-3-5").before(PublicData.StringToDate("2016-03-05")));

		assertEquals("星期六", PublicData.returnWeekfromDate("2016-03-05"));
		assertEquals("星期一", PublicData.returnWeekfromDate("2016-03-07"));
		assertEquals("星期日", PublicData.returnWeekfromDate("2016-3-6"));

		// Month text is converted to a number first, so "03" and the "3" returned by getDateFormat
		// both give the same character.
		assertEquals("三", PublicData.intMonthToString(PublicData.getDateFormat("2016-03-05", "Month")));
		assertEquals("三", PublicData.intMonthToString("03"));
		assertEquals("十二", PublicData.intMonthToString("12"));
	}
}
