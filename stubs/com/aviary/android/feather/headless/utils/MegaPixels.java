// Stand-in for the photo editor SDK's picture size limits.
package com.aviary.android.feather.headless.utils;

public enum MegaPixels {
	Mp15(15);

	public final int pixels;

	MegaPixels(int megaPixels) {
		pixels = megaPixels * 1000000;
	}
}
