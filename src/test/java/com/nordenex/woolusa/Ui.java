package com.nordenex.woolusa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordenex.woolusa.widgets.CustomSeekBar;

/** Reaches into the app's views as a user sees them. */
public class Ui {
	public static TextView label(CustomSeekBar bar) {
		return (TextView) bar.getChildAt(0);
	}

	public static SeekBar seekBar(CustomSeekBar bar) {
		return (SeekBar) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
	}

	public static EditText field(CustomSeekBar bar) {
		return (EditText) ((ViewGroup) bar.getChildAt(1)).getChildAt(1);
	}

	public static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks a view of the activity and lets the main thread run what it posted. */
	public static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types a value into a bar's field and presses done. */
	public static void type(CustomSeekBar bar, String value) {
		field(bar).setText(value);
		field(bar).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
	}
}
