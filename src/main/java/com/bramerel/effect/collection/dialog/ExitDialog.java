/*
 * Builds one inflated row per promoted app, showing its name, description and icon and handing its
 * package name to MConfig.voteApp on tap. The exit and cancel buttons share one handler, which
 * always dismisses the dialog and finishes the owning activity only for exit.
 */
package com.bramerel.effect.collection.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.effect.collection.models.ComicBook;
import com.bramerel.effect.collection.utils.MConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Vector;

import allavel.photo.editor.beauty.camera.R;

/**
 * Asked on leaving: lists the promoted apps, each opening its store page; exit closes the
 * activity, cancel keeps it open.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
	private final Activity activity;

	public ExitDialog(Context context, Vector<ComicBook> vtAppAds) {
		super(context);
		// The context must be an Activity, or this cast throws. The activity is kept so it can be
		// finished and passed to voteApp.
		activity = (Activity) context;
		setTitle(R.string.exit_title);
		setContentView(R.layout.dialog_exit);
		LinearLayout llApps = (LinearLayout) findViewById(R.id.ll_apps);
		LayoutInflater inflater = LayoutInflater.from(context);
		// An empty vector leaves the list without rows, so only the buttons show.
		for (final ComicBook app : vtAppAds) {
			View row = inflater.inflate(R.layout.item_app_ads, llApps, false);
			((TextView) row.findViewById(R.id.tv_app_name)).setText(app.getComicName());
			((TextView) row.findViewById(R.id.tv_app_description)).setText(app.getComicDescription());
			ImageLoader.getInstance().displayImage(app.getComicUri(), (ImageView) row.findViewById(R.id.iv_app_icon));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MConfig.voteApp(activity, app.getComicPackageName());
				}
			});
			llApps.addView(row);
		}
		findViewById(R.id.btn_exit).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so it does not outlive the activity that finish ends.
		dismiss();
		if (v.getId() == R.id.btn_exit) {
			activity.finish();
		}
	}
}
