/*
 * ButterKnife click listener created by MainMsgListFragment$$ViewBinder. Its debouncing base drops
 * rapid repeat clicks, and each accepted click goes to the fragment's onClick with the clicked
 * view.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgListClickListenerFive extends DebouncingOnClickListener {

    final MainMsgListFragment$$ViewBinder binder;
    final MainMsgListFragment fragment;

    MsgListClickListenerFive(MainMsgListFragment$$ViewBinder binder, MainMsgListFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
