package com.valmerel.droid.argo.sdk.nrf;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class ArgoNrfDfuService extends DfuBaseService {

	/* overrides */

	@Override protected boolean isDebug() {
		// Returning false keeps the DFU library's debug output off for this service.
		return false;
	}

	@Override protected Class<? extends Activity> getNotificationTarget () {
		// tapping the notification opens ArgoNrfDfuActivity, which brings the app's launcher activity up
		return ArgoNrfDfuActivity.class;
	}
}
