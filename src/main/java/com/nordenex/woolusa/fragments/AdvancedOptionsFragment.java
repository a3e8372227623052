/*
 * Screen for editing a project's advanced options: topographic factor, eccentricity, density, the
 * Kd on/off choice and the unit system. The host activity supplies the shared Project through
 * ProjectInterface, captured in onAttach. onCreateView loads the project's values into seek bars
 * and radio groups, and onPause writes the widget state back. Units are coded 0 for SI and 1 for
 * US, with null read as SI. Switching units at once rescales density, DX, DY, Dz, H and V0 in the
 * project, so the stored numbers follow the unit code.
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
import android.widget.TextView;

import com.nordenex.woolusa.R;
import com.nordenex.woolusa.framework.BaseFragment;
import com.nordenex.woolusa.interfaces.ProjectInterface;
import com.nordenex.woolusa.widgets.CustomSeekBar;

public class AdvancedOptionsFragment extends BaseFragment {
	/**
	 * Set in onAttach and read by every later callback; the fragment lifecycle runs onAttach
	 * before onCreate and onCreateView, so it is set whenever the view exists.
	 */
	private ProjectInterface mCallback;

	private CustomSeekBar mDensitySeekBar;
	private CustomSeekBar mTopograpghicSeekBar;
	private CustomSeekBar mEccentricityRSeekBar;

	private ImageButton mHelpTopographic;
	private ImageButton mHelpDirectionMultiplier;
	private ImageButton mHelpEccentricityR;
	private ImageButton mHelpUnits;

	private TextView mDirectionMultiplierLabel;

	private RadioGroup mDirectionMultiplier;
	private RadioGroup mUnits;
	private RadioButton mSI;
	private RadioButton mUS;

	private HelpDialogFragment helpDialogFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helpDialogFragment = new HelpDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_advanced_options, container, false);
		// Needed for onCreateOptionsMenu to be called, which inflates the building menu handled in
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
		// link up objects from Java to XML
		mDensitySeekBar = (CustomSeekBar) view.findViewById(R.id.options_density);
		mTopograpghicSeekBar = (CustomSeekBar) view.findViewById(R.id.options_topographic);
		mEccentricityRSeekBar = (CustomSeekBar) view.findViewById(R.id.options_eccentricityR);
		mDirectionMultiplier = (RadioGroup) view.findViewById(R.id.options_Kd_model);
		mUnits = (RadioGroup) view.findViewById(R.id.options_units);
		mSI = (RadioButton) view.findViewById(R.id.options_units_SI);
		mUS = (RadioButton) view.findViewById(R.id.options_units_US);
		mHelpTopographic = (ImageButton) view.findViewById(R.id.options_help_topographic);
		mHelpDirectionMultiplier = (ImageButton) view.findViewById(R.id.options_help_Kd);
		mDirectionMultiplierLabel = (TextView) view.findViewById(R.id.options_Kd);
		mHelpEccentricityR = (ImageButton) view.findViewById(R.id.options_help_eccentricityR);
		mHelpUnits = (ImageButton) view.findViewById(R.id.options_help_units);

		// Set Label; a project with no units is taken as SI, as below
		if (mCallback.getProject().getUnits() == null || mCallback.getProject().getUnits() == 0) {
			mDensitySeekBar.setLabel(Html.fromHtml(getString(R.string.options_density_SI)));
		} else {
			mDensitySeekBar.setLabel(Html.fromHtml(getString(R.string.options_density_US)));
		}
		mTopograpghicSeekBar.setLabel(Html.fromHtml(getString(R.string.options_topographic)));
		mEccentricityRSeekBar.setLabel(Html.fromHtml(getString(R.string.options_eccentricityR)));
		mDirectionMultiplierLabel.setText(Html.fromHtml(getString(R.string.options_Kd)));

		// set range
		mTopograpghicSeekBar.setValuesRange(0.8, 2.01, 0.05, 1.0, 2);
		// The topographic and eccentricity ranges are fixed; only the density range depends on the
		// units and is chosen below.
		mEccentricityRSeekBar.setValuesRange(0.0, 50.0, 5.0, 15.0, 0);

		// check what is saved
		if (mCallback.getProject().getKd() == null) {
			mDirectionMultiplier.check(R.id.options_Kd_off);
		} else if (mCallback.getProject().getKd() == 0) {
			mDirectionMultiplier.check(R.id.options_Kd_off);
		} else {
			// Any stored Kd other than null or 0 checks the on button; onPause then saves only 0
			// or 1, so other values are normalised.
			mDirectionMultiplier.check(R.id.options_Kd_on);
		}
		// When units are null the project is taken as SI, with the SI density range.
		if (mCallback.getProject().getUnits() == null || mCallback.getProject().getUnits() == 0) {
			mUnits.check(R.id.options_units_SI);
			// These density ranges match the ones the SI and US click handlers install, so the bar
			// is set up the same whether it was built here or after a switch.
			mDensitySeekBar.setValuesRange(150, 600, 10, 400, 0);
		} else {
			mUnits.check(R.id.options_units_US);
			mDensitySeekBar.setValuesRange(10, 40, 1, 25, 0);
		}

		// check saved values
		if (mCallback.getProject().getKzt() != null)
			mTopograpghicSeekBar.setProgress(mCallback.getProject().getKzt());
		// Like Kzt above, each saved value is restored only after its range is set; a null field
		// leaves the bar as setValuesRange left it.
		if (mCallback.getProject().getER() != null)
			mEccentricityRSeekBar.setProgress(mCallback.getProject().getER());
		if (mCallback.getProject().getDens() != null)
			mDensitySeekBar.setProgress(mCallback.getProject().getDens());
		setListeners();
		return view;
	}

	/**
	 * Runs every time the fragment pauses, so a project loaded with null fields here picks up the
	 * bars' current readings even if the user touched nothing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// save module
		mCallback.getProject().setKzt(mTopograpghicSeekBar.getDoubleProgress());

		if (mDirectionMultiplier.getCheckedRadioButtonId() == R.id.options_Kd_off) {
			mCallback.getProject().setKd(0);
		} else {
			mCallback.getProject().setKd(1);
		}

		// The unit code is taken from the checked button, which agrees with what the click
		// handlers have already stored.
		if (mUnits.getCheckedRadioButtonId() == R.id.options_units_SI) {
			mCallback.getProject().setUnits(0);
		} else {
			mCallback.getProject().setUnits(1);
		}

		mCallback.getProject().setER(mEccentricityRSeekBar.getDoubleProgress());
		mCallback.getProject().setDens(mDensitySeekBar.getIntegerProgress());
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mCallback = (ProjectInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ProjectInterface");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.menu_build, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the building item is handled here; other ids go to the superclass, and its result
		// is returned.
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.menu_building:
			showBuildingDialog(R.drawable.img_building);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	private void setListeners() {
		// The handlers decide whether to convert by comparing against the project's stored units,
		// not the radio state, so a repeated tap on the already selected system changes nothing.
		mSI.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Converts only when actually switching from US, so tapping SI again does not
				// rescale values twice. A project with no units is SI already.
				if (mCallback.getProject().getUnits() != null && mCallback.getProject().getUnits() == 1) {
					mCallback.getProject().setUnits(0);
					// Reads the bar, not the stored density, so an unsaved slider move is
					// converted too. Example: 25 / 0.06242796057617 = 400.46, rounded to 400.
					// Because of the rounding to whole numbers, a round trip can drift: 410
					// becomes 26, then 416.
					int Dens_i = (int) Math.round(mDensitySeekBar.getIntegerProgress() / 0.06242796057617);
					mCallback.getProject().setDens(Dens_i);
					mDensitySeekBar.setLabel(Html.fromHtml(getString(R.string.options_density_SI)));
					mDensitySeekBar.setValuesRange(150, 600, 10, Dens_i, 0);
					// Values with no widget on this screen are converted in the project directly,
					// and null ones stay null. Example: 32.8084 / 3.28084 = 10.0.
					if (mCallback.getProject().getDX() != null) {
						mCallback.getProject().setDX(mCallback.getProject().getDX() / 3.28084);
					}
					if (mCallback.getProject().getDY() != null) {
						mCallback.getProject().setDY(mCallback.getProject().getDY() / 3.28084);
					}
					if (mCallback.getProject().getDz() != null) {
						mCallback.getProject().setDz(mCallback.getProject().getDz() / 3.28084);
					}
					if (mCallback.getProject().getH() != null) {
						mCallback.getProject().setH(mCallback.getProject().getH() / 3.28084);
					}
					// V0 has its own factor: 89.4776 / 2.23694 = 40.0.
					if (mCallback.getProject().getV0() != null) {
						mCallback.getProject().setV0(mCallback.getProject().getV0() / 2.23694);
					}
				}
			}
		});
		mUS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mirror of the SI handler. Converts only when switching from SI, multiplying by
				// the same factors. A project with no units is taken as SI.
				if (mCallback.getProject().getUnits() == null || mCallback.getProject().getUnits() == 0) {
					mCallback.getProject().setUnits(1);
					// Example: 400 × 0.06242796057617 = 24.97, rounded to 25, which is then passed
					// to the US range set on the next line.
					int Dens_i = (int) Math.round(mDensitySeekBar.getIntegerProgress() * 0.06242796057617);
					mCallback.getProject().setDens(Dens_i);
					mDensitySeekBar.setLabel(Html.fromHtml(getString(R.string.options_density_US)));
					mDensitySeekBar.setValuesRange(10, 40, 1, Dens_i, 0);
					// Multiplies by the same factors the SI handler divides by, so switching there
					// and back restores these doubles up to floating-point rounding, for example
					// 10 becomes 32.8084, then 10.0.
					if (mCallback.getProject().getDX() != null) {
						mCallback.getProject().setDX(mCallback.getProject().getDX() * 3.28084);
					}
					if (mCallback.getProject().getDY() != null) {
						mCallback.getProject().setDY(mCallback.getProject().getDY() * 3.28084);
					}
					if (mCallback.getProject().getDz() != null) {
						mCallback.getProject().setDz(mCallback.getProject().getDz() * 3.28084);
					}
					if (mCallback.getProject().getH() != null) {
						mCallback.getProject().setH(mCallback.getProject().getH() * 3.28084);
					}
					if (mCallback.getProject().getV0() != null) {
						mCallback.getProject().setV0(mCallback.getProject().getV0() * 2.23694);
					}
				}
			}
		});

		// help buttons
		mHelpTopographic.setOnClickListener(new View.OnClickListener() {
			// Each help button passes only its own string resource to showHelpDialog; the four
			// handlers differ in nothing else.
			public void onClick(View v) {
				showHelpDialog(getString(R.string.options_help_topographic));
			}
		});
		mHelpDirectionMultiplier.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHelpDialog(getString(R.string.options_help_Kd));
			}
		});
		mHelpEccentricityR.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHelpDialog(getString(R.string.options_help_eccentricityR));
			}
		});
		mHelpUnits.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showHelpDialog(getString(R.string.options_help_units));
			}
		});
	}
}
