// Stand-in for Tingyun's JSONObject wrapper
// (com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation), which no registry
// serves. init parses the text, toString gives the object's JSON text.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
