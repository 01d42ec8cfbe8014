package com.valmerel.droid.argo.sdk.api;

import android.content.Context;

/**
 * The configuration for the SDK to be fed to {@link com.valmerel.droid.argo.sdk.ArgoSdk#getInstance(ArgoSdkConfig)}.
 */


public final class ArgoSdkConfig {

    /**
     * Defaults copied into each Builder; a config built without setters gets gateway mode off,
     * backup off and prefs name "Argo".
     */
    public static final boolean DEFAULT_GATEWAY_MODE_ENABLED = false;
    private boolean gatewayModeEnabled;

    public static final String DEFAULT_SHARED_PREFS_NAME = "Argo";

    private boolean backupEnabled;
    private String backupName;
    public static final boolean DEFAULT_BACKUP_ENABLED = false;


    /**
     * Always the application context, never an Activity, because the Builder stores only
     * getApplicationContext().
     */
    private Context appContext;
    private String sharedPrefsName;



    /**
     * Returns the Application Context given to the Builder.
     *
     * @return the Application Context used by the SDK.
     */
    public final Context getAppContext() {
        return this.appContext;
    }



    /**
     * The name of the Shared Preferences used by the SDK.
     *
     * @return the name of the preferences to be used by the SDK
     */
    public final String getSharedPrefsName() {
        return this.sharedPrefsName;
    }


    /**
     * Informs the caller whether backup is enabled or not.
     */
    public final boolean isBackupEnabled() {
        return backupEnabled;
    }


    public final String getBackupName() {
        return backupName;
    }

    /**
     * Informs the caller whether Gateway mode is enabled or not.
     */
    public final boolean isGatewayModeEnabled() {
        return gatewayModeEnabled;
    }

    /**
     * Builds an ArgoSdkConfig instance and uses default values for non-set parameters.
     */
    public static class Builder {

        private final Context appContext;
        /**
         * Starts at the default so build() always has a non-empty prefs name; the setter only
         * accepts non-empty replacements.
         */
        private String         sharedPrefsName = DEFAULT_SHARED_PREFS_NAME;
        private boolean        backupEnabled = DEFAULT_BACKUP_ENABLED;
        /**
         * Empty here means "use the application label" in build(). Whitespace is stripped only in
         * build(), not when set.
         */
        private String         backupName = "";
        private boolean        gatewayModeEnabled = DEFAULT_GATEWAY_MODE_ENABLED;




        /**
         * Constructs a Builder for ArgoSdkConfig from the given context.
         *
         * @param appCont
         *      a valid context, hence non <em>null</em>; its Application context is stored.
         * @throws IllegalArgumentException if <code>appCont</code> is <em>null</em> or has no Application context
         *
         */
        public Builder(Context appCont) throws IllegalArgumentException {
            if (appCont == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // Keeping only the application context avoids the SDK singleton holding on to a
            // short-lived Activity or Service. A context whose application context is null is
            // rejected right away.
            this.appContext = appCont.getApplicationContext();
            if (this.appContext == null) {
                throw new IllegalArgumentException("invalid context - getApplicationContext() returned 'null'");
            }
        }


        /**
         * Specifies the name of the Shared Preferences used by the SDK. If not set, the SDK will use its built-in default value.
         *
         * @param genericPrefsName
         *      the preferences name, which must <u>have a length > 0</u>
         * @return the Builder instance.
         * @throws IllegalArgumentException if <code>genericPrefsName</code> is <em>null</em> or has an invalid length.
         */
        public Builder setSharedPrefsName(String genericPrefsName) throws IllegalArgumentException {
            if (genericPrefsName == null) {
                throw new IllegalArgumentException("'null' argument");
            }
            // Only the empty string is rejected; a whitespace-only name such as "  " passes and is
            // used as is.
            if (genericPrefsName.length() == 0) {
                throw new IllegalArgumentException("argument has an invalid length");
            }
            this.sharedPrefsName = genericPrefsName;
            return this;
        }

        /**
         * Specifies if backup mode is enabled.
         *
         * @param backupIsEnabled
         *      <tt>true</tt> to enable backups.
         * @return the Builder instance.
         */
        @Deprecated
        public Builder setBackupEnabled(boolean backupIsEnabled) {
            // Only copied into the config; the backup name fallback in build() runs whether this
            // is true or false.
            this.backupEnabled = backupIsEnabled;
            return this;
        }

        /**
         * Specifies the base name used by the SDK to create backup (if enabled). If not set or empty, the application label is used.<br>
         * Whitespaces will be deleted.
         *
         * @param backNm
         *      the backup name; <em>null</em> is treated as empty
         * @return the Builder instance.
         */
        public Builder setBackupName(String backNm) {
            // Null is stored as "" so build() takes the same label fallback path as an unset name.
            this.backupName = (backNm == null) ? "" : backNm;
            return this;
        }

        private String removeWhitespaces(String backupName) {
            String result = "";
            if (backupName != null && !backupName.isEmpty()) {
                // Removes every whitespace run, not just leading or trailing ones: "My Lock App"
                // becomes "MyLockApp". Null or empty input returns "".
                result = backupName.replaceAll("\\s+", "");
            }
            return result;
        }

        /**
         * Declares if the app is a gateway application or not.
         *
         * @param gatewayMode <tt>true</tt> to enable Gateway mode.
         * @return the Builder instance.
         */
        public Builder setGatewayModeEnabled(boolean gatewayMode) {
            this.gatewayModeEnabled = gatewayMode;
            return this;
        }



        /**
         * Generates the object referred by this builder that specifies the SDK instance configurations.
         *
         * @return the configuration based on the values set in this builder
         */
        public ArgoSdkConfig build() {
            // Each call creates a new, independent config from the Builder's current values.
            // Changing the Builder afterwards does not affect configs already built.
            final ArgoSdkConfig profile  = new ArgoSdkConfig();
            profile.appContext         = this.appContext;


            profile.backupEnabled = this.backupEnabled;
            // Stripping happens before the emptiness check, so a name like "   " becomes "" and
            // triggers the label fallback.
            profile.backupName       = this.removeWhitespaces(this.backupName);

            // Fall back to the application label when no backup name was given
            if (profile.backupName.isEmpty()) {
                // The label is stripped the same way, so "Argo Demo" gives "ArgoDemo". If the
                // label is all whitespace, the backup name stays "".
                profile.backupName = this.removeWhitespaces(this.appContext.getApplicationInfo().loadLabel(this.appContext.getPackageManager()).toString());
            }
            profile.sharedPrefsName = this.sharedPrefsName;

            profile.gatewayModeEnabled = this.gatewayModeEnabled;

            return profile;
        }
    }

}
