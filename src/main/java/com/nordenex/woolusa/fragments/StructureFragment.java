/*
 * Shows a screen where the user picks one of four preset structure options or a manual option, and
 * edits the damping ratio and the frequencies along X and Y with three seek bars. onAttach takes
 * the shared project from the host activity through ProjectInterface. onCreateView restores the
 * stored option and values from that project, and onPause writes the checked option and the three
 * bar values back. Presets 1 to 4 compute both frequencies from the project height and set a fixed
 * damping. They refuse and clear the selection while no height is stored.
 */
package com.nordenex.woolusa.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordenex.woolusa.R;
import com.nordenex.woolusa.framework.BaseFragment;
import com.nordenex.woolusa.interfaces.ProjectInterface;
import com.nordenex.woolusa.util.FormatterHelper;
import com.nordenex.woolusa.widgets.CustomSeekBar;

public class StructureFragment extends BaseFragment {
    
    /**
     * Assigned in onAttach, which runs before onCreateView. onCreateView, onPause and every
     * listener use it without a null check, so the fragment only works inside an activity that
     * implements ProjectInterface.
     */
    private ProjectInterface mCallback;

    private CustomSeekBar mFrequencyAlongX;
    private CustomSeekBar mFrequencyAlongY;
    private CustomSeekBar mDampRatio;
    private ImageButton mHelpProperties;
    private ImageButton mHelpDamp;
    private ImageButton mHelpFrequencies;

    /**
     * The checked id of this group is the only source onPause uses to decide which option number
     * to store.
     */
    private RadioGroup mOptions;
    private RadioButton mOption1;
    private RadioButton mOption2;
    private RadioButton mOption3;
    private RadioButton mOption4;
    private RadioButton mOption5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.fragment_structure, container, false);
        setHasOptionsMenu(true);
        
        mFrequencyAlongX = (CustomSeekBar)fragView.findViewById(R.id.structure_freq_alongx);
        mFrequencyAlongY = (CustomSeekBar)fragView.findViewById(R.id.structure_freq_alongy);
        mDampRatio = (CustomSeekBar)fragView.findViewById(R.id.structure_damping_ratio);
        
        mHelpProperties = (ImageButton)fragView.findViewById(R.id.structure_help_properties);
        mHelpDamp = (ImageButton)fragView.findViewById(R.id.structure_help_damping);
        mHelpFrequencies = (ImageButton)fragView.findViewById(R.id.structure_help_frequence);
        
        mOptions = (RadioGroup)fragView.findViewById(R.id.structure_options);
        mOption1 = (RadioButton)fragView.findViewById(R.id.structure_1);
        mOption2 = (RadioButton)fragView.findViewById(R.id.structure_2);
        mOption3 = (RadioButton)fragView.findViewById(R.id.structure_3);
        mOption4 = (RadioButton)fragView.findViewById(R.id.structure_4);
        mOption5 = (RadioButton)fragView.findViewById(R.id.structure_manually);
        
        // The label strings are parsed as HTML, so markup in those resources is rendered rather
        // than shown as text.
        mFrequencyAlongX.setLabel(Html.fromHtml(getString(R.string.structure_freq_alongx)));
        mFrequencyAlongY.setLabel(Html.fromHtml(getString(R.string.structure_freq_alongy)));
        // Damping runs from 0.5 to 5.0 in steps of 0.1, and both frequencies run from 0.1 to 1.0
        // in steps of 0.01. Each bar also gets the option group, the manual button id and its own
        // warning text. The last argument, 1 or 2, equals the decimals in that bar's step.
        mDampRatio.setValuesRange(0.5, 5.0, 0.1, mOptions, R.id.structure_manually, true, getString(R.string.structure_damping_warning), 1);
        mFrequencyAlongX.setValuesRange(0.1, 1.0, 0.01, mOptions, R.id.structure_manually, true, getString(R.string.structure_freq_alongx_warning), 2);
        mFrequencyAlongY.setValuesRange(0.1, 1.0, 0.01, mOptions, R.id.structure_manually, true, getString(R.string.structure_freq_alongy_warning), 2);

        // getOption returns a boxed value, and switching on a null one would throw
        // NullPointerException, hence the guard. A stored value outside 1 to 5 leaves no button
        // checked.
        if(mCallback.getProject().getOption() != null) {
            switch (mCallback.getProject().getOption()) {
                case 1:
                    mOption1.setChecked(true);
                    break;
                case 2:
                    mOption2.setChecked(true);
                    break;
                case 3:
                    mOption3.setChecked(true);
                    break;
                case 4:
                    mOption4.setChecked(true);
                    break;
                case 5:
                    mOption5.setChecked(true);
                    break;
            }
        }
        // Each stored value is applied only if present; a missing one leaves that bar where the
        // layout and setValuesRange put it.
        if(mCallback.getProject().getDamp() != null)
            mDampRatio.setProgress(mCallback.getProject().getDamp());
        if(mCallback.getProject().getFx() != null)
            mFrequencyAlongX.setProgress(mCallback.getProject().getFx());
        if(mCallback.getProject().getFy() != null)
            mFrequencyAlongY.setProgress(mCallback.getProject().getFy());
        
        // Listeners are attached here, and setChecked above does not fire onClick, so restoring a
        // preset does not recompute and overwrite the stored frequencies.
        setListeners();
        
        return fragView;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // This maps button ids to 1 to 5, the reverse of the switch in onCreateView. When nothing
        // is checked (id -1), no case matches and the project keeps its previous option.
        switch(mOptions.getCheckedRadioButtonId()) {
            case R.id.structure_1:
                mCallback.getProject().setOption(1);
                break;
            case R.id.structure_2:
                mCallback.getProject().setOption(2);
                break;
            case R.id.structure_3:
                mCallback.getProject().setOption(3);
                break;
            case R.id.structure_4:
                mCallback.getProject().setOption(4);
                break;
            case R.id.structure_manually:
                mCallback.getProject().setOption(5);
                break;
        }
        // The three bar values are saved whatever option is checked, including after a preset
        // filled them in.
        mCallback.getProject().setDamp(mDampRatio.getDoubleProgress());
        mCallback.getProject().setFx(mFrequencyAlongX.getDoubleProgress());
        mCallback.getProject().setFy(mFrequencyAlongY.getDoubleProgress());
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This menu appears because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_build, menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The building item opens a dialog with the building image and reports the event
            // handled. Any other item goes to the base class.
            case R.id.menu_building:
                showBuildingDialog(R.drawable.img_building);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The catch throws a ClassCastException again with a message naming the activity, so a
            // host without ProjectInterface fails at attach time instead of later.
            mCallback = (ProjectInterface)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ProjectInterface");
        }
    }
    
    //// Private Methods
    private void setListeners() {
        // Each help button shows its own string resource in the shared help dialog.
        mHelpProperties.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            showHelpDialog(getString(R.string.structure_help_text));
        }});

        mHelpDamp.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            showHelpDialog(getString(R.string.structure_help_damping));
        }});

        mHelpFrequencies.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            showHelpDialog(getString(R.string.structure_help_frequencies));
        }});

        // Every preset writes the same frequency to both X and Y and sets a fixed damping ratio:
        // 1.0, 2.0, 1.5 and 2.0 for options 1 to 4.
        mOption1.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            // Without a height the preset cannot be computed. The user is told why, and the
            // selection is undone so no option appears chosen.
            if(mCallback.getProject().getH() == null){
                showHelpDialog(getString(R.string.structure_altert));
                mOptions.clearCheck();
            } else {
                mDampRatio.setProgress(1.0);
                // Units 0: height is converted from metres to feet
                if ( mCallback.getProject().getUnits() == 0) {
                    // Example with H = 100 and units 0: 100 × 3.28084 = 328.084, 328.084^0.8 ≈
                    // 102.98, and 22.2 / 102.98 ≈ 0.216, which formatToCalc receives with 2
                    // digits.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(22.2/(Math.pow(mCallback.getProject().getH() * 3.28084, 0.8)), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(22.2/(Math.pow(mCallback.getProject().getH() * 3.28084, 0.8)), 2));
                }
                else {
                    // For any units value other than 0 the height is used as stored, without
                    // conversion. With H = 100: 100^0.8 ≈ 39.81, and 22.2 / 39.81 ≈ 0.558.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(22.2 / (Math.pow(mCallback.getProject().getH(), 0.8)), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(22.2 / (Math.pow(mCallback.getProject().getH(), 0.8)), 2));
                }

            }
        }});

        // Same guard and structure as option 1, with coefficient 43.5 and exponent 0.9 instead of
        // 22.2 and 0.8.
        mOption2.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            if(mCallback.getProject().getH() == null){
                showHelpDialog(getString(R.string.structure_altert));
                mOptions.clearCheck();
            } else {
                mDampRatio.setProgress(2.0);
                if ( mCallback.getProject().getUnits() == 0) {
                    // Example with H = 100 and units 0: 328.084^0.9 ≈ 184.6, and 43.5 / 184.6 ≈
                    // 0.236.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(43.5 / (Math.pow(mCallback.getProject().getH() * 3.28084, 0.9)), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(43.5 / (Math.pow(mCallback.getProject().getH() * 3.28084, 0.9)), 2));
                }
                else {
                    // Example with H = 100 and other units: 100^0.9 ≈ 63.10, and 43.5 / 63.10 ≈
                    // 0.689.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(43.5 / (Math.pow(mCallback.getProject().getH(), 0.9)), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(43.5 / (Math.pow(mCallback.getProject().getH(), 0.9)), 2));
                }

            }
        }});

        // Options 3 and 4 divide a constant by the height directly, without an exponent.
        mOption3.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            if(mCallback.getProject().getH() == null){
                showHelpDialog(getString(R.string.structure_altert));
                mOptions.clearCheck();
            } else {
                mDampRatio.setProgress(1.5);
                if ( mCallback.getProject().getUnits() == 0) {
                    // Example with H = 100 and units 0: 75.0 / 328.084 ≈ 0.229.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(75.0 / (mCallback.getProject().getH() * 3.28084), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(75.0 / (mCallback.getProject().getH() * 3.28084), 2));
                }
                else {
                    // Example with H = 100 and other units: 75.0 / 100 = 0.75.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(75.0 / mCallback.getProject().getH(), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(75.0 / mCallback.getProject().getH(), 2));
                }

            }
        }});

        // Uses twice the constant of option 3, so the same height gives double the frequency.
        mOption4.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            if(mCallback.getProject().getH() == null){
                showHelpDialog(getString(R.string.structure_altert));
                mOptions.clearCheck();
            } else {
                mDampRatio.setProgress(2.0);
                if ( mCallback.getProject().getUnits() == 0) {
                    // Example with H = 100 and units 0: 150.0 / 328.084 ≈ 0.457.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(150.0 / (mCallback.getProject().getH() * 3.28084), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(150.0 / (mCallback.getProject().getH() * 3.28084), 2));
                }
                else {
                    // Example with H = 100 and other units: 150.0 / 100 = 1.5, which is above the
                    // 1.0 upper end passed to setValuesRange.
                    mFrequencyAlongX.setProgress(FormatterHelper.formatToCalc(150.0 / mCallback.getProject().getH(), 2));
                    mFrequencyAlongY.setProgress(FormatterHelper.formatToCalc(150.0 / mCallback.getProject().getH(), 2));
                }

            }
        }});
    }
}
