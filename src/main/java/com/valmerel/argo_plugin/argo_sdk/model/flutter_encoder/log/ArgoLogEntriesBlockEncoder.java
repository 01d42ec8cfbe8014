/*
 * Converts a block of log entries into a nested HashMap for the Flutter side. The map holds three
 * values describing the block, plus an "entries" list built by passing each entry through
 * ArgoLogEntryEncoder. The encoder keeps the block it was given and reads it only when toMap is
 * called.
 */
package com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.log;

import com.valmerel.argo_plugin.argo_sdk.model.flutter_encoder.IArgoModelFlutterEncoder;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntriesBlock;
import com.valmerel.droid.argo.sdk.api.model.log.ArgoLogEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArgoLogEntriesBlockEncoder implements IArgoModelFlutterEncoder {

    private final ArgoLogEntriesBlock logEntriesBlock;

    public ArgoLogEntriesBlockEncoder(ArgoLogEntriesBlock logEntriesBlock) {
        this.logEntriesBlock = logEntriesBlock;
    }


    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> ret = new HashMap<>();

        // Entries
        List<HashMap<String, Object>> entries = new ArrayList<>();

        // Fill HashMap
        ret.put("entriesCount", this.logEntriesBlock.getEntriesCount());
        ret.put("startIndex", this.logEntriesBlock.getStartIndex());
        ret.put("isMoreAvailable", this.logEntriesBlock.isMoreAvailable());

        // Each entry becomes its own map, added in the order the block returns them. An empty
        // block still produces an "entries" key, holding an empty list.
        for (ArgoLogEntry logEntry : this.logEntriesBlock.getEntries()) {
            HashMap<String, Object> entry = new ArgoLogEntryEncoder(logEntry).toMap();
            entries.add(entry);
        }

        ret.put("entries", entries);

        return ret;
    }
}
