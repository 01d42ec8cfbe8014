package com.valmerel.argo_plugin;

import com.valmerel.argo_plugin.example.ArgoPluginHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs on a connected lock. No lock can be connected here (the device link keys are not in this
 * source), so each job's calls meet the plug-in's connection guard, which must answer without reaching the
 * service; the parts that need no lock (password login by the manager, phone time zone, firmware list, abort)
 * give their own replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ArgoPluginLockJobsTest extends AbstractArgoPluginJobTest {

    private static final String DISCONNECT = "Status_Code_Disconnect";
    private static final String NOT_CONNECTED = "DEVICE NOT CONNECTED";

    private final TimeZone savedTimeZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        host = new ArgoPluginHost().attach(null);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedTimeZone);
    }

    private void assertGuarded(final String method, final Object... keysAndValues) throws InterruptedException {
        final Object[] withSession = Arrays.copyOf(keysAndValues, keysAndValues.length + 2);
        withSession[keysAndValues.length] = "sessionId";
        withSession[keysAndValues.length + 1] = NOT_CONNECTED_SESSION;
        assertError(DISCONNECT, NOT_CONNECTED, method, args(withSession));
    }

    /** User login is guarded; password login (manager) answers false for a session not connected. */
    @Test
    public void loginJob() throws Exception {
        assertGuarded("ARGO_SDK_DEVICE_performUserLogin", "extraPin", "1234", "silentModeEnabled", true);
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_DEVICE_performUserLogin", null);
        assertSuccess(false, "ARGO_SDK_MGR_performPasswordLogin", args("sessionId", NOT_CONNECTED_SESSION, "password", "secret"));
    }

    /** The phone user's credential on the lock. */
    @Test
    public void userCredentialJob() throws Exception {
        assertGuarded("ARGO_SDK_DEVICE_enrollInvitation", "invitationCode", "ABCD1234");
        assertGuarded("ARGO_SDK_DEVICE_readUserAuthInfo");
        assertGuarded("ARGO_SDK_DEVICE_changeUserExtraPin", "oldPin", "1234", "newPin", "5678");
    }

    /** Open. */
    @Test
    public void openJob() throws Exception {
        assertGuarded("ARGO_SDK_DEVICE_open", "openType", "NORMAL", "extraPin", "", "deviceName", "Front door");
    }

    /** Lock status is guarded; the phone's time zone is the default one, read on each call. */
    @Test
    public void statusJob() throws Exception {
        assertGuarded("ARGO_SDK_DEVICE_ping");
        assertGuarded("ARGO_SDK_DEVICE_getSystemState");
        assertGuarded("ARGO_SDK_DEVICE_getFeatureLevel");
        assertGuarded("ARGO_SDK_DEVICE_isInCompatibilityMode");
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
        assertSuccess("Europe/Rome", "ARGO_SDK_MGR_getDeviceTimeZone", null);
    }

    /** Whitelist read, reset, store, erase. */
    @Test
    public void usersJob() throws Exception {
        assertGuarded("ARGO_SDK_USERS_readUsers");
        assertGuarded("ARGO_SDK_USERS_resetUserList");
        assertGuarded("ARGO_SDK_USERS_storeUsers", "argoUserList", new ArrayList<Object>(), "progress", true);
        assertGuarded("ARGO_SDK_USERS_eraseUsers", "uuidInfoList", Arrays.asList("0011"), "progress", false);
    }

    /** User capabilities and new-user defaults. */
    @Test
    public void userCapabilitiesJob() throws Exception {
        assertGuarded("ARGO_SDK_USERS_getUserTypeSupported");
        assertGuarded("ARGO_SDK_USERS_getNewUserDefaultOptions");
        assertGuarded("ARGO_SDK_USERS_getUserSupportedOptions");
        assertGuarded("ARGO_SDK_USERS_getNewUserDefaultTimeProfile");
        assertGuarded("ARGO_SDK_USERS_getNewUserDefaultVfuProfile");
    }

    /** Fingerprint users. */
    @Test
    public void fingerprintUsersJob() throws Exception {
        assertGuarded("ARGO_SDK_USERS_startFingerprintUserEnrollment");
        assertGuarded("ARGO_SDK_USERS_abortFingerprintUserEnrollment");
        assertGuarded("ARGO_SDK_USERS_isFingerprintUserDirectEnrollmentSupported");
        assertGuarded("ARGO_SDK_USERS_isFingerprintUserIndirectEnrollmentSupported");
        assertGuarded("ARGO_SDK_USERS_readFingerprintUserTemplate", "uuidInfo", "0011");
        assertGuarded("ARGO_SDK_USERS_addFingerprintUser", "argoFpTemplateUserDataExtMap", new HashMap<String, Object>(),
                      "argoUserMap", new HashMap<String, Object>());
    }

    /** Configuration parameters. */
    @Test
    public void configurationJob() throws Exception {
        assertGuarded("ARGO_SDK_CFG_readAllParams");
        assertGuarded("ARGO_SDK_CFG_readParam", "paramInfoKey", 7);
        assertGuarded("ARGO_SDK_CFG_writeParam", "paramInfoKey", 7, "paramTypedValue", new HashMap<String, Object>());
    }

    /** Password login on and off. */
    @Test
    public void passwordLoginSettingJob() throws Exception {
        assertGuarded("ARGO_SDK_CFG_enablePasswordLogin", "password", "secret");
        assertGuarded("ARGO_SDK_CFG_disablePasswordLogin");
    }

    /** Firmware update is guarded, except abort; no firmware is shipped in the assets here. */
    @Test
    public void firmwareUpdateJob() throws Exception {
        assertGuarded("ARGO_SDK_FW_isUpdateAvailable", "developerMode", false);
        assertGuarded("ARGO_SDK_FW_getUpdateInfos", "developerMode", false);
        assertGuarded("ARGO_SDK_FW_getCurrentFwInfos");
        assertGuarded("ARGO_SDK_FW_performUpdate", "firmwareToUpdate", "MH1AE", "developerMode", false);
        assertGuarded("ARGO_SDK_FW_isUpdateAppliedAfterDisconnect", "firmwareToUpdate", "MH1AE", "developerMode", false);
        assertGuarded("ARGO_SDK_FW_isAnOldMobileApp");
        assertSuccess(null, "ARGO_SDK_FW_abortUpdate", null);
        assertSuccess(new ArrayList<Object>(), "ARGO_SDK_MGR_getSupportedFirmware",
                      args("deviceType", "ArgoSdkDeviceType.LOCKER", "deviceGeneration", "ArgoSdkDeviceGeneration.GEN_2"));
    }

    /** Access log. */
    @Test
    public void logJob() throws Exception {
        assertGuarded("ARGO_SDK_LOG_readLogs", "startIndex", 0, "maxCount", 20);
    }

    /** Bluetooth readers; pairing needs both the lock and the reader session connected. */
    @Test
    public void btReaderJob() throws Exception {
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_PERIPHERAL_pairBtReader",
                    args("lockSessionId", NOT_CONNECTED_SESSION, "peripheralSessionId", "00:15:42:00:00:01",
                         "btReaderName", "Reader", "btLockName", "Lock"));
        assertError(DISCONNECT, NOT_CONNECTED, "ARGO_SDK_PERIPHERAL_unpairBtReader",
                    args("lockSessionId", NOT_CONNECTED_SESSION, "peripheralSessionId", null, "btLockName", "Lock"));
        assertGuarded("ARGO_SDK_DEVICE_getBtrDeviceUserDetails");
        assertGuarded("ARGO_SDK_DEVICE_getBtReaderRegisteredList");
        assertGuarded("ARGO_SDK_DEVICE_getBtReaderCurrentFwInfos", "btReaderUserId", new HashMap<String, Object>());
        assertGuarded("ARGO_SDK_DEVICE_checkDeviceConnection", "deviceAddress", "00:15:42:00:00:01");
    }
}
