// Stand-in for com.google.android.gms.analytics.Tracker (Google Analytics, not served): keeps the
// fields set on it and every hit it is sent, so a test can check that a screen reported its view.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    /** The hits sent, oldest first; each holds the tracker's fields (screen name "&cd"). */
    public final List<Map<String, String>> hits = new ArrayList<>();

    public void set(String key, String value) { fields.put(key, value); }

    /**
     * Records the hit, its own fields overriding the tracker's; nothing is sent.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(fields);
        sent.putAll(hit);
        hits.add(sent);
    }
}
