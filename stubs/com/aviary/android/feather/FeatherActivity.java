// Stand-in for the photo editor SDK's editor screen: the editor is not rebuilt and applies no tools; it saves the given picture to the given output and records its session.
package com.aviary.android.feather;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.aviary.android.feather.library.providers.FeatherContentProvider;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FeatherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getData();
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap bitmap = null;
		try (InputStream in = getContentResolver().openInputStream(source)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null || output == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int maxSize = intent.getIntExtra("max-image-size", 0);
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (maxSize > 0 && longer > maxSize) {
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longer, bitmap.getHeight() * maxSize / longer, true);
		}
		Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(intent.getStringExtra("output-format"));
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			bitmap.compress(format, intent.getIntExtra("output-quality", 90), out);
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		String session = intent.getStringExtra("output-hires-session-id");
		if (session != null) {
			ContentValues values = new ContentValues();
			values.put("file_name", source.toString());
			getContentResolver().insert(FeatherContentProvider.SessionsDbColumns.getContentUri(this, session), values);
		}
		setResult(RESULT_OK, new Intent().setData(output).putExtra("bitmap-changed", false));
		finish();
	}
}
