/*
 * Shows a menu of unit-conversion categories, and each one opens the unit_width activity with a
 * base unit name in "unit" and a category title in "title". A single onClick dispatches on the
 * clicked view id, and back finishes the activity. Length, weight, work, pressure, storage and
 * volume open at once. Area and power first show a TransitionDialog; only a click on its
 * unit_ensure view plays a video ad, and the callback given to showVideoDeprecated then fills the
 * Intent and starts the page. An info ad is loaded into unitAd when the view is set up.
 */
package com.example.calculator.control;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.by.zhangying.adhelper.AdHelper;
import com.example.calculator.R;
import com.example.calculator.control.unit.unit_width;
import com.zy.app.devappcollection.cx.base.BaseActivity;

import app.calculator.dialog.TransitionDialog;

public class fm_unitchange extends BaseActivity implements View.OnClickListener {
	public ImageView back;
	public ImageButton weight, width, area, power, powerrate, volume, pressure, store;
	public FrameLayout unitAd;


	@Override
	public int getLayoutId() {
		return R.layout.cxcalculator_fm_unitchange;
	}

	@Override
	public void initView() {
		super.initView();
		back = findViewById(R.id.im_back);
		width = findViewById(R.id.width);
		area = findViewById(R.id.area);
		weight = findViewById(R.id.weight);
		volume = findViewById(R.id.volume);
		pressure = findViewById(R.id.pressure);
		power = findViewById(R.id.power);
		powerrate = findViewById(R.id.powerrate);
		store = findViewById(R.id.store);
		unitAd = findViewById(R.id.unitad);

		back.setOnClickListener(this);
		width.setOnClickListener(this);
		area.setOnClickListener(this);
		weight.setOnClickListener(this);
		volume.setOnClickListener(this);
		pressure.setOnClickListener(this);
		power.setOnClickListener(this);
		powerrate.setOnClickListener(this);
		store.setOnClickListener(this);

		AdHelper.getInstance().setModule("cxcalculator", "cc_unitchange_fm_new")
				.showInfoLite(this, unitAd);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click. For area and power it is handed to the dialog callbacks,
		// which fill it in later.
		Intent intent = new Intent();
		if (v.getId() == R.id.im_back) {
			finish();
		} else if (v.getId() == R.id.width) {
			intent.setClass(fm_unitchange.this, unit_width.class);
			intent.putExtra("unit", "米");
			intent.putExtra("title", "长度");
			startActivity(intent);
		}  else if (v.getId() == R.id.area) {
			// Area does not open here. The lambda receives whichever view was clicked inside the
			// dialog.
			new TransitionDialog(this, "fmunitun111D", "cxcalculator", "cc_unitchange_un_video")
					.setClickListener(view -> confirmAreaAd(intent, view)).show();


		} else if (v.getId() == R.id.weight) {
			intent.setClass(fm_unitchange.this, unit_width.class);
			intent.putExtra("unit", "千克");
			intent.putExtra("title", "重量");
			startActivity(intent);
		} else if (v.getId() == R.id.power) {
			intent.setClass(fm_unitchange.this, unit_width.class);
			intent.putExtra("unit", "焦");
			intent.putExtra("title", "功");
			startActivity(intent);
		} else if (v.getId() == R.id.powerrate) {
			// Power follows the same dialog and video route as area and uses the same ad module.
			new TransitionDialog(this, "fmunitun333D", "cxcalculator", "cc_unitchange_un_video")
					.setClickListener(view -> confirmPowerrateAd(intent, view)).show();


		} else if (v.getId() == R.id.pressure) {
			intent.setClass(fm_unitchange.this, unit_width.class);
			intent.putExtra("unit", "巴");
			intent.putExtra("title", "压强");
			startActivity(intent);
		} else if (v.getId() == R.id.store) {
			intent.setClass(fm_unitchange.this, unit_width.class);
			intent.putExtra("unit", "字节");
			intent.putExtra("title", "存储单位");
			startActivity(intent);
		} else if (v.getId() == R.id.volume) {
			intent.setClass(fm_unitchange.this, unit_width.class);
			intent.putExtra("unit", "立方米");
			intent.putExtra("title", "体积");
			startActivity(intent);
		}
	}
	private void confirmAreaAd(Intent intent, View view) {
		// Clicks on any other dialog view are ignored, so the area page opens only through the
		// ensure view and then the ad callback.
		if (view.getId() == R.id.unit_ensure) {
			AdHelper.getInstance().setModule("cxcalculator", "cc_unitchange_un_video")
					.showVideoDeprecated(this, () -> openAreaUnit(intent));
		}
	}

	/**
	 * This runs from the ad callback and sets square meters as the base unit for area.
	 */
	private void openAreaUnit(Intent intent) {
		intent.setClass(fm_unitchange.this, unit_width.class);
		intent.putExtra("unit", "平方米");
		intent.putExtra("title", "面积");
		startActivity(intent);
	}
	private void confirmPowerrateAd(Intent intent, View view) {
		if (view.getId() == R.id.unit_ensure) {
			AdHelper.getInstance().setModule("cxcalculator", "cc_unitchange_un_video")
					.showVideoDeprecated(this, () -> openPowerrateUnit(intent));
		}
	}

	/**
	 * This matches openAreaUnit but sets watt as the base unit for power.
	 */
	private void openPowerrateUnit(Intent intent) {
		intent.setClass(fm_unitchange.this, unit_width.class);
		intent.putExtra("unit", "瓦");
		intent.putExtra("title", "功率");
		startActivity(intent);
	}

	}
