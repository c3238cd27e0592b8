/*
 * ButterKnife debounced listener made by MainMsgListFragment$$ViewBinder. Each click that survives
 * the debounce goes to MainMsgListFragment.onClick along with its view.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgListClickListenerTwo extends DebouncingOnClickListener {

    final MainMsgListFragment$$ViewBinder binder;
    final MainMsgListFragment fragment;

    MsgListClickListenerTwo(MainMsgListFragment$$ViewBinder binder, MainMsgListFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
