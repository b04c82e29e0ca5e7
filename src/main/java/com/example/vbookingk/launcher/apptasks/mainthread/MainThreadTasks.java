/*
 * Static launcher hooks: two are empty, and rebootApp restarts the UI at SplashActivity from the
 * application context.
 */
package com.example.vbookingk.launcher.apptasks.mainthread;

import android.app.Application;
import android.content.Intent;

import com.example.vbookingk.activity.SplashActivity;

public class MainThreadTasks {

	public static void initAutoTestConfig() {
	}

	public static void initEventListener() {
	}

	public static void rebootApp(Application application) {
		Intent intent = new Intent(application, SplashActivity.class);
		// NEW_TASK is required when starting from a non-activity context; CLEAR_TOP with
		// SINGLE_TOP reuses an existing SplashActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		application.startActivity(intent);
	}

}
