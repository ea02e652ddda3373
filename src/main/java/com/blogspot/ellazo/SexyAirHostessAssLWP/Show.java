/*
 * Runs an animated live wallpaper: a wide background bitmap pans with the launcher's horizontal
 * page offset, and a Sprite is drawn at its bottom. Each ShowEngine redraws through drawFrame,
 * which renders one frame and, while visible, reposts itself on the shared handler after SPEED_MAX
 * - SPEED milliseconds, so the frame rate follows the "speed" preference held in SPEED. Surface
 * size changes set the scroll range, offset changes set fon_x, and a touch starts the sprite's
 * animation. Losing visibility, destroying the surface and onDestroy each remove the pending
 * redraw so the loop stops.
 */
package com.blogspot.ellazo.SexyAirHostessAssLWP;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class Show extends WallpaperService {

	/**
	 * Created with the service and shared by every engine to schedule draw_frame; it posts to the
	 * thread that built the service.
	 */
	private final Handler mHandler = new Handler();

	public static final String SHARED_PREFS_NAME = "SexyHostessSettings";
	static final int KOL_Sprites = 35; // Количество спрайтов анимации
	static final int SPEED_DEFAULT = 70; // Скорость анимации по умолчанию
	static final int SPEED_MAX = 80; // Скорость анимации максимальная
	/**
	 * drawFrame waits SPEED_MAX - SPEED ms between frames, so larger values mean faster frames;
	 * the default gives 80 - 70 = 10 ms. The field lives on the service, so each engine's
	 * preference listener writes the same value.
	 */
	int SPEED = SPEED_DEFAULT; // Текущая скорость

	@Override
	public Engine onCreateEngine() {
		return new ShowEngine();
	}

	class ShowEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		private boolean mVisible;
		private int screen_width = 0;
		private int screen_height = 0;
		// how far the background can scroll horizontally
		private int screen_sdvig = 0;
		/**
		 * Left edge of the visible window into the background, in background pixels, set in
		 * onOffsetsChanged.
		 */
		private int fon_x = 0;
		private final Runnable draw_frame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		private int fon_height = 0;
		private Sprite tits = new Sprite(getResources(), KOL_Sprites);
		private Bitmap Fon = BitmapFactory.decodeResource(getResources(),
				R.drawable.fon);
		private int FonWidth;
		private int sprite_x; // Xpoz Sprita

		private SharedPreferences mPrefs;

		ShowEngine() {
			super();

			fon_height = Fon.getHeight();
			FonWidth = Fon.getWidth();
			// Centres the resting frame over the background's full width, e.g. (960 - 200) / 2 =
			// 380; drawScreen subtracts fon_x so the sprite scrolls with the background.
			sprite_x = (int) ((Fon.getWidth() - tits.GetWidth()) * 0.5);
			mPrefs = Show.this.getSharedPreferences(SHARED_PREFS_NAME,
					MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// Called once with a null key so SPEED holds the stored value before the first frame,
			// not only after a later change.
			onSharedPreferenceChanged(mPrefs, null);

		}

		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			SPEED = prefs.getInt("speed", SPEED_DEFAULT);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this, onTouchEvent is not delivered and the sprite can never be started.
			setTouchEventsEnabled(true);

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			Show.this.mHandler.removeCallbacks(draw_frame);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);

		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				Show.this.mHandler.removeCallbacks(draw_frame);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			screen_width = width;
			screen_height = height;
			// Negative when the screen is wider than the background, which makes fon_x negative;
			// drawScreen clamps the source rect for that case.
			screen_sdvig = FonWidth - screen_width;
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			Show.this.mHandler.removeCallbacks(draw_frame);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			// xOffset runs from 0 to 1 across the launcher pages, so a scroll range of 480 with
			// xOffset 0.5 gives fon_x 240.
			fon_x = (int) (screen_sdvig * xOffset);
			drawFrame();

		}

		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				// lockCanvas can return null when the surface is not ready; that frame is skipped
				// but the next one is still scheduled.
				c = holder.lockCanvas();
				if (c != null) {
					drawScreen(c);
				}
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			// Removing first keeps at most one pending draw_frame, because drawFrame is also
			// called directly from several callbacks.
			mHandler.removeCallbacks(draw_frame);
			if (mVisible) {
				mHandler.postDelayed(draw_frame, SPEED_MAX - SPEED);
			}
		}

		void drawScreen(Canvas c) {

			c.save();
			// Отрисовка Фона
			int krai_y = fon_height - screen_height;
			if (krai_y < 0)
				krai_y = 0;
			int krai_x = fon_x;
			if (krai_x < 0)
				krai_x = 0;
			int krai_x2 = fon_x + screen_width;
			if (krai_x2 > FonWidth)
				krai_x2 = FonWidth;
			// The source window is stretched to the full screen rect, so a background shorter than
			// the screen is scaled up vertically.
			Rect src = new Rect(krai_x, krai_y, krai_x2, fon_height);
			Rect dst = new Rect(0, 0, screen_width, screen_height);
			c.drawBitmap(Fon, src, dst, null);

			// Отрисовка спрайта
			tits.drawSprite(c, sprite_x - fon_x, screen_width, screen_height);

			c.restore();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Every touch event, moves included, reaches show, which ignores it while an animation
			// is already running.
			tits.show();
			super.onTouchEvent(event);
		}

	}

}
