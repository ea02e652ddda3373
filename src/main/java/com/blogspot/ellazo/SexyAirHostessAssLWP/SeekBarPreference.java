package com.blogspot.ellazo.SexyAirHostessAssLWP;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Int preference set on a slider dialog (R.layout.dialog_slider), bounded by the minValue and
 * maxValue attributes. OK stores the value under the preference's key, Cancel stores nothing.
 */
public class SeekBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private int minValue;
	private int maxValue;
	private int defaultValue; // set from android:defaultValue while the superclass is built
	private SeekBar seekBar;
	private TextView currentValue;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.com_blogspot_ellazo_SexyAirHostessAssLWP_SeekBarPreference);
		minValue = a.getInt(R.styleable.com_blogspot_ellazo_SexyAirHostessAssLWP_SeekBarPreference_minValue, 0);
		maxValue = a.getInt(R.styleable.com_blogspot_ellazo_SexyAirHostessAssLWP_SeekBarPreference_maxValue, 100);
		a.recycle();
		setDialogLayoutResource(R.layout.dialog_slider);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		defaultValue = a.getInt(index, 0);
		return defaultValue;
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		int value = getPersistedInt(defaultValue);
		currentValue = view.findViewById(R.id.current_value);
		currentValue.setText(String.valueOf(value));
		((TextView) view.findViewById(R.id.min_value)).setText(String.valueOf(minValue));
		((TextView) view.findViewById(R.id.max_value)).setText(String.valueOf(maxValue));
		// The bar runs from 0 to maxValue - minValue, so it can't leave the bounds.
		seekBar = view.findViewById(R.id.seek_bar);
		seekBar.setMax(maxValue - minValue);
		seekBar.setProgress(value - minValue);
		seekBar.setOnSeekBarChangeListener(this);
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		currentValue.setText(String.valueOf(minValue + progress));
	}

	public void onStartTrackingTouch(SeekBar bar) {
	}

	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			persistInt(minValue + seekBar.getProgress());
		}
	}
}
