/*
 * Saves projects through the menu dialog of MainActivity and opens them again, against a table
 * that is dropped and recreated before each test. The save helper fills the dialog's two fields
 * and presses OK, and the tests then read the saved rows through ProjectDAO.getAll.
 */
package com.nordenex.woolusa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nordenex.woolusa.dao.DBHelper;
import com.nordenex.woolusa.dao.ProjectDAO;
import com.nordenex.woolusa.model.Project;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
		// The database helper is a singleton, so the table of an earlier test is still there.
		SQLiteDatabase db = DBHelper.getInstance().openReadWrite();
		new ProjectDAO().dropTable(db);
		// Recreated empty, so each test starts with no saved projects.
		db.execSQL(ProjectDAO.CREATE);
	}

	private void save(String name, String location) {
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog view holds the name field first and the location field second, the order
		// MainActivity adds them.
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(location);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper, so the toast from the save is shown before the
		// test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savedProjectsOpenAgainWithTheirValues() {
		Ui.type(activity, R.id.build_DX, "30");
		save("Tower", "Boston");
		Ui.type(activity, R.id.build_DX, "50");
		// Same name but another location is a new key, so both saves succeed.
		save("Tower", "Miami");
		assertEquals("The project was saved.", ShadowToast.getTextOfLatestToast());

		shadowOf(activity).clickMenuItem(R.id.menu_open);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Each list entry joins the name and the location with a dash.
		assertEquals("Tower – Boston", list.getListView().getAdapter().getItem(0).toString());
		shadowOf(list).clickOnItem(0);
		// Opening replaces the current project and shows the screen again, so the field shows the
		// first save's 30 instead of the typed 50.
		assertEquals("30", Ui.field(Ui.bar(activity, R.id.build_DX)).getText().toString());
	}

	@Test
	public void aSecondSaveUnderTheSameNameAndLocationIsRefused() {
		Ui.type(activity, R.id.build_DX, "30");
		save("Tower", "Boston");
		Ui.type(activity, R.id.build_DX, "50");
		// Same name and location break the table's key: insertOrThrow throws an SQLException,
		// which MainActivity catches and answers with the not-saved toast.
		save("Tower", "Boston");

		assertEquals("The project was not saved: a project with this name and location already exists.",
				ShadowToast.getTextOfLatestToast());
		List<Project> saved = new ProjectDAO().getAll();
		assertEquals(1, saved.size());
		// The refused insert leaves the first row as it was, with 30 and not 50.
		assertEquals(30.0, saved.get(0).getDX(), 0);
	}
}
