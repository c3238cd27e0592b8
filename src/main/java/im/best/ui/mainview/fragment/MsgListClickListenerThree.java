/*
 * Debounced click listener from MainMsgListFragment$$ViewBinder. Each click that passes the
 * debounce is sent, with its view, to the fragment's shared onClick handler.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgListClickListenerThree extends DebouncingOnClickListener {

    final MainMsgListFragment$$ViewBinder binder;
    final MainMsgListFragment fragment;

    MsgListClickListenerThree(MainMsgListFragment$$ViewBinder binder, MainMsgListFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
