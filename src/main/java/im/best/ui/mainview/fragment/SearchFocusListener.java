/*
 * Focus listener that opens the soft keyboard for the search field when the field gains focus, but
 * only while the fragment's ready flag is set.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {


    final MainExploreFindFragment fragment;

    SearchFocusListener(MainExploreFindFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && fragment.ready) {
            fragment.showSoftInput(fragment.searchEdit);
        }
    }
}
