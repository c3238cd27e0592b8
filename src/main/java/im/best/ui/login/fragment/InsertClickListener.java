/*
 * A ButterKnife debouncing listener that passes each click it accepts to InsertFragment.onClick,
 * where the view id selects the action.
 */
package im.best.ui.login.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InsertClickListener
        extends DebouncingOnClickListener {

    final InsertFragment$$ViewBinder binder;
    final InsertFragment fragment;

    InsertClickListener(InsertFragment$$ViewBinder binder, InsertFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
