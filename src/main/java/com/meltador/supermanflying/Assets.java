/*
 * Holds the game's shared state as static fields: music, sprites, enemy templates and their live
 * lists, score and time, the five best scores, and the current GameState. initAssets must run
 * first, because the other methods use the lists, templates and paints it creates. restartGame
 * resets the state of one round, and addMine and addSun copy templates into the live lists. draw
 * renders an element, optionally cropped to its lower part. inBounds hit-tests touches, with a 200
 * ms gap shared across all callers through lastEventTime. generateAd starts AdActivity unless the
 * launching intent says an ad was just shown.
 */
package com.meltador.supermanflying;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.ads.InterstitialAd;
import com.kilobolt.framework.Game;
import com.kilobolt.framework.Graphics;
import com.kilobolt.framework.Input;
import com.kilobolt.framework.Music;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class Assets {
	// Interstitial Ad
	static public InterstitialAd interstitial = null;
		  
    // Music
	static public Music music;
	
	// Menu
	static public GameElement bestScoresBackground;
	static public Paint paintScore, paintMenu, paintScores;
	
	// Game objects
	static public GameElement gameBackground, gameCharacter;
	/**
	 * Live obstacles appended by addMine and addSun and emptied by restartGame.
	 */
	static public ArrayList<GameElement> gameMines, gameSuns;
	/**
	 * Templates own the animation frames, and each spawned copy reuses the same Frame objects.
	 */
	static public GameElement mineTemplate, sunTemplate, explosionTemplate;
	static public float gameTime, gameScore;
	static public boolean shootNow;
	static public GameElement gameShoot, gameExplosion;
	static public ArrayList<GameElement> inGameExplosions;
	static public GameElement gameLeftBar, gameLeftBar2, gameLeftIcon;
	static public GameElement gamePause;
	/**
	 * Set to 100 by both initAssets and restartGame.
	 */
	static public float barPercent;
	static public int doubleTimes = 0;

	/**
	 * Time in milliseconds of the last touch inBounds accepted. It starts at 0, so the first touch
	 * always passes the 200 ms check.
	 */
	static public Long lastEventTime = 0L;
	/**
	 * After setMaxScore, index 0 is the highest score; the entries are stored under the keys
	 * maxScore1 to maxScore5.
	 */
	static public int[] bestScores = new int[5];
	static public GameState state = GameState.Menu;
	
	enum GameState {
		Menu, Flying, Paused, GameOver, Scores
	}
	
	public static void generateAd(Activity game) {
		// With no ad unit ID, no ad activity is ever launched.
		if(Settings.INTERSTITIAL_UNIT_ID == null)
			return;
			  
		Intent mIntent = game.getIntent();
		boolean showed = mIntent.getBooleanExtra(GameActivity.class.getPackage().getName() + ".AD_SHOWED", false);
		if(!showed) {
			Intent adIntent = new Intent(game, AdActivity.class);
			game.startActivity(adIntent);
	    }
	    else {
	    	// The flag is cleared on the activity's own intent, so the next call (for example from
	    	// restartGame) starts an ad again.
	    	mIntent.putExtra(GameActivity.class.getPackage().getName() + ".AD_SHOWED", false);
	    }
	}
	
	public static void initAssets(Game game) {
		// The cast requires game to be an Activity.
		generateAd((Activity) game);
		//////// Music
		music = game.getAudio().createMusic(Settings.BACKGROUND_SOUND);
		music.setLooping(true);
		music.setVolume(0.85f);
		music.play();
		//////// Bitmaps
		Graphics g = game.getGraphics();
		//////// Game Background
		gameBackground = new GameElement(400, 240);
		// Only the first background image is used
		for(int i = 0; i < 1; i++) {
			// The loop bound of 1 loads only index 0, shown for 7 ticks.
			gameBackground.addFrame(g.newImage(Settings.BACKGROUND_IMAGES[i], Graphics.ImageFormat.RGB565), 7);
		}
		bestScoresBackground = new GameElement(g.newImage(Settings.BACKGROUND_BESTSCORES, Graphics.ImageFormat.RGB565), 400, 240);
		//////// Character
		gameCharacter = new GameElement(g.newImage(Settings.CHARACTER_IMAGE, Graphics.ImageFormat.ARGB4444), 266, 240);
		//////// Mines
		gameMines = new ArrayList<GameElement>();
		// Templates start with their center x at SCREEN_WIDTH, so every copy starts from there.
		mineTemplate = new GameElement(Settings.SCREEN_WIDTH, 0);
		for(int i = 0; i < Settings.MINE_IMAGES.length; i++) {
			mineTemplate.addFrame(g.newImage(Settings.MINE_IMAGES[i], Graphics.ImageFormat.ARGB4444), 7);
		}
		gameShoot = null;
		shootNow = true;
		//////// Suns
		gameSuns = new ArrayList<GameElement>();
		sunTemplate = new GameElement(Settings.SCREEN_WIDTH, 0);
		for(int i = 0; i < Settings.SUN_IMAGES.length; i++) {
			sunTemplate.addFrame(g.newImage(Settings.SUN_IMAGES[i], Graphics.ImageFormat.ARGB4444), 7);
		}
		//////// Explosion
		explosionTemplate = new GameElement();
		for(int i = 0; i < Settings.EXPLOSION_IMAGES.length; i++) {
			// Explosion frames last 5 ticks each, against 7 for mines and suns, so explosions
			// animate faster.
			explosionTemplate.addFrame(g.newImage(Settings.EXPLOSION_IMAGES[i], Graphics.ImageFormat.ARGB4444), 5);
		}
		inGameExplosions = new ArrayList<GameElement>();
		gameExplosion = null;
		//////// Bar
		gameLeftBar = new GameElement(g.newImage(Settings.LEFTBAR_BLUE_IMAGE, Graphics.ImageFormat.ARGB4444), 43, 240);
		gameLeftBar2 = new GameElement(g.newImage(Settings.LEFTBAR_RED_IMAGE, Graphics.ImageFormat.ARGB4444), 43, 240);
		barPercent = 100f;
		gameLeftIcon = new GameElement(g.newImage(Settings.LEFTICON_IMAGE, Graphics.ImageFormat.ARGB4444), 43, 240);
		//////// Pause
		gamePause = new GameElement(g.newImage(Settings.PAUSE_IMAGE, Graphics.ImageFormat.ARGB4444), 765, 445);
		//////// Paints
		paintScore = new Paint();
		paintScore.setTextSize(30);
		paintScore.setTextAlign(Paint.Align.CENTER);
		paintScore.setAntiAlias(true);
		paintScore.setColor(Color.WHITE);		
		paintScores = new Paint();
		paintScores.setTextSize(50);
		paintScores.setTextAlign(Paint.Align.LEFT);
		paintScores.setAntiAlias(true);
		paintScores.setColor(Color.WHITE);
		paintMenu = new Paint();
		paintMenu.setTextSize(100);
		paintMenu.setTextAlign(Paint.Align.CENTER);
		paintMenu.setAntiAlias(true);
		paintMenu.setColor(Color.WHITE);
		//////// Get best scores
		SharedPreferences settings = ((Activity)game).
				getSharedPreferences(GameActivity.class.getPackage().getName(), Context.MODE_PRIVATE);
		// A missing key reads as 0, so a fresh install starts with five zero scores.
		for(int i = 0; i < bestScores.length; i++)
			bestScores[i] = settings.getInt("maxScore" + (i + 1), 0);
		//////// Init game
		initGame();
	}

	public static void setMaxScore(Game game, int score) {
		int[] tmp = new int[6];
		tmp[0] = bestScores[0];
		tmp[1] = bestScores[1];
		tmp[2] = bestScores[2];
		tmp[3] = bestScores[3];
		tmp[4] = bestScores[4];
		tmp[5] = score;
		// The six values sort ascending, so tmp[0] is the one to drop. Equal scores stay as
		// separate entries.
		Arrays.sort(tmp);

		// Keep the five highest scores, best first
		SharedPreferences settings = ((Activity) game).getSharedPreferences(GameActivity.class.getPackage().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Example: best {50,40,30,20,10} and score 35 sort to {10,20,30,35,40,50}. i=5 writes
		// maxScore1=50, i=4 writes 40, i=3 writes 35, i=2 writes 30 and i=1 writes 20, so 10 is
		// discarded.
		for (int i = tmp.length - 1; i >= 1; i--) {
			editor.putInt("maxScore" + (6 - i), tmp[i]);
			bestScores[5 - i] = tmp[i];
		}
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	public static void initGame() {
		gameScore = 0f;
		gameTime = 0f;
	}
	
	public static void restartGame(Game game) {
		// Unlike initGame, this also requests an ad and clears every live list and the explosion
		// and shot state.
		generateAd((Activity) game);
		gameScore = 0f;
		gameTime = 0f;
		gameMines.clear();
		gameSuns.clear();
		gameExplosion = null;
		inGameExplosions.clear();
		gameShoot = null;
		shootNow = true;
		// Character and icon return to y 240, their starting height in initAssets.
		gameLeftIcon.setCenterY(240);
		gameCharacter.setCenterY(240);
		barPercent = 100f;
		doubleTimes = 0;
	}
	
	/**
	 * The copy shares frame images with mineTemplate. A positive speed moves the mine to the left.
	 */
	public static void addMine(Graphics g, int y, int speed) {
		// The copy also takes the template's center x of SCREEN_WIDTH.
		GameElement mine = new GameElement(Assets.mineTemplate);
		mine.setCenterY(y);
		mine.setSpeedX(-speed);
		
		gameMines.add(mine);
	}
	
	public static void addSun(Graphics g, int y, int speed) {
		GameElement sun = new GameElement(Assets.sunTemplate);
		sun.setCenterY(y);
		sun.setSpeedX(-speed);
		gameSuns.add(sun);
	}
	
	public static void draw(Graphics g, GameElement object) {
		draw(g, object, 100f);
	}

	public static void draw(Graphics g, GameElement object, float visiblePercent) {
		if (visiblePercent < 100f) {
			// Draw only the bottom part of the image
			int x = object.getInitialX();
			int y = object.getInitialY();
			int w = object.getImageWidth();
			int h = object.getImageHeight();
			// Example: h=200 at 25% gives properH=50. Source rows 150 to 199 are drawn at y+150,
			// so the bottom edge stays fixed and the top is cut off.
			int properH = Math.round(h * visiblePercent / 100f);
			// The arguments are the destination x and y, then the source x, y, width and height.
			g.drawImage(object.getImage(), x, y + h - properH, 0, h - properH, w, properH);
		} else
			g.drawImage(object.getImage(), object.getInitialX(), object.getInitialY());
		
	}
	
	public static boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
		boolean result = false;
		Long eventTime = Calendar.getInstance().getTimeInMillis();
		// Ignore touches closer than 200 ms to the last accepted one
		if (eventTime > lastEventTime + 200 && event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1) {
			lastEventTime = eventTime;
			result = true;
		}
		return result;
	}
}
