package com.meltador.supermanflying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kilobolt.framework.implementation.AndroidMusic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The jobs, run through GameActivity on a landscape screen that is not 800x480, with touches sent
 * to the game's view and frames run by the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameActivityTest {
	private static final String AD_SHOWED = "com.meltador.supermanflying.AD_SHOWED";
	private ActivityController<GameActivity> controller;
	private GameActivity game;
	private View view;

	@Before
	public void freshProcess() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Assets.state = Assets.GameState.Menu;
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private void launch(Intent intent) {
		controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		game = controller.get();
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void launch() {
		launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Sends a touch with one finger for each x, y pair, given in frame buffer coordinates. */
	private void touch(int action, int... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i] * view.getWidth() / 800f;
			coords[i].y = xy[2 * i + 1] * view.getHeight() / 480f;
		}
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	/** A tap more than 200 ms after the last one, so that Assets.inBounds takes it. */
	private void tap(int x, int y) throws InterruptedException {
		Thread.sleep(210);
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** What the screen shows, scaled back to 800x480. */
	private Bitmap screen() {
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return Bitmap.createScaledBitmap(shown, 800, 480, false);
	}

	private static int whitePixels(Bitmap bitmap, int top, int bottom) {
		int count = 0;
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < 800; x++)
				if (bitmap.getPixel(x, y) == Color.WHITE)
					count++;
		return count;
	}

	private String startedActivity() {
		Intent started = shadowOf(game).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private SharedPreferences scores() {
		return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
	}

	@Test
	public void startOpensTheMenuOverTheWorldWithMusicAndAnAd() {
		launch();
		assertTrue(view.getWidth() != 800 || view.getHeight() != 480);
		assertEquals(Assets.GameState.Menu, Assets.state);
		MediaPlayer music = ((AndroidMusic) Assets.music).mediaPlayer;
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertEquals(AdActivity.class.getName(), startedActivity());

		frames(1);
		Bitmap shown = screen();
		// the sky and the flyer show dimmed, with white menu text in both halves
		int sky = shown.getPixel(600, 100), flyer = shown.getPixel(266, 240);
		assertTrue(Color.blue(sky) > 10 && Color.blue(sky) < 0x4a);
		assertTrue(Color.blue(flyer) > Color.blue(sky) && Color.blue(flyer) < 0xff);
		assertTrue(whitePixels(shown, 0, 240) > 100);
		assertTrue(whitePixels(shown, 240, 480) > 100);
	}

	@Test
	public void adRelaunchesTheGameThatSkipsTheAdOnce() throws InterruptedException {
		launch();
		Intent adIntent = shadowOf(game).getNextStartedActivity();
		ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, adIntent).create();
		TextView text = (TextView) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(game.getString(R.string.ad_loading), text.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		Intent relaunch = shadowOf(ad.get()).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), relaunch.getComponent().getClassName());
		assertTrue(relaunch.getBooleanExtra(AD_SHOWED, false));

		launch(relaunch);
		assertNull(startedActivity());
		assertFalse(game.getIntent().getBooleanExtra(AD_SHOWED, true));
		// a restart from the pause screen opens the ad again
		tap(400, 100);
		game.onBackPressed();
		tap(400, 400);
		assertEquals(Assets.GameState.Menu, Assets.state);
		assertEquals(AdActivity.class.getName(), startedActivity());
	}

	@Test
	public void flyingFiresMovesScoresAndPicksUpSuns() throws InterruptedException {
		launch();
		tap(400, 100);
		assertEquals(Assets.GameState.Flying, Assets.state);
		// the tap's release on the right stopped the beam; holding the right side fires it
		assertNull(Assets.gameShoot);
		touch(MotionEvent.ACTION_DOWN, 600, 300);
		frames(10);
		assertNotNull(Assets.gameShoot);
		assertTrue(Assets.barPercent < 100);

		// a second finger drags the flyer, its icon and the beam along the left bar
		int y = Assets.gameCharacter.getCenterY() + 15;
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 600, 300, 40, y - 15);
		touch(MotionEvent.ACTION_MOVE, 600, 300, 40, y);
		frames(1);
		assertEquals(y, Assets.gameCharacter.getCenterY(), 1);
		assertEquals(Assets.gameCharacter.getCenterY(), Assets.gameLeftIcon.getCenterY());
		assertEquals(Assets.gameCharacter.getCenterY(), Assets.gameShoot.getCenterY());
		// too far from the flyer, or away from the bar, a drag is ignored
		touch(MotionEvent.ACTION_MOVE, 600, 300, 40, y + 40);
		touch(MotionEvent.ACTION_MOVE, 600, 300, 300, y + 5);
		frames(1);
		assertEquals(y, Assets.gameCharacter.getCenterY(), 1);

		// the beam destroys a mine in its row for 100 points
		Assets.addMine(game.getGraphics(), Assets.gameCharacter.getCenterY(), 0);
		GameElement mine = Assets.gameMines.get(Assets.gameMines.size() - 1);
		float score = Assets.gameScore;
		frames(30);
		assertFalse(Assets.gameMines.contains(mine));
		assertTrue(Assets.gameScore >= score + 100);
		assertFalse(Assets.inGameExplosions.isEmpty());

		// releasing both fingers stops the beam and the bar refills, while the score grows
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 600, 300, 40, y);
		touch(MotionEvent.ACTION_UP, 600, 300);
		frames(2);
		assertNull(Assets.gameShoot);
		float bar = Assets.barPercent;
		score = Assets.gameScore;
		frames(5);
		assertTrue(Assets.barPercent > bar);
		assertTrue(Assets.gameScore > score);

		// a sun on the flyer gives 100 points and refills the bar faster
		Assets.addSun(game.getGraphics(), Assets.gameCharacter.getCenterY(), 0);
		Assets.gameSuns.get(Assets.gameSuns.size() - 1).setCenterX(Assets.gameCharacter.getCenterX());
		bar = Assets.barPercent;
		score = Assets.gameScore;
		frames(1);
		assertTrue(Assets.gameScore >= score + 100);
		assertEquals(bar + 1.1f, Assets.barPercent, 0.01f);
	}

	@Test
	public void pauseByIconBackAndLeavingTheApp() throws InterruptedException {
		launch();
		tap(400, 100);
		// a press on the pause icon pauses and fires no beam
		Thread.sleep(210);
		touch(MotionEvent.ACTION_DOWN, 765, 445);
		frames(1);
		touch(MotionEvent.ACTION_UP, 765, 445);
		frames(1);
		assertEquals(Assets.GameState.Paused, Assets.state);
		assertNull(Assets.gameShoot);
		tap(400, 100);
		assertEquals(Assets.GameState.Flying, Assets.state);
		game.onBackPressed();
		assertEquals(Assets.GameState.Paused, Assets.state);
		game.onBackPressed();
		assertEquals(Assets.GameState.Flying, Assets.state);
		// leaving the app pauses the round and the music until it comes back
		MediaPlayer music = ((AndroidMusic) Assets.music).mediaPlayer;
		controller.pause();
		assertEquals(Assets.GameState.Paused, Assets.state);
		assertFalse(music.isPlaying());
		controller.resume();
		frames(3);
		assertEquals(Assets.GameState.Paused, Assets.state);
		assertTrue(music.isPlaying());
		tap(400, 400);
		assertEquals(Assets.GameState.Menu, Assets.state);
		assertEquals(0f, Assets.gameScore, 0f);
	}

	@Test
	public void backFromTheMenuEndsTheProcess() {
		launch();
		game.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void hittingAMineEndsTheRoundAndKeepsTheScore() throws InterruptedException {
		launch();
		tap(400, 100);
		frames(40);
		Assets.addMine(game.getGraphics(), Assets.gameCharacter.getCenterY(), 0);
		Assets.gameMines.get(Assets.gameMines.size() - 1).setCenterX(Assets.gameCharacter.getCenterX());
		int score = Math.round(Assets.gameScore);
		frames(1);
		assertEquals(Assets.GameState.GameOver, Assets.state);
		assertTrue(score > 0);
		assertEquals(score, scores().getInt("maxScore1", 0));
		assertEquals(score, Assets.bestScores[0]);

		// taps are ignored while the explosion plays
		startedActivity(); // the launch's ad
		tap(400, 240);
		assertEquals(Assets.GameState.GameOver, Assets.state);
		frames(60);
		assertNull(Assets.gameExplosion);
		tap(400, 240);
		assertEquals(Assets.GameState.Menu, Assets.state);
		assertEquals(0f, Assets.gameScore, 0f);
		assertTrue(Assets.gameMines.isEmpty());
		assertEquals(AdActivity.class.getName(), startedActivity());
	}

	@Test
	public void recordsShowTheStoredScoresBestFirst() throws InterruptedException {
		scores().edit().putInt("maxScore1", 500).putInt("maxScore2", 300).commit();
		launch();
		tap(400, 400);
		assertEquals(Assets.GameState.Scores, Assets.state);
		Bitmap shown = screen();
		// rows 1 and 2 have text, the zero scores from row 3 on are not drawn
		assertTrue(whitePixels(shown, 80, 125) > 50);
		assertTrue(whitePixels(shown, 130, 175) > 50);
		assertEquals(0, whitePixels(shown, 180, 480));
		tap(400, 240);
		assertEquals(Assets.GameState.Menu, Assets.state);
	}

	@Test
	public void aNewScoreTakesItsPlaceAmongTheBestFive() {
		SharedPreferences.Editor editor = scores().edit();
		for (int i = 1; i <= 5; i++)
			editor.putInt("maxScore" + i, 60 - 10 * i);
		editor.commit();
		launch();
		Assets.setMaxScore(game, 35);
		int[] expected = {50, 40, 35, 30, 20};
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], Assets.bestScores[i]);
			assertEquals(expected[i], scores().getInt("maxScore" + (i + 1), 0));
		}
	}
}
