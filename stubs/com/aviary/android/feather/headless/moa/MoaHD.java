// Stand-in for the photo editor SDK's high-resolution renderer: loads a picture within its megapixel limit, applies no tools (the renderer is not rebuilt) and saves it.
package com.aviary.android.feather.headless.moa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.aviary.android.feather.headless.AviaryExecutionException;
import com.aviary.android.feather.headless.utils.MegaPixels;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MoaHD {
	private int maxPixels = Integer.MAX_VALUE;
	private Bitmap bitmap;
	private boolean disposed;

	public void setMaxMegaPixels(MegaPixels megaPixels) {
		maxPixels = megaPixels.pixels;
	}

	public void load(String path) throws AviaryExecutionException {
		try (InputStream stream = new FileInputStream(path)) {
			load(stream);
		} catch (IOException e) {
			throw new AviaryExecutionException(e.getMessage());
		}
	}

	public void load(InputStream stream) throws AviaryExecutionException {
		keep(BitmapFactory.decodeStream(stream));
	}

	public void load(FileDescriptor descriptor) throws AviaryExecutionException {
		keep(BitmapFactory.decodeFileDescriptor(descriptor));
	}

	private void keep(Bitmap loaded) throws AviaryExecutionException {
		if (loaded == null) {
			throw new AviaryExecutionException("Failed to decode the image");
		}
		double pixels = (double) loaded.getWidth() * loaded.getHeight();
		if (pixels > maxPixels) {
			double scale = Math.sqrt(maxPixels / pixels);
			loaded = Bitmap.createScaledBitmap(loaded, (int) (loaded.getWidth() * scale), (int) (loaded.getHeight() * scale), true);
		}
		bitmap = loaded;
	}

	public void applyActions(String actions) {
	}

	public void save(String path) throws AviaryExecutionException {
		if (bitmap == null) {
			throw new AviaryExecutionException("No image loaded");
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (IOException e) {
			throw new AviaryExecutionException(e.getMessage());
		}
	}

	public boolean isLoaded() {
		return bitmap != null;
	}

	public void unload() throws AviaryExecutionException {
		bitmap = null;
	}

	public void dispose() {
		bitmap = null;
		disposed = true;
	}

	public boolean isDisposed() {
		return disposed;
	}
}
