// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework;

public interface Audio {
	public Music createMusic(String file);
}
