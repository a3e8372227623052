/*
 * Checks what MainActivity shows on launch: the Building fragment, and the length and floors bars
 * with their labels and starting values.
 */
package com.nordenex.woolusa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nordenex.woolusa.fragments.BuildingFragment;
import com.nordenex.woolusa.widgets.CustomSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void opensOnTheBuildingScreenWithItsBarsAndLabels() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BuildingFragment);
		CustomSeekBar length = (CustomSeekBar) activity.findViewById(R.id.build_DX);
		assertTrue(length.isShown());
		// Ui.label and Ui.field read the bar's first child and the EditText inside its second, so
		// these checks rest on that layout.
		assertEquals("Length DX (m)", Ui.label(length).getText().toString());
		assertEquals("5", Ui.field(length).getText().toString());
		assertEquals("2", Ui.field((CustomSeekBar) activity.findViewById(R.id.build_floors)).getText().toString());
		assertEquals("Total height H (m)", Ui.text(activity, R.id.build_total_height));
	}
}
