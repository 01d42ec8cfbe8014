/*
 * Converts a map into a passage-mode schedule by resolving the activation and deactivation mode
 * names, reading one flag per weekday, and feeding them all through the SDK's schedule builder in
 * a single chain. Each time arrives as separate hour and minute entries.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_builder.IArgoModelFlutterBuilder;
import com.valmerel.droid.argo.sdk.ArgoSdk;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsActivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPmsDeactivationMode;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;

import java.util.HashMap;

public class ArgoPassageModeScheduleBuilder implements IArgoModelFlutterBuilder<ArgoPassageModeSchedule> {
    @Override
    public ArgoPassageModeSchedule toArgoObj(HashMap<String, Object> map) {

        // Both mode names have their prefix stripped before valueOf, so
        // "ArgoSdkPmsActivationMode.X" becomes "X"; a missing key throws NullPointerException from
        // toString.
        ArgoPmsActivationMode activationMode = ArgoPmsActivationMode.valueOf(map.get("activationMode").toString().replace("ArgoSdkPmsActivationMode.", ""));
        ArgoPmsDeactivationMode deactivationMode = ArgoPmsDeactivationMode.valueOf(map.get("deactivationMode").toString().replace("ArgoSdkPmsDeactivationMode.", ""));
        // Weekday flags stay boxed, so an absent key yields null at this line rather than failing
        // here.
        Boolean isMondayEnabled = (Boolean) map.get("isMondayEnabled");
        Boolean isTuesdayEnabled = (Boolean) map.get("isTuesdayEnabled");
        Boolean isWednesdayEnabled = (Boolean) map.get("isWednesdayEnabled");
        Boolean isThursdayEnabled = (Boolean) map.get("isThursdayEnabled");
        Boolean isFridayEnabled = (Boolean) map.get("isFridayEnabled");
        Boolean isSaturdayEnabled = (Boolean) map.get("isSaturdayEnabled");
        Boolean isSundayEnabled = (Boolean) map.get("isSundayEnabled");

        // The builder is obtained from the SDK instance without a null check; each time is passed
        // as an hour and minute pair, so activationTimeHour 7 with activationTimeMinute 30 sets
        // 7:30, and the seven weekday flags map one-to-one onto ArgoTpWeekday constants.
        return ArgoSdk.getInstanceOrNull().getModelMgr().createPassageModeScheduleBuilder()
                .setEnabled((Boolean) map.get("isEnabled"))
                .setActivationMode(activationMode)
                .setActivationTime((Integer) map.get("activationTimeHour"), (Integer) map.get("activationTimeMinute"))
                .setDeactivationMode(deactivationMode)
                .setDeactivationTime((Integer) map.get("deactivationTimeHour"), (Integer) map.get("deactivationTimeMinute"))
                .setWeekdayEnabled(ArgoTpWeekday.MONDAY, isMondayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.TUESDAY, isTuesdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.WEDNESDAY, isWednesdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.THURSDAY, isThursdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.FRIDAY, isFridayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.SATURDAY, isSaturdayEnabled)
                .setWeekdayEnabled(ArgoTpWeekday.SUNDAY, isSundayEnabled)
                .build();

    }
}
