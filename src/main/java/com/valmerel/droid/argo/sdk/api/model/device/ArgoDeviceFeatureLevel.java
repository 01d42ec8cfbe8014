package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Levels compare by the stored number, not by ordinal().
 */
public enum ArgoDeviceFeatureLevel {
    FL_0(0),
    FL_1(1),
    FL_2(2),
    FL_3(3),
    FL_4(4),
    FL_5(5),
    FL_6(6),
    FL_7(7),
    FL_8(8),
    FL_9(9);

    private final int value;

    ArgoDeviceFeatureLevel(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    /**
     * Compare itself with a specific parameter value.
     * @param arg The feature level to compare with.
     * @return true if itself parameter value is larger than or equal to {@code arg} parameter value, false otherwise.
     * @throws IllegalArgumentException if {@code arg} is {@code null}.
     */
    public final boolean isAtLeast(final ArgoDeviceFeatureLevel arg) throws IllegalArgumentException {
        if (arg == null) throw new IllegalArgumentException("'null' argument");
        // FL_3.isAtLeast(FL_3) is true, and FL_2.isAtLeast(FL_3) is false.
        return value >= arg.value;
    }
}
