/*
 * Holds fixed tables of firmware file descriptions for each device type and generation, built from
 * file names when the class is initialized. getFwFileInfos turns one device type into a fresh map
 * from generation to a copy of that generation's table. isUninitializedDeviceFwFileAvail checks a
 * firmware info's base name against a separate fixed list. The class keeps no state beyond these
 * constants, so its methods may be called in any order.
 */
package com.valmerel.droid.argo.sdk.internal.fw.impl;

import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceFirmwareInfo;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceGeneration;
import com.valmerel.droid.argo.sdk.api.model.device.ArgoDeviceType;
import com.valmerel.droid.argo.sdk.internal.fw.IArgoFwFileInfo;

import java.util.HashMap;

final class ArgoFwFileConstants {
    /**
     * Names are matched against ArgoDeviceFirmwareInfo.getBaseName() by exact, case-sensitive
     * equality, not by prefix.
     */
    private static final String[] UNINITIALIZED_DEVICE_FW_BASE_NAMES = new String[]{"MH17P"};
    /**
     * These shared entries are declared above the tables because static fields are initialized in
     * text order; if they were moved below the arrays, the arrays would hold null. A malformed
     * name here makes fromFileName throw during class initialization, which surfaces as
     * ExceptionInInitializerError.
     */
    private static final DefaultArgoFwFileInfo FP_MH13C_FW_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH13C505.bic");
    private static final DefaultArgoFwFileInfo FP_MH13D_FW_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH13D503.bic");
    private static final DefaultArgoFwFileInfo FP_MH1BJ_FW_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH1BJ507.bic");
    /**
     * Both entries appear only in EMOTION_G3_FW_INFOS. The second has the same file name as the
     * second entry of MULLION_G3_FW_INFOS but is a separate object.
     */
    private static final DefaultArgoFwFileInfo MULLION_485_FW_MAIN_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH1B1020.ifb");
    private static final DefaultArgoFwFileInfo MULLION_485_FW_BL_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH192430.ifb");
    /**
     * This pair is appended to every GEN_2 and GEN_3 table below, and to no GEN_1 table.
     */
    private static final DefaultArgoFwFileInfo BT5_MH14K_FW_MAIN_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH14K071.zip");
    private static final DefaultArgoFwFileInfo BT5_MH14J_FW_BL_DEFAULT = DefaultArgoFwFileInfo.fromFileName("MH14J030.zip");
    /**
     * Most GEN_1 tables hold a single .bic entry; SMART_RELAY_G1_FW_INFOS and X1R_G1_FW_INFOS add
     * further entries.
     */
    private static final IArgoFwFileInfo[] ARIES_G1_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH0Z5312.bic")};
    private static final IArgoFwFileInfo[] ARIES_G2_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH15G160.ifb"), DefaultArgoFwFileInfo.fromFileName("MH151350.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] ARIES_G3_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH1AB180.ifb"), DefaultArgoFwFileInfo.fromFileName("MH1A0430.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] LIBRA_G1_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH0Z4312.bic")};
    private static final IArgoFwFileInfo[] LIBRA_G2_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH15F160.ifb"), DefaultArgoFwFileInfo.fromFileName("MH14U350.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] LIBRA_G3_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH18V162.ifb"), DefaultArgoFwFileInfo.fromFileName("MH18U420.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] EMOTION_G3_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH1AE180.ifb"), DefaultArgoFwFileInfo.fromFileName("MH1A6430.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT, MULLION_485_FW_MAIN_DEFAULT, MULLION_485_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] MAYA_G3_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH19B160.ifb"), DefaultArgoFwFileInfo.fromFileName("MH198420.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] MULLION_G3_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH195160.ifb"), DefaultArgoFwFileInfo.fromFileName("MH192430.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] LOCKER_G1_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH128312.bic")};
    /**
     * These reuse the ARIES array objects, so LOCKER and ARIES report identical GEN_2 and GEN_3
     * content. getFwFileInfos clones the arrays, so no caller receives the shared array itself.
     */
    private static final IArgoFwFileInfo[] LOCKER_G2_FW_INFOS = ARIES_G2_FW_INFOS;
    private static final IArgoFwFileInfo[] LOCKER_G3_FW_INFOS = ARIES_G3_FW_INFOS;
    /**
     * Its first entry's name begins with the one base name listed in
     * UNINITIALIZED_DEVICE_FW_BASE_NAMES. It also carries all three FP defaults.
     */
    private static final IArgoFwFileInfo[] SMART_READER_G2_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH17P142.ifb"), DefaultArgoFwFileInfo.fromFileName("MH17J372.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT, FP_MH13C_FW_DEFAULT, FP_MH13D_FW_DEFAULT, FP_MH1BJ_FW_DEFAULT};
    /**
     * Only two of the three FP defaults are included here; FP_MH1BJ_FW_DEFAULT is not.
     */
    private static final IArgoFwFileInfo[] SMART_RELAY_G1_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH129312.ifb"), DefaultArgoFwFileInfo.fromFileName("MH12H120.ifb"), FP_MH13C_FW_DEFAULT, FP_MH13D_FW_DEFAULT};
    private static final IArgoFwFileInfo[] SMART_RELAY_G2_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH15L160.ifb"), DefaultArgoFwFileInfo.fromFileName("MH15N350.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] STYLOS_G1_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH10L312.bic")};
    private static final IArgoFwFileInfo[] STYLOS_G2_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH15J160.ifb"), DefaultArgoFwFileInfo.fromFileName("MH14X350.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT};
    private static final IArgoFwFileInfo[] X1R_G1_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH0YX314.bic"), FP_MH13C_FW_DEFAULT, FP_MH13D_FW_DEFAULT, FP_MH1BJ_FW_DEFAULT};
    private static final IArgoFwFileInfo[] X1R_G2_FW_INFOS = new IArgoFwFileInfo[]{DefaultArgoFwFileInfo.fromFileName("MH15K164.ifb"), DefaultArgoFwFileInfo.fromFileName("MH154350.ifb"), BT5_MH14K_FW_MAIN_DEFAULT, BT5_MH14J_FW_BL_DEFAULT, FP_MH13C_FW_DEFAULT, FP_MH13D_FW_DEFAULT, FP_MH1BJ_FW_DEFAULT};

    /**
     * Returns a raw HashMap whose keys are ArgoDeviceGeneration values and whose values are
     * IArgoFwFileInfo arrays. For example, SMART_RELAY yields GEN_1 with 4 entries and GEN_2 with
     * 4 entries; there is no GEN_3 key, so get(GEN_3) returns null.
     */
    static HashMap getFwFileInfos(ArgoDeviceType deviceType) throws IllegalArgumentException {
        if (deviceType == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            // A new map is built on every call, so a caller may modify it without affecting later
            // calls.
            HashMap fws = new HashMap();
            // A type with no case here falls through the switch and gets an empty map rather than
            // an exception.
            switch (deviceType) {
                case ARIES:
                    // clone() copies only the array: callers can reorder or replace its slots
                    // freely, but the description objects inside are the same shared instances.
                    fws.put(ArgoDeviceGeneration.GEN_1, ARIES_G1_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_2, ARIES_G2_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_3, ARIES_G3_FW_INFOS.clone());
                    break;
                case LIBRA:
                    fws.put(ArgoDeviceGeneration.GEN_1, LIBRA_G1_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_2, LIBRA_G2_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_3, LIBRA_G3_FW_INFOS.clone());
                    break;
                case LOCKER:
                    fws.put(ArgoDeviceGeneration.GEN_1, LOCKER_G1_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_2, LOCKER_G2_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_3, LOCKER_G3_FW_INFOS.clone());
                    break;
                case EMOTION_SMART:
                    fws.put(ArgoDeviceGeneration.GEN_3, EMOTION_G3_FW_INFOS.clone());
                    break;
                case MAYA:
                    fws.put(ArgoDeviceGeneration.GEN_3, MAYA_G3_FW_INFOS.clone());
                    break;
                // All four Mullion variants share one GEN_3 table.
                case MULLION:
                case MULLION_KB:
                case MULLION_RELAY:
                case MULLION_RELAY_KB:
                    fws.put(ArgoDeviceGeneration.GEN_3, MULLION_G3_FW_INFOS.clone());
                    break;
                // All three smart reader variants map to the same single GEN_2 table.
                case SMART_READER:
                case SMART_READER_KB:
                case SMART_READER_KB_FP:
                    fws.put(ArgoDeviceGeneration.GEN_2, SMART_READER_G2_FW_INFOS.clone());
                    break;
                case SMART_RELAY:
                    fws.put(ArgoDeviceGeneration.GEN_1, SMART_RELAY_G1_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_2, SMART_RELAY_G2_FW_INFOS.clone());
                    break;
                case STYLOS_KD:
                case STYLOS_LED:
                    fws.put(ArgoDeviceGeneration.GEN_1, STYLOS_G1_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_2, STYLOS_G2_FW_INFOS.clone());
                    break;
                case X1R_EVO:
                    fws.put(ArgoDeviceGeneration.GEN_1, X1R_G1_FW_INFOS.clone());
                    fws.put(ArgoDeviceGeneration.GEN_2, X1R_G2_FW_INFOS.clone());
            }

            return fws;
        }
    }

    /**
     * Returns true only when the firmware info's base name equals one of
     * UNINITIALIZED_DEVICE_FW_BASE_NAMES.
     */
    static boolean isUninitializedDeviceFwFileAvail(ArgoDeviceFirmwareInfo firmwareInfo) throws IllegalArgumentException {
        if (firmwareInfo == null) {
            throw new IllegalArgumentException("'null' argument");
        } else {
            // A null base name gives false, because String.equals(null) is false for every listed
            // name.
            String baseName = firmwareInfo.getBaseName();
            String[] baseNames = UNINITIALIZED_DEVICE_FW_BASE_NAMES;
            int count = baseNames.length;

            for(int i = 0; i < count; ++i) {
                String base = baseNames[i];
                // The match is case-sensitive: "MH17P" matches, while "mh17p" does not.
                if (base.equals(baseName)) {
                    return true;
                }
            }

            return false;
        }
    }
}
