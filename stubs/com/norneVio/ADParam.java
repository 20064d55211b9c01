/*
 * Stand-in for the game framework's ad parameter (not the project's code): an ad's id, its code
 * (the ad position) and its values (width, height, x, y); records each status change the agent
 * reports, the last one in getStatus() and all in order in getStatuses().
 */
package com.norneVio;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADParam implements Serializable {
    private final int id;
    private final String code;
    private final HashMap<String, String> values;
    private String status = "";
    private final ArrayList<String> statuses = new ArrayList<>();

    public ADParam(int id, String code, Map<String, String> values) {
        this.id = id;
        this.code = code;
        this.values = new HashMap<>(values);
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    /** The value for a key, "" when unset. */
    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    private void record(String name) {
        status = name;
        statuses.add(name);
    }

    public void setStatusLoadSuccess() {
        record("LoadSuccess");
    }

    public void setStatusLoadFail() {
        record("LoadFail");
    }

    public void setStatusOpened() {
        record("Opened");
    }

    public void setStatusClosed() {
        record("Closed");
    }

    public void openSuccess() {
        record("openSuccess");
    }

    public void openFail() {
        record("openFail");
    }

    public void onClicked() {
        record("clicked");
    }

    public String getStatus() {
        return status;
    }

    public List<String> getStatuses() {
        return statuses;
    }
}
