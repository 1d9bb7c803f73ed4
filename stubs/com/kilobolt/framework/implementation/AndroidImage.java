// A small working replacement for the kilobolt game framework (outside code that no registry serves), written from this game's calls.
package com.kilobolt.framework.implementation;

import android.graphics.Bitmap;

import com.kilobolt.framework.Image;

public class AndroidImage implements Image {
	final Bitmap bitmap;

	AndroidImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}
}
