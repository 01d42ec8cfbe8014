package com.valmerel.droid.argo.sdk.api.model.device;

/**
 * Represents a generation of Argo devices.<br>
 * NOTE: generation of some device models cannot be defined unambiguously using the information that the device can respond with. All such models are mapped to {@link #UNKNOWN} value.<br>
 */
public enum ArgoDeviceGeneration {
    /**
     * Argo devices from Generation 1 according to ISEO classification.
     */
    GEN_1,
    /**
     * Argo devices from Generation 2 according to ISEO classification.
     */
    GEN_2,
    /**
     * Argo devices from Generation 3 according to ISEO classification.
     */
    GEN_3,
    /**
     * Device generation cannot be defined unambiguously using the information that the device can respond with.
     */
    UNKNOWN;

    /**
     * Check whether the parameter value is not {@code null} and not equal to {@link #UNKNOWN}.
     * @param deviceGeneration an {@link ArgoDeviceGeneration} value to check.
     * @return {@code true} if the parameter is valid, {@code false} otherwise.
     */
    public static boolean isValid(final ArgoDeviceGeneration deviceGeneration) {
        // Both null and UNKNOWN count as invalid, so callers can pass an unchecked value here
        // without a separate null guard.
        return deviceGeneration != null && !ArgoDeviceGeneration.UNKNOWN.equals(deviceGeneration);
    }

    /**
     * Return an array of valid {@link ArgoDeviceGeneration} values.
     * @return an array of valid {@link ArgoDeviceGeneration} values.
     */
    public static ArgoDeviceGeneration[] validValues() {
        // Builds a new array on every call, so callers may change it freely. UNKNOWN is left out;
        // a new generation has to be listed here too.
        return new ArgoDeviceGeneration[] {
                GEN_1,
                GEN_2,
                GEN_3,
        };
    }
}
