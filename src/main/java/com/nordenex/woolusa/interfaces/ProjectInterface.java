package com.nordenex.woolusa.interfaces;

import com.nordenex.woolusa.model.Project;

/**
 * Implemented by the activity that hosts the screens: every screen reads and writes the one project
 * that it holds.
 */
public interface ProjectInterface {
	/**
	 * MainActivity returns its own object, so a screen's setters change the current project.
	 */
	Project getProject();
}
