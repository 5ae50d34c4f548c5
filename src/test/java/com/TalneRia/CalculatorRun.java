package com.TalneRia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app with Robolectric standing in for Android, touches the keys whose titles -Dkeys
 * lists, prints the four display rows and saves the screen as target/screen.png:
 * mvn -q test -Dtest=CalculatorRun -Dkeys="1 2 2 5 2 0 1 3 + 0 0 0 0 1 ="
 * -Dqualifiers=en-rGB starts it in a locale that puts the day first. The tests touch keys through
 * the same methods.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalculatorRun {

	@Test
	public void run() throws Exception {
		String qualifiers = System.getProperty("qualifiers", "");
		if (!qualifiers.isEmpty()) {
			RuntimeEnvironment.setQualifiers(qualifiers);
		}
		CalenderCalculatorActivity activity = Run(System.getProperty("keys", ""));
		for (String row : Rows(activity)) {
			System.out.println(row);
		}
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			Draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Opens the activity as Android does when the user starts the app. */
	static CalenderCalculatorActivity Start() {
		return Robolectric.buildActivity(CalenderCalculatorActivity.class).create().start().resume().visible().get();
	}

	/** Starts the app and touches the keys whose titles the text lists, separated by spaces. */
	static CalenderCalculatorActivity Run(String keys) {
		CalenderCalculatorActivity activity = Start();
		if (!keys.trim().isEmpty()) {
			Touch(activity, keys.trim().split("\\s+"));
		}
		return activity;
	}

	static CalculatorImageView View(CalenderCalculatorActivity activity) {
		return activity.findViewById(R.id.imageView);
	}

	/** Draws the view on a bitmap of its size; until it has drawn once, the view knows no key sizes. */
	static Bitmap Draw(CalenderCalculatorActivity activity) {
		CalculatorImageView view = View(activity);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The centre of each key, by title, found with the view's own GetObjectOnPosition. */
	static Map<String, float[]> Places(CalenderCalculatorActivity activity) {
		Draw(activity);
		CalculatorImageView view = View(activity);
		Map<String, float[]> sums = new HashMap<String, float[]>();
		for (int y = 0; y < view.getHeight(); y += 2) {
			for (int x = 0; x < view.getWidth(); x += 2) {
				String title = view.GetTitleOfObject(view.GetObjectOnPosition(x, y));
				float[] sum = sums.computeIfAbsent(title, t -> new float[3]);
				sum[0] += x;
				sum[1] += y;
				sum[2]++;
			}
		}
		Map<String, float[]> places = new HashMap<String, float[]>();
		sums.forEach((title, sum) -> places.put(title, new float[] { sum[0] / sum[2], sum[1] / sum[2] }));
		return places;
	}

	/** Sends one touch event to the view, as Android does. */
	static void Send(CalenderCalculatorActivity activity, int action, float[] place) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, place[0], place[1], 0);
		View(activity).dispatchTouchEvent(event);
		event.recycle();
	}

	/** Touches and releases each key in turn. */
	static void Touch(CalenderCalculatorActivity activity, String... titles) {
		Map<String, float[]> places = Places(activity);
		for (String title : titles) {
			float[] place = places.get(title);
			if (place == null || title.isEmpty()) {
				throw new IllegalArgumentException("no key titled " + title);
			}
			Send(activity, MotionEvent.ACTION_DOWN, place);
			Send(activity, MotionEvent.ACTION_UP, place);
		}
	}

	/** The four display rows, top to bottom, as the display draws them; an empty row is "". */
	static String[] Rows(CalenderCalculatorActivity activity) {
		RowItem[] rows = { activity.row1, activity.row2, activity.row3, activity.row4 };
		String[] lines = new String[4];
		for (int i = 0; i < 4; i++) {
			RowItem row = rows[i];
			lines[i] = row == null ? "" : row.displayOperation() + " " + row.displayType() + " " + row.displayContentPresent() + row.displayContentMissing();
		}
		return lines;
	}
}
