/*
 * Discards every DFU log event; onLogEvent has an empty body.
 */
package com.valmerel.droid.argo.sdk.nrf;

import no.nordicsemi.android.dfu.DfuLogListener;

public final class ArgoNrfDfuLogProxy implements DfuLogListener {
	/* overrides */

	@Override public final void onLogEvent(String deviceAddress, int level, String message) {
	}
}
