package com.TalneRia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

/** One test a job the app offers, then the rules they rest on; keys are touched as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalculatorTest {

	private static final String MONTH_FIRST = "MM'm' dd'd' yyyy'y' ", DAY_FIRST = "dd'd' MM'm' yyyy'y' ";

	@Before
	public void ResetStaticState() {
		CalenderCalculatorActivity.rowSave = null;
		CalenderCalculatorActivity.isDebug = false;
		CalenderCalculatorActivity.debug = "";
	}

	private static String[] Rows(String keys) {
		return CalculatorRun.Rows(CalculatorRun.Run(keys));
	}

	private static String Today(String pattern, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setTimeZone(zone);
		return format.format(new Date());
	}

	private static String Today(String pattern) {
		return Today(pattern, TimeZone.getDefault());
	}

	private static int Pixel(Bitmap screen, float[] place, int dx, int dy) {
		return screen.getPixel((int) place[0] + dx, (int) place[1] + dy);
	}

	/** Whether a key's left border, found with the view's own GetObjectOnPosition, is lighter than its fill. */
	private static boolean IsRaised(CalenderCalculatorActivity activity, float[] place) {
		CalculatorImageView view = CalculatorRun.View(activity);
		int key = view.GetObjectOnPosition(place[0], place[1]), x = (int) place[0];
		while (view.GetObjectOnPosition(x - 1, place[1]) == key) {
			x--;
		}
		return Color.red(CalculatorRun.Draw(activity).getPixel(x, (int) place[1])) > 74;
	}

	@Test
	public void StartShowsDisplayKeysAndTodayAsTheMissingDate() {
		CalenderCalculatorActivity activity = CalculatorRun.Run("");
		assertNotNull(activity.typeface);
		assertEquals(R.drawable.logo, activity.getApplicationInfo().icon);
		Map<String, float[]> places = CalculatorRun.Places(activity);
		for (String title : "M+ M C New Date Time Value Now 7 8 9 - 4 5 6 + 1 2 3 x 0 . = /".split(" ")) {
			assertTrue(title, places.containsKey(title));
		}
		Bitmap screen = CalculatorRun.Draw(activity);
		assertEquals(Color.rgb(157, 187, 97), screen.getPixel(screen.getWidth() / 2, 10));
		// an enabled key is filled, a disabled one (x on a date row) shows the background
		assertEquals(Color.rgb(74, 74, 74), Pixel(screen, places.get("1"), -20, -12));
		assertEquals(Color.rgb(69, 69, 69), Pixel(screen, places.get("x"), -20, -12));
		assertArrayEquals(new String[] { "", "", "", "  D " + Today(MONTH_FIRST, TimeZone.getTimeZone("UTC")) + "00h 00m 00s" }, CalculatorRun.Rows(activity));
	}

	@Test
	public void DateDigitsFollowTheMonthFirstLocale() {
		assertEquals("  D 12m 25d 2013y 21h 45m 09s", Rows("1 2 2 5 2 0 1 3 2 1 4 5 0 9")[3]);
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void DateDigitsFollowTheDayFirstLocale() {
		assertEquals("  D 25d 12m 2013y 21h 45m 09s", Rows("2 5 1 2 2 0 1 3 2 1 4 5 0 9")[3]);
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void DayFirstDateTakesOnlyDigitsOfARealDate() {
		// 4 as a day's first digit, 32, 11 for a 31st and 13 are refused
		assertEquals("  D 31d 12m ", Rows("4 3 2 1 2 1 3 2")[3].substring(0, 12));
		// April and February have no 31st; month 00 and 30 February are refused too
		assertEquals("  D 31d 05m ", Rows("3 1 0 4 2 5")[3].substring(0, 12));
		assertEquals("  D 30d 03m ", Rows("3 0 0 0 2 3")[3].substring(0, 12));
		// 29 February only in a leap year: 2003 and 1900 are refused, 2004, 1904 and 2000 taken
		assertEquals("  D 29d 02m 2004y ", Rows("2 9 0 2 2 0 0 3 4")[3].substring(0, 18));
		assertEquals("  D 29d 02m 1904y ", Rows("2 9 0 2 1 9 0 0 4")[3].substring(0, 18));
		assertEquals("  D 29d 02m 2000y ", Rows("2 9 0 2 2 0 0 0")[3].substring(0, 18));
		// hours up to 23, minutes and seconds up to 59
		assertEquals("  D 01d 01m 2000y 23h 59m 59s", Rows("0 1 0 1 2 0 0 0 3 2 4 3 6 5 9 6 5 9")[3]);
	}

	@Test
	public void MonthFirstDateTakesOnlyDigitsOfARealDate() {
		// 2 as a month's first digit, 13, and a day of 4x are refused; so are month and day 00
		assertEquals("  D 12m 31d ", Rows("2 1 3 2 4 3 1")[3].substring(0, 12));
		assertEquals("  D 01m 05d ", Rows("0 0 1 0 0 5")[3].substring(0, 12));
		// February's day starts at most with 2; a 30-day month has no 31st
		assertEquals("  D 02m 28d ", Rows("0 2 3 2 8")[3].substring(0, 12));
		assertEquals("  D 11m 30d ", Rows("1 1 3 1 0")[3].substring(0, 12));
		assertEquals("  D 02m 29d 2008y ", Rows("0 2 2 9 2 0 0 7 8")[3].substring(0, 18));
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void PlusMinusAndEqualsStayOffWhileTheDateIsNotValid() {
		// the missing year is this year's: 29 February is valid only in a leap year
		CalenderCalculatorActivity activity = CalculatorRun.Run("2 9 0 2");
		boolean leap = new GregorianCalendar().isLeapYear(new GregorianCalendar().get(GregorianCalendar.YEAR));
		assertEquals(!leap, activity.row4.getDisabledButtons().contains(CalculatorImageView.KEY_PLUS));
		assertEquals(!leap, activity.row4.getDisabledButtons().contains(CalculatorImageView.KEY_MINUS));
		assertEquals(!leap, activity.row4.getDisabledButtons().contains(CalculatorImageView.KEY_EQUALS));
		// a full valid date turns them on
		CalculatorRun.Touch(activity, "2", "0", "0", "4");
		assertFalse(activity.row4.getDisabledButtons().contains(CalculatorImageView.KEY_PLUS));
	}

	@Test
	public void TimeAndValueEntryAndTypeKeys() {
		// 5 day digits, then hours up to 23, minutes and seconds up to 59
		assertEquals("  T 99999d 23h 56m 59s", Rows("Time 9 9 9 9 9 3 2 4 3 6 5 6 6 5 9")[3]);
		// one decimal point at most
		assertEquals("  V 1.52", Rows("Value 1 . 5 . 2")[3]);
		// a type key switches an empty row and starts a new row after an entry
		String[] rows = Rows("Time Value 7 Date");
		assertEquals("  V 7.0", rows[2]);
		assertEquals("  D ", rows[3].substring(0, 4));
	}

	@Test
	public void NowPutsTheCurrentDateAndTime() {
		String before = Today(MONTH_FIRST + "HH'h' mm'm' ss's'");
		String row = Rows("Now")[3];
		String after = Today(MONTH_FIRST + "HH'h' mm'm' ss's'");
		assertTrue(row, row.equals("  D " + before) || row.equals("  D " + after));
	}

	@Test
	public void MonthFirstDatePlusTime() {
		assertArrayEquals(new String[] { "", "  D 12m 25d 2013y 00h 00m 00s", "+ T 00001d 00h 00m 00s", "= D 12m 26d 2013y 00h 00m 00s" },
				Rows("1 2 2 5 2 0 1 3 + 0 0 0 0 1 ="));
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void TimePlusDateAndDateMinusTime() {
		assertEquals("= D 01d 01m 2014y 12h 00m 00s", Rows("Time 0 0 0 0 1 1 2 + Date 3 1 1 2 2 0 1 3 =")[3]);
		assertEquals("= D 29d 02m 2016y 00h 00m 00s", Rows("0 1 0 3 2 0 1 6 - Time 0 0 0 0 1 =")[3]);
		// before the epoch too, to the second
		assertEquals("= D 01d 01m 1970y 00h 00m 00s", Rows("3 1 1 2 1 9 6 9 + 0 0 0 0 1 =")[3]);
		assertEquals("= D 31d 12m 1968y 00h 00m 00s", Rows("0 1 0 1 1 9 6 9 - Time 0 0 0 0 1 =")[3]);
	}

	@Test
	public void UnfinishedDateAndTimeAreCompleted() {
		// month first: the typed month, then today's day and year
		assertEquals("  D 12m " + Today("dd'd' yyyy'y' ") + "00h 00m 00s", Rows("1 2 +")[2]);
		assertEquals("  D " + Today(MONTH_FIRST) + "00h 00m 00s", Rows("+")[2]);
		assertEquals("  T 00001d 20h 00m 00s", Rows("Time 0 0 0 0 1 2 +")[2]);
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void UnfinishedDayFirstDateIsCompletedFromToday() {
		assertEquals("  D " + Today(DAY_FIRST) + "00h 00m 00s", Rows("+")[2]);
	}

	@Test
	public void DateMinusDate() {
		assertEquals("= T 00001d 00h 00m 00s", Rows("0 1 0 1 2 0 0 0 - 1 2 3 1 1 9 9 9 =")[3]);
		assertEquals("= T -00001d 12h 00m 00s", Rows("1 2 3 1 1 9 9 9 - 0 1 0 1 2 0 0 0 1 2 =")[3]);
		// across 1970, with the earlier date first
		assertEquals("= T -00001d 00h 00m 00s", Rows("1 2 3 1 1 9 6 9 - 0 1 0 1 1 9 7 0 =")[3]);
		assertEquals("= T -00730d 00h 00m 00s", Rows("0 3 0 1 1 9 6 9 - 0 3 0 1 1 9 7 1 =")[3]);
	}

	@Test
	public void Durations() {
		assertEquals("= T 00002d 12h 00m 00s", Rows("Time 0 0 0 0 1 + 0 0 0 0 1 1 2 =")[3]);
		// a sum past the largest duration is capped at it
		assertEquals("= T 99999d 23h 59m 59s", Rows("Time 9 9 9 9 9 + 9 9 9 9 9 =")[3]);
		assertEquals("= T -00001d 00h 00m 00s", Rows("Time 0 0 0 0 1 - 0 0 0 0 2 =")[3]);
		assertEquals("= T 00001d 12h 00m 00s", Rows("Time 0 0 0 0 1 x 1 . 5 =")[3]);
		assertEquals("= T 99999d 23h 59m 59s", Rows("Time 9 9 9 9 9 x 2 =")[3]);
		// a negative product past the long range too
		assertEquals("= T -99999d 23h 59m 59s", Rows("Value 9 9 9 9 9 9 x 9 9 9 9 9 9 = M+ New Time 0 - 9 9 9 9 9 = x M =")[3]);
		assertEquals("= T 00001d 12h 00m 00s", Rows("Time 0 0 0 0 3 / 2 =")[3]);
	}

	@Test
	public void Numbers() {
		assertEquals("= V 3.5", Rows("Value 1 . 5 + 2 =")[3]);
		assertEquals("= V -2.0", Rows("Value 3 - 5 =")[3]);
		assertEquals("= V 42.0", Rows("Value 6 x 7 =")[3]);
		assertEquals("= V 3.5", Rows("Value 7 / 2 =")[3]);
	}

	@Test
	public void DivideByZeroCannotBeFinished() {
		CalenderCalculatorActivity activity = CalculatorRun.Run("Value 5 / 0 =");
		assertEquals("/ V 0.0", CalculatorRun.Rows(activity)[3]);
		CalculatorRun.Touch(activity, ".", "5", "=");
		assertEquals("= V 10.0", CalculatorRun.Rows(activity)[3]);
	}

	@Test
	public void ChainsComputeEachPairAndScroll() {
		CalenderCalculatorActivity activity = CalculatorRun.Run("Value 2 + 3 x");
		assertArrayEquals(new String[] { "  V 2.0", "+ V 3.0", "= V 5.0", "x V 0.0" }, CalculatorRun.Rows(activity));
		CalculatorRun.Touch(activity, "4", "=");
		assertArrayEquals(new String[] { "+ V 3.0", "= V 5.0", "x V 4.0", "= V 20.0" }, CalculatorRun.Rows(activity));
		// after =, a digit starts a new row of the same type and Now a new date row
		CalculatorRun.Touch(activity, "6");
		assertArrayEquals(new String[] { "= V 5.0", "x V 4.0", "= V 20.0", "  V 6.0" }, CalculatorRun.Rows(activity));
		assertEquals("  D " + Today(MONTH_FIRST), Rows("+ 1 = Now")[3].substring(0, 18));
	}

	@Test
	public void ChainsKeepTheSignOfANegativeResult() {
		assertEquals("= V -8.0", Rows("Value 3 - 5 = x 4 =")[3]);
		assertEquals("= V -1.0", Rows("Value 3 - 5 = + 1 =")[3]);
		assertEquals("= T 00003d 00h 00m 00s", Rows("Time 0 0 0 0 1 - 0 0 0 0 3 = + 0 0 0 0 5 =")[3]);
		assertEquals("= T -00004d 00h 00m 00s", Rows("Time 0 0 0 0 1 - 0 0 0 0 3 = x 2 =")[3]);
	}

	@Test
	public void ClearRemovesTheLastDigit() {
		assertEquals("  V 12.0", Rows("Value 1 2 3 C")[3]);
		// C cuts a result's exponent short; the row keeps its value
		assertEquals("= V 1.25E-4", Rows("Value 1 / 8 0 0 0 = C")[3]);
	}

	@Test
	public void MemorySavesAndRecallsTheRow() {
		CalenderCalculatorActivity activity = CalculatorRun.Run("Value 4 2 M");
		assertEquals("  V 42.0", CalculatorRun.Rows(activity)[3]);
		CalculatorRun.Touch(activity, "M+", "+", "M", "=");
		assertEquals("= V 84.0", CalculatorRun.Rows(activity)[3]);
	}

	@Test
	public void NewClearsAllRows() {
		assertArrayEquals(new String[] { "", "", "", "  D " + Today(MONTH_FIRST, TimeZone.getTimeZone("UTC")) + "00h 00m 00s" }, Rows("Value 1 + 2 = New"));
	}

	@Test
	public void DebugKeySequenceTogglesTheDebugLine() {
		CalenderCalculatorActivity activity = CalculatorRun.Run("M+ M C New Value 3 + 5 =");
		assertTrue(CalenderCalculatorActivity.isDebug);
		assertEquals("3.0+5.0=8.08.0", CalenderCalculatorActivity.debug);
		CalculatorRun.Touch(activity, "M+", "M", "C", "New");
		assertFalse(CalenderCalculatorActivity.isDebug);
	}

	@Test
	public void TouchedKeyIsDrawnPressedUntilReleased() {
		CalenderCalculatorActivity activity = CalculatorRun.Run("");
		Map<String, float[]> places = CalculatorRun.Places(activity);
		// nothing is pressed on the first screen
		assertTrue(IsRaised(activity, places.get("0")));
		CalculatorRun.Send(activity, MotionEvent.ACTION_DOWN, places.get("New"));
		assertFalse(IsRaised(activity, places.get("New")));
		CalculatorRun.Send(activity, MotionEvent.ACTION_UP, places.get("New"));
		assertTrue(IsRaised(activity, places.get("New")));
	}

	@Test
	public void TouchBetweenKeysOrOnADarkKeyChangesNothing() {
		CalenderCalculatorActivity activity = CalculatorRun.Run("1 2");
		String[] before = CalculatorRun.Rows(activity);
		float[] seven = CalculatorRun.Places(activity).get("7");
		float[] gap = { seven[0], seven[1] - 25 };
		assertEquals(-1, CalculatorRun.View(activity).GetObjectOnPosition(gap[0], gap[1]));
		CalculatorRun.Send(activity, MotionEvent.ACTION_DOWN, gap);
		CalculatorRun.Send(activity, MotionEvent.ACTION_UP, gap);
		CalculatorRun.Touch(activity, "x", "4");
		assertArrayEquals(before, CalculatorRun.Rows(activity));
	}
}
