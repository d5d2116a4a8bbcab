// Stand-in for the EXIF library the photo editor SDK ships: reads and writes through android.media.ExifInterface.
package it.sephiroth.android.library.media;

import android.media.ExifInterface;
import android.os.Bundle;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExifInterfaceExtended {
	private static final String[] TAGS = { ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_DATETIME,
			ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_FLASH,
			ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_TIME,
			ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
			ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_SOFTWARE };

	private final ExifInterface exif;

	public ExifInterfaceExtended(String path) throws IOException {
		exif = new ExifInterface(path);
	}

	public void copyTo(Bundle bundle) {
		for (String tag : TAGS) {
			String value = exif.getAttribute(tag);
			if (value != null) {
				bundle.putString(tag, value);
			}
		}
	}

	public void copyFrom(Bundle bundle, boolean overwrite) {
		for (String tag : bundle.keySet()) {
			if (overwrite || exif.getAttribute(tag) == null) {
				exif.setAttribute(tag, bundle.getString(tag));
			}
		}
	}

	public void setAttribute(String tag, String value) {
		exif.setAttribute(tag, value);
	}

	public void saveAttributes() throws IOException {
		exif.saveAttributes();
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(date);
	}
}
