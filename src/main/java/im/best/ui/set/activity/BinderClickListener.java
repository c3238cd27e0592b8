/*
 * Forwards each click on a bound view to SetActivity.onClick, while DebouncingOnClickListener
 * drops clicks that follow one another too closely.
 */
package im.best.ui.set.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class BinderClickListener extends DebouncingOnClickListener {
    final SetActivity$$ViewBinder binder;
    final SetActivity activity;

    BinderClickListener(SetActivity$$ViewBinder setActivity_$$ViewBinder, SetActivity setActivity) {
        this.binder = setActivity_$$ViewBinder;
        this.activity = setActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
