/*
 * Drives the speed preference through the settings activity named in the wallpaper's meta-data,
 * with WallpaperHost standing in for the system. Each test moves the slider to 30 on a running
 * engine, then presses OK or Cancel, or destroys the engine first, and checks the stored "speed"
 * value and the engine's SPEED or frame delay.
 */
package com.blogspot.ellazo.SexyAirHostessAssLWP;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The speed set on the settings screen that the wallpaper's meta-data names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh host, service and
	 * screen.
	 */
	private final WallpaperHost host = new WallpaperHost();

	private static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Lets the pending frame draw, then checks that the next one comes delay ms later. */
	private void assertFrameDelay(int delay) {
		host.step();
		// Counted right after step(), so the two checks below pin the next post to exactly delay
		// ms: none after delay - 1 ms, one after the last ms.
		int posted = host.screen.posted;
		WallpaperHost.idle(delay - 1);
		assertEquals(posted, host.screen.posted);
		WallpaperHost.idle(1);
		assertEquals(posted + 1, host.screen.posted);
	}

	/** Opens the speed dialog on a running wallpaper and moves the bar to 30. */
	private AlertDialog moveSpeedTo30() throws Exception {
		host.start(480, 800);
		AlertDialog dialog = WallpaperHost.openSpeedDialog();
		assertEquals("70", text(dialog, R.id.current_value));
		assertEquals("0", text(dialog, R.id.min_value));
		assertEquals("80", text(dialog, R.id.max_value));
		SeekBar bar = dialog.findViewById(R.id.seek_bar);
		// minValue is 0, so the bar's progress equals the shown value.
		assertEquals(70, bar.getProgress());
		bar.setProgress(30);
		assertEquals("30", text(dialog, R.id.current_value));
		return dialog;
	}

	@Test
	public void okStoresSpeedAndRunningEngineTakesIt() throws Exception {
		moveSpeedTo30().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WallpaperHost.idle(0);
		assertEquals(30, host.storedSpeed());
		// With speed 30 stored, the next frame is expected SPEED_MAX - 30 ms after the last one.
		assertFrameDelay(Show.SPEED_MAX - 30);
	}

	@Test
	public void cancelStoresNothing() throws Exception {
		moveSpeedTo30().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		WallpaperHost.idle(0);
		assertEquals(-1, host.storedSpeed());
		assertFrameDelay(Show.SPEED_MAX - Show.SPEED_DEFAULT);
	}

	@Test
	public void destroyedEngineTakesNoSpeed() throws Exception {
		AlertDialog dialog = moveSpeedTo30();
		host.engine.onDestroy();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WallpaperHost.idle(0);
		assertEquals(30, host.storedSpeed());
		// The stored value still changes, but the destroyed engine keeps SPEED_DEFAULT.
		assertEquals(Show.SPEED_DEFAULT, host.service.SPEED);
	}
}
