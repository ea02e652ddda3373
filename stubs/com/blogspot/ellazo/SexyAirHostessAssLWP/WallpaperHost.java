/*
 * Host stand-in, not part of the app: under Robolectric it does what Android's wallpaper system,
 * the home screen and the wallpaper picker do. It creates the Show service, attaches its engine
 * to a stand-in screen, shows, scrolls and touches it, opens the settings activity that the
 * wallpaper's meta-data names, and saves what is drawn as PNG files under target/host/.
 * Run it with: mvn -q test -Dtest=WallpaperHost
 */
package com.blogspot.ellazo.SexyAirHostessAssLWP;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.DialogPreference;
import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;
import com.android.internal.view.BaseSurfaceHolder;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHost {

	/** Stands in for the device's screen: the engine's canvas draws into a bitmap. */
	public static class Screen extends Surface {
		public final Bitmap bitmap;
		public int posted; // frames posted to the screen

		Screen(int width, int height) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return new Canvas(bitmap);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			posted++;
		}
	}

	Show service;
	Show.ShowEngine engine;
	Screen screen;

	/** What the picker reads: the wallpaper service that the package declares, with its meta-data. */
	static WallpaperInfo wallpaperInfo() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		return new WallpaperInfo(context, context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
	}

	/** Creates the service and its engine, gives the engine a width x height screen and shows it. */
	void start(int width, int height) throws Exception {
		service = Robolectric.setupService(Show.class);
		engine = (Show.ShowEngine) service.onCreateEngine();
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		screen = new Screen(width, height);
		holder.mSurface = screen;
		holder.setSurfaceFrameSize(width, height);
		Field drawing = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
		drawing.setAccessible(true);
		drawing.setBoolean(engine, true);
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		engine.onVisibilityChanged(true);
	}

	/** Lets the given time pass on the main thread, where the engine's frames are posted. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the engine draw its next frame. */
	void step() {
		idle(Show.SPEED_MAX - service.SPEED);
	}

	/** The speed stored in the preferences file that Show reads, -1 when none is. */
	int storedSpeed() {
		return service.getSharedPreferences(Show.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getInt("speed", -1);
	}

	void touch() {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
	}

	/** Opens the activity that the wallpaper's meta-data names and taps its speed preference. */
	static AlertDialog openSpeedDialog() throws Exception {
		PreferenceActivity settings = (PreferenceActivity) Robolectric.buildActivity(
				Class.forName(wallpaperInfo().getSettingsActivity()).asSubclass(PreferenceActivity.class))
				.setup().get();
		settings.getListView().performItemClick(null, 0, 0);
		idle(0);
		return (AlertDialog) ((DialogPreference) settings.findPreference("speed")).getDialog();
	}

	static void save(Bitmap bitmap, String name, String what) throws Exception {
		File file = new File("target/host/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(what + ": " + file);
	}

	@Test
	public void run() throws Exception {
		start(480, 800);
		save(screen.bitmap, "1-shown", "shown on a 480x800 screen");
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		save(screen.bitmap, "2-scrolled", "scrolled to the last home page");
		touch();
		for (int draw = 1; draw <= 73; draw++) {
			step();
			if (draw == 1 || draw == 17 || draw == 34 || draw == 73)
				save(screen.bitmap, "3-touched-draw" + draw, "touched, draw " + draw);
		}
		AlertDialog dialog = openSpeedDialog();
		((SeekBar) dialog.findViewById(R.id.seek_bar)).setProgress(30);
		View window = dialog.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		save(picture, "4-speed-dialog", "settings opened, speed preference tapped, bar moved to 30");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		System.out.println("OK pressed: stored speed " + storedSpeed());
		step();
		long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
				- SystemClock.uptimeMillis();
		System.out.println("the running engine now draws a frame every " + delay + " ms");
	}
}
