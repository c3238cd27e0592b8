/*
 * Handles the search field's action key. With non-empty text it opens user search or tag search,
 * chosen by the fragment's static count, and passes the first result's item as the keyword rather
 * than the typed text. It then sets the fragment's enabled flag. With empty text it shows a toast
 * instead. It returns true in every case, consuming the action.
 */
package im.best.ui.mainview.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.model.ItemHolder;
import im.best.ui.common.activity.SearchTagActivity;
import im.best.ui.common.activity.SearchUserActivity;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final MainExploreFindFragment fragment;

	SearchEditorActionListener(MainExploreFindFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (textView.getText() != null && !textView.getText().toString().equals("")) {
			// Count 0 opens user search and count 1 opens tag search with type "2". Any other
			// count, or an empty result list, opens nothing, yet enabled is still set.
			switch (MainExploreFindFragment.count) {

				case 0:
					if (fragment.results.size() > 0) {
						Intent intent = new Intent(fragment.getActivity(), SearchUserActivity.class);
						intent.putExtra("keyword", ((ItemHolder) fragment.results.get(0)).item);
						fragment.getActivity().startActivity(intent);
					}
					break;

				case 1:
					if (fragment.results.size() > 0) {
						Intent intent = new Intent(fragment.getActivity(), SearchTagActivity.class);
						intent.putExtra("type", "2");
						intent.putExtra("keyword", ((ItemHolder) fragment.results.get(0)).item);
						fragment.getActivity().startActivity(intent);
					}
					break;

				default:
					break;

			}

			fragment.enabled = true;
		} else {
			Toast toast = Toast.makeText(fragment.getActivity(), "搜索关键字不能为空!", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast((Toast) toast);
			}
		}
		return true;
	}

}
