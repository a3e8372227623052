/*
 * Lets the user pick a wind map by MRI and LOC radio groups, set a basic wind velocity on a
 * slider, and choose one of three options for wind along x and along y, all stored in the project
 * the host activity exposes through ProjectInterface. onAttach takes the activity as mCallback
 * before onCreateView runs, and onCreateView reads the project to restore every control and the
 * map image before wiring the click handlers. MRI and LOC taps write to the project at once and
 * swap the map, while onPause writes all current selections back. Map drawables follow the pattern
 * img_<MRI>_<LOC>, so MRI 1 with LOC 2 shows img_1_2.
 */
package com.nordenex.woolusa.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordenex.woolusa.R;
import com.nordenex.woolusa.framework.BaseFragment;
import com.nordenex.woolusa.interfaces.ProjectInterface;
import com.nordenex.woolusa.widgets.CustomSeekBar;

public class WindFragment extends BaseFragment {

    /**
     * Host activity cast in onAttach; every read and write of the project goes through it, so it
     * must be set before onCreateView or onPause use it.
     */
    private ProjectInterface mCallback;
    private ImageButton mZoomMap;
    private ImageButton mHelpUpstream;
    private ImageButton mHelpVelocity;
    private ImageButton mHelpRisk;
    /**
     * The MRI buttons are numbered by the value the project stores: mMRI0 is MRI 0, mMRI1 is 1,
     * mMRI2 is 2.
     */
    private RadioButton mMRI0;
    private RadioButton mMRI1;
    private RadioButton mMRI2;
    /**
     * The LOC buttons follow the same rule: mLOC0 stands for LOC 0, mLOC1 for 1 and mLOC2 for 2.
     */
    private RadioButton mLOC0;
    private RadioButton mLOC1;
    private RadioButton mLOC2;
    private ImageView mMap;
    /**
     * Custom slider whose range and label depend on the project's unit setting; its value is saved
     * as V0 in onPause.
     */
    private CustomSeekBar windVelocity;
    private RadioGroup mMeanRecurrenceInterval;
    private RadioGroup mLocationMap;
    /**
     * Each of the two direction groups holds three buttons (B, C, D) stored as 0, 1, 2 in
     * TC_sel[1] for y and TC_sel[0] for x.
     */
    private RadioGroup mWindAlongY;
    private RadioGroup mWindAlongX;

    public WindFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view, loads it from the project in a fixed order (slider range, map, velocity,
     * directions), and only then attaches the click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_wind, container, false);
        // Without this call onCreateOptionsMenu is never invoked and the building menu item does
        // not appear.
        setHasOptionsMenu(true);
        windVelocity = (CustomSeekBar) rootview.findViewById(R.id.wind_velocity);
        mHelpUpstream = (ImageButton) rootview.findViewById(R.id.wind_help_upstream);
        mHelpVelocity = (ImageButton) rootview.findViewById(R.id.wind_help_velocity);
        mHelpRisk = (ImageButton) rootview.findViewById(R.id.wind_help_RISK);
        mZoomMap = (ImageButton) rootview.findViewById(R.id.wind_map_zoom);
        mMap = (ImageView) rootview.findViewById(R.id.wind_map);
        mMeanRecurrenceInterval = (RadioGroup) rootview.findViewById(R.id.wind_MRI);
        mMRI0 = (RadioButton) rootview.findViewById(R.id.wind_return_1700yrs);
        mMRI1 = (RadioButton) rootview.findViewById(R.id.wind_return_700yrs);
        mMRI2 = (RadioButton) rootview.findViewById(R.id.wind_return_300yrs);
        mLocationMap = (RadioGroup) rootview.findViewById(R.id.wind_MAP);
        mLOC0 = (RadioButton) rootview.findViewById(R.id.wind_MAP_Mainland);
        mLOC1 = (RadioButton) rootview.findViewById(R.id.wind_MAP_Alaska);
        mLOC2 = (RadioButton) rootview.findViewById(R.id.wind_MAP_Other);
        mWindAlongX = (RadioGroup) rootview.findViewById(R.id.wind_along_x);
        mWindAlongY = (RadioGroup) rootview.findViewById(R.id.wind_along_y);
        // Zoom shows the rotated variant of the current map, img_<MRI>_<LOC>_rot, chosen from the
        // buttons now checked rather than from the project.
        mZoomMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no MRI button is checked the id is -1, no case matches and no dialog opens;
                // likewise a checked MRI with no LOC shows nothing.
                switch (mMeanRecurrenceInterval.getCheckedRadioButtonId()) {
                    case R.id.wind_return_1700yrs:
                        if (mLOC0.isChecked()) {
                            // Example: 1700yrs with Mainland checked gives indices 0 and 0, so
                            // img_0_0_rot is shown.
                            showBuildingDialog(R.drawable.img_0_0_rot);
                        } else if (mLOC1.isChecked()) {
                            showBuildingDialog(R.drawable.img_0_1_rot);
                        } else if (mLOC2.isChecked()) {
                            showBuildingDialog(R.drawable.img_0_2_rot);
                        }
                        break;
                    case R.id.wind_return_700yrs:
                        if (mLOC0.isChecked()) {
                            showBuildingDialog(R.drawable.img_1_0_rot);
                        } else if (mLOC1.isChecked()) {
                            showBuildingDialog(R.drawable.img_1_1_rot);
                        } else if (mLOC2.isChecked()) {
                            showBuildingDialog(R.drawable.img_1_2_rot);
                        }
                        break;
                    case R.id.wind_return_300yrs:
                        if (mLOC0.isChecked()) {
                            showBuildingDialog(R.drawable.img_2_0_rot);
                        } else if (mLOC1.isChecked()) {
                            showBuildingDialog(R.drawable.img_2_1_rot);
                        } else if (mLOC2.isChecked()) {
                            showBuildingDialog(R.drawable.img_2_2_rot);
                        }
                        break;
                }
            }
        });
        mHelpUpstream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upstream help uses the plain help dialog; the velocity and risk buttons below
                // use the link variant instead.
                showHelpDialog(getString(R.string.wind_help_upstream));
            }
        });
        mHelpVelocity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpLinkDialog(getString(R.string.wind_help_velocity));
            }

        });
        mHelpRisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpLinkDialog(getString(R.string.wind_help_risk));
            }
        });
        // Units 0 sets the slider with 20 and 95 and the SI warning and label; any other units
        // value uses 45 and 210 with the US strings.
        if (mCallback.getProject().getUnits() == 0) {
            windVelocity.setValuesRange(20, 95, 1, true, getString(R.string.wind_velocity_warning_SI), 0);
            // The label string is passed through Html.fromHtml, so it may carry markup such as
            // sub- or superscripts.
            windVelocity.setLabel(Html.fromHtml(getString(R.string.wind_basic_velocity_SI)));
        } else {
            windVelocity.setValuesRange(45, 210, 1, true, getString(R.string.wind_velocity_warning_US), 0);
            windVelocity.setLabel(Html.fromHtml(getString(R.string.wind_basic_velocity_US)));
        }
        // A null MRI or LOC means the map has not been chosen on this screen yet. In that case no
        // button is checked and the default map image stays.
        if (mCallback.getProject().getMRI() != null && mCallback.getProject().getLOC() != null) {
            // Programmatic setChecked does not fire the OnClickListeners, and those are not
            // attached yet anyway, so this block must set the map image itself. An MRI or LOC
            // value outside 0 to 2 matches no case and leaves the buttons and the default image as
            // they are.
            switch (mCallback.getProject().getMRI()) {
                case 0:
                    mMRI0.setChecked(true);
                    switch (mCallback.getProject().getLOC()) {
                        case 0:
                            mLOC0.setChecked(true);
                                // Each branch pairs the checked buttons with the matching image,
                                // for example MRI 0 and LOC 0 giving img_0_0.
                                mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_0));
                            break;
                        case 1:
                            mLOC1.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_1));
                            break;
                        case 2:
                            mLOC2.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_2));
                            break;
                    }
                    break;
                case 1:
                    mMRI1.setChecked(true);
                    switch (mCallback.getProject().getLOC()) {
                        case 0:
                            mLOC0.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_0));
                            break;
                        case 1:
                            mLOC1.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_1));
                            break;
                        case 2:
                            mLOC2.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_2));
                            break;
                    }
                    break;
                case 2:
                    mMRI2.setChecked(true);
                    switch (mCallback.getProject().getLOC()) {
                        case 0:
                            mLOC0.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_0));
                            break;
                        case 1:
                            mLOC1.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_1));
                            break;
                        case 2:
                            mLOC2.setChecked(true);
                            mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_2));
                            break;
                    }
                    break;
            }
        }
        // A null V0 means no velocity is stored, so the slider keeps whatever position
        // setValuesRange left it at.
        if (mCallback.getProject().getV0() != null) {
            windVelocity.setProgress(mCallback.getProject().getV0());
        }
        // TC_sel holds two nullable entries, index 0 for x and index 1 for y; each is restored on
        // its own, so one can be set while the other stays blank.
        if (mCallback.getProject().getTC_sel() != null) {
            if (mCallback.getProject().getTC_sel()[0] != null) {
                // Stored values 0, 1 and 2 check the B, C and D buttons; any other value leaves
                // the group unchecked.
                switch (mCallback.getProject().getTC_sel()[0]) {
                    case 0:
                        mWindAlongX.check(R.id.wind_x_B);
                        break;
                    case 1:
                        mWindAlongX.check(R.id.wind_x_C);
                        break;
                    case 2:
                        mWindAlongX.check(R.id.wind_x_D);
                        break;
                }
            }
            if (mCallback.getProject().getTC_sel()[1] != null) {
                switch (mCallback.getProject().getTC_sel()[1]) {
                    case 0:
                        mWindAlongY.check(R.id.wind_y_B);
                        break;
                    case 1:
                        mWindAlongY.check(R.id.wind_y_C);
                        break;
                    case 2:
                        mWindAlongY.check(R.id.wind_y_D);
                        break;
                }
            }
        }

        // Attached after the restore above so the handlers only respond to user taps.
        setListeners();

        return rootview;
    }

    /**
     * Copies every control back into the project when the fragment leaves the foreground. For each
     * group with nothing checked the id is -1, no case matches and the stored value is left
     * unchanged rather than cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        // MRI buttons map to 0, 1, 2 in the same order the restore in onCreateView reads them, so
        // a value saved here comes back as the same checked button.
        switch (mMeanRecurrenceInterval.getCheckedRadioButtonId()) {
            case R.id.wind_return_1700yrs:
                mCallback.getProject().setMRI(0);
                break;
            case R.id.wind_return_700yrs:
                mCallback.getProject().setMRI(1);
                break;
            case R.id.wind_return_300yrs:
                mCallback.getProject().setMRI(2);
                break;
        }
        switch (mLocationMap.getCheckedRadioButtonId()) {
            case R.id.wind_MAP_Mainland:
                mCallback.getProject().setLOC(0);
                break;
            case R.id.wind_MAP_Alaska:
                mCallback.getProject().setLOC(1);
                break;
            case R.id.wind_MAP_Other:
                mCallback.getProject().setLOC(2);
                break;
        }

        // Velocity is written on every pause, unlike the radio groups, so V0 always reflects the
        // slider even if the user never moved it.
        mCallback.getProject().setV0(windVelocity.getDoubleProgress());

        // Writes go straight into the array returned by getTC_sel, changing the project's own
        // entries; index 0 takes the x choice, index 1 the y choice.
        switch (mWindAlongX.getCheckedRadioButtonId()) {
            case R.id.wind_x_B:
                mCallback.getProject().getTC_sel()[0] = 0;
                break;
            case R.id.wind_x_C:
                mCallback.getProject().getTC_sel()[0] = 1;
                break;
            case R.id.wind_x_D:
                mCallback.getProject().getTC_sel()[0] = 2;
                break;
        }
        switch (mWindAlongY.getCheckedRadioButtonId()) {
            case R.id.wind_y_B:
                mCallback.getProject().getTC_sel()[1] = 0;
                break;
            case R.id.wind_y_C:
                mCallback.getProject().getTC_sel()[1] = 1;
                break;
            case R.id.wind_y_D:
                mCallback.getProject().getTC_sel()[1] = 2;
                break;
        }
    }

    /**
     * Runs before onCreateView, which is why mCallback can be used there without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Make sure that container activity implement the callback interface
        try {
            mCallback = (ProjectInterface) context;
        } catch (ClassCastException e) {
            // The original exception is replaced with one naming the context, making a host
            // activity that lacks the interface easy to spot.
            throw new ClassCastException(context.toString() + " must implement ProjectInterface");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the build menu, whose menu_building item is handled below.
        inflater.inflate(R.menu.menu_build, menu);
    }

    /**
     * Only menu_building is handled here, by showing the building image; every other item returns
     * whatever the superclass decides.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.menu_building:
                showBuildingDialog(R.drawable.img_building);
                handled = true;
                break;
            default:
        }
        return handled || super.onOptionsItemSelected(item);
    }

    /**
     * Wires the six map buttons. Each tap saves the tapped value and also re-saves the other
     * group's current value, keeping the project's MRI and LOC in step with the image on screen.
     */
    private void setListeners() {
        mMRI0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MRI is saved even when no LOC is checked; in that case no case matches and the
                // map image stays as it was.
                mCallback.getProject().setMRI(0);
                switch (mLocationMap.getCheckedRadioButtonId()) {
                    case R.id.wind_MAP_Mainland:
                        mCallback.getProject().setLOC(0);
                        // Example: tapping 1700yrs while Mainland is checked stores MRI 0 and LOC
                        // 0 and shows img_0_0.
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_0));
                        break;
                    case R.id.wind_MAP_Alaska:
                        mCallback.getProject().setLOC(1);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_1));
                        break;
                    case R.id.wind_MAP_Other:
                        mCallback.getProject().setLOC(2);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_2));
                        break;
                }
            }
        });
        mMRI1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.getProject().setMRI(1);
                switch (mLocationMap.getCheckedRadioButtonId()) {
                    case R.id.wind_MAP_Mainland:
                        mCallback.getProject().setLOC(0);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_0));
                        break;
                    case R.id.wind_MAP_Alaska:
                        mCallback.getProject().setLOC(1);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_1));
                        break;
                    case R.id.wind_MAP_Other:
                        mCallback.getProject().setLOC(2);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_2));
                        break;
                }
            }
        });
        mMRI2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.getProject().setMRI(2);
                switch (mLocationMap.getCheckedRadioButtonId()) {
                    case R.id.wind_MAP_Mainland:
                        mCallback.getProject().setLOC(0);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_0));
                        break;
                    case R.id.wind_MAP_Alaska:
                        mCallback.getProject().setLOC(1);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_1));
                        break;
                    case R.id.wind_MAP_Other:
                        mCallback.getProject().setLOC(2);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_2));
                        break;
                }
            }
        });
        // The LOC handlers mirror the MRI ones with the roles swapped: the tapped location picks
        // the second index, the checked MRI button the first.
        mLOC0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.getProject().setLOC(0);
                switch (mMeanRecurrenceInterval.getCheckedRadioButtonId()) {
                    case R.id.wind_return_1700yrs:
                        mCallback.getProject().setMRI(0);
                        // Example: tapping Mainland with 700yrs checked stores LOC 0 and MRI 1 and
                        // shows img_1_0.
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_0));
                        break;
                    case R.id.wind_return_700yrs:
                        mCallback.getProject().setMRI(1);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_0));
                        break;
                    case R.id.wind_return_300yrs:
                        mCallback.getProject().setMRI(2);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_0));
                        break;
                }
            }
        });
        mLOC1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.getProject().setLOC(1);
                switch (mMeanRecurrenceInterval.getCheckedRadioButtonId()) {
                    case R.id.wind_return_1700yrs:
                        mCallback.getProject().setMRI(0);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_1));
                        break;
                    case R.id.wind_return_700yrs:
                        mCallback.getProject().setMRI(1);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_1));
                        break;
                    case R.id.wind_return_300yrs:
                        mCallback.getProject().setMRI(2);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_1));
                        break;
                }
            }
        });
        // With 300yrs checked, tapping Other stores LOC 2 and MRI 2 and shows img_2_2, the last
        // image of the grid.
        mLOC2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.getProject().setLOC(2);
                switch (mMeanRecurrenceInterval.getCheckedRadioButtonId()) {
                    case R.id.wind_return_1700yrs:
                        mCallback.getProject().setMRI(0);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_0_2));
                        break;
                    case R.id.wind_return_700yrs:
                        mCallback.getProject().setMRI(1);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_1_2));
                        break;
                    case R.id.wind_return_300yrs:
                        mCallback.getProject().setMRI(2);
                        mMap.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.img_2_2));
                        break;
                }
            }
        });
    }
}
