/*
 * Item click listener for the find fragment's search result list, which SearchTextWatcher fills. A
 * tap on the last row clears the results. A tap on any other row, while results are showing,
 * starts a user or tag search with that row's text, chosen by the static count. Empty text shows a
 * short toast instead. After a search or a clear, enabled is set, so the next keystroke inserts a
 * new first entry.
 */
package im.best.ui.mainview.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.model.ItemHolder;
import im.best.ui.common.activity.SearchTagActivity;
import im.best.ui.common.activity.SearchUserActivity;

import java.util.ArrayList;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final MainExploreFindFragment fragment;

    SearchResultClickListener(MainExploreFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The check compares against the adapter's item count. A tap on the last row
        // replaces results with an empty list and sets enabled again.
        if (parent.getCount() > 0 && position == (parent.getCount() - 1)) {
            // A new list replaces the old one instead of clearing it, and the adapter is pointed
            // at the new list.
            fragment.results = new ArrayList<ItemHolder>();
            fragment.adapter.setItems(fragment.results);
            fragment.enabled = true;
        } else {
            // When showing is false, taps on rows other than the last do nothing.
            if (fragment.showing) {
                if (fragment.results.get(position).item.equals("")) {
                    Toast toast = Toast.makeText(fragment.getActivity(), "搜索关键字不能为空!", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                } else {
                    // A count of 0 searches users, and 1 searches tags with type "2". Any other
                    // value starts nothing but still sets enabled.
                    switch (MainExploreFindFragment.count) {
                        case 0:
                            Intent intent1 = new Intent(fragment.getActivity(), SearchUserActivity.class);
                            intent1.putExtra("keyword", fragment.results.get(position).item);
                            fragment.getActivity().startActivity(intent1);
                            break;

                        case 1:
                            Intent intent2 = new Intent(fragment.getActivity(), SearchTagActivity.class);
                            intent2.putExtra("keyword", fragment.results.get(position).item);
                            intent2.putExtra("type", "2");
                            fragment.getActivity().startActivity(intent2);
                            break;
                    }
                    // Not set when the keyword is empty, so the first entry keeps being replaced
                    // as the user goes on typing.
                    fragment.enabled = true;
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
