package com.nordenex.woolusa.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenex.woolusa.R;

/**
 * The link help dialog
 */
public class HelpDialogLinkFragment extends DialogFragment
{
    /**
     * These keys name the arguments read in onCreateDialog. LINK is declared, but the link text is
     * always taken from the R.string.wind_ATC resource.
     */
    public static final String HELP_TEXT = "help_text";//text to that is to be displayed in the Dialog box
    public static final String LINK = "message";//the link that is to be displayed in the Dialog box
    public static final String IS_TO_SHOW_IMAGE = "is_to_show_image";//a boolean is this Dialog box is to show a image or not

    private ImageView mImage;//the image to be displayed
    private TextView mHelpText, mLink;//Textviews for the help text and the link
    private boolean isToShowImage; //whether or not to show a image

    /**
     * Create and set the Dialog box
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        Bundle bundle = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_helplink_dialog, null);

        mHelpText = (TextView) view.findViewById(R.id.help_text);
        mLink = (TextView) view.findViewById(R.id.help_link);
        mImage = (ImageView) view.findViewById(R.id.image);

        //builds the Dialog box
        if (bundle != null)
        {
            // Without LinkMovementMethod, anchors produced by Html.fromHtml would display but
            // could not be tapped.
            mLink.setMovementMethod(LinkMovementMethod.getInstance());
            // The link text comes from a fixed resource rather than from the arguments, so every
            // instance shows the same link.
            String link = getString(R.string.wind_ATC);
            // HELP_TEXT must be present whenever arguments are given, because toString is called
            // on the value directly.
            mHelpText.setText(Html.fromHtml(bundle.get(HELP_TEXT).toString()));
            mLink.setText(Html.fromHtml(link));
            isToShowImage = bundle.getBoolean(IS_TO_SHOW_IMAGE);
        }
        // With no arguments isToShowImage stays false, so the image is hidden by default.
        if (isToShowImage)
            mImage.setVisibility(View.VISIBLE);
        else
            mImage.setVisibility(View.GONE);

        builder.setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // The OK button only closes the dialog and writes nothing back to the caller.
                dialog.dismiss();
            }
        });

        return builder.create();
    }
}
