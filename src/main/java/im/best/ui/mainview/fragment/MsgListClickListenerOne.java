/*
 * ButterKnife listener built by MainMsgListFragment$$ViewBinder. Its debouncing base filters quick
 * repeat taps, and each click that gets through goes to the fragment's onClick.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgListClickListenerOne extends DebouncingOnClickListener {

    final MainMsgListFragment$$ViewBinder binder;
    final MainMsgListFragment fragment;

    MsgListClickListenerOne(MainMsgListFragment$$ViewBinder binder, MainMsgListFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
