// Stand-in for Tingyun's AsyncTask wrapper
// (com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation), which no registry
// serves. execute starts the task.
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public class NBSAsyncTaskInstrumentation {

    private NBSAsyncTaskInstrumentation() {
    }

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return task.execute(params);
    }
}
