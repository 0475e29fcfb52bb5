/*
 * Finds the current activity's position in the activity_000_classes string array, and routes the
 * home and about menu items to NavigationActions.
 */
package com.mivorio.dev700274.app744158;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class NavigationHelper {

	static int getActivityIndex(Context context) {
		String[] allActivities = context.getResources().getStringArray(R.array.activity_000_classes);
		String currentActivity = context.getClass().getName();
		String packageName = context.getPackageName() + ".";
		int length = allActivities.length;
		for (int i = 0; i < length; i++) {
			// Array entries are relative names, so the package name and a dot are prefixed before
			// comparing them with the full class name; no match gives -1.
			if (currentActivity.equals(packageName + allActivities[i])) {
				return i;
			}
		}

		return -1;
	}

	static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				return NavigationActions.onHomeSelected(activity);

			case R.id.about:
				return NavigationActions.onAboutSelected(activity);

			default:
				return false;
		}
	}
}
