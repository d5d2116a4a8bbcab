/*
 * Mirrors MConfig's high-resolution setting in a checkbox and writes each toggle straight back to
 * it.
 */
package com.bramerel.effect.collection;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bramerel.effect.collection.utils.MConfig;

import allavel.photo.editor.beauty.camera.R;

/**
 * Turns the high-resolution mode on and off.
 */
public class SettingActivity extends MActivity implements CompoundButton.OnCheckedChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		CheckBox highResolution = (CheckBox) findViewById(R.id.cb_high_resolution);
		// The state is set before the listener is attached, so loading the stored value does not
		// write it back.
		highResolution.setChecked(MConfig.isHighResolutionMode(this));
		highResolution.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Every change is saved at once, with no separate save step.
		MConfig.setHighResolutionMode(this, isChecked);
	}
}
