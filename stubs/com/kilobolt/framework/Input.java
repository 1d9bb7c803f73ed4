// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework;

import java.util.List;

public interface Input {
	/**
	 * A touch in frame buffer coordinates.
	 */
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
	}

	/**
	 * Returns the touches that came since the last call, each once.
	 */
	public List<TouchEvent> getTouchEvents();
}
