package com.nordenex.woolusa;

import android.app.Application;
import android.content.Context;

/**
 * The application; it hands its context to code that has none of its own, such as the database
 * helper.
 */
public class WoolUSAApplication extends Application {
	/**
	 * Set in onCreate; null before the application has been created.
	 */
	private static WoolUSAApplication sInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
	}

	public static Context getWoolUSAApplicationContext() {
		return sInstance;
	}
}
