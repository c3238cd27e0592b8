/*
 * Calls ActivityNavigator.openZanList with the adapter's context and groupId when the count slot
 * of UserHeadAdapter is clicked; both values are read from the adapter at click time.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class ClearHistoryClickListener extends SafeClickListener {
    final UserHeadAdapter adapter;

    ClearHistoryClickListener(UserHeadAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openZanList(adapter.context, adapter.groupId);
    }
}
