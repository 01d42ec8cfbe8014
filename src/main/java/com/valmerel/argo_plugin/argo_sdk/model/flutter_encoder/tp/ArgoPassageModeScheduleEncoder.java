/*
 * Encodes a passage mode schedule as a flat map. It holds an enabled flag, activation and
 * deactivation settings each split into a mode name plus hour and minute, and one boolean per
 * weekday. Every value is read from the schedule held since construction, at the moment toMap
 * runs.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.tp;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoPassageModeSchedule;
import com.valmerel.droid.argo.sdk.api.model.tp.ArgoTpWeekday;

import java.util.HashMap;

public class ArgoPassageModeScheduleEncoder implements IArgoModelFlutterEncoder {

    private ArgoPassageModeSchedule argoPassageModeSchedule;

    public ArgoPassageModeScheduleEncoder(ArgoPassageModeSchedule argoPassageModeSchedule) {
        this.argoPassageModeSchedule = argoPassageModeSchedule;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        ret.put("isEnabled", this.argoPassageModeSchedule.isEnabled());
        // Modes are sent as enum constant names through name(), so the receiving side must match
        // those exact spellings. The schedule must return a non-null mode here, because calling
        // name() on null throws.
        ret.put("activationMode", this.argoPassageModeSchedule.getActivationMode().name());
        ret.put("activationTimeHour", this.argoPassageModeSchedule.getActivationTimeHour());
        ret.put("activationTimeMinute", this.argoPassageModeSchedule.getActivationTimeMinute());
        ret.put("deactivationMode", this.argoPassageModeSchedule.getDeactivationMode().name());
        ret.put("deactivationTimeHour", this.argoPassageModeSchedule.getDeactivationTimeHour());
        ret.put("deactivationTimeMinute", this.argoPassageModeSchedule.getDeactivationTimeMinute());

        // Weekdays are expanded into seven separate booleans, Monday through Sunday. Each one
        // comes from a single isWeekdayEnabled call with the matching ArgoTpWeekday constant.
        ret.put("isMondayEnabled", this.argoPassageModeSchedule.isWeekdayEnabled(ArgoTpWeekday.MONDAY));
        ret.put("isTuesdayEnabled", this.argoPassageModeSchedule.isWeekdayEnabled(ArgoTpWeekday.TUESDAY));
        ret.put("isWednesdayEnabled", this.argoPassageModeSchedule.isWeekdayEnabled(ArgoTpWeekday.WEDNESDAY));
        ret.put("isThursdayEnabled", this.argoPassageModeSchedule.isWeekdayEnabled(ArgoTpWeekday.THURSDAY));
        ret.put("isFridayEnabled", this.argoPassageModeSchedule.isWeekdayEnabled(ArgoTpWeekday.FRIDAY));
        ret.put("isSaturdayEnabled", this.argoPassageModeSchedule.isWeekdayEnabled(ArgoTpWeekday.SATURDAY));
        ret.put("isSundayEnabled", this.argoPassageModeSchedule.isWeekdayEnabled(ArgoTpWeekday.SUNDAY));

        return ret;
    }
}
