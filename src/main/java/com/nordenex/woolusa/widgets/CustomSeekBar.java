package com.nordenex.woolusa.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenex.woolusa.util.FormatterHelper;

/**
 * A labelled bar over a range of values in fixed steps, with the value shown beside it in a field
 * that the user can also type into. A typed value outside the range is not taken, and the bar's
 * warning text is shown instead.
 */
public class CustomSeekBar extends LinearLayout {
	private final TextView mLabel;
	private final SeekBar mBar;
	private final EditText mValueField;

	private double mMin;
	private double mMax;
	private double mStep = 1;
	private int mDecimals;
	private double mValue;
	private boolean mWarn;
	private String mWarning;
	private RadioGroup mGroup;
	private int mManualId;

	public CustomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mLabel = new TextView(context);
		addView(mLabel);

		LinearLayout row = new LinearLayout(context);
		mBar = new SeekBar(context);
		row.addView(mBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mValueField = new EditText(context);
		mValueField.setEms(4);
		mValueField.setSingleLine(true);
		mValueField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mValueField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		row.addView(mValueField);
		addView(row);

		mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// setProgress moves the bar too. Only a move by the user sets the value and checks
				// the manual option, so a value set with setProgress leaves the group alone.
				if (fromUser) {
					// For example, min 5 and step 0.5 at progress 3 give 6.5.
					setValue(mMin + progress * mStep);
					checkManual();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		mValueField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
				takeTypedValue();
				return false;
			}
		});
		mValueField.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// A value typed without pressing done is still taken when the field loses focus.
				if (!hasFocus)
					takeTypedValue();
			}
		});
	}

	public void setLabel(CharSequence label) {
		mLabel.setText(label);
	}

	/** The range starts at its minimum; warn tells whether a typed value out of range shows the warning. */
	public void setValuesRange(double min, double max, double step, boolean warn, String warning, int decimals) {
		mWarn = warn;
		mWarning = warning;
		setRange(min, max, step, decimals);
		setProgress(min);
	}

	/** As above; a value that the user sets, by the bar or typed, also checks manualId in group. */
	public void setValuesRange(double min, double max, double step, RadioGroup group, int manualId, boolean warn,
			String warning, int decimals) {
		mGroup = group;
		mManualId = manualId;
		setValuesRange(min, max, step, warn, warning, decimals);
	}

	/** A range that starts at defaultValue, with no warning. */
	public void setValuesRange(double min, double max, double step, double defaultValue, int decimals) {
		mWarn = false;
		setRange(min, max, step, decimals);
		setProgress(defaultValue);
	}

	private void setRange(double min, double max, double step, int decimals) {
		mMin = min;
		mMax = max;
		mStep = step;
		mDecimals = decimals;
		// The bar counts steps. With 0 to 0.3 in steps of 0.1 the quotient is 2.9999999999999996,
		// and the margin gives 3 rather than 2.
		mBar.setMax((int) Math.floor((max - min) / step + 1e-9));
	}

	/** Shows the value, held within the range, and moves the bar to the nearest step. */
	public void setProgress(double value) {
		setValue(Math.max(mMin, Math.min(mMax, value)));
		// The bar takes the nearest step while the field keeps the value: 1.2 with min 0 and step
		// 0.5 puts the bar at 2.
		mBar.setProgress((int) Math.round((mValue - mMin) / mStep));
	}

	/** The value shown, after taking a value still being typed into the field. */
	public double getDoubleProgress() {
		takeTypedValue();
		return mValue;
	}

	public int getIntegerProgress() {
		return (int) Math.round(getDoubleProgress());
	}

	private void setValue(double value) {
		// mValue holds the same rounded number the field shows, so the comparison in
		// takeTypedValue matches the text.
		mValue = FormatterHelper.formatToCalc(value, mDecimals);
		mValueField.setText(FormatterHelper.formatToShow(mValue, mDecimals));
	}

	private void takeTypedValue() {
		double typed;
		try {
			typed = Double.parseDouble(mValueField.getText().toString());
		} catch (NumberFormatException e) {
			// NaN fails both bounds below, so empty or unreadable text is handled like a value out
			// of range.
			typed = Double.NaN;
		}
		if (typed >= mMin && typed <= mMax) {
			// Only a changed value moves the bar and checks the manual option; taking the shown
			// value again leaves a preset choice alone.
			if (FormatterHelper.formatToCalc(typed, mDecimals) != mValue) {
				setProgress(typed);
				checkManual();
			}
		} else {
			if (mWarn)
				Toast.makeText(getContext(), mWarning, Toast.LENGTH_LONG).show();
			setValue(mValue);
		}
	}

	private void checkManual() {
		if (mGroup != null)
			mGroup.check(mManualId);
	}
}
