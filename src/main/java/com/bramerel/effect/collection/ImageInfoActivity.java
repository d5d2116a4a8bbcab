/*
 * Reads the serialized ImageInfo back from its intent and fills the name and path text views with
 * its caption and filePath.
 */
package com.bramerel.effect.collection;

import android.os.Bundle;
import android.widget.TextView;

import com.bramerel.effect.collection.models.ImageInfo;

import allavel.photo.editor.beauty.camera.R;

/**
 * The details of the picture given as the "image-info" extra.
 */
public class ImageInfoActivity extends MActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_info);
		// The extra must be present and must be an ImageInfo, since the next lines read its fields
		// directly.
		ImageInfo info = (ImageInfo) getIntent().getSerializableExtra("image-info");
		((TextView) findViewById(R.id.tv_name)).setText(info.caption);
		((TextView) findViewById(R.id.tv_path)).setText(info.filePath);
	}
}
