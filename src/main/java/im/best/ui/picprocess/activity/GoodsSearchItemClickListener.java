/*
 * Handles taps on the search result list. It reads the tapped entry from the activity's adapter
 * and stores its id in selectedId. If a first-level choice is already shown in firstTv, the
 * entry's name goes to onNameSelected. Otherwise, for a brand or nation search, that name is shown
 * in firstTv, the list is cleared and the search box is emptied so the next search runs at the
 * second level.
 */
package im.best.ui.picprocess.activity;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.model.ImageEntry;

/**
 * 搜索结果单击事件
 */
class GoodsSearchItemClickListener implements AdapterView.OnItemClickListener {

    private final GoodsInputSearchActivity activity;

    GoodsSearchItemClickListener(GoodsInputSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The list is re-read from the adapter so the position is matched against the rows
        // actually displayed.
        activity.results = activity.adapter.getGoods();
        // Header rows take the first list positions, so their count is subtracted; with one
        // header, a tap at position 3 gives index 2.
        int indexOffset = activity.list.getHeaderViewsCount(); // Remember that the header is position 0!
        if (indexOffset > 0) {
            position -= indexOffset;
        }
        // Taps on a header, or on anything past the last result, fall outside 0..size-1 and are
        // ignored.
        if (position > -1 && position < activity.results.size()) {
            activity.selectedId = ((ImageEntry) activity.results.get(position)).id;
            // A visible firstTv means a first-level item is already chosen, so this tap is the
            // final pick.
            if (activity.firstTv.getVisibility() == View.VISIBLE) {
                activity.onNameSelected(((ImageEntry) activity.results.get(position)).name);
            } else {
                if (activity.searchType.equals("brand") || activity.searchType.equals("nation")) {
                    activity.firstTv.setVisibility(View.VISIBLE);
                    activity.firstTv.setText(((ImageEntry) activity.results.get(position)).name);
                    activity.adapter.setGoods(null);
                    // Emptying the text fires the text watcher, which now searches by
                    // subSearchType using the selectedId just stored.
                    activity.searchEdit.setText("");
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
