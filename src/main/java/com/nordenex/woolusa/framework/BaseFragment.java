package com.nordenex.woolusa.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.nordenex.woolusa.R;
import com.nordenex.woolusa.fragments.HelpDialogFragment;
import com.nordenex.woolusa.fragments.HelpDialogLinkFragment;

/**
 * The dialogs that every screen opens: help texts, the building diagram and map images, the wait
 * dialog and the message dialog.
 */
public class BaseFragment extends Fragment {
	/**
	 * Tag of both kinds of help dialog.
	 */
	public static final String HELP_DIALOG = "help_dialog";

	/** The wait or message dialog that is showing, if any. */
	private Dialog mDialog;

	/** Shows a help text, which may hold HTML markup. */
	public void showHelpDialog(String text) {
		showHelp(new HelpDialogFragment(), text);
	}

	/** Shows a help text followed by the link to the wind speed data. */
	public void showHelpLinkDialog(String text) {
		showHelp(new HelpDialogLinkFragment(), text);
	}

	private void showHelp(DialogFragment dialog, String text) {
		Bundle bundle = new Bundle();
		bundle.putString(HelpDialogLinkFragment.HELP_TEXT, text);
		dialog.setArguments(bundle);
		dialog.show(getFragmentManager(), HELP_DIALOG);
	}

	/** Shows one image, such as the building diagram or a wind map. */
	public void showBuildingDialog(int drawableId) {
		ImageView image = new ImageView(getActivity());
		// Keeps the image's proportions when it is scaled to the dialog.
		image.setAdjustViewBounds(true);
		image.setImageResource(drawableId);
		new AlertDialog.Builder(getActivity()).setView(image).setPositiveButton(R.string.ok, null).show();
	}

	public void showWaitDialog(String message) {
		// Closes a dialog still showing, as mDialog can hold only one.
		dismissFragmentDialog();
		// Indeterminate and not cancelable: it stays until dismissFragmentDialog.
		mDialog = ProgressDialog.show(getActivity(), null, message, true, false);
	}

	/** Shows a message whose OK button runs onOk. */
	public void showFragmentDialog(String title, String message, View.OnClickListener onOk) {
		dismissFragmentDialog();
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, null).create();
		mDialog = dialog;
		dialog.show();
		// The button exists only after show. A listener set on it replaces the one that closes the
		// dialog, so the dialog stays open until onOk closes it.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onOk);
	}

	/** Closes the wait or message dialog that is showing. */
	public void dismissFragmentDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
