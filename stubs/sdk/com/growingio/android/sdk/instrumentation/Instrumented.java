// Stand-in for GrowingIO's marker annotation (com.growingio.android.sdk.instrumentation.Instrumented),
// which no registry serves. It marks listener methods that call VdsAgent; it has no effect.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
