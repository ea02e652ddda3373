/*
 * Checks the wallpaper as the picker finds it, as it draws on a 480x800 screen, as home-page
 * scrolling shifts it and as a touch plays the sprite's animation. Screen pixels are compared with
 * pixels of the placeholder drawables, and a drawable's colour at (0, 0) marks where that image
 * was drawn.
 */
package com.blogspot.ellazo.SexyAirHostessAssLWP;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.WallpaperInfo;
import android.graphics.BitmapFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The wallpaper as the system picks, shows, scrolls and touches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowTest {

	private final WallpaperHost host = new WallpaperHost();

	/** The colour of a placeholder image at (x, y). */
	private static int colour(int drawable, int x, int y) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable)
				.getPixel(x, y);
	}

	private int screen(int x, int y) {
		return host.screen.bitmap.getPixel(x, y);
	}

	@Test
	public void pickerFindsShowWithLabelAndSettings() throws Exception {
		// Takes the first service that answers WallpaperService.SERVICE_INTERFACE, read with its
		// meta-data.
		WallpaperInfo info = WallpaperHost.wallpaperInfo();
		assertEquals(Show.class.getName(), info.getServiceName());
		assertEquals(Manifest.permission.BIND_WALLPAPER, info.getServiceInfo().permission);
		assertEquals(Settings.class.getName(), info.getSettingsActivity());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wallpaper),
				info.loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString());
	}

	@Test
	public void showsBackgroundWithIdleSpriteCentredAtTheBottom() throws Exception {
		host.start(480, 800);
		int background = colour(R.drawable.fon, 0, 0);
		int idle = colour(R.drawable.stu000, 0, 0);
		// fon is 960 wide and stu000 160, so the sprite stands at x 400..559, y 500..799.
		assertEquals(background, screen(100, 400));
		// Edge probes: x 399 is one column left of the sprite, y 499 one row above it, and (479,
		// 799) is the screen's last pixel, still inside it.
		assertEquals(background, screen(399, 700));
		assertEquals(background, screen(440, 499));
		assertEquals(idle, screen(400, 500));
		assertEquals(idle, screen(479, 799));
	}

	@Test
	public void scrollMovesBackgroundAndSprite() throws Exception {
		host.start(480, 800);
		host.engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		// (960 - 480) * 1 = 480: the screen shows fon's right half, the sprite at x -80..79.
		assertEquals(colour(R.drawable.fon, 700, 200), screen(220, 200));
		// Each screen x shows fon at x + 480, e.g. 100 → 580; x 79 is the sprite's last column and
		// x 80 the first one past it.
		assertEquals(colour(R.drawable.fon, 580, 200), screen(100, 200));
		assertEquals(colour(R.drawable.stu000, 0, 0), screen(79, 700));
		assertEquals(colour(R.drawable.fon, 560, 700), screen(80, 700));
	}

	@Test
	public void touchPlaysFramesUpHoldsAndBackThenStopsWhenHidden() throws Exception {
		host.start(480, 800);
		host.touch();
		for (int draw = 0; draw < 72; draw++) {
			// one frame a draw: up to 34, held 4 more draws, back to 0
			int frame = draw < 34 ? draw + 1 : draw < 38 ? 34 : 71 - draw;
			if (draw == 10)
				host.touch(); // changes nothing during playback
			int posted = host.screen.posted;
			host.step();
			assertEquals(posted + 1, host.screen.posted);
			// (420, 700) lies inside the sprite at x 400..559, y 500..799.
			assertEquals("draw " + draw, colour(R.drawable.stu000 + frame, 0, 0), screen(420, 700));
		}
		host.engine.onVisibilityChanged(false);
		int posted = host.screen.posted;
		// Once hidden, a full second passes without a single posted frame.
		WallpaperHost.idle(1000);
		assertEquals(posted, host.screen.posted);
	}
}
