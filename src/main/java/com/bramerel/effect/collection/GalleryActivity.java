/*
 * Lists MConfig.getImageGallery() in a grid whose cells load their pictures through Universal
 * Image Loader with the shared options and failure listener. The empty view replaces the grid when
 * the list has no items. A tap ends the screen with RESULT_OK.
 */
package com.bramerel.effect.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.effect.collection.models.ImageInfo;
import com.bramerel.effect.collection.utils.MConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import allavel.photo.editor.beauty.camera.R;
import allavel.photo.frame.pro.application.ImageLoaderConfig;

/**
 * The pictures of the app's folder; the one picked goes back as the "data" extra, its path.
 */
public class GalleryActivity extends MActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		GridView grid = (GridView) findViewById(R.id.gv_gallery);
		grid.setEmptyView(findViewById(R.id.tv_empty));
		// Resource id 0 is never inflated, because getView is overridden and builds each cell
		// itself.
		grid.setAdapter(new ArrayAdapter<ImageInfo>(this, 0, MConfig.getImageGallery()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused, and displayImage replaces whatever picture it showed
				// before.
				ImageView view = (ImageView) (convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.item_gallery, parent, false));
				ImageLoader.getInstance().displayImage(getItem(position).filePath, view,
						ImageLoaderConfig.getDisplayConfig(), ImageLoaderConfig.getImageLoadingListener());
				return view;
			}
		});
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageInfo image = (ImageInfo) parent.getItemAtPosition(position);
		// The result is set before finish so that the caller receives it in onActivityResult.
		setResult(RESULT_OK, new Intent().putExtra("data", image.filePath));
		finish();
	}
}
