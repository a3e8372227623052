/*
 * Drives MainActivity under Robolectric as a user would. Each test fills the inputs through the Ui
 * helpers, opens the results screen and, where numbers matter, polls while idling the main looper
 * until the background calculation has filled the fields. It then reads text views, dialogs and
 * graph views. The cases are SI and US results, a recreated activity, missing inputs, the
 * low-frequency warning and switching graphs.
 */
package com.nordenex.woolusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.jjoe64.graphview.LineGraphView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The example building: 20 floors, 30 m by 40 m, 90 m tall, 45 m/s, exposure C both ways, 0.2 Hz
 * both ways, 1 % damping, Kzt 1, Kd off, 400 kg/m3. The expected values were worked out by hand from
 * the ASCE 7-10 gust-effect factor formulas (26.9.5) and the floor-force model: along X, Gf 1.2175,
 * base shear 9.320 MN, overturning moment 479.51 MN·m, top displacement 22.86 cm; along Y, Gf 1.2399,
 * 6.698 MN, 346.22 MN·m, 16.50 cm.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private void fillExample() {
		// Each test that checks numbers uses this one building, so the hand-worked values above
		// apply to all of them.
		Ui.fillInputs(activity, "20", "30", "40", "90", "1.0", "0.2", "45", R.id.wind_x_C, R.id.wind_y_C);
	}

	@Test
	public void showsTheValuesWorkedOutByHand() throws InterruptedException {
		fillExample();
		// Clicked without Ui.click, which would idle the main looper, so the progress dialog can
		// still be checked here.
		activity.findViewById(R.id.screen_results).performClick();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof ProgressDialog && wait.isShowing());
		// Polls up to 200 times at 50 ms until the Rn Y field fills; if it never does, the asserts
		// below fail instead of the test hanging.
		Ui.waitForResults(activity);

		assertFalse(wait.isShowing());
		// Values are rounded for display: shear in MN and moment in MN·m to one decimal, Gf to
		// three, tip displacement in cm to one.
		assertEquals("9.3", Ui.text(activity, R.id.results_shear_x));
		assertEquals("6.7", Ui.text(activity, R.id.results_shear_y));
		assertEquals("479.5", Ui.text(activity, R.id.results_overtuning_x));
		assertEquals("346.2", Ui.text(activity, R.id.results_overtuning_y));
		assertEquals("1.217", Ui.text(activity, R.id.results_Gf_x));
		assertEquals("1.240", Ui.text(activity, R.id.results_Gf_y));
		assertEquals("22.9", Ui.text(activity, R.id.results_tip_x));
		assertEquals("16.5", Ui.text(activity, R.id.results_tip_y));
		assertEquals("54.0", Ui.text(activity, R.id.results_building_eq_result));
	}

	@Test
	public void usUnitsConvertTheValuesAndShowTheEquivalentHeight() throws InterruptedException {
		fillExample();
		// Units are switched before the results open, so the calculated values come out converted.
		Ui.click(activity, R.id.options_units_US);
		Ui.openResults(activity);
		// 9.320 MN is 2.095 thousand kips, 22.86 cm is 9.0 in, and 0.6 H is 54 m or 177.2 ft.
		assertEquals("2.1", Ui.text(activity, R.id.results_shear_x));
		assertEquals("9.0", Ui.text(activity, R.id.results_tip_x));
		assertEquals("177.2", Ui.text(activity, R.id.results_building_eq_result));
	}

	@Test
	public void aCalculationThatEndsAfterTheDeviceTurnedDoesNotCrash() {
		List<Runnable> calculations = new ArrayList<>();
		// Queues the calculation's runnable instead of running it, so it can be run by hand after
		// the activity is recreated.
		ShadowPausedAsyncTask.overrideExecutor(calculations::add);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		fillExample();
		Ui.click(activity, R.id.screen_results);
		// Destroys and rebuilds the activity while the calculation has still not run.
		controller.recreate();
		calculations.get(0).run();
		// Delivers the finished calculation's result on the main thread after its screen is gone;
		// the test passes only if nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(controller.get().findViewById(R.id.build_floors).isShown());
	}

	@Test
	public void missingInputsShowTheMessageAndCalculateNothing() {
		// Only the Structure screen is visited and nothing is typed, so the inputs are incomplete.
		Ui.click(activity, R.id.screen_structure);
		Ui.click(activity, R.id.screen_results);
		assertTrue(Ui.helpText(activity).startsWith("Some inputs are missing."));
		assertEquals("", Ui.text(activity, R.id.results_shear_x));
	}

	@Test
	public void aLowFrequencyShowsItsWarning() throws InterruptedException {
		fillExample();
		Ui.openResults(activity);
		// Both frequencies are 0.2 Hz, below the 0.25 Hz limit, so this warning is the latest
		// dialog once the results are in.
		AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("A natural frequency is below 0.25 Hz. The building may respond strongly across the wind and in torsion;"
				+ " check the loads with a wind tunnel study.", shadowOf(warning).getMessage().toString());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertFalse(warning.isShowing());
	}

	@Test
	public void choosingAGraphDrawsIt() throws InterruptedException {
		fillExample();
		Ui.openResults(activity);
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.results_graph_container);
		assertTrue(container.getChildAt(0) instanceof LineGraphView);
		assertEquals("Floor forces along X (kN)", Ui.text(activity, R.id.results_graph_label_x));

		((Spinner) activity.findViewById(R.id.results_graph_choicer)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		// The new graph replaces the old one instead of being added beside it.
		assertEquals(1, container.getChildCount());
		assertEquals("Cumulative shear along Y (kN)", Ui.text(activity, R.id.results_graph_label_x));
		assertEquals(View.GONE, activity.findViewById(R.id.results_graph_legends).getVisibility());
	}
}
