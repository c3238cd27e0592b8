/*
 * Text watcher that keeps the first entry of the find fragment's results in step with the search
 * field. The first change also attaches the adapter to the result list and sets showing. When
 * enabled is set, the typed text is inserted as a new first entry and enabled is cleared.
 * Otherwise the text replaces the current first entry.
 */
package im.best.ui.mainview.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import im.best.model.ItemHolder;

class SearchTextWatcher implements TextWatcher {

    final MainExploreFindFragment fragment;

    SearchTextWatcher(MainExploreFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!fragment.showing) {
            fragment.resultList.setAdapter(fragment.adapter);
            fragment.showing = true;
        }
        if (fragment.enabled) {
            ItemHolder holder = new ItemHolder();
            holder.item = s.toString();
            // Later entries equal to the current first one are removed, walking from the end so
            // the indexes stay valid: results a, b, a become a, b.
            for (int i = fragment.results.size() - 1; i >= 1; i--) {
                if (fragment.results.get(i).item.equals(fragment.results.get(0).item)) {
                    fragment.results.remove(i);
                }
            }
            // Empty text is not inserted in this branch. In the else branch, an empty string does
            // replace the first entry.
            if (!holder.item.equals("")) {
                fragment.results.add(0, holder);
            }
            fragment.adapter.setItems(fragment.results);
            fragment.enabled = false;
        } else {
            ItemHolder holder = new ItemHolder();
            holder.item = s.toString();
            // On an empty list nothing is removed, and the text becomes the only entry.
            if (fragment.results.size() > 0) {
                fragment.results.remove(0);
            }
            fragment.results.add(0, holder);
            fragment.adapter.setItems(fragment.results);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
