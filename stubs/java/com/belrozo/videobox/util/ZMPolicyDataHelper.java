// Stand-in for the meeting engine: its policy store, holding boolean policies by id.
package com.belrozo.videobox.util;

import java.util.HashMap;
import java.util.Map;

public class ZMPolicyDataHelper {
    public static ZMPolicyDataHelper instance = new ZMPolicyDataHelper();

    public final Map<Integer, Boolean> policies = new HashMap<>();

    public static ZMPolicyDataHelper getInstance() { return instance; }

    public BooleanQueryResult queryBooleanPolicy(int id) { return new BooleanQueryResult(policies.get(id)); }

    public boolean setBoolean(int id, boolean value) {
        policies.put(id, value);
        return true;
    }

    public static class BooleanQueryResult {
        private final Boolean result;

        BooleanQueryResult(Boolean result) { this.result = result; }

        public boolean isSuccess() { return result != null; }
        public boolean getResult() { return result != null && result; }
    }
}
