/*
 * Shows the results of a wind-load calculation for the current project. On each start it checks
 * that the required inputs are set, runs ASCE72010WindLoading.calculate() in a background
 * AsyncTask, writes the X and Y results into text views in the project's unit system, and then
 * draws a per-floor graph chosen from a spinner. The project comes from the hosting activity
 * through ProjectInterface, which is bound in onAttach before any view work. Two fields are shared
 * state: windLoading, written by the task and read on the UI thread, and isCalculated, which lets
 * graphs be drawn only after a task has finished.
 */
package com.nordenex.woolusa.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jjoe64.graphview.CustomLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphViewSeries;
import com.jjoe64.graphview.LineGraphView;
import com.nordenex.woolusa.R;
import com.nordenex.woolusa.business.ASCE72010WindLoading;
import com.nordenex.woolusa.framework.BaseFragment;
import com.nordenex.woolusa.interfaces.ProjectInterface;
import com.nordenex.woolusa.util.FormatterHelper;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Lifecycle order: onAttach binds the callback, onCreateView finds every view and sets the
 * unit-dependent labels, onStart launches a calculation, and onPostExecute enables graph drawing
 * and checks the warning thresholds. For labels, results and graph titles, unit code 0 is treated
 * as SI and any other code as US customary.
 */
public class ResultsFragment extends BaseFragment {

    /**
     * Callback interface to Activity to communicate with it.
     */
    private ProjectInterface mCallback;
    /**
     * Calculator built fresh by each CalculateTask from the project. It stays null until the first
     * task reaches doInBackground, so drawGraph and checkWarningResults must only run after a task
     * has finished. Its result arrays are displayed with index 0 in the X views and index 1 in the
     * Y views.
     */
    private ASCE72010WindLoading windLoading;
    /**
     * Gate for the spinner listener. It is false by default and from onPreExecute until
     * onPostExecute of the latest task, so a selection made while results are missing or being
     * recomputed draws nothing.
     */
    private boolean isCalculated;

    /**
     * Label views get their text once, in onCreateView, choosing SI or US strings by the project's
     * units. Result views ending in X or Y each receive one value per direction from the task's UI
     * runnable. The single-value result views hold project inputs or results that are the same for
     * both directions.
     */
    private TextView mOvertuningLabel, mOvertuningX, mOvertuningY,
            mShearLabel, mShearResultX, mShearResultY,
            mTipLabel, mTipResultX, mTipResultY,
            mTorsionLabel, mTorsionResultX, mTorsionResultY, mDynPressLabel,
            mDynPressResultX, mDynPressResultY, mTurbIntLabel, mTurbIntResultX, mTurbIntResultY,
            mLenTurbLabel, mLenTurbResultX, mLenTurbResultY,
            mMeanVelLabel, mMeanVelResultX, mMeanVelResultY,
            mRedVelLabel, mRedVelResultX, mRedVelResultY,
            mAveWidthLabel, mAveWidthResultX, mAveWidthResultY, mAveDepthLabel,
            mAveDepthResultX, mAveDepthResultY, mFloorToFloorLabel,
            mHeightLabel, mDXLabel, mDYLabel, mD2WLabel,
            mDtoWRatioResultX, mDtoWRatioResultY, mVibrationFrequeLabel,
            mVibrationFreqResultX, mVibrationFreqResultY, mPeriodLabel,
            mPeriodResultX, mPeriodResultY, mEccLabel,
            mEccentricityResultX, mEccentricityResultY, mCpwLabel, mCpwResultX,
            mCpwResultY, mCplLabel, mCplResultX, mCplResultY, mgRLabel,
            mgRResultX, mgRResultY, mRLabel, mRResultX,
            mRResultY, mQLabel, mQResultX, mQResultY, mGfLabel, mGfResultX,
            mGfResultY, mGmLabel, mGmResultX, mGmResultY, mGBLabel, mGBResultX,
            mGBResultY, mGRLabel, mGRResultX, mGRResultY,
            mN1Label, mN1ResultX, mN1ResultY, metahLabel, metahResultX,
            metahResultY, metaBLabel, metaBResultX, metaBResultY,
            metaLLabel, metaLResultX, metaLResultY, mRhLabel, mRhResultX,
            mRhResultY, mRBLabel, mRBResultX, mRBResultY, mRLLabel, mRLResultX,
            mRLResultY, mRnLabel, mRnResultX, mRnResultY, mBasicRegVelLabel,
            mTopographicLabel, mDirectionLabel, mEquivalentHeight,
            mEccentricityR, mgQLabel,
            mBasicRegionalVelocity,
            mTopographicResult, mDirectionResult, mNumberOffloorsResult,
            mBuildingHeightResult, mFloorToFloorHeightResult,
            mBuildingDXResult, mBuildingDYResult,
            mEccentricityRResult, mCriticalDampRatio, mgQResult, mgvResult,
            mgvLabel, mAverageBuildDensLabel,
            mAvrBuildingDensity, mExposureLabel, mExposureResultX, mExposureResultY,
            mUpstreamResultX, mUpstreamResultY, mBmin, mBminResult, mHtoBmin, mHtoBminResult,
            mBuildingEqHeightResult, mGraphLabelX, mGraphTitle;

    /**
     * Positions 0 to 7 of R.array.results_graph_array select the matching case in drawGraph, so
     * reordering that array changes which graph each entry draws.
     */
    private Spinner mGraphSpinner;
    /**
     * mGraphContainer only ever holds the graph drawn last, because drawGraph clears it before
     * adding. mLegends is shown for the graphs with three series and hidden for those with one.
     */
    private LinearLayout mGraphContainer, mLegends;

    /**
     * Maps each axis's TC_sel index to the letter displayed for it: 0 gives B, 1 gives C and 2
     * gives D. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException when the results are
     * shown.
     */
    char[] TCLetters={'B', 'C', 'D'};

    /**
     * Runs after onAttach, so mCallback is already set and the project's units can choose the
     * label strings here. Labels stay fixed for the life of this view. Result values, by contrast,
     * follow the units read at each calculation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_results, container,
                false);

        // Enable the use of the menu
        setHasOptionsMenu(true);

        // Get label views
        mOvertuningLabel = (TextView) view
                .findViewById(R.id.results_overtuning);
        mShearLabel = (TextView) view.findViewById(R.id.results_shear);
        mTipLabel = (TextView) view.findViewById(R.id.results_tip);
        mTorsionLabel = (TextView) view.findViewById(R.id.results_torsion);
        mGraphSpinner = (Spinner) view.findViewById(R.id.results_graph_choicer);
        mLegends = (LinearLayout) view.findViewById(R.id.results_graph_legends);
        mGraphContainer = (LinearLayout) view.findViewById(R.id.results_graph_container);
        mExposureLabel = (TextView) view.findViewById(R.id.results_exposure_coefficient);
        mDynPressLabel = (TextView) view.findViewById(R.id.results_dynamic_pressure);
        mTurbIntLabel = (TextView) view.findViewById(R.id.results_turb_int);
        mLenTurbLabel = (TextView) view.findViewById(R.id.results_integral_length);
        mMeanVelLabel = (TextView) view.findViewById(R.id.results_mean_velocity);
        mRedVelLabel = (TextView) view.findViewById(R.id.results_red_velocity);
        mAveWidthLabel = (TextView) view.findViewById(R.id.results_ave_width);
        mAveDepthLabel = (TextView) view.findViewById(R.id.results_ave_depth);
        mFloorToFloorLabel = (TextView) view.findViewById(R.id.results_floor_to_floor);
        mHeightLabel = (TextView) view.findViewById(R.id.results_building_height);
        mDXLabel = (TextView) view.findViewById(R.id.results_building_DX);
        mDYLabel = (TextView) view.findViewById(R.id.results_building_DY);
        mD2WLabel = (TextView) view.findViewById(R.id.results_depth_width_ratio);
        mVibrationFrequeLabel = (TextView) view.findViewById(R.id.results_vibration);
        mPeriodLabel = (TextView) view.findViewById(R.id.results_period);
        mEccLabel = (TextView) view.findViewById(R.id.results_eccentricity);
        mCpwLabel = (TextView) view.findViewById(R.id.results_cpw);
        mCplLabel = (TextView) view.findViewById(R.id.results_cpl);
        mgRLabel = (TextView) view.findViewById(R.id.results_peak_RR);
        mRLabel = (TextView) view.findViewById(R.id.results_RR_factor);
        mQLabel = (TextView) view.findViewById(R.id.results_BR_factor);
        mGfLabel = (TextView) view.findViewById(R.id.results_gust_factor);
        mGmLabel = (TextView) view.findViewById(R.id.results_wind_factor);
        mGBLabel = (TextView) view.findViewById(R.id.results_back_component);
        mGRLabel = (TextView) view.findViewById(R.id.results_res_component);
        mN1Label = (TextView) view.findViewById(R.id.results_reduced_freq);
        metahLabel = (TextView) view.findViewById(R.id.results_eta_h);
        metaBLabel = (TextView) view.findViewById(R.id.results_eta_B);
        metaLLabel = (TextView) view.findViewById(R.id.results_eta_L);
        mRhLabel = (TextView) view.findViewById(R.id.results_R_h);
        mRBLabel = (TextView) view.findViewById(R.id.results_R_B);
        mRLLabel = (TextView) view.findViewById(R.id.results_R_L);
        mRnLabel = (TextView) view.findViewById(R.id.results_R_n);
        mBasicRegVelLabel = (TextView) view
                .findViewById(R.id.results_basic_velocity);
        mTopographicLabel = (TextView) view
                .findViewById(R.id.results_topo_mult);
        mDirectionLabel = (TextView) view.findViewById(R.id.results_dir_mult);
        mEquivalentHeight = (TextView) view
                .findViewById(R.id.results_eq_building_height);
        mBmin = (TextView) view.findViewById(R.id.results_Bmin);
        mHtoBmin = (TextView) view.findViewById(R.id.results_H_to_Bmin);
        mEccentricityR = (TextView) view
                .findViewById(R.id.results_eccentricityR);
        mgQLabel = (TextView) view.findViewById(R.id.results_peak_BR);
        mgvLabel = (TextView) view.findViewById(R.id.results_peak_wind);
        mAverageBuildDensLabel = (TextView) view.findViewById(R.id.results_average_build_dens);
        mGraphLabelX = (TextView) view.findViewById(R.id.results_graph_label_x);
        mGraphTitle = (TextView) view.findViewById(R.id.results_graph_title);

        // Set international units
        if (mCallback.getProject().getUnits() == 0) {
            // SI label strings. Only quantities that carry a unit have separate SI and US
            // variants; the dimensionless labels further down share a single string. Html.fromHtml
            // turns any markup in the string resources into styled text.
            mOvertuningLabel.setText(Html
                    .fromHtml(getString(R.string.results_overtuning_SI)));
            mShearLabel
                    .setText(Html.fromHtml(getString(R.string.results_shear_SI)));
            mTipLabel.setText(Html.fromHtml(getString(R.string.results_tip_SI)));
            mTorsionLabel.setText(Html
                    .fromHtml(getString(R.string.results_torsion_SI)));
            mDynPressLabel.setText(Html.fromHtml(getString(R.string.results_dynamic_pressure_SI)));
            mLenTurbLabel.setText(Html.fromHtml(getString(R.string.results_integral_length_SI)));
            mMeanVelLabel.setText(Html.fromHtml(getString(R.string.results_mean_velocity_SI)));
            mAveWidthLabel.setText(Html.fromHtml(getString(R.string.results_ave_width_SI)));
            mAveDepthLabel.setText(Html.fromHtml(getString(R.string.results_ave_depth_SI)));
            mFloorToFloorLabel.setText(Html.fromHtml(getString(R.string.results_floor_to_floor_SI)));
            mHeightLabel.setText(Html.fromHtml(getString(R.string.results_building_height_SI)));
            mDXLabel.setText(Html.fromHtml(getString(R.string.results_building_DX_SI)));
            mDYLabel.setText(Html.fromHtml(getString(R.string.results_building_DY_SI)));
            mEccLabel.setText(Html.fromHtml(getString(R.string.results_eccentricity_SI)));
            mBasicRegVelLabel.setText(Html.fromHtml(getString(R.string.results_basic_velocity_SI)));
            mEquivalentHeight.setText(Html.fromHtml(getString(R.string.results_eq_building_height_SI)));
            mBmin.setText(Html.fromHtml(getString(R.string.results_Bmin_SI)));
            mAverageBuildDensLabel.setText(Html.fromHtml(getString(R.string.results_average_build_dens_SI)));
        } else {
            // Any unit code other than 0 uses the US strings, the same rule the result runnable
            // and drawGraph follow.
            mOvertuningLabel.setText(Html
                    .fromHtml(getString(R.string.results_overtuning_US)));
            mShearLabel
                    .setText(Html.fromHtml(getString(R.string.results_shear_US)));
            mTipLabel.setText(Html.fromHtml(getString(R.string.results_tip_US)));
            mTorsionLabel.setText(Html
                    .fromHtml(getString(R.string.results_torsion_US)));
            mDynPressLabel.setText(Html.fromHtml(getString(R.string.results_dynamic_pressure_US)));
            mLenTurbLabel.setText(Html.fromHtml(getString(R.string.results_integral_length_US)));
            mMeanVelLabel.setText(Html.fromHtml(getString(R.string.results_mean_velocity_US)));
            mAveWidthLabel.setText(Html.fromHtml(getString(R.string.results_ave_width_US)));
            mAveDepthLabel.setText(Html.fromHtml(getString(R.string.results_ave_depth_US)));
            mFloorToFloorLabel.setText(Html.fromHtml(getString(R.string.results_floor_to_floor_US)));
            mHeightLabel.setText(Html.fromHtml(getString(R.string.results_building_height_US)));
            mDXLabel.setText(Html.fromHtml(getString(R.string.results_building_DX_US)));
            mDYLabel.setText(Html.fromHtml(getString(R.string.results_building_DY_US)));
            mEccLabel.setText(Html.fromHtml(getString(R.string.results_eccentricity_US)));
            mBasicRegVelLabel.setText(Html.fromHtml(getString(R.string.results_basic_velocity_US)));
            mEquivalentHeight.setText(Html.fromHtml(getString(R.string.results_eq_building_height_US)));
            mBmin.setText(Html.fromHtml(getString(R.string.results_Bmin_US)));
            mAverageBuildDensLabel.setText(Html.fromHtml(getString(R.string.results_average_build_dens_US)));
        }

        // Labels shared by both unit systems
        mExposureLabel.setText(Html.fromHtml(getString(R.string.results_exposure_coefficient)));
        // These labels have no unit, so one string serves both unit systems.
        mTurbIntLabel.setText(Html.fromHtml(getString(R.string.results_turb_int)));
        mD2WLabel.setText(Html.fromHtml(getString(R.string.results_depth_width_ratio)));
        mVibrationFrequeLabel
                .setText(Html.fromHtml(getString(R.string.results_vibration)));
        mPeriodLabel.setText(Html.fromHtml(getString(R.string.results_period)));
        mRedVelLabel.setText(Html.fromHtml(getString(R.string.results_red_velocity)));
        mCpwLabel.setText(Html.fromHtml(getString(R.string.results_cpw)));
        mCplLabel.setText(Html.fromHtml(getString(R.string.results_cpl)));
        mgRLabel.setText(Html.fromHtml(getString(R.string.results_peak_RR)));
        mRLabel.setText(Html.fromHtml(getString(R.string.results_RR_factor)));
        mQLabel.setText(Html.fromHtml(getString(R.string.results_BR_factor)));
        mGfLabel.setText(Html.fromHtml(getString(R.string.results_gust_factor)));
        mGmLabel.setText(Html.fromHtml(getString(R.string.results_wind_factor)));
        mGBLabel.setText(Html.fromHtml(getString(R.string.results_back_component)));
        mGRLabel.setText(Html.fromHtml(getString(R.string.results_res_component)));
        mN1Label.setText(Html.fromHtml(getString(R.string.results_reduced_freq)));
        metahLabel.setText(Html.fromHtml(getString(R.string.results_eta_h)));
        metaBLabel.setText(Html.fromHtml(getString(R.string.results_eta_B)));
        metaLLabel.setText(Html.fromHtml(getString(R.string.results_eta_L)));
        mRhLabel.setText(Html.fromHtml(getString(R.string.results_R_h)));
        mRBLabel.setText(Html.fromHtml(getString(R.string.results_R_B)));
        mRLLabel.setText(Html.fromHtml(getString(R.string.results_R_L)));
        mRnLabel.setText(Html.fromHtml(getString(R.string.results_R_n)));
        mTopographicLabel.setText(Html
                .fromHtml(getString(R.string.results_topo_mult)));
        mDirectionLabel
                .setText(Html.fromHtml(getString(R.string.results_dir_mult)));
        mEccentricityR.setText(Html.fromHtml(getString(R.string.results_eccentricityR)));
        mgQLabel.setText(Html.fromHtml(getString(R.string.results_peak_BR)));
        mgvLabel.setText(Html.fromHtml(getString(R.string.results_peak_wind)));
        mHtoBmin.setText(Html.fromHtml(getString(R.string.results_H_to_Bmin)));


        // Get the different TextViews related to the actual calculated values
        // for every axis
        mOvertuningX = (TextView) view
                .findViewById(R.id.results_overtuning_x);
        // Result views are looked up after the labels are set. The order inside onCreateView does
        // not matter, because the task writes to these views only after onStart, and onStart
        // follows onCreateView.
        mOvertuningY = (TextView) view
                .findViewById(R.id.results_overtuning_y);
        mShearResultX = (TextView) view
                .findViewById(R.id.results_shear_x);
        mShearResultY = (TextView) view
                .findViewById(R.id.results_shear_y);
        mTipResultX = (TextView) view.findViewById(R.id.results_tip_x);
        mTipResultY = (TextView) view.findViewById(R.id.results_tip_y);
        mTorsionResultX = (TextView) view
                .findViewById(R.id.results_torsion_x);
        mTorsionResultY = (TextView) view
                .findViewById(R.id.results_torsion_y);
        mUpstreamResultX = (TextView) view
                .findViewById(R.id.results_upstream_tc_x);
        mUpstreamResultY = (TextView) view
                .findViewById(R.id.results_upstream_tc_y);
        mExposureResultX = (TextView) view
                .findViewById(R.id.results_exposure_x);
        mExposureResultY = (TextView) view
                .findViewById(R.id.results_exposure_y);
        mDynPressResultX = (TextView) view
                .findViewById(R.id.results_dyn_press_x);
        mDynPressResultY = (TextView) view
                .findViewById(R.id.results_dyn_press_y);
        mTurbIntResultX = (TextView) view
                .findViewById(R.id.results_turb_int_x);
        mTurbIntResultY = (TextView) view
                .findViewById(R.id.results_turb_int_y);
        mLenTurbResultX = (TextView) view
                .findViewById(R.id.results_len_turb_x);
        mLenTurbResultY = (TextView) view
                .findViewById(R.id.results_len_turb_y);
        mMeanVelResultX = (TextView) view
                .findViewById(R.id.results_mean_vel_x);
        mMeanVelResultY = (TextView) view
                .findViewById(R.id.results_mean_vel_y);
        mRedVelResultX = (TextView) view
                .findViewById(R.id.results_red_vel_x);
        mRedVelResultY = (TextView) view
                .findViewById(R.id.results_red_vel_y);
        mAveWidthResultX = (TextView) view
                .findViewById(R.id.results_ave_width_x);
        mAveWidthResultY = (TextView) view
                .findViewById(R.id.results_ave_width_y);
        mAveDepthResultX = (TextView) view
                .findViewById(R.id.results_ave_depth_x);
        mAveDepthResultY = (TextView) view
                .findViewById(R.id.results_ave_depth_y);
        mDtoWRatioResultX = (TextView) view
                .findViewById(R.id.results_D2W_x);
        mDtoWRatioResultY = (TextView) view
                .findViewById(R.id.results_D2W_y);
        mVibrationFreqResultX = (TextView) view
                .findViewById(R.id.results_vibration_freq_x);
        mVibrationFreqResultY = (TextView) view
                .findViewById(R.id.results_vibration_freq_y);
        mPeriodResultX = (TextView) view
                .findViewById(R.id.results_period_x);
        mPeriodResultY = (TextView) view
                .findViewById(R.id.results_period_y);
        mEccentricityResultX = (TextView) view
                .findViewById(R.id.results_eccentricity_x);
        mEccentricityResultY = (TextView) view
                .findViewById(R.id.results_eccentricity_y);
        mCpwResultX = (TextView) view.findViewById(R.id.results_cpw_x);
        mCpwResultY = (TextView) view.findViewById(R.id.results_cpw_y);
        mCplResultX = (TextView) view.findViewById(R.id.results_cpl_x);
        mCplResultY = (TextView) view.findViewById(R.id.results_cpl_y);
        mgRResultX = (TextView) view.findViewById(R.id.results_gR_x);
        mgRResultY = (TextView) view.findViewById(R.id.results_gR_y);
        mRResultX = (TextView) view.findViewById(R.id.results_R_x);
        mRResultY = (TextView) view.findViewById(R.id.results_R_y);
        mQResultX = (TextView) view.findViewById(R.id.results_Q_x);
        mQResultY = (TextView) view.findViewById(R.id.results_Q_y);
        mGfResultX = (TextView) view.findViewById(R.id.results_Gf_x);
        mGfResultY = (TextView) view.findViewById(R.id.results_Gf_y);
        mGmResultX = (TextView) view.findViewById(R.id.results_Gm_x);
        mGmResultY = (TextView) view.findViewById(R.id.results_Gm_y);
        mGBResultX = (TextView) view.findViewById(R.id.results_GB_x);
        mGBResultY = (TextView) view.findViewById(R.id.results_GB_y);
        mGRResultX = (TextView) view.findViewById(R.id.results_GR_x);
        mGRResultY = (TextView) view.findViewById(R.id.results_GR_y);
        mN1ResultX = (TextView) view.findViewById(R.id.results_N1_x);
        mN1ResultY = (TextView) view.findViewById(R.id.results_N1_y);
        metahResultX = (TextView) view.findViewById(R.id.results_etah_x);
        metahResultY = (TextView) view.findViewById(R.id.results_etah_y);
        metaBResultX = (TextView) view.findViewById(R.id.results_etaB_x);
        metaBResultY = (TextView) view.findViewById(R.id.results_etaB_y);
        metaLResultX = (TextView) view.findViewById(R.id.results_etaL_x);
        metaLResultY = (TextView) view.findViewById(R.id.results_etaL_y);
        mRhResultX = (TextView) view.findViewById(R.id.results_Rh_x);
        mRhResultY = (TextView) view.findViewById(R.id.results_Rh_y);
        mRBResultX = (TextView) view.findViewById(R.id.results_RB_x);
        mRBResultY = (TextView) view.findViewById(R.id.results_RB_y);
        mRLResultX = (TextView) view.findViewById(R.id.results_RL_x);
        mRLResultY = (TextView) view.findViewById(R.id.results_RL_y);
        mRnResultX = (TextView) view.findViewById(R.id.results_Rn_x);
        mRnResultY = (TextView) view.findViewById(R.id.results_Rn_y);

        // Single-value result views, holding project inputs and results that do not differ between
        // the X and Y directions.
        mBasicRegionalVelocity = (TextView) view
                .findViewById(R.id.results_basic_reg_vel_result);
        mTopographicResult = (TextView) view
                .findViewById(R.id.results_topographic_mult_result);
        mDirectionResult = (TextView) view
                .findViewById(R.id.results_k_d_result);
        mNumberOffloorsResult = (TextView) view
                .findViewById(R.id.results_number_floors_result);
        mBuildingHeightResult = (TextView) view
                .findViewById(R.id.results_building_height_result);
        mBuildingEqHeightResult = (TextView) view
                .findViewById(R.id.results_building_eq_result);
        mBminResult = (TextView) view.findViewById(R.id.results_Bmin_result);
        mHtoBminResult = (TextView) view.findViewById(R.id.results_H_to_Bmin_result);
        mFloorToFloorHeightResult = (TextView) view
                .findViewById(R.id.results_floor_to_floor_result);
        mBuildingDXResult = (TextView) view
                .findViewById(R.id.results_building_DX_result);
        mBuildingDYResult = (TextView) view
                .findViewById(R.id.results_building_DY_result);
        mEccentricityRResult = (TextView) view
                .findViewById(R.id.results_eccentricityR_result);
        mCriticalDampRatio = (TextView) view
                .findViewById(R.id.results_critical_damp_ratio_result);
        mgQResult = (TextView) view.findViewById(R.id.results_gQ_result);
        mgvResult = (TextView) view.findViewById(R.id.results_gv_result);
        mAvrBuildingDensity = (TextView) view.findViewById(R.id.results_average_build_dens_result);

        // Setting the spinner adapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.results_graph_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting the adapter makes the spinner select position 0 and fire onItemSelected once it
        // is laid out. That happens before any calculation has finished, and the isCalculated
        // check below turns the call into a no-op.
        mGraphSpinner.setAdapter(adapter);

        // Setting the spinner itemSelect listener
        mGraphSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // drawGraph reads windLoading, so this call must stay behind isCalculated.
                // onPostExecute draws the current selection itself once results exist.
                if (isCalculated)
                    drawGraph(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    /**
     * Runs each time the fragment is started again, for example on returning from another screen,
     * so results are recomputed from the project's current inputs every time. A start with missing
     * inputs only shows a help message. It leaves the result views as they were, and isCalculated
     * keeps its old value, so the spinner can still draw graphs from the previous calculation.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Check if fields are fine before calculate
        if (isFieldsOk()) {

            // Showing a dialog while calculating
            new CalculateTask().execute();

        } else {

            // Show error
            showHelpDialog(getString(R.string.results_complete_fields));

        }
    }

    /**
     * Runs before onCreateView, so this cast gives mCallback a value for every later method. An
     * activity that does not implement ProjectInterface fails here, with a message that names the
     * activity.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mCallback = (ProjectInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement ProjectInterface");
        }
    }

    /**
     * Called because onCreateView sets setHasOptionsMenu(true). It adds the items from
     * R.menu.menu_build.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_build, menu);
    }

    /**
     * The building item shows the building image dialog and reports the event as consumed. Every
     * other item is passed to the superclass handler, and its result is returned unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch (item.getItemId()) {
            case R.id.menu_building:
                // Show building image
                showBuildingDialog(R.drawable.img_building);
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    /**
     * Show dialog according to certain key values
     */
    private void checkWarningResults() {
        // Called from onPostExecute after the wait dialog is dismissed. The else-if chain shows at
        // most one warning: the first check that matches, in this order. The order is height above
        // 120 for unit code 0 or above 400 for unit code 1, then fs below 0.25 on either axis,
        // then H/DX or H/DY above 4, then VR_eq above 5 on either axis. A unit code other than 0
        // or 1 skips the height checks. Example: SI with H = 130 and fs = {0.2, 0.3} shows only
        // warning 1-a.
        if (windLoading.getmProject().getH() > 120
                && windLoading.getmProject().getUnits() == 0) {
            // Show warning 1-a
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_1_SI),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each warning's button only closes its dialog. The results already on
                            // screen stay as they are.
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.getmProject().getH() > 400
                && windLoading.getmProject().getUnits() == 1) {
            // Show warning 1-b
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_1_US),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.fs[0] < 0.25 || windLoading.fs[1] < 0.25) {
            // Show warning 2
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_2),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.getmProject().getH() / windLoading.getmProject().getDX() > 4 ||
                windLoading.getmProject().getH() / windLoading.getmProject().getDY() > 4) {
            // Show warning 3
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_3),
                    new View.OnClickListener() {
                        // Example for this branch: H = 90, DX = 20 and DY = 30 give ratios 4.5 and
                        // 3, so the X ratio alone triggers warning 3.
                        @Override
                        public void onClick(View v) {
                            dismissFragmentDialog();
                        }
                    });
        } else if (windLoading.VR_eq[0] > 5 || windLoading.VR_eq[1] > 5) {
            // Show warning 4
            showFragmentDialog(getString(R.string.warning), getString(R.string.results_warning_4),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissFragmentDialog();
                        }
                    });
        }
    }

    /**
     * Check if the fields required are ok to calculate
     *
     * @return False if there is a common field missing.
     */
    private boolean isFieldsOk() {
        // Returns true only when each listed input is set: Fx, Fy, DX, DY, a non-null and non-zero
        // N, V0, option, and TC_sel with both entries. Because && short-circuits, N is unboxed for
        // the zero test only after its null check, and the TC_sel entries are read only once the
        // array exists. The last term depends on the building option: 0 needs H, 1 needs Dz, and
        // any other option adds nothing. Example: option 1 with Dz set and H null passes, while
        // option 0 with H null fails.
        return mCallback.getProject().getFx() != null
                && mCallback.getProject().getFy() != null
                && mCallback.getProject().getDX() != null
                && mCallback.getProject().getDY() != null
                && mCallback.getProject().getN() != null
                && mCallback.getProject().getN() != 0
                && mCallback.getProject().getV0() != null
                && mCallback.getProject().getOption() != null
                && mCallback.getProject().getTC_sel() != null
                && mCallback.getProject().getTC_sel()[0] != null
                && mCallback.getProject().getTC_sel()[1] != null
                && (mCallback.getProject().getBuildingOption() == 0 ? mCallback
                .getProject().getH() != null : !(mCallback.getProject()
                .getBuildingOption() == 1) || mCallback
                .getProject().getDz() != null);
    }

    /**
     * Async task class to calculate results.
     */
    class CalculateTask extends AsyncTask<Void, Void, Void> {
        // Taken at the start: the screen may be gone (the device turned) before the work ends.
        private final Activity mActivity = getActivity();

        /**
         * Runs on the UI thread before the background work and shows the wait dialog. That dialog
         * is dismissed in onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Show dialog
            showWaitDialog(getString(R.string.results_calculating));
            // Cleared on the UI thread before doInBackground can replace windLoading. Spinner
            // selections made during the run therefore draw nothing.
            isCalculated = false;
        }

        /**
         * Builds and runs the calculator off the UI thread, then posts a runnable that copies the
         * results into the views, because views may only be changed on the UI thread. It posts
         * through mActivity, captured when the task was created, rather than getActivity(), which
         * returns null once the fragment is detached. The runnable reads the windLoading field
         * when it runs, not when it is posted.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Initialise WindLoading class
            windLoading = new ASCE72010WindLoading(mCallback.getProject());

            // Compute values
            windLoading.calculate();

            // Execute in UI
            mActivity.runOnUiThread(new Runnable() {

                // For unit code 0 the calculator's values are shown as computed. For any other
                // code, each value with a unit is multiplied by a fixed factor. The dimensionless
                // results after the if/else are shown the same way in both cases.
                @Override
                public void run() {
                    // Show computed values in SI Units
                    if (windLoading.getmProject().getUnits() == 0) {
                        // Set X
                        mOvertuningX.setText(FormatterHelper.formatToShow(
                                windLoading.Mn[0], 1));
                        mShearResultX.setText(FormatterHelper.formatToShow(
                                windLoading.Fs[0], 1));
                        mTorsionResultX.setText(FormatterHelper.formatToShow(
                                windLoading.Mz[0], 1));
                        mTipResultX.setText(FormatterHelper.formatToShow(
                                windLoading.ds[0], 1));
                        mDynPressResultX.setText(FormatterHelper.formatToShow(
                                windLoading.qh[0], 2));
                        mLenTurbResultX.setText(FormatterHelper.formatToShow(
                                windLoading.L_eq[0], 0));
                        mMeanVelResultX.setText(FormatterHelper.formatToShow(
                                windLoading.Vm_eq[0], 1));
                        mAveWidthResultX.setText(FormatterHelper.formatToShow(
                                windLoading.B[0], 1));
                        mAveDepthResultX.setText(FormatterHelper.formatToShow(
                                windLoading.L[0], 1));
                        mEccentricityResultX.setText(FormatterHelper.formatToShow(
                                windLoading.ecc[0], 2));
                        // Set Y
                        mOvertuningY.setText(FormatterHelper.formatToShow(
                                windLoading.Mn[1], 1));
                        mShearResultY.setText(FormatterHelper.formatToShow(
                                windLoading.Fs[1], 1));
                        mTorsionResultY.setText(FormatterHelper.formatToShow(
                                windLoading.Mz[1], 1));
                        mTipResultY.setText(FormatterHelper.formatToShow(
                                windLoading.ds[1], 1));
                        mDynPressResultY.setText(FormatterHelper.formatToShow(
                                windLoading.qh[1], 2));
                        mLenTurbResultY.setText(FormatterHelper.formatToShow(
                                windLoading.L_eq[1], 0));
                        mMeanVelResultY.setText(FormatterHelper.formatToShow(
                                windLoading.Vm_eq[1], 1));
                        mAveWidthResultY.setText(FormatterHelper.formatToShow(
                                windLoading.B[1], 1));
                        mAveDepthResultY.setText(FormatterHelper.formatToShow(
                                windLoading.L[1], 1));
                        mEccentricityResultY.setText(FormatterHelper.formatToShow(
                                windLoading.ecc[1], 2));
                        // The equivalent height is a single value rather than one per axis. It
                        // sits inside the unit branch because it is converted in the US case.
                        mBuildingEqHeightResult.setText(FormatterHelper.formatToShow(
                                windLoading.z_eq, 1));
                    } else { // Convert SI values to US customary units

                        // Set X
                        mOvertuningX.setText(FormatterHelper.formatToShow(
                                windLoading.Mn[0] * 0.7375610331755, 1));
                        // The US factors are 0.224808943 for shear, 0.7375610331755 for
                        // overturning and torsional moments, 0.393701 for tip deflection,
                        // 20.885434273 for dynamic pressure, 2.23694 for velocity and 3.28084 for
                        // lengths. Each X line uses the same factor as its Y counterpart.
                        mShearResultX.setText(FormatterHelper.formatToShow(
                                windLoading.Fs[0] * 0.224808943, 1));
                        mTorsionResultX.setText(FormatterHelper.formatToShow(
                                windLoading.Mz[0] * 0.7375610331755, 1));
                        mTipResultX.setText(FormatterHelper.formatToShow(
                                windLoading.ds[0] * 0.393701, 1));
                        mDynPressResultX.setText(FormatterHelper.formatToShow(
                                windLoading.qh[0] * 20.885434273, 2));
                        // 3.28084 is feet per metre. An integral length scale of 100 m is passed
                        // on as about 328.1 before formatting.
                        mLenTurbResultX.setText(FormatterHelper.formatToShow(
                                windLoading.L_eq[0] * 3.28084, 0));
                        // 2.23694 is miles per hour per metre per second, so a mean velocity of 40
                        // m/s becomes about 89.5.
                        mMeanVelResultX.setText(FormatterHelper.formatToShow(
                                windLoading.Vm_eq[0] * 2.23694, 1));
                        mAveWidthResultX.setText(FormatterHelper.formatToShow(
                                windLoading.B[0] * 3.28084, 1));
                        mAveDepthResultX.setText(FormatterHelper.formatToShow(
                                windLoading.L[0] * 3.28084, 1));
                        // Eccentricity is converted with the length factor: 1.5 becomes about
                        // 4.92.
                        mEccentricityResultX.setText(FormatterHelper.formatToShow(
                                windLoading.ecc[0] * 3.28084, 2));

                        // Set Y
                        mOvertuningY.setText(FormatterHelper.formatToShow(
                                windLoading.Mn[1] * 0.7375610331755, 1));
                        mShearResultY.setText(FormatterHelper.formatToShow(
                                windLoading.Fs[1] * 0.224808943, 1));
                        mTorsionResultY.setText(FormatterHelper.formatToShow(
                                windLoading.Mz[1] * 0.7375610331755, 1));
                        mTipResultY.setText(FormatterHelper.formatToShow(
                                windLoading.ds[1] * 0.393701, 1));
                        mDynPressResultY.setText(FormatterHelper.formatToShow(
                                windLoading.qh[1] * 20.885434273, 2));
                        mLenTurbResultY.setText(FormatterHelper.formatToShow(
                                windLoading.L_eq[1] * 3.28084, 0));
                        mMeanVelResultY.setText(FormatterHelper.formatToShow(
                                windLoading.Vm_eq[1] * 2.23694, 1));
                        mAveWidthResultY.setText(FormatterHelper.formatToShow(
                                windLoading.B[1] * 3.28084, 1));
                        mAveDepthResultY.setText(FormatterHelper.formatToShow(
                                windLoading.L[1] * 3.28084, 1));
                        mEccentricityResultY.setText(FormatterHelper.formatToShow(
                                windLoading.ecc[1] * 3.28084, 2));
                        mBuildingEqHeightResult.setText(FormatterHelper.formatToShow(
                                windLoading.z_eq * 3.28084, 1));

                    }

                    // Set same SI and US units values
                    mUpstreamResultX.setText(String.valueOf(TCLetters[windLoading.getmProject().getTC_sel()[0]]));
                    // Both axes index TCLetters with their TC_sel entry. Example: TC_sel {1, 2}
                    // shows C for X and D for Y.
                    mUpstreamResultY.setText(String.valueOf(TCLetters[windLoading.getmProject().getTC_sel()[1]]));
                    // The values from here to the end of the runnable are written identically for
                    // both unit systems.
                    mExposureResultX.setText(FormatterHelper.formatToShow(windLoading.Kh[0], 2));
                    mExposureResultY.setText(FormatterHelper.formatToShow(windLoading.Kh[1], 2));
                    // I_eq is multiplied by 100 so it is shown as a percentage: 0.153 becomes
                    // 15.3.
                    mTurbIntResultX.setText(FormatterHelper.formatToShow(
                            windLoading.I_eq[0] * 100, 1));
                    mTurbIntResultY.setText(FormatterHelper.formatToShow(
                            windLoading.I_eq[1] * 100, 1));
                    mDtoWRatioResultX.setText(FormatterHelper.formatToShow(
                            windLoading.D2WR[0], 2));
                    mDtoWRatioResultY.setText(FormatterHelper.formatToShow(
                            windLoading.D2WR[1], 2));
                    mVibrationFreqResultX.setText(FormatterHelper.formatToShow(
                            windLoading.fs[0], 2));
                    mVibrationFreqResultY.setText(FormatterHelper.formatToShow(
                            windLoading.fs[1], 2));
                    // The period is computed here as the reciprocal of fs rather than read from
                    // the calculator. For example, fs = 0.25 gives 4.
                    mPeriodResultX.setText(FormatterHelper.formatToShow(
                            1.0 / windLoading.fs[0], 2));
                    mPeriodResultY.setText(FormatterHelper.formatToShow(
                            1.0 / windLoading.fs[1], 2));
                    mRedVelResultX.setText(FormatterHelper.formatToShow(
                            windLoading.VR_eq[0], 1));
                    mRedVelResultY.setText(FormatterHelper.formatToShow(
                            windLoading.VR_eq[1], 1));
                    mCpwResultX.setText(FormatterHelper.formatToShow(
                            windLoading.Cpw[0], 2));
                    mCpwResultY.setText(FormatterHelper.formatToShow(
                            windLoading.Cpw[1], 2));
                    mCplResultX.setText(FormatterHelper.formatToShow(
                            windLoading.Cpl[0], 2));
                    mCplResultY.setText(FormatterHelper.formatToShow(
                            windLoading.Cpl[1], 2));
                    mgRResultX.setText(FormatterHelper.formatToShow(
                            windLoading.gR[0], 3));
                    mgRResultY.setText(FormatterHelper.formatToShow(
                            windLoading.gR[1], 3));
                    mRResultX.setText(FormatterHelper.formatToShow(
                            windLoading.R[0], 3));
                    mRResultY.setText(FormatterHelper.formatToShow(
                            windLoading.R[1], 3));
                    mQResultX.setText(FormatterHelper.formatToShow(
                            windLoading.Q[0], 3));
                    mQResultY.setText(FormatterHelper.formatToShow(
                            windLoading.Q[1], 3));
                    mGfResultX.setText(FormatterHelper.formatToShow(
                            windLoading.Gf[0], 3));
                    mGfResultY.setText(FormatterHelper.formatToShow(
                            windLoading.Gf[1], 3));
                    mGmResultX.setText(FormatterHelper.formatToShow(
                            windLoading.Gm[0], 3));
                    mGmResultY.setText(FormatterHelper.formatToShow(
                            windLoading.Gm[1], 3));
                    mGBResultX.setText(FormatterHelper.formatToShow(
                            windLoading.GB[0], 3));
                    mGBResultY.setText(FormatterHelper.formatToShow(
                            windLoading.GB[1], 3));
                    mGRResultX.setText(FormatterHelper.formatToShow(
                            windLoading.GR[0], 3));
                    mGRResultY.setText(FormatterHelper.formatToShow(
                            windLoading.GR[1], 3));
                    mN1ResultX.setText(FormatterHelper.formatToShow(
                            windLoading.N1[0], 2));
                    mN1ResultY.setText(FormatterHelper.formatToShow(
                            windLoading.N1[1], 2));
                    metahResultX.setText(FormatterHelper.formatToShow(
                            windLoading.etah[0], 2));
                    metahResultY.setText(FormatterHelper.formatToShow(
                            windLoading.etah[1], 2));
                    metaBResultX.setText(FormatterHelper.formatToShow(
                            windLoading.etaB[0], 2));
                    metaBResultY.setText(FormatterHelper.formatToShow(
                            windLoading.etaB[1], 2));
                    metaLResultX.setText(FormatterHelper.formatToShow(
                            windLoading.etaL[0], 2));
                    metaLResultY.setText(FormatterHelper.formatToShow(
                            windLoading.etaL[1], 2));
                    mRhResultX.setText(FormatterHelper.formatToShow(
                            windLoading.Rh[0], 3));
                    mRhResultY.setText(FormatterHelper.formatToShow(
                            windLoading.Rh[1], 3));
                    mRBResultX.setText(FormatterHelper.formatToShow(
                            windLoading.RB[0], 3));
                    mRBResultY.setText(FormatterHelper.formatToShow(
                            windLoading.RB[1], 3));
                    mRLResultX.setText(FormatterHelper.formatToShow(
                            windLoading.RL[0], 3));
                    mRLResultY.setText(FormatterHelper.formatToShow(
                            windLoading.RL[1], 3));
                    mRnResultX.setText(FormatterHelper.formatToShow(
                            windLoading.Rn[0], 3));
                    mRnResultY.setText(FormatterHelper.formatToShow(
                            windLoading.Rn[1], 3));
                    // These values are read from the project rather than the calculator and are
                    // not converted in either unit system, so they appear in the units the project
                    // stores.
                    mBasicRegionalVelocity
                            .setText(FormatterHelper
                                    .formatToShow(windLoading.getmProject().getV0(),
                                            1));
                    mTopographicResult.setText(FormatterHelper
                            .formatToShow(windLoading.getmProject().getKzt(), 2));
                    // Kd comes from the calculator, unlike the topographic factor just above,
                    // which comes from the project.
                    mDirectionResult.setText(FormatterHelper.formatToShow(windLoading.Kd, 2));
                    // The floor count is written with String.valueOf rather than FormatterHelper,
                    // so it shows with no formatting applied.
                    mNumberOffloorsResult.setText(String.valueOf(windLoading.getmProject().getN()));
                    mBuildingHeightResult.setText(FormatterHelper
                            .formatToShow(windLoading.getmProject().getH(), 1));
                    mFloorToFloorHeightResult.setText(FormatterHelper.formatToShow(
                            windLoading.getmProject().getDz(), 2));
                    mBuildingDXResult.setText(FormatterHelper
                            .formatToShow(windLoading.getmProject().getDX(), 1));
                    mBuildingDYResult.setText(FormatterHelper
                            .formatToShow(windLoading.getmProject().getDY(), 1));
                    // Bmin is the smaller of the two plan dimensions, and H/Bmin divides the
                    // height by it. Example: DX = 30, DY = 20 and H = 60 give Bmin = 20 and a
                    // ratio of 3.
                    mBminResult.setText(FormatterHelper
                            .formatToShow(Math.min(windLoading.getmProject().getDX(), windLoading.getmProject().getDY()), 1));
                    mHtoBminResult.setText(FormatterHelper
                            .formatToShow(windLoading.getmProject().getH() / Math.min(windLoading.getmProject().getDX(), windLoading.getmProject().getDY()), 1));
                    // ER and damping are project inputs. gQ and gv come from the calculator as
                    // single values for both directions.
                    mEccentricityRResult.setText(FormatterHelper.formatToShow(windLoading.getmProject().getER(), 1));
                    mCriticalDampRatio
                            .setText(FormatterHelper.formatToShow(windLoading.getmProject().getDamp(), 1));
                    mgQResult.setText(FormatterHelper.formatToShow(windLoading.gQ, 1));
                    mgvResult.setText(FormatterHelper.formatToShow(windLoading.gv, 1));
                    // Density is written with String.valueOf, so it appears exactly as the
                    // project's getter returns it.
                    mAvrBuildingDensity.setText(String.valueOf(windLoading.getmProject().getDens()));

                }
            });

            // The task's result type is Void. Everything the UI needs is held in windLoading and
            // the posted runnable.
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns. The steps are ordered: the wait
         * dialog is dismissed before checkWarningResults opens its own dialog, so the warning is
         * the dialog left on screen. isCalculated is set before the graph is drawn.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A screen that has gone meanwhile takes no results; its dialog went with its activity.
            if (!isAdded()) return;

            // Dismiss dialogs
            dismissFragmentDialog();

            // From here on, spinner selections redraw the graph from this calculation's
            // windLoading.
            isCalculated = true;

            // Draw a graph
            getActivity().runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, and Activity.runOnUiThread runs the
                // action at once when called there. The graph is therefore drawn before the
                // warnings are checked.
                @Override
                public void run() {
                    // Draws the graph chosen in the spinner from the new results, so a graph from
                    // an earlier calculation does not stay.
                    drawGraph(mGraphSpinner.getSelectedItemPosition());
                }
            });

            // Check warnings
            checkWarningResults();
        }
    }

    /**
     * Requires a finished calculation, because it reads windLoading. Even positions plot column 0
     * of each per-floor array (the X direction) and odd positions plot column 1 (Y). Positions 0
     * and 1 draw FloorFm, FloorFf and FloorFs; 2 and 3 draw FloorFc; 4 and 5 draw FloorDm, FloorDf
     * and FloorDs; 6 and 7 draw FloorMz. Every series uses z_floor as its vertical value. A
     * position outside 0 to 7 adds no series and leaves the X label and legend as they were, but
     * still replaces the graph.
     */
    private void drawGraph(int selection) {
        // A new view is built on each call, so no series from an earlier selection carry over.
        LineGraphView graphView = new LineGraphView(getActivity(), "");

        // The title depends only on the unit code; the X-axis label below depends on both the unit
        // code and the graph case.
        if (windLoading.getmProject().getUnits() == 0) {
            mGraphTitle.setText(getString(R.string.results_graph_title_SI));
        } else {
            mGraphTitle.setText(getString(R.string.results_graph_title_US));
        }

        switch (selection) {
            // Titled series with line thickness 1. The series titles come from the legend strings,
            // and mLegends is shown.
            case 0:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph1_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph1_x_US)));
                }
                graphView.addSeries(createGraphViewSeries(
                        getString(R.string.results_graph_legend_1), 0,
                        windLoading.FloorFm, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.light_blue), 1));
                graphView.addSeries(createGraphViewSeries(
                        getString(R.string.results_graph_legend_2), 0,
                        windLoading.FloorFf, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.red), 1));
                graphView.addSeries(createGraphViewSeries(
                        getString(R.string.results_graph_legend_3), 0,
                        windLoading.FloorFs, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 1));
                mLegends.setVisibility(View.VISIBLE);
                break;
            case 1:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph2_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph2_x_US)));
                }
                graphView.addSeries(createGraphViewSeries(
                        getString(R.string.results_graph_legend_1), 1,
                        windLoading.FloorFm, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.light_blue), 1));
                graphView.addSeries(createGraphViewSeries(
                        getString(R.string.results_graph_legend_2), 1,
                        windLoading.FloorFf, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.red), 1));
                graphView.addSeries(createGraphViewSeries(
                        getString(R.string.results_graph_legend_3), 1,
                        windLoading.FloorFs, windLoading.z_floor,
                        ContextCompat.getColor(getContext(), R.color.black), 1));
                mLegends.setVisibility(View.VISIBLE);
                break;
            case 2:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph3_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph3_x_US)));
                }
                // Single series with line thickness 2 and the untitled overload; the shared legend
                // is hidden because there is only one line.
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorFc,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 2));
                mLegends.setVisibility(View.GONE);
                break;
            case 3:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph4_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph4_x_US)));
                }
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorFc,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 2));
                mLegends.setVisibility(View.GONE);
                break;
            case 4:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph5_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph5_x_US)));
                }
                // Uses the untitled overload but still shows mLegends. Its three colours are the
                // same as in cases 0 and 1: light blue, red and black.
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorDm,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.light_blue), 2));
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorDf,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.red), 2));
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorDs,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 2));
                mLegends.setVisibility(View.VISIBLE);
                break;
            case 5:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph6_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph6_x_US)));
                }
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorDm,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.light_blue), 2));
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorDf,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.red), 2));
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorDs,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 2));
                mLegends.setVisibility(View.VISIBLE);
                break;
            case 6:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph7_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph7_x_US)));
                }
                // Like cases 2 and 3: one series, thickness 2, legend hidden.
                graphView.addSeries(createGraphViewSeries(0, windLoading.FloorMz,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 2));
                mLegends.setVisibility(View.GONE);
                break;
            case 7:
                graphView.setDataPointsRadius(4);
                graphView.setDrawDataPoints(true);
                if (windLoading.getmProject().getUnits() == 0) {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph8_x_SI)));
                } else {
                    mGraphLabelX.setText(Html.fromHtml(getString(R.string.results_graph8_x_US)));
                }
                graphView.addSeries(createGraphViewSeries(1, windLoading.FloorMz,
                        windLoading.z_floor, ContextCompat.getColor(getContext(), R.color.black), 2));
                mLegends.setVisibility(View.GONE);
                break;
        }

        // Styling is applied after the case switch, so every case gets a white background, the
        // dimension-based text size, 11 vertical labels and 6 horizontal labels.
        graphView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        graphView.getGraphViewStyle().setTextSize(
                getResources().getDimension(R.dimen.graph_font_size));
        graphView.getGraphViewStyle().setNumVerticalLabels(11);
        graphView.getGraphViewStyle().setNumHorizontalLabels(6);

        // Formats the axis labels through FormatterHelper.formatToShow with 0 as the second
        // argument. The callback receives both X and Y values and treats them the same way.
        graphView.setCustomLabelFormatter(new CustomLabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                return FormatterHelper.formatToShow(value, 0);
            }
        });

        // Clearing first keeps a single graph in the container. Without it, each selection would
        // add another graph to the LinearLayout below the old one.
        mGraphContainer.removeAllViews();
        mGraphContainer.addView(graphView);
    }

    /**
     * Titled series for graphs whose line names come from the legend strings. The style carries
     * the colour and line thickness.
     */
    private GraphViewSeries createGraphViewSeries(String title, int axis, double[][] F, double[] z, int color, int thickness) {
        GraphView.GraphViewData[] dataLine1 = getGraphViewDatas(axis, F, z);
        return new GraphViewSeries(title, new GraphViewSeries.GraphViewSeriesStyle(color, thickness), dataLine1);
    }

    /**
     * Same as the titled overload, except that every series gets the fixed title "1". drawGraph
     * never turns on a built-in legend, so that title is not shown there.
     */
    private GraphViewSeries createGraphViewSeries(int axis, double[][] F, double[] z, int color, int thickness) {
        GraphView.GraphViewData[] dataLine1 = getGraphViewDatas(axis, F, z);
        return new GraphViewSeries("1", new GraphViewSeries.GraphViewSeriesStyle(color, thickness), dataLine1);
    }

    /**
     * Turns a per-floor table into graph points: row i gives x = F[i][axis] and y = z[i]. z must
     * have at least F.length entries, and every row must have at least axis + 1 columns, or an
     * ArrayIndexOutOfBoundsException is thrown. An empty F gives an empty array.
     */
    private GraphView.GraphViewData[] getGraphViewDatas(int axis, double[][]F, double[] z) {
        GraphView.GraphViewData[] dataLine1 = new GraphView.GraphViewData[F.length];
        for (int i = 0; i < F.length; i++) {
            dataLine1[i] = new GraphView.GraphViewData(
                    F[i][axis], z[i]);
        }

        // Sort array according to X values
        Arrays.sort(dataLine1, new Comparator<GraphView.GraphViewData>() {
            // Points are sorted by x, not by height, so the line joins floors in order of value.
            // Example: values 5, 3 and 8 at heights 10, 20 and 30 become (3, 20), (5, 10), (8,
            // 30). Equal x values compare as 0, and Arrays.sort on objects is stable, so floors
            // with equal x keep their original order. A NaN x compares as equal to every other
            // value.
            @Override
            public int compare(GraphView.GraphViewData o1, GraphView.GraphViewData o2) {
                return (o1.getX() < o2.getX() ? -1 : (o1.getX() > o2.getX() ? 1 : 0));
            }
        });

        return dataLine1;
    }

}
