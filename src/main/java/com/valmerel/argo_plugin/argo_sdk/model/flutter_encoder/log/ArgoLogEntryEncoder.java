/*
 * Flattens one log entry into a map of six keys. ArgoLogEntriesBlockEncoder calls it once for each
 * entry in a block.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.log;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;

import java.util.HashMap;

public class ArgoLogEntryEncoder implements IArgoModelFlutterEncoder {

    private final ArgoLogEntry logEntry;

    public ArgoLogEntryEncoder(ArgoLogEntry logEntry) {
        this.logEntry = logEntry;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        // Fill HashMap
        ret.put("battery", this.logEntry.getBattery());
        ret.put("eventCode", this.logEntry.getEventCode());
        ret.put("extraDescription", this.logEntry.getExtraDescription());
        ret.put("listCode", this.logEntry.getListCode());
        ret.put("timestamp", this.logEntry.getTimestamp());
        ret.put("userInfo", this.logEntry.getUserInfo());

        return ret;
    }
}
