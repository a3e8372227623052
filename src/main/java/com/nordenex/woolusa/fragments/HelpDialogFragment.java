/*
 * Builds the plain help dialog that BaseFragment.showHelpDialog opens: the text comes from the
 * fragment's arguments and is rendered as styled text above a single OK button.
 */
package com.nordenex.woolusa.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;

import com.nordenex.woolusa.R;

/**
 * The plain help dialog: the text given under HelpDialogLinkFragment.HELP_TEXT, which may hold
 * HTML markup, and an OK button.
 */
public class HelpDialogFragment extends DialogFragment
{
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Reads the key that BaseFragment.showHelp fills, so the arguments must be set before the
        // dialog is shown; Html.fromHtml turns the markup into styled text.
        builder.setMessage(Html.fromHtml(getArguments().getString(HelpDialogLinkFragment.HELP_TEXT)))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        return builder.create();
    }
}
