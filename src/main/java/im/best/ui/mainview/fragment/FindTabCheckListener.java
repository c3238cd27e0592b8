/*
 * Listener for the find screen's user/tag toggle. It records the choice in the static
 * MainExploreFindFragment.count and moves the highlighted background to the chosen radio button.
 */
package im.best.ui.mainview.fragment;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import im.best.R;

class FindTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MainExploreFindFragment fragment;

    FindTabCheckListener(MainExploreFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        if (checkedId == R.id.main_find_user) {
            // count is static, so every instance shares the choice. SearchResultClickListener
            // reads 0 as a user search and 1 as a tag search.
            MainExploreFindFragment.count = 0;
            fragment.userRadio.setBackgroundResource(R.drawable.radio_left_bg);
            fragment.tagRadio.setBackground(null);
        } else {
            MainExploreFindFragment.count = 1;
            fragment.tagRadio.setBackgroundResource(R.drawable.radio_right_bg);
            fragment.userRadio.setBackground(null);
        }
    }
}
