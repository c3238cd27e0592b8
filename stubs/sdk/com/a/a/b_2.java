// Stand-in for an analytics agent that the code names only by its shrunk name com.a.a.b_2 and
// that no registry serves. Screens report themselves to it: b(Context) when an activity resumes,
// a(Context) when it pauses; a(String) when a fragment page starts, b(String) when it ends.
// An analytics service is not rebuilt: it only keeps which screens and pages are showing.
package com.a.a;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class b_2 {

    static final Set<String> shown = new LinkedHashSet<>();

    private b_2() {
    }

    public static synchronized void b(Context context) {
        shown.add(context.getClass().getName());
    }

    public static synchronized void a(Context context) {
        shown.remove(context.getClass().getName());
    }

    public static synchronized void a(String page) {
        shown.add(page);
    }

    public static synchronized void b(String page) {
        shown.remove(page);
    }
}
