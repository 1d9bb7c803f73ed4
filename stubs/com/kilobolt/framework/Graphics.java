// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework;

import android.graphics.Paint;

/**
 * Draws into the game's frame buffer. Images are loaded from the app assets.
 */
public interface Graphics {
	public static enum ImageFormat {
		ARGB4444, RGB565
	}

	public Image newImage(String fileName, ImageFormat format);

	public void drawImage(Image image, int x, int y);

	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

	public void drawRect(int x, int y, int width, int height, int color);

	public void drawString(String text, int x, int y, Paint paint);

	public void drawARGB(int a, int r, int g, int b);
}
