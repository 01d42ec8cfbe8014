/*
 * Creates one instance of each of eight model adapters and hands them out through getters that
 * return the concrete adapter types. The user and configuration adapters are built on other
 * adapters. They receive the very same instances the getters return, so all callers of one
 * provider share one set of adapters, including the default time profile held by its time profile
 * adapter.
 */
package com.valmerel.droid.argo.sdk.internal.model.impl;

import com.valmerel.droid.argo.sdk.internal.model.IArgoSbtModelAdapterProvider;
import com.valmerel.droid.argo.sdk.internal.model.cfg.impl.DefaultArgoSbtCfgModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.device.impl.DefaultArgoSbtDeviceModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.fp.impl.DefaultArgoSbtFingerprintModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.log.impl.DefaultArgoSbtLogModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtPassageModeScheduleModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.tp.impl.DefaultArgoSbtTimeProfileModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.user.impl.DefaultArgoSbtUserModelAdapter;
import com.valmerel.droid.argo.sdk.internal.model.vfu.impl.DefaultArgoSbtVfuProfileModelAdapter;

/**
 * Default {@link IArgoSbtModelAdapterProvider} implementation. Every adapter is created once, in
 * the constructor, and the adapters that build on others share the same instances.
 *
 * @see IArgoSbtModelAdapterProvider
 */
public final class DefaultArgoSbtModelAdapterProvider
        implements IArgoSbtModelAdapterProvider {

    private final DefaultArgoSbtVfuProfileModelAdapter vfuProfileModelAdapter;

    private final DefaultArgoSbtTimeProfileModelAdapter timeProfileModelAdapter;

    private final DefaultArgoSbtPassageModeScheduleModelAdapter passageModeScheduleModelAdapter;

    private final DefaultArgoSbtFingerprintModelAdapter fingerprintModelAdapter;

    private final DefaultArgoSbtDeviceModelAdapter deviceModelAdapter;

    private final DefaultArgoSbtUserModelAdapter userModelAdapter;

    private final DefaultArgoSbtCfgModelAdapter cfgModelAdapter;

    private final DefaultArgoSbtLogModelAdapter logModelAdapter;

    public DefaultArgoSbtModelAdapterProvider() {
        super();

        // These five adapters take no arguments. They must be assigned before the user and
        // configuration adapters below, whose constructors receive them.
        this.vfuProfileModelAdapter = new DefaultArgoSbtVfuProfileModelAdapter();
        this.timeProfileModelAdapter = new DefaultArgoSbtTimeProfileModelAdapter();
        this.passageModeScheduleModelAdapter = new DefaultArgoSbtPassageModeScheduleModelAdapter();
        this.fingerprintModelAdapter = new DefaultArgoSbtFingerprintModelAdapter();
        this.deviceModelAdapter = new DefaultArgoSbtDeviceModelAdapter();

        // The user adapter reuses the fingerprint, time profile, vfu profile and device adapters
        // created above rather than getting its own copies.
        this.userModelAdapter = new DefaultArgoSbtUserModelAdapter(
                this.fingerprintModelAdapter,
                this.timeProfileModelAdapter,
                this.vfuProfileModelAdapter,
                this.deviceModelAdapter
        );

        // The configuration adapter shares the passage mode schedule, time profile and vfu profile
        // adapters with the user adapter and the getters, so a time profile adapter is the same
        // object wherever it is reached.
        this.cfgModelAdapter = new DefaultArgoSbtCfgModelAdapter(
                this.passageModeScheduleModelAdapter,
                this.timeProfileModelAdapter,
                this.vfuProfileModelAdapter
        );

        // The log adapter depends on no other adapter, so its place in this sequence does not
        // matter.
        this.logModelAdapter = new DefaultArgoSbtLogModelAdapter();
    }

    @Override
    public final DefaultArgoSbtCfgModelAdapter getCfgModelAdapter() {
        return this.cfgModelAdapter;
    }

    /**
     * Returns the time profile adapter shared with the user and configuration adapters, so its
     * default profile is the same object for all three.
     */
    @Override
    public final DefaultArgoSbtTimeProfileModelAdapter getTimeProfileModelAdapter() {
        return this.timeProfileModelAdapter;
    }

    /**
     * Returns the vfu profile adapter, the same instance given to the user and configuration
     * adapters.
     */
    @Override
    public final DefaultArgoSbtVfuProfileModelAdapter getVfuProfileUserModelAdapter() {
        return this.vfuProfileModelAdapter;
    }

    @Override
    public final DefaultArgoSbtUserModelAdapter getUserModelAdapter() {
        return this.userModelAdapter;
    }

    @Override
    public final DefaultArgoSbtFingerprintModelAdapter getFingerprintModelAdapter() {
        return this.fingerprintModelAdapter;
    }

    @Override
    public final DefaultArgoSbtPassageModeScheduleModelAdapter getPassageModeScheduleModelAdapter() {
        return this.passageModeScheduleModelAdapter;
    }

    @Override
    public final DefaultArgoSbtDeviceModelAdapter getDeviceModelAdapter() {
        return this.deviceModelAdapter;
    }

    @Override
    public final DefaultArgoSbtLogModelAdapter getLogModelAdapter() {
        return this.logModelAdapter;
    }

}
