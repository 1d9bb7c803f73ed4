package com.meltador.supermanflying;

import com.kilobolt.framework.Screen;
import com.kilobolt.framework.implementation.AndroidGame;

/**
 * The launcher. Its first screen is the GameScreen, after initAssets has loaded the shared state.
 */
public class GameActivity extends AndroidGame {

	@Override
	public Screen getInitScreen() {
		Assets.initAssets(this);
		return new GameScreen(this);
	}

	@Override
	public void onBackPressed() {
		getCurrentScreen().backButton();
	}
}
