/*
 * Debounced ButterKnife listener from MainMsgListFragment$$ViewBinder. Each click that passes the
 * debounce is forwarded unchanged to MainMsgListFragment.onClick, which tells the views apart.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgListClickListenerFour extends DebouncingOnClickListener {

    final MainMsgListFragment$$ViewBinder binder;
    final MainMsgListFragment fragment;

    MsgListClickListenerFour(MainMsgListFragment$$ViewBinder binder, MainMsgListFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
