package com.nordenex.woolusa;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordenex.woolusa.dao.ProjectDAO;
import com.nordenex.woolusa.fragments.AdvancedOptionsFragment;
import com.nordenex.woolusa.fragments.BuildingFragment;
import com.nordenex.woolusa.fragments.ResultsFragment;
import com.nordenex.woolusa.fragments.StructureFragment;
import com.nordenex.woolusa.fragments.WindFragment;
import com.nordenex.woolusa.framework.Logger;
import com.nordenex.woolusa.interfaces.ProjectInterface;
import com.nordenex.woolusa.model.Project;

import java.util.List;

/**
 * Holds the current project and shows one screen at a time, chosen by the row of buttons. Leaving a
 * screen replaces its fragment, so the screen writes its values to the project in onPause.
 */
public class MainActivity extends FragmentActivity implements ProjectInterface {
	/**
	 * The position of a button is the screen number that showScreen gets: 0 building, 1 structure,
	 * 2 wind, 3 options, 4 results.
	 */
	private static final int[] SCREEN_BUTTONS = { R.id.screen_building, R.id.screen_structure, R.id.screen_wind,
			R.id.screen_options, R.id.screen_results };

	/**
	 * Starts with the defaults of a new Project; opening a saved project replaces the object.
	 */
	private Project mProject = new Project();
	/**
	 * The screen on display, so that save and open can show it again.
	 */
	private int mScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int i = 0; i < SCREEN_BUTTONS.length; i++) {
			// A final copy of the index for the listener to capture.
			final int screen = i;
			findViewById(SCREEN_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showScreen(screen);
				}
			});
		}
		showScreen(0);
	}

	@Override
	public Project getProject() {
		return mProject;
	}

	private void showScreen(int screen) {
		Fragment fragment;
		switch (screen) {
		case 1:
			fragment = new StructureFragment();
			break;
		case 2:
			fragment = new WindFragment();
			break;
		case 3:
			fragment = new AdvancedOptionsFragment();
			break;
		case 4:
			fragment = new ResultsFragment();
			break;
		// Covers 0 and any number outside 1 to 4.
		default:
			fragment = new BuildingFragment();
		}
		mScreen = screen;
		// commitNow runs the replace before returning, so the old screen has already written its
		// values to the project when this method ends.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_save:
			showSaveDialog();
			return true;
		case R.id.menu_open:
			showOpenDialog();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Asks for a name and a location, then saves the project with the values of the screen on display. */
	private void showSaveDialog() {
		final EditText name = new EditText(this);
		name.setHint(R.string.project_name);
		name.setText(mProject.getName());
		final EditText location = new EditText(this);
		location.setHint(R.string.project_location);
		location.setText(mProject.getLocation());
		LinearLayout fields = new LinearLayout(this);
		fields.setOrientation(LinearLayout.VERTICAL);
		fields.addView(name);
		fields.addView(location);
		new AlertDialog.Builder(this).setTitle(R.string.menu_save).setView(fields)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Showing the screen anew makes the one on display write its values first.
						showScreen(mScreen);
						mProject.setName(name.getText().toString());
						mProject.setLocation(location.getText().toString());
						try {
							// A refused insert, such as a second project with the same name and
							// location, throws SQLException, and then only the longer message is
							// shown.
							new ProjectDAO().insert(mProject);
							Toast.makeText(MainActivity.this, R.string.project_saved, Toast.LENGTH_SHORT).show();
						} catch (SQLException ex) {
							Logger.e(getClass().getSimpleName(), ex);
							Toast.makeText(MainActivity.this, R.string.project_not_saved, Toast.LENGTH_LONG).show();
						}
					}
				}).show();
	}

	/** Lists the saved projects by name and location; the one chosen becomes the current project. */
	private void showOpenDialog() {
		final List<Project> projects = new ProjectDAO().getAll();
		if (projects.isEmpty()) {
			Toast.makeText(this, R.string.no_projects, Toast.LENGTH_SHORT).show();
			return;
		}
		String[] names = new String[projects.size()];
		for (int i = 0; i < names.length; i++) {
			// Same order as projects, so the index of the chosen item picks its project.
			names[i] = projects.get(i).getName() + " – " + projects.get(i).getLocation();
		}
		new AlertDialog.Builder(this).setTitle(R.string.menu_open).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The screen on display is closed first, so that it writes its values to the old project.
				getSupportFragmentManager().beginTransaction()
						.remove(getSupportFragmentManager().findFragmentById(R.id.container)).commitNow();
				mProject = projects.get(which);
				// The same screen opens again, now reading the chosen project.
				showScreen(mScreen);
			}
		}).show();
	}
}
