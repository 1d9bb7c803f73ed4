/*
 * Represents one sprite with a center, integer velocity and acceleration, and a frame-based
 * animation. Each Frame holds an image and how many ticks it lasts, and totalTime is the sum of
 * those ticks. A call to update advances the animation one tick and moves the center one step. The
 * bounding-box getters derive the box from the current frame's size around the center. Assets
 * spawns mines and suns with the copy constructor, which shares frames with a template.
 */
package com.meltador.supermanflying;

import com.kilobolt.framework.Image;

import java.util.ArrayList;

public class GameElement {
	private int centerX;
	private int centerY;
	private int speedX;
	private int speedY;
	private int accelX;
	private int accelY;
	/**
	 * Tick within the animation cycle, kept in 0 to totalTime-1 by update.
	 */
	private int currentTime;
	private int totalTime;
	private int currentFrame;
	private ArrayList<Frame> frames;

	public GameElement() {
		centerX = 0;
		centerY = 0;
		speedX = 0;
		speedY = 0;
		accelX = 0;
		accelY = 0;
		currentTime = 0;
		totalTime = 0;
		currentFrame = 0;
		frames = new ArrayList<Frame>();
	}
	
	/**
	 * Copies the state. The frame list is new, but it holds the same Frame objects and images as
	 * template.
	 */
	public GameElement(GameElement template) {
		centerX = template.getCenterX();
		centerY = template.getCenterY();
		speedX = template.getSpeedX();
		speedY = template.getSpeedY();
		accelX = template.getAccelX();
		accelY = template.getAccelY();
		currentTime = template.getCurrentTime();
		totalTime = template.getTotalTime();
		currentFrame = template.getCurrentFrame();
		// Shallow copy: a new list holding the same Frame objects.
		frames = new ArrayList<Frame>(template.getFrames());
	}

	public GameElement(Image img) {
		this();
		addFrame(img);
	}

	public GameElement(Image img, int x, int y) {
		this(img);
		setCenterX(x);
		setCenterY(y);
	}

	public GameElement(int x, int y) {
		this();
		setCenterX(x);
		setCenterY(y);
	}

	public void addFrame(Image img) {
		addFrame(img, 1);
	}

	public void addFrame(Image img, int time) {
		frames.add(new Frame(img, time));
		// totalTime must stay the sum of all frame times for the frame search in update to end
		// inside the list.
		totalTime += time;
	}

	public void update() {
		update(true, true);
	}

	public void update(boolean position, boolean frame) {
		// An element with zero or one frame skips animation, so an empty element never reaches the
		// modulo by totalTime.
		if (frames.size() > 1 && frame) {
			currentTime = (currentTime + 1) % totalTime;
			if (!frames.isEmpty()) {
				// Find the frame that covers the current time
				currentFrame = 0;
				// With frame times 7 and 7, currentTime 0 to 6
				// selects frame 0 and 7 to 13 selects frame 1.
				int frameEndTime = frames.get(currentFrame).getTime();
				while (currentTime >= frameEndTime) {
					currentFrame++;
					frameEndTime += frames.get(currentFrame).getTime();
				}
			}
		}
		if (position) {
			// Speed changes before position: from speed 0 with acceleration 1, the center moves 1,
			// then 2, then 3 on successive updates.
			speedX += accelX;
			speedY += accelY;
			centerX += speedX;
			centerY += speedY;
		}
	}
	
	public int getInitialX() {
		// The division is already integer, so odd widths lose half a pixel. Width 51 at center 100
		// gives a box from 75 to 125.
		return !frames.isEmpty() ? getCenterX() - Math.round(getImageWidth() / 2) : getCenterX();
	}
	
	public int getInitialY() {
		return !frames.isEmpty() ? getCenterY() - Math.round(getImageHeight() / 2) : getCenterY();
	}
	
	public int getFinalX() {
		return !frames.isEmpty() ? getCenterX() + Math.round(getImageWidth() / 2) : getCenterX();
	}
	
	public int getFinalY() {
		return !frames.isEmpty() ? getCenterY() + Math.round(getImageHeight() / 2) : getCenterY();
	}

	public Image getImage() {
		// Null when there are no frames, so callers of draw need at least one frame.
		return !frames.isEmpty() ? frames.get(currentFrame).getImage() : null;
	}

	public int getImageWidth() {
		return !frames.isEmpty() ? frames.get(currentFrame).getWidth() : 0;
	}

	public int getImageHeight() {
		return !frames.isEmpty() ? frames.get(currentFrame).getHeight() : 0;
	}
	
	public boolean isVisible() {
		// True if the box overlaps the screen at all; a box whose right or bottom edge is exactly
		// 0 still counts.
		return (getFinalX() >= 0) && (getFinalY() >= 0) && (getInitialX() < Settings.SCREEN_WIDTH) && (getInitialY() < Settings.SCREEN_HEIGHT);
	}

	public void setCenter(int x, int y) {
		setCenterX(x);
		setCenterY(y);
	}

	public int getCenterX() {
		return centerX;
	}

	public void setCenterX(int x) {
		this.centerX = x;
	}

	public int getCenterY() {
		return centerY;
	}

	public void setCenterY(int y) {
		this.centerY = y;
	}

	public void setSpeed(int vx, int vy) {
		setSpeedX(vx);
		setSpeedY(vy);
	}

	public int getSpeedX() {
		return speedX;
	}

	public void setSpeedX(int vx) {
		this.speedX = vx;
	}

	public int getSpeedY() {
		return speedY;
	}

	public void setSpeedY(int vy) {
		this.speedY = vy;
	}

	public void setAccel(int ax, int ay) {
		setAccelX(ax);
		setAccelY(ay);
	}

	public int getAccelX() {
		return accelX;
	}

	public void setAccelX(int ax) {
		this.accelX = ax;
	}

	public int getAccelY() {
		return accelY;
	}

	public void setAccelY(int ay) {
		this.accelY = ay;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public int getCurrentFrame() {
		return currentFrame;
	}

	public ArrayList<Frame> getFrames() {
		// This returns the live list; frames added through it do not update totalTime.
		return frames;
	}

	public void setCurrentFrame(int current) {
		// Not range-checked: an index outside frames makes getImage throw.
		currentFrame = current;
	}

	public void setCurrentTime(int time) {
		currentTime = time;
	}

	/**
	 * Width and height are read once when the image is set, and the getters return those cached
	 * values.
	 */
	private class Frame {
		private Image image;
		private int width;
		private int height;
		private int time;

		public Frame(Image img, int t) {
			setImage(img);
			setTime(t);
		}

		public Image getImage() {
			return image;
		}

		public void setImage(Image img) {
			image = img;
			width = img.getWidth();
			height = img.getHeight();
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public int getTime() {
			return time;
		}

		public void setTime(int t) {
			time = t;
		}
	}
}
