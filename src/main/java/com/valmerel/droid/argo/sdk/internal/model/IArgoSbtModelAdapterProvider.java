/*
 * Gives callers one place to obtain each model adapter of the SDK, with one getter per model area.
 * Every getter is declared to return a concrete default adapter class rather than an interface, so
 * implementers must hand back exactly those types.
 */
package com.valmerel.droid.argo.sdk.internal.model;

import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.DefaultArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.impl.DefaultArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;

public interface IArgoSbtModelAdapterProvider {

    DefaultArgoSbtCfgModelAdapter getCfgModelAdapter();

    DefaultArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter();

    /**
     * Despite the user wording in its name, this getter returns the Vfu profile adapter type; the
     * user adapter comes from getUserModelAdapter.
     */
    DefaultArgoSbtVfuProfileModelAdapter getVfuProfileUserModelAdapter();

    DefaultArgoSbtUserModelAdapter getUserModelAdapter();

    DefaultArgoSbtFingerprintModelAdapter getFingerprintModelAdapter();

    DefaultArgoSbtPassageModeScheduleModelAdapter getPassageModeScheduleModelAdapter();

    DefaultArgoSbtDeviceModelAdapter getDeviceModelAdapter();

    DefaultArgoSbtLogModelAdapter getLogModelAdapter();

}
