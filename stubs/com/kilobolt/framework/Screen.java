// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework;

/**
 * One screen of a game. The game's loop calls update then paint once a frame.
 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void paint(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public abstract void backButton();
}
