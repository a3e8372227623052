/*
 * Drives the input screens of MainActivity under Robolectric and checks that each screen writes
 * its values into the shared Project and shows them again when reopened. Checks on the project
 * come after a screen button is clicked, because a screen writes its values as its fragment is
 * replaced. Also covered are the range warning, the structure presets and their switch to manual,
 * the wind map choice and the SI/US switch converting the stored values.
 */
package com.nordenex.woolusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nordenex.woolusa.model.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputScreensTest {
	private MainActivity activity;
	private Project project;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// Fetched once; no test opens a saved project, so this stays the object the screens write
		// to.
		project = activity.getProject();
	}

	@Test
	public void buildingWritesItsValuesAndShowsThemAgain() {
		Ui.type(activity, R.id.build_floors, "10");
		Ui.type(activity, R.id.build_DX, "30");
		Ui.type(activity, R.id.build_DY, "40");
		// Typed, and the screen left without pressing done.
		Ui.field(Ui.bar(activity, R.id.build_height)).setText("60");
		Ui.click(activity, R.id.screen_structure);
		assertEquals(Integer.valueOf(10), project.getN());
		assertEquals(30.0, project.getDX(), 0);
		assertEquals(40.0, project.getDY(), 0);
		// Derived from the height and the floor count: 60 / 10 = 6.0.
		assertEquals(6.0, project.getDz(), 1e-9);

		Ui.click(activity, R.id.screen_building);
		assertEquals("30", Ui.field(Ui.bar(activity, R.id.build_DX)).getText().toString());
		Ui.click(activity, R.id.build_floor_height);
		// Choosing the floor-height input hides the total-height bar.
		assertEquals(View.GONE, activity.findViewById(R.id.build_height).getVisibility());
		Ui.type(activity, R.id.build_dz, "3.5");
		Ui.click(activity, R.id.screen_wind);
		assertEquals(Integer.valueOf(1), project.getBuildingOption());
		// Derived the other way now: 10 floors × 3.5 = 35.0.
		assertEquals(35.0, project.getH(), 1e-9);

		Ui.click(activity, R.id.screen_building);
		assertTrue(((RadioButton) activity.findViewById(R.id.build_floor_height)).isChecked());
		assertTrue(activity.findViewById(R.id.build_dz).isShown());
		// The floor-height bar shows two decimals, so 3.5 reads back as "3.50".
		assertEquals("3.50", Ui.field(Ui.bar(activity, R.id.build_dz)).getText().toString());
		Ui.click(activity, R.id.building_help_floors);
		assertTrue(Ui.helpText(activity).startsWith("Number of floors N"));
		shadowOf(activity).clickMenuItem(R.id.menu_building);
		assertEquals(R.drawable.img_building, Ui.shownImage());
	}

	@Test
	public void typedValueOutOfRangeIsRejectedWithTheWarning() {
		Ui.type(activity, R.id.build_DX, "30");
		// 250 lies outside the 5 to 100 range, so CustomSeekBar keeps 30, shows its warning and
		// puts "30" back in the field.
		Ui.type(activity, R.id.build_DX, "250");
		assertEquals("The length must be between 5 and 100 m.", ShadowToast.getTextOfLatestToast());
		assertEquals("30", Ui.field(Ui.bar(activity, R.id.build_DX)).getText().toString());
		Ui.click(activity, R.id.screen_structure);
		// The refused value never reaches the project.
		assertEquals(30.0, project.getDX(), 0);
	}

	@Test
	public void structurePresetsAndManualMoves() {
		Ui.type(activity, R.id.build_height, "90");
		Ui.click(activity, R.id.screen_structure);
		RadioGroup options = (RadioGroup) activity.findViewById(R.id.structure_options);

		// 75 / (90 m in feet) = 0.254, with 1.5 % damping.
		Ui.click(activity, R.id.structure_3);
		// The preset's 0.254 is rounded half up to two decimals, giving 0.25.
		assertEquals("0.25", Ui.field(Ui.bar(activity, R.id.structure_freq_alongx)).getText().toString());
		assertEquals("1.5", Ui.field(Ui.bar(activity, R.id.structure_damping_ratio)).getText().toString());
		assertEquals(R.id.structure_3, options.getCheckedRadioButtonId());

		// A key press moves the bar as a user change, so CustomSeekBar checks the manual button of
		// its group.
		Ui.seekBar(Ui.bar(activity, R.id.structure_freq_alongy)).onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(R.id.structure_manually, options.getCheckedRadioButtonId());
		double fy = Ui.bar(activity, R.id.structure_freq_alongy).getDoubleProgress();
		// One step up from the preset value.
		assertTrue(fy > 0.25);

		Ui.click(activity, R.id.screen_wind);
		assertEquals(Integer.valueOf(5), project.getOption());
		assertEquals(1.5, project.getDamp(), 0);
		// Fx keeps the preset's rounded value while Fy holds the moved one.
		assertEquals(0.25, project.getFx(), 0);
		assertEquals(fy, project.getFy(), 0);
	}

	@Test
	public void structurePresetWithoutAHeightShowsTheAlert() {
		Ui.click(activity, R.id.screen_structure);
		// The fields are cleared after the screen opens, so the preset click reads them at click
		// time and finds no height.
		project.setH(null);
		project.setDz(null);
		Ui.click(activity, R.id.structure_1);
		assertTrue(Ui.helpText(activity).startsWith("Enter the building height"));
		// A refused preset leaves no option checked, hence -1.
		assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.structure_options)).getCheckedRadioButtonId());
		// A floor height alone gives no building height either.
		project.setDz(3.0);
		// Each of the four presets needs the building height.
		for (int option : new int[] { R.id.structure_1, R.id.structure_2, R.id.structure_3, R.id.structure_4 }) {
			Ui.click(activity, option);
			assertTrue(Ui.helpText(activity).startsWith("Enter the building height"));
			assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.structure_options)).getCheckedRadioButtonId());
		}
	}

	@Test
	public void aProjectWithNoUnitsOpensInSI() {
		// Set to null again before each step, since the screen being left may write its units
		// back.
		project.setUnits(null);
		Ui.click(activity, R.id.screen_building);
		assertEquals("Length DX (m)", Ui.label(Ui.bar(activity, R.id.build_DX)).getText().toString());
		project.setUnits(null);
		Ui.click(activity, R.id.screen_options);
		assertTrue(((RadioButton) activity.findViewById(R.id.options_units_SI)).isChecked());
		assertFalse(Ui.label(Ui.bar(activity, R.id.options_density)).getText().toString().contains("pcf"));
		// SI shows the default density of 400.
		assertEquals("400", Ui.field(Ui.bar(activity, R.id.options_density)).getText().toString());
		project.setUnits(null);
		Ui.click(activity, R.id.options_units_SI);
		Ui.click(activity, R.id.options_units_US);
		// The switch to US converts 400 kg/m³ to 400 / 16.02 ≈ 24.97 pcf, shown as 25.
		assertEquals("25", Ui.field(Ui.bar(activity, R.id.options_density)).getText().toString());
	}

	@Test
	public void windSwapsTheMapAndWritesItsValues() {
		Ui.click(activity, R.id.screen_wind);
		Ui.click(activity, R.id.wind_return_700yrs);
		// Only the return period chosen: the screen opens again without a location.
		Ui.click(activity, R.id.screen_building);
		Ui.click(activity, R.id.screen_wind);
		// Only the return period was chosen, so no location was stored.
		assertNull(project.getLOC());

		Ui.click(activity, R.id.wind_return_300yrs);
		Ui.click(activity, R.id.wind_MAP_Alaska);
		ImageView map = (ImageView) activity.findViewById(R.id.wind_map);
		// The map shown follows the return period and region chosen.
		assertEquals(R.drawable.img_2_1, shadowOf(map.getDrawable()).getCreatedFromResId());
		Ui.click(activity, R.id.wind_map_zoom);
		// The zoom button opens a separate, rotated image of the same map.
		assertEquals(R.drawable.img_2_1_rot, Ui.shownImage());
		Ui.type(activity, R.id.wind_velocity, "50");
		Ui.click(activity, R.id.wind_x_B);
		Ui.click(activity, R.id.wind_y_D);
		Ui.click(activity, R.id.screen_options);
		assertEquals(Integer.valueOf(2), project.getMRI());
		assertEquals(Integer.valueOf(1), project.getLOC());
		assertEquals(50.0, project.getV0(), 0);
		// The x exposure B is stored as 0 in the first entry and the y exposure D as 2 in the
		// second.
		assertEquals(Integer.valueOf(0), project.getTC_sel()[0]);
		assertEquals(Integer.valueOf(2), project.getTC_sel()[1]);

		Ui.click(activity, R.id.screen_wind);
		assertTrue(((RadioButton) activity.findViewById(R.id.wind_y_D)).isChecked());
		// Reopened, the screen shows the stored map again.
		assertEquals(R.drawable.img_2_1, shadowOf(((ImageView) activity.findViewById(R.id.wind_map)).getDrawable()).getCreatedFromResId());
		Ui.click(activity, R.id.wind_help_velocity);
		assertTrue(Ui.helpText(activity).contains("Wind speeds by location"));
		shadowOf(activity).clickMenuItem(R.id.menu_building);
		assertEquals(R.drawable.img_building, Ui.shownImage());
	}

	@Test
	public void advancedOptionsWriteTheirValues() {
		Ui.click(activity, R.id.screen_options);
		Ui.type(activity, R.id.options_topographic, "1.2");
		Ui.click(activity, R.id.options_Kd_on);
		Ui.type(activity, R.id.options_eccentricityR, "20");
		Ui.type(activity, R.id.options_density, "300");
		Ui.click(activity, R.id.options_help_Kd);
		assertTrue(Ui.helpText(activity).startsWith("Wind directionality factor"));
		Ui.click(activity, R.id.screen_results);
		assertEquals(1.2, project.getKzt(), 0);
		assertEquals(Integer.valueOf(1), project.getKd());
		assertEquals(20.0, project.getER(), 0);
		assertEquals(Integer.valueOf(300), project.getDens());
		// Units were not touched, so the SI default of 0 is written.
		assertEquals(Integer.valueOf(0), project.getUnits());
	}

	@Test
	public void unitsSwitchConvertsTheProjectAndTheScreens() {
		Ui.type(activity, R.id.build_DX, "30");
		Ui.click(activity, R.id.screen_wind);
		Ui.type(activity, R.id.wind_velocity, "45");
		Ui.click(activity, R.id.screen_options);
		// Switching units converts the values already in the project, not just the labels.
		Ui.click(activity, R.id.options_units_US);
		assertEquals("Average building density (pcf)", Ui.label(Ui.bar(activity, R.id.options_density)).getText().toString());
		assertEquals("25", Ui.field(Ui.bar(activity, R.id.options_density)).getText().toString());
		// 30 m / 0.3048 = 98.4252 ft.
		assertEquals(98.4252, project.getDX(), 1e-4);
		// 45 m/s is 45 × 3600 / 1609.344 ≈ 100.662 mph.
		assertEquals(100.662, project.getV0(), 1e-3);

		Ui.click(activity, R.id.screen_building);
		assertEquals(Integer.valueOf(1), project.getUnits());
		assertEquals("Length DX (ft)", Ui.label(Ui.bar(activity, R.id.build_DX)).getText().toString());
		// The length bar shows no decimals in feet, so 98.4252 reads "98".
		assertEquals("98", Ui.field(Ui.bar(activity, R.id.build_DX)).getText().toString());
		Ui.click(activity, R.id.screen_options);
		Ui.click(activity, R.id.options_units_SI);
		// The building screen wrote back its rounded 98 ft, so the return to SI gives 98 × 0.3048
		// ≈ 29.87 m, not 30.
		assertEquals(29.87, project.getDX(), 0.01);
		// 25 pcf × 16.02 ≈ 400.5, stored as the integer 400.
		assertEquals(Integer.valueOf(400), project.getDens());
		assertFalse(Ui.label(Ui.bar(activity, R.id.options_density)).getText().toString().contains("pcf"));
	}
}
