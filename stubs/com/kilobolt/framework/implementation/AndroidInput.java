// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.kilobolt.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the view's touches into TouchEvents scaled from the view's size to the frame buffer's.
 */
public class AndroidInput implements Input, View.OnTouchListener {
	private final int width, height;
	private final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	public AndroidInput(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();
		int type = action == MotionEvent.ACTION_MOVE ? TouchEvent.TOUCH_DRAGGED
				: action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.TOUCH_DOWN
				: TouchEvent.TOUCH_UP;
		// A move reports every finger, a press or release only the finger that changed.
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (type == TouchEvent.TOUCH_DRAGGED || i == event.getActionIndex()) {
				TouchEvent touch = new TouchEvent();
				touch.type = type;
				touch.x = (int) (event.getX(i) * width / view.getWidth());
				touch.y = (int) (event.getY(i) * height / view.getHeight());
				touchEvents.add(touch);
			}
		}
		return true;
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = new ArrayList<TouchEvent>(touchEvents);
		touchEvents.clear();
		return events;
	}
}
