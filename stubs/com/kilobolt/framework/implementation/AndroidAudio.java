// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.kilobolt.framework.Audio;
import com.kilobolt.framework.Music;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays assets through MediaPlayer. A clip that ends is released, and what plays is paused while
 * the activity is away.
 */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private final List<MediaPlayer> paused = new ArrayList<MediaPlayer>();

	public AndroidAudio(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public Music createMusic(String file) {
		MediaPlayer player = new MediaPlayer();
		try (AssetFileDescriptor descriptor = assets.openFd(file)) {
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			player.prepare();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
		players.add(player);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				players.remove(mp);
				mp.release();
			}
		});
		return new AndroidMusic(player);
	}

	void pause() {
		for (MediaPlayer player : players) {
			if (player.isPlaying()) {
				player.pause();
				paused.add(player);
			}
		}
	}

	void resume() {
		for (MediaPlayer player : paused)
			player.start();
		paused.clear();
	}
}
