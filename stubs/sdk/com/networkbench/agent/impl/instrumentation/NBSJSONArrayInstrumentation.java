// Stand-in for Tingyun's JSONArray wrapper
// (com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation), which no registry
// serves. init parses the text.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {

    private NBSJSONArrayInstrumentation() {
    }

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
