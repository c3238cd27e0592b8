/*
 * Debounced click listener for SetActivity: DebouncingOnClickListener calls doClick for an
 * accepted click, and doClick passes the view to the activity's onClick.
 */
package im.best.ui.set.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks to {@link SetActivity#onClick}.
 */
class SetItemClickListenerC extends DebouncingOnClickListener {
    final SetActivity$$ViewBinder binder;
    final SetActivity             activity;

    SetItemClickListenerC(SetActivity$$ViewBinder b, SetActivity a) {
        binder = b;
        activity = a;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
