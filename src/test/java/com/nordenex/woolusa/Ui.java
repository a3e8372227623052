package com.nordenex.woolusa;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nordenex.woolusa.fragments.HelpDialogLinkFragment;
import com.nordenex.woolusa.framework.BaseFragment;
import com.nordenex.woolusa.widgets.CustomSeekBar;

import org.robolectric.shadows.ShadowAlertDialog;

/** Reaches into the app's views as a user sees them. */
public class Ui {
	/** The message of the help dialog that is showing. */
	public static String helpText(MainActivity activity) {
		// Call this only while a help dialog shows. With no fragment under this tag, help is null
		// and help.getDialog() throws.
		DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BaseFragment.HELP_DIALOG);
		// The link variant's text and link are joined with one space. Any other help dialog is
		// read as an AlertDialog message.
		if (help instanceof HelpDialogLinkFragment)
			return ((TextView) help.getDialog().findViewById(R.id.help_text)).getText() + " "
					+ ((TextView) help.getDialog().findViewById(R.id.help_link)).getText();
		return shadowOf((AlertDialog) help.getDialog()).getMessage().toString();
	}

	/** The resource of the image in the image dialog that is showing. */
	public static int shownImage() {
		// The latest alert dialog must have an ImageView as its whole view, or this cast fails.
		ImageView image = (ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	public static TextView label(CustomSeekBar bar) {
		// These lookups rely on the CustomSeekBar layout: child 0 is the label, and child 1 is a
		// group holding the SeekBar at 0 and the EditText at 1.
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
		// Robolectric's main looper is paused, so work posted by the click runs only on idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static CustomSeekBar bar(MainActivity activity, int id) {
		return (CustomSeekBar) activity.findViewById(id);
	}

	/** Types a value into a bar's field and presses done. */
	public static void type(CustomSeekBar bar, String value) {
		field(bar).setText(value);
		// The done action is sent after setText so the bar handles the new text as a user's entry.
		field(bar).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
	}

	public static void type(MainActivity activity, int barId, String value) {
		type(bar(activity, barId), value);
	}

	/**
	 * Fills in the four input screens as a user would: Building, Structure (by hand), Wind with the
	 * same exposure both ways, and a visit to Advanced options, which keeps its defaults.
	 */
	public static void fillInputs(MainActivity activity, String floors, String dx, String dy, String h, String damping,
			String frequency, String speed, int exposureX, int exposureY) {
		click(activity, R.id.screen_building);
		type(activity, R.id.build_floors, floors);
		type(activity, R.id.build_DX, dx);
		type(activity, R.id.build_DY, dy);
		type(activity, R.id.build_height, h);
		click(activity, R.id.screen_structure);
		type(activity, R.id.structure_damping_ratio, damping);
		type(activity, R.id.structure_freq_alongx, frequency);
		type(activity, R.id.structure_freq_alongy, frequency);
		click(activity, R.id.screen_wind);
		type(activity, R.id.wind_velocity, speed);
		click(activity, exposureX);
		click(activity, exposureY);
		// Options is only visited, so its defaults apply.
		click(activity, R.id.screen_options);
	}

	/** Opens the results screen and waits for the calculation that it starts in the background. */
	public static void openResults(MainActivity activity) throws InterruptedException {
		click(activity, R.id.screen_results);
		waitForResults(activity);
	}

	public static void waitForResults(MainActivity activity) throws InterruptedException {
		// This polls for at most 200 × 50 ms = 10 s, taking a filled Rn_y field as the sign that
		// the calculation finished. On timeout it returns silently, and the assertions that follow
		// fail.
		for (int i = 0; i < 200 && text(activity, R.id.results_Rn_y).isEmpty(); i++) {
			// The sleep gives the background thread time to work, and idle then delivers whatever
			// it posted to the main thread.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
