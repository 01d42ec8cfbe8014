/*
 * Target opened from the DFU notification. When it is the root of its task, it starts the app's
 * launcher activity in a new task and passes on this intent's extras. It finishes itself in every
 * case.
 */
package com.valmerel.droid.argo.sdk.nrf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ArgoNrfDfuActivity extends Activity {

	/* overrides */

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isTaskRoot()) {
			final Intent launcherIntent = getApplication().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());

			// Sanity check for null, the package may have no launcher activity.
			if (launcherIntent == null) {
				finish();
				return;
			}

			launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			final Bundle intentExtras = getIntent().getExtras();
			if (intentExtras != null) {
				launcherIntent.putExtras(intentExtras);
			}
			startActivity(launcherIntent);
		}
		finish();

	}
}
