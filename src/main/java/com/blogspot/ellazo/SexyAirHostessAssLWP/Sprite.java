/*
 * Plays a one-shot animation of numbered frame resources over a resting frame. show arms it, and
 * each drawSprite call then advances the frame through update and decodes the matching drawable
 * into myBMP: forward from 1 to BMP_col - 1, a hold of PAUSA draws on the last frame, then back
 * down to 0, after which drawing returns to firstBMP. The previous frame bitmap is recycled with
 * FreeMem before most decodes, so only the current animated frame is held besides the resting one.
 * The animation advances only when drawSprite runs, so the caller must draw on a regular schedule.
 */
package com.blogspot.ellazo.SexyAirHostessAssLWP;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite {

	private boolean Anim_on = false;
	/**
	 * Frame to show while the animation runs, from 0 to BMP_col - 1.
	 */
	private int tekFrame = 0;
	/**
	 * True while the animation steps backwards toward frame 0.
	 */
	private boolean animNazad = false;

	static final int PAUSA = 4;
	/**
	 * Draws left to hold the last frame before the backward run; counts down from PAUSA.
	 */
	private int PauseOnTop;

	Resources Res;
	Bitmap myBMP;
	BitmapFactory.Options options;

	private int BMP_col; // Кол-во спрайтов

	protected int width;
	protected int height;

	Bitmap firstBMP;

	public Sprite(Resources Res, int BMP_col) {
		super();
		this.BMP_col = BMP_col;
		this.Res = Res;
		options = new BitmapFactory.Options();
		// Marks decoded bitmaps as purgeable, letting the platform drop their pixel memory and
		// decode them again when needed.
		options.inPurgeable = true;
		// The resting frame stays decoded for the sprite's whole life and also supplies the width
		// used for centring.
		firstBMP = BitmapFactory.decodeResource(Res, R.drawable.stu000, options);
	}

	/**
	 * Trace with BMP_col 35: frames step 1, 2, ... 34; reaching 34 sets animNazad and PauseOnTop
	 * to 4, so the next four calls only count the pause down; then frames step 33 down to 0, where
	 * the animation stops and the current frame bitmap is recycled.
	 */
	private void update() {
		if (Anim_on) {
			if (PauseOnTop == 0) {
				if (animNazad) {
					tekFrame--;
					if (tekFrame == 0) {
						Anim_on = false;
						FreeMem();
					}
				} else
					tekFrame++;
				if (tekFrame == BMP_col - 1) {
					animNazad = true;
					PauseOnTop = PAUSA;
				}
				// Resets the direction once frame 0 is reached, so the next run starts forward.
				if (tekFrame == 0)
					animNazad = false;
			} else
				PauseOnTop--;
		}
	}

	public void drawSprite(Canvas canvas, int xx, int screen_width,
			int screen_height) {
		// Anim_on is tested before update, so the call in which the animation ends still takes
		// this branch and draws the default frame once.
		if (Anim_on) {
			update();
			
			// Each frame number picks its own drawable; frame 0 and any number above 34 fall to
			// the default, the resting image.
			switch (tekFrame) {
			case 1:
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu001, options);
				break;
			case 2:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu002, options);
				break;
			case 3:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu003, options);
				break;
			case 4:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu004, options);
				break;
			case 5:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu005, options);
				break;
			case 6:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu006, options);
				break;
			case 7:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu007, options);
				break;
			case 8:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu008, options);
				break;
			case 9:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu009, options);
				break;
			case 10:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu010, options);
				break;
			case 11:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu011, options);
				break;
			case 12:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu012, options);
				break;
			case 13:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu013, options);
				break;
			case 14:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu014, options);
				break;
			case 15:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu015, options);
				break;
			case 16:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu016, options);
				break;
			case 17:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu017, options);
				break;
			case 18:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu018, options);
				break;
			case 19:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu019, options);
				break;
			case 20:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu020, options);
				break;
			case 21:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu021, options);
				break;
			case 22:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu022, options);
				break;
			case 23:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu023, options);
				break;
			case 24:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu024, options);
				break;
			case 25:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu025, options);
				break;
			case 26:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu026, options);
				break;
			case 27:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu027, options);
				break;
			case 28:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu028, options);
				break;
			case 29:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu029, options);
				break;
			case 30:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu030, options);
				break;
			case 31:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu031, options);
				break;
			case 32:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu032, options);
				break;
			case 33:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu033, options);
				break;
			case 34:
				FreeMem();
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu034, options);
				break;
			default:
				myBMP = BitmapFactory.decodeResource(Res, R.drawable.stu000, options);
				break;
			}
			
			
			// Size comes from the frame just decoded, so frames of different sizes each sit with
			// their bottom edge on the screen's bottom edge.
			width = myBMP.getWidth();
			height = myBMP.getHeight();
			Rect src = new Rect(0, 0, width, height);
			// Drawn unscaled: the destination rect has the bitmap's own size, placed at x = xx and
			// aligned to the bottom.
			Rect dst = new Rect(xx, screen_height - height, width + xx,
					screen_height);
			canvas.drawBitmap(myBMP, src, dst, null);
		} else {
			width = firstBMP.getWidth();
			height = firstBMP.getHeight();
			Rect src = new Rect(0, 0, width, height);
			Rect dst = new Rect(xx, screen_height - height, width + xx,
					screen_height);
			canvas.drawBitmap(firstBMP, src, dst, null);
		}
	}

	/**
	 * Ignored while an animation runs, so repeated touches neither restart nor speed it up.
	 */
	public void show() {
		if (!Anim_on) {
			PauseOnTop = 0;
			Anim_on = true;
			tekFrame = 0;
			animNazad = false; 

		}
	}

	/**
	 * Width of the resting frame, not of the current animated frame.
	 */
	public int GetWidth() {
		return firstBMP.getWidth();
	}

	public void FreeMem() {
		// Frees the current frame's pixels, so myBMP must not be drawn again until it is
		// reassigned; System.gc only asks the runtime to collect.
		myBMP.recycle();
		System.gc();
	}
}
