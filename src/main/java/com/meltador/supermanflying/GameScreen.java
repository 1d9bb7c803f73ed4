/*
 * Runs the game's single screen as a state machine over the shared Assets.state, which holds Menu,
 * Flying, Paused, GameOver or Scores. Each update moves sprites, spawns mines and suns, checks
 * collisions and reads touches, and each paint draws the scene plus the overlay for the current
 * state. The class keeps no fields of its own: it reads and writes static fields of Assets, so
 * paint shows whatever the last update left. States change on taps, on the back button, on losing
 * focus, or when a mine touches the character.
 */
package com.meltador.supermanflying;

import android.app.Activity;

import com.kilobolt.framework.Game;
import com.kilobolt.framework.Graphics;
import com.kilobolt.framework.Input.TouchEvent;
import com.kilobolt.framework.Music;
import com.kilobolt.framework.Screen;

import java.util.List;

public class GameScreen extends Screen {

	public GameScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {

		Graphics g = game.getGraphics();

		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();

		if (Assets.state != Assets.GameState.Scores) {

			// movable is true only while Flying, so Menu, Paused and GameOver still call every
			// update but with false; spawning, scoring and hit tests also require movable.
			boolean movable = Assets.state == Assets.GameState.Flying;
			Assets.gameBackground.update(movable, true);
			Assets.gameCharacter.update(movable, true);
			Assets.gameLeftBar.update(movable, true);
			Assets.gameLeftBar2.update(movable, true);
			Assets.gameLeftIcon.update(movable, true);
			Assets.gamePause.update(movable, true);
			if (Assets.gameExplosion != null) {
				Assets.gameExplosion.update(movable, true);
				// The game-over explosion is cleared once its time is at or below zero, and both
				// the game-over tap handling and the game-over text wait for that null.
				if (Assets.gameExplosion.getCurrentTime() <= 0)
					Assets.gameExplosion = null;
			}
			for (int i = 0; i < Assets.inGameExplosions.size(); i++) {
				Assets.inGameExplosions.get(i).update(movable, true);
				if (Assets.inGameExplosions.get(i).getCurrentTime() <= 0)
					Assets.inGameExplosions.remove(i);
			}
			if (movable) {
				double rand = Math.random();
				// The chance of a mine per update grows with game time: 0.01 at time 0, 0.06 at
				// time 50, and capped at 0.1 from time 90 on.
				double mod = Math.min(0.01 + Assets.gameTime / 1000.0F,
						0.1);
				if (rand < mod) {
					rand = Math.random();
					// The second addMine argument is min(11, gameTime/10) plus a random value up
					// to 4, but at least 1. At time 30 it lies between 3 and 7 after rounding.
					mod = Math.max(1, Math.min(11, Assets.gameTime / 10)
							+ rand * 4);
					Assets.addMine(g, (int) Math.round(Math.random()
							* Settings.SCREEN_HEIGHT), (int) Math.round(mod));
				}
			}
			for (int i = 0; i < Assets.gameMines.size(); i++) {
				Assets.gameMines.get(i).update(movable, true);
				// Removing with i-- keeps the index on the element that slid into the freed slot.
				if (!Assets.gameMines.get(i).isVisible())
					Assets.gameMines.remove(i--);
				else if (movable
						&& Assets.gameCharacter.getFinalX() >= Assets.gameMines
								.get(i).getInitialX()
						&& Assets.gameCharacter.getInitialX() <= Assets.gameMines
								.get(i).getFinalX()
						&& Assets.gameCharacter.getFinalY() >= Assets.gameMines
								.get(i).getInitialY()
						&& Assets.gameCharacter.getInitialY() <= Assets.gameMines
								.get(i).getFinalY()) {
					// Bounding boxes that overlap, counting touching edges, end the run. The
					// rounded score goes to setMaxScore, and a copy of the explosion template is
					// centred on the mine before the mine is removed.
					Assets.state = Assets.GameState.GameOver;
					Assets.setMaxScore(game, Math.round(Assets.gameScore));
					Music explo = game.getAudio().createMusic(
							Settings.EXPLOSION_SOUND);
					explo.setVolume(1);
					explo.play();
					Assets.gameExplosion = new GameElement(
							Assets.explosionTemplate);
					Assets.gameExplosion.setCurrentFrame(0);
					Assets.gameExplosion.setCurrentTime(0);
					Assets.gameExplosion.setCenter(
							Assets.gameMines.get(i).getCenterX(),
							Assets.gameMines.get(i).getCenterY());
					Assets.gameMines.remove(i);
				}
			}
			if (Assets.gameShoot != null) {
				Assets.gameShoot.update(movable, true);
				// The beam is dropped when the finger lifts or the bar is empty. While shootNow
				// stays true, the Flying block further down creates a new beam.
				if (!Assets.shootNow || Assets.barPercent <= 0)
					Assets.gameShoot = null;
				else {
					if (!Assets.gameShoot.isVisible()) {
						// Once the beam is no longer visible it stops moving, so its far end stays
						// where it left the screen.
						Assets.gameShoot.setSpeed(0, 0);
					}
					for (int i = 0; i < Assets.gameMines.size(); i++) {
						// A mine is hit when the beam's top or bottom edge lies in the mine's
						// vertical span and the span from the character's front to the beam's tip
						// overlaps the mine horizontally. The break destroys at most one mine per
						// update, worth 100 points.
						if (((Assets.gameShoot.getInitialY() >= Assets.gameMines
								.get(i).getInitialY() && Assets.gameShoot
								.getInitialY() <= Assets.gameMines.get(i)
								.getFinalY()) || (Assets.gameShoot.getFinalY() <= Assets.gameMines
								.get(i).getFinalY() && Assets.gameShoot
								.getFinalY() >= Assets.gameMines.get(i)
								.getInitialY()))
								&& ((Assets.gameCharacter.getFinalX() >= Assets.gameMines
										.get(i).getInitialX() && Assets.gameCharacter
										.getFinalX() <= Assets.gameMines
										.get(i).getFinalX()) || (Assets.gameCharacter
										.getFinalX() <= Assets.gameMines.get(i)
										.getFinalX() && Assets.gameShoot
										.getFinalX() >= Assets.gameMines.get(i)
										.getInitialX()))) {
							// not player direct hit
							Music explo = game.getAudio().createMusic(
									Settings.EXPLOSION_SOUND);
							explo.setVolume(1);
							explo.play();
							GameElement explosion = new GameElement(
									Assets.explosionTemplate);
							explosion.setCurrentTime(0);
							explosion.setCurrentFrame(0);
							explosion.setCenter(
									Assets.gameMines.get(i).getCenterX(),
									Assets.gameMines.get(i).getCenterY());
							Assets.inGameExplosions.add(explosion);
							Assets.gameMines.remove(i);
							Assets.gameScore += 100;
							break;
						}
					}
				}
			}
			// gameTime rises by 1/34 per update, so gameTime % 5 < 1 holds for about 34 of every
			// 170 updates. Each of those updates has a 5% chance to add a sun.
			if (movable && Assets.gameTime % 5 < 1) {
				double rand = Math.random() * 100;
				if (rand < 5) {
					// rand is in [0, 9), so the rounded second addSun argument is 1 to 10.
					rand = Math.random() * 9;
					Assets.addSun(g, (int) Math.round(Math.random()
							* Settings.SCREEN_HEIGHT),
							(int) Math.round(1 + rand));
				}
			}
			for (int i = 0; i < Assets.gameSuns.size(); i++) {
				Assets.gameSuns.get(i).update(movable, true);
				if (!Assets.gameSuns.get(i).isVisible())
					Assets.gameSuns.remove(i--);
				else if (movable
						&& Assets.gameCharacter.getFinalX() >= Assets.gameSuns
								.get(i).getInitialX()
						&& Assets.gameCharacter.getInitialX() <= Assets.gameSuns
								.get(i).getFinalX()
						&& Assets.gameCharacter.getFinalY() >= Assets.gameSuns
								.get(i).getInitialY()
						&& Assets.gameCharacter.getInitialY() <= Assets.gameSuns
								.get(i).getFinalY()) {
					// Touching a sun gives 100 points and sets doubleTimes to 20, which refills
					// the bar by 1 in each of the next 20 Flying updates.
					Assets.gameSuns.remove(i);
					Assets.gameScore += 100;
					Assets.doubleTimes = 20;
					Music sun = game.getAudio().createMusic(
							Settings.SUN_SOUND);
					sun.setVolume(1);
					sun.play();
				}
			}

			if (movable) {
				// Every 34 moving updates add 10 points and one unit of game time.
				Assets.gameScore += 10.0 / 34;
				Assets.gameTime += 1.0 / 34;
			}

			if (Assets.state == Assets.GameState.Menu) {
				for (int i = 0; i < touchEvents.size(); i++) {
					TouchEvent event = touchEvents.get(i);
					if (event.type == TouchEvent.TOUCH_DOWN) {
						// Menu taps split at y 240: the top half starts a run and the bottom half
						// shows best scores.
						if (Assets.inBounds(event, 0, 0, Settings.SCREEN_WIDTH, 240))
							Assets.state = Assets.GameState.Flying;
						if (Assets.inBounds(event, 0, 240, Settings.SCREEN_WIDTH, 240))
							Assets.state = Assets.GameState.Scores;
					}
				}
			}
		} else { // Assets.state == Assets.GameState.Scores
			Assets.bestScoresBackground.update(false, true);
		}

		// This block runs in the same call that may have just left Menu, so the tap that starts a
		// run is also read here as a Flying touch.
		if (Assets.state == Assets.GameState.Flying) {
			for (int i = 0; i < touchEvents.size(); i++) {
				TouchEvent event = touchEvents.get(i);
				if (event.type == TouchEvent.TOUCH_UP) {
					// Touches with x up to 100 are left for steering. Only touches further right
					// control firing and pause.
					if (event.x > 100)
						Assets.shootNow = false;
				}
				if (event.type == TouchEvent.TOUCH_DOWN) {
					if (event.x > 100) {
						// A tap on or near the pause icon pauses the run, and any other tap on the
						// right side starts firing.
						if (Assets.inBounds(
								event,
								Assets.gamePause.getInitialX() - 50,
								Assets.gamePause.getInitialY() - 50,
								Assets.gamePause.getImageWidth() + 50,
								Assets.gamePause.getImageHeight() + 50))
							Assets.state = Assets.GameState.Paused;
						else
							Assets.shootNow = true;
					}
				}
				if (event.type == TouchEvent.TOUCH_DRAGGED) {
					// A drag moves the character only near the left bar and within 20 pixels of
					// the character's centre, so the finger has to grab it. The left icon and the
					// beam follow the same y.
					if (event.x <= Assets.gameLeftBar.getFinalX() + 50)
						if (Math.abs(Assets.gameCharacter.getCenterY()
								- event.y) < 20) {
							Assets.gameCharacter.setCenterY(event.y);
							Assets.gameLeftIcon.setCenterY(event.y);
							if (Assets.gameShoot != null)
								Assets.gameShoot.setCenterY(event.y);
						}
				}
			}
			if (Assets.gameShoot == null) {
				if (Assets.shootNow) {
					// The beam starts at the character's front edge, 6 above its centre, and moves
					// 20 in x per update.
					Assets.gameShoot = new GameElement(
							Assets.gameCharacter.getFinalX(),
							Assets.gameCharacter.getCenterY() - 6);
					Assets.gameShoot.setSpeedX(20);
				}
			}
			// Firing drains 0.5 per update and resting refills 0.1, clamped to 0..100. A full bar
			// allows 200 updates of firing.
			if (Assets.shootNow)
				Assets.barPercent = (float) Math.max(0, Assets.barPercent - 0.5);
			else
				Assets.barPercent = (float) Math.min(100,
						Assets.barPercent + 0.1);
			if (Assets.doubleTimes > 0) {
				Assets.doubleTimes--;
				Assets.barPercent = Math.min(100, Assets.barPercent + 1);
			}
		}

		if (Assets.state == Assets.GameState.Paused) {
			for (int i = 0; i < touchEvents.size(); i++) {
				TouchEvent event = touchEvents.get(i);
				if (event.type == TouchEvent.TOUCH_DOWN) {
					// Paused taps: the top half resumes, and the bottom half restarts the game and
					// returns to Menu.
					if (Assets.inBounds(event, 0, 0, Settings.SCREEN_WIDTH, 240))
						Assets.state = Assets.GameState.Flying;
					if (Assets.inBounds(event, 0, 240, Settings.SCREEN_WIDTH, 240)) {
						Assets.restartGame(game);
						Assets.state = Assets.GameState.Menu;
					}
				}
			}
		}

		if (Assets.state == Assets.GameState.GameOver
				|| Assets.state == Assets.GameState.Scores) {
			// Taps are ignored until the explosion finishes and is cleared. After that, a tap
			// anywhere restarts the game and returns to Menu.
			if (Assets.gameExplosion == null) {
				for (int i = 0; i < touchEvents.size(); i++) {
					TouchEvent event = touchEvents.get(i);
					if (event.type == TouchEvent.TOUCH_DOWN) {
						if (Assets.inBounds(event, 0, 0, Settings.SCREEN_WIDTH, Settings.SCREEN_HEIGHT)) {
							Assets.restartGame(game);
							Assets.state = Assets.GameState.Menu;
						}
					}
				}
			}
		}

	}

	@Override
	public void paint(float deltaTime) {
		Graphics g = game.getGraphics();

		if (Assets.state == Assets.GameState.Scores) {
			Assets.draw(g, Assets.bestScoresBackground);
			// Only positive best scores are listed, 50 pixels apart from y 120, numbered from 1.
			for (int i = 0; i < Assets.bestScores.length; i++)
				if (Assets.bestScores[i] > 0)
					g.drawString((i + 1) + ". " + Assets.bestScores[i], 10, 50
							* i + 120, Assets.paintScores);
		} else {
			Assets.draw(g, Assets.gameBackground);
			// After game over, the character is drawn only while the explosion exists and its time
			// is at most 30.
			if (Assets.state != Assets.GameState.GameOver
					|| (Assets.gameExplosion != null && Assets.gameExplosion
							.getCurrentTime() <= 30))
				Assets.draw(g, Assets.gameCharacter);
			for (int i = 0; i < Assets.gameMines.size(); i++)
				Assets.draw(g, Assets.gameMines.get(i));
			if (Assets.state != Assets.GameState.GameOver) {
				if (Assets.gameShoot != null) {
					// The beam is a 5-pixel-high red bar from the character's front to the beam's
					// far end, at the beam's centre y.
					g.drawRect(Assets.gameCharacter.getFinalX(),
							Assets.gameShoot.getCenterY(), Assets.gameShoot
									.getFinalX()
									- Assets.gameCharacter.getFinalX(), 5,
							0xFFFF0000);
				}
			}
			if (Assets.gameExplosion != null)
				Assets.draw(g, Assets.gameExplosion);
			for (int i = 0; i < Assets.inGameExplosions.size(); i++)
				Assets.draw(g, Assets.inGameExplosions.get(i));
			for (int i = 0; i < Assets.gameSuns.size(); i++)
				Assets.draw(g, Assets.gameSuns.get(i));
			// The bar, icons and score are drawn after the world objects so they stay on top, and
			// the bar fill follows barPercent.
			Assets.draw(g, Assets.gameLeftBar);
			Assets.draw(g, Assets.gameLeftBar2, Assets.barPercent);
			Assets.draw(g, Assets.gameLeftIcon);
			Assets.draw(g, Assets.gamePause);
			g.drawString(Long.toString(Math.round(Assets.gameScore)), 765, 35,
					Assets.paintScore);

			if (Assets.state == Assets.GameState.Menu) {
				// A translucent black layer dims the scene behind the menu text. The Paused and
				// GameOver overlays use the same layer.
				g.drawARGB(155, 0, 0, 0);

				g.drawString(((Activity) game).getString(R.string.menu_new_game), 400, 165,
						Assets.paintMenu);
				g.drawString(((Activity) game).getString(R.string.menu_records), 400, 360,
						Assets.paintMenu);
			}

			if (Assets.state == Assets.GameState.Paused) {
				g.drawARGB(155, 0, 0, 0);

				g.drawString(((Activity) game).getString(R.string.menu_resume), 400, 165,
						Assets.paintMenu);
				g.drawString(((Activity) game).getString(R.string.menu_menu), 400, 360,
						Assets.paintMenu);
			}

			if (Assets.state == Assets.GameState.GameOver) {
				g.drawARGB(155, 0, 0, 0);
				if (Assets.gameExplosion == null) {
					g.drawString(((Activity) game).getString(R.string.menu_game_over), 400, 240,
							Assets.paintMenu);
					g.drawString(((Activity) game).getString(R.string.menu_tap_to_return), 400, 290,
							Assets.paintScore);
				}
			}
		}
	}

	@Override
	public void pause() {
		// Losing focus mid-run pauses the game, and other states are kept.
		if (Assets.state == Assets.GameState.Flying)
			Assets.state = Assets.GameState.Paused;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void backButton() {
		// The back button toggles between Flying and Paused, and from GameOver or Scores it
		// restarts the game into Menu. In Menu it ends the app's process.
		if (Assets.state == Assets.GameState.Flying) {
			Assets.state = Assets.GameState.Paused;
		} else if (Assets.state == Assets.GameState.Paused) {
			Assets.state = Assets.GameState.Flying;
		} else if (Assets.state == Assets.GameState.GameOver || Assets.state == Assets.GameState.Scores) {
			Assets.restartGame(game);
			Assets.state = Assets.GameState.Menu;
		} else if (Assets.state == Assets.GameState.Menu) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
