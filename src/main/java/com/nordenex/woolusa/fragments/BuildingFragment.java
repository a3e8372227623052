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
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.nordenex.woolusa.R;
import com.nordenex.woolusa.framework.BaseFragment;
import com.nordenex.woolusa.interfaces.ProjectInterface;
import com.nordenex.woolusa.widgets.CustomSeekBar;

/**
 * The FRAGMENT that controls the BUILDING MENU
 *
 */
public class BuildingFragment extends BaseFragment
{
    private ProjectInterface mCallback;

    private ImageButton mHelpFloors, mHelpLength, mHelpDepth, mHelpheight, mHelpFloorFloor;
    private CustomSeekBar mFloors, mLength, mDepth, mHeight, mDz;
    private RadioButton mTotalHeight, mFloorHeight;
    private ToggleButton mToggle;

    /**
     * Inflate and create the building fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_building, container, false);

        // This is required for onCreateOptionsMenu to be called, which supplies the diagram
        // button.
        setHasOptionsMenu(true);
        mHelpFloors = (ImageButton) view.findViewById(R.id.building_help_floors);
        mHelpLength = (ImageButton) view.findViewById(R.id.building_help_length);
        mHelpDepth = (ImageButton) view.findViewById(R.id.building_help_depth);
        mHelpheight = (ImageButton) view.findViewById(R.id.building_help_height);
        mHelpFloorFloor = (ImageButton) view.findViewById(R.id.building_help_floor);

        mFloors = (CustomSeekBar) view.findViewById(R.id.build_floors);        //the floors SeekBar
        mLength = (CustomSeekBar) view.findViewById(R.id.build_DX);            //the length SeekBar
        mDepth = (CustomSeekBar) view.findViewById(R.id.build_DY);             //the depth SeekBar
        mHeight = (CustomSeekBar) view.findViewById(R.id.build_height);        //the height SeekBar
        mTotalHeight = (RadioButton) view.findViewById(R.id.build_total_height);//the totalheight radio button
        mFloorHeight = (RadioButton) view.findViewById(R.id.build_floor_height);//the floor height radio button
        mDz = (CustomSeekBar) view.findViewById(R.id.build_dz);//the floor's height

        mFloors.setValuesRange(2, 100, 1, true, getString(R.string.building_floor_warning), 0);

        //warning messages for incorrect input values
        if (mCallback.getProject().getUnits() == null || mCallback.getProject().getUnits() == 0)//set the SeekBar's ranges for SI/METIC (no units yet: SI)
        {
            mLength.setValuesRange(5, 100, 1, true, getString(R.string.building_length_warning_SI), 0);
            mDepth.setValuesRange(5, 100, 1, true, getString(R.string.building_depth_warning_SI), 0);
            mHeight.setValuesRange(20, 300, 5, true, getString(R.string.building_h_warning_SI), 0);
            // Dz alone uses a fractional step of 0.1, and its last argument of 2 differs from the
            // 0 used by the integer sliders.
            mDz.setValuesRange(2.0, 5.0, 0.1, true, getString(R.string.building_dz_warning_SI), 2);
            mLength.setLabel(Html.fromHtml(getString(R.string.build_DX_SI)));
            mDepth.setLabel(Html.fromHtml(getString(R.string.build_DY_SI)));
            mHeight.setLabel(Html.fromHtml(getString(R.string.build_height_SI)));
            mDz.setLabel(Html.fromHtml(getString(R.string.build_floor_height_SI)));
            mTotalHeight.setText(Html.fromHtml(getString(R.string.build_total_height_SI)));
            mFloorHeight.setText(Html.fromHtml(getString(R.string.build_floor_height_SI)));
        }
        else
        {
            mLength.setValuesRange(15, 330, 5, true, getString(R.string.building_length_warning_US), 0);
            mDepth.setValuesRange(15, 330, 5, true, getString(R.string.building_depth_warning_US), 0);
            mHeight.setValuesRange(60, 1000, 10, true, getString(R.string.building_h_warning_US), 0);
            // The US floor height steps by 0.5, which is coarser than the 0.1 used for metric.
            mDz.setValuesRange(6.0, 16.0, 0.5, true, getString(R.string.building_dz_warning_US), 2);
            mLength.setLabel(Html.fromHtml(getString(R.string.build_DX_US)));
            mDepth.setLabel(Html.fromHtml(getString(R.string.build_DY_US)));
            mHeight.setLabel(Html.fromHtml(getString(R.string.build_height_US)));
            mDz.setLabel(Html.fromHtml(getString(R.string.build_floor_height_US)));
            mTotalHeight.setText(Html.fromHtml(getString(R.string.build_total_height_US)));
            mFloorHeight.setText(Html.fromHtml(getString(R.string.build_floor_height_US)));
        }

        // Listeners are attached before the radio buttons are restored below. Calling setChecked
        // then fires them, which sets visibility, unchecks the sibling button and rewrites the
        // building option.
        setListners();

        //set the default positions of the SeekBars
        if (mCallback.getProject().getN() != null) mFloors.setProgress(mCallback.getProject().getN());
        if (mCallback.getProject().getDX() != null) mLength.setProgress(mCallback.getProject().getDX());
        if (mCallback.getProject().getDY() != null) mDepth.setProgress(mCallback.getProject().getDY());

        //set the radio buttons and certain SeekBars to visible/gone depending on the building Options
        if (mCallback.getProject().getBuildingOption() != null)//if an option is selected
        {
            //if total height is selected and not null: display height progress, hide floor height progress
            if (mCallback.getProject().getBuildingOption() == 0 && mCallback.getProject().getH() != null)
            {
                mTotalHeight.setChecked(true);
                mHeight.setProgress(mCallback.getProject().getH());
            }
            else if (mCallback.getProject().getDz() != null)//hide height progress, display floor height progress
            {
                mFloorHeight.setChecked(true);
                mDz.setProgress(mCallback.getProject().getDz());
            }
        }

        return view;
    }

    /**
     * Set all the project data when leaving the Building Menu Fragment
     */
    @Override
    public void onPause()
    {
        super.onPause();
        //set all the data based on the current position of the buttons
        mCallback.getProject().setN(mFloors.getIntegerProgress());
        mCallback.getProject().setDX(mLength.getDoubleProgress());
        mCallback.getProject().setDY(mDepth.getDoubleProgress());
        mCallback.getProject().setH(mHeight.getDoubleProgress());
        mCallback.getProject().setDz(mDz.getDoubleProgress());

        //if building option is not null, and Floors is not null
        if (mCallback.getProject().getBuildingOption() != null && mCallback.getProject().getN() != null)
        {
            //set total height selected and thus save the new height
            if (mCallback.getProject().getBuildingOption() == 0 && mCallback.getProject().getH() != null)
            {
                // In total-height mode the per-floor height is derived from the total, e.g. H 60
                // over N 20 floors gives Dz 3.0. Both operands were stored just above, so a null N
                // is already ruled out by the enclosing check.
                mCallback.getProject().setDz(mCallback.getProject().getH() / mCallback.getProject().getN());
                // This writes H back unchanged. It is kept as the counterpart of the Dz write in
                // the other branch.
                mCallback.getProject().setH(mCallback.getProject().getH());
            }
            else if (mCallback.getProject().getDz() != null)//floor height selected, thus save the new Dz
            {
                mCallback.getProject().setDz(mCallback.getProject().getDz());
                // In floor-height mode the total is derived the other way, e.g. Dz 3.5 times N 10
                // floors gives H 35.0. Whichever value is hidden is overwritten here, so H and Dz
                // stay consistent with N.
                mCallback.getProject().setH(mCallback.getProject().getDz() * mCallback.getProject().getN());
            }
        }

    }

    /**
     * Create the options menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_build, menu);
    }

    /**
     * Handle if a option is selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_building://show the building diagram
                showBuildingDialog(R.drawable.img_building);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Attach the activity and the Callback Interface
     */
    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        try
        {
            mCallback = (ProjectInterface) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement ProjectInterface");
        }
    }

    /**
     * Set an onClick listener for the help buttons and the radio buttons
     */
    private void setListners()
    {
        mHelpFloors.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showHelpDialog(getString(R.string.building_help_floors));
            }
        });
        mHelpDepth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showHelpDialog(getString(R.string.building_help_DY));
            }
        });
        mHelpheight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showHelpDialog(getString(R.string.building_help_height));
            }
        });
        mHelpFloorFloor.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showHelpDialog(getString(R.string.building_help_floor));
            }
        });
        mHelpLength.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showHelpDialog(getString(R.string.building_help_DX));
            }
        });

        //set a radio button listener
        mTotalHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // Total height is selected, so the H slider is shown and the per-floor Dz
                    // slider is hidden.
                    mHeight.setVisibility(View.VISIBLE);//display total height
                    mDz.setVisibility(View.GONE);//hide floor height
                    // The two RadioButtons are unchecked by hand, so only one of them stays
                    // checked and only one of the two sliders is visible.
                    mFloorHeight.setChecked(false);
                    // Option 0 makes onPause derive Dz from H over N.
                    mCallback.getProject().setBuildingOption(0);//set the building option as 0
                }
            }
        });

        //set a radio button listener
        mFloorHeight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // Per-floor height is selected, so the Dz slider is shown and the total H
                    // slider is hidden.
                    mHeight.setVisibility(View.GONE);//hide total height
                    mDz.setVisibility(View.VISIBLE);//display floor height
                    mTotalHeight.setChecked(false);
                    // Option 1 makes onPause derive H from Dz times N.
                    mCallback.getProject().setBuildingOption(1);//set the building option as 1
                }
            }
        });
    }
}
