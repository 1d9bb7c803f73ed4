// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework.implementation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.kilobolt.framework.Audio;
import com.kilobolt.framework.Game;
import com.kilobolt.framework.Graphics;
import com.kilobolt.framework.Input;
import com.kilobolt.framework.Screen;

/**
 * The Android side of a Game. Each frame is drawn into an 800x480 frame buffer that a view shows
 * scaled to the screen. While the activity is resumed, a loop on the main looper runs the current
 * screen's update and paint about 60 times a second.
 */
public abstract class AndroidGame extends Activity implements Game {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Bitmap frameBuffer;
	private View view;
	private AndroidGraphics graphics;
	private AndroidInput input;
	private AndroidAudio audio;
	private Screen screen;
	private long lastFrameTime;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			// One unit of deltaTime is 10 ms
			float deltaTime = (now - lastFrameTime) / 10.0f;
			lastFrameTime = now;
			screen.update(deltaTime);
			screen.paint(deltaTime);
			view.invalidate();
			handler.postDelayed(this, 16);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frameBuffer = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		graphics = new AndroidGraphics(getAssets(), frameBuffer);
		input = new AndroidInput(frameBuffer.getWidth(), frameBuffer.getHeight());
		audio = new AndroidAudio(getAssets());
		view = new View(this) {
			private final Rect screenRect = new Rect();

			@Override
			protected void onDraw(Canvas canvas) {
				getDrawingRect(screenRect);
				canvas.drawBitmap(frameBuffer, null, screenRect, null);
			}
		};
		view.setOnTouchListener(input);
		setContentView(view);
		screen = getInitScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		screen.resume();
		audio.resume();
		lastFrameTime = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		screen.pause();
		audio.pause();
		if (isFinishing())
			screen.dispose();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Graphics getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	/**
	 * Loads what the game needs and returns its first screen.
	 */
	public abstract Screen getInitScreen();
}
