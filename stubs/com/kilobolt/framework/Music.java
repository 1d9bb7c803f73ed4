// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework;

public interface Music {
	public void play();

	public void setLooping(boolean looping);

	public void setVolume(float volume);
}
