/*
 * Maps a device's type string to a drawable resource id, and for the widget also takes its opening
 * state and battery level into account. Opened devices get a tick chosen by battery level, failed
 * ones a cross, and idle or opening ones the device's own image from the type lookup.
 */
package com.valmerel.iseo_argo.util;

import com.valmerel.iseo_argo.R;

public class AssetsUtils {

    public static int getWidgetImageDrawable(String deviceType, OpeningState state, String batteryLevel) {
        switch (state) {
            case OPENED:
                switch (batteryLevel) {
                    // Default sits first but still matches only values not listed below, so
                    // "LEVEL_LOW" gives the low-battery tick and any other unlisted level the
                    // plain tick.
                    default:
                        return R.drawable.tick_default;
                    case "LEVEL_VERY_LOW":
                        return R.drawable.tick_very_low_battery;
                    case "LEVEL_LOW":
                        return R.drawable.tick_low_battery;
                    case "LEVEL_CRITICAL":
                        return R.drawable.tick_critical_battery;
                }
            case FAILED:
                return R.drawable.cross;
            case OPENING:
            // Idle and opening states show the device picture rather than a result icon.
            case IDLE:
            default:
                return getLockImageDrawable(deviceType);
        }
    }

    public static int getLockImageDrawable(String deviceType) {
        // Switching on a String throws NullPointerException when deviceType is null; unlisted
        // types fall to the default image, and paired names such as MULLION and MULLION_RELAY
        // share one picture.
        switch (deviceType) {
            default:
                return R.drawable.device_aries_gen2;
            case "LIBRA":
                return R.drawable.device_libra_gen2;
            case "LOCKER":
                return R.drawable.device_locker_gen2;
            case "MULLION":
            case "MULLION_RELAY":
                return R.drawable.device_mullion_gen3;
            case "MULLION_KB":
            case "MULLION_RELAY_KB":
                return R.drawable.device_mullion_kb_gen3;
            case "SMART_RELAY":
                return R.drawable.device_iomodule_gen2;
            case "STYLOS_KD":
                return R.drawable.device_stylos_display_gen2;
            case "STYLOS_LED":
                return R.drawable.device_stylos_led_gen2;
            case "X1R_EVO":
                return R.drawable.device_x1revo_gen2;
            case "SMART_READER":
                return R.drawable.device_smart_reader_gen2;
            case "SMART_READER_KB":
                return R.drawable.device_smart_reader_kb_gen2;
            case "SMART_READER_KB_FP":
                return R.drawable.device_smart_reader_kb_fp_gen2;
            case "EMOTION_SMART":
                return R.drawable.device_emotion_gen3;
            case "MAYA":
                return R.drawable.device_maya_gen3;
        }
    }
}
