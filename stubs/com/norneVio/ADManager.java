/*
 * Stand-in for the game framework's ad manager (not the project's code): records each stats call
 * onADTJ(param, type, result) as "id:type:result" in order.
 */
package com.norneVio;

import java.util.ArrayList;
import java.util.List;

public class ADManager {
    private static final ADManager INSTANCE = new ADManager();
    private final List<String> records = new ArrayList<>();

    public static ADManager getInstance() {
        return INSTANCE;
    }

    public void onADTJ(ADParam adParam, int type, int result) {
        records.add((adParam == null ? "null" : String.valueOf(adParam.getId())) + ":" + type + ":" + result);
    }

    public List<String> getRecords() {
        return records;
    }
}
