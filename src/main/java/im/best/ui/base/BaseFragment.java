package im.best.ui.base;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.common.util.DisplayUtil;

/**
 * Base of the app's fragments: the click analytics hooks of BaseActivity, the soft input helpers
 * and the screen sizes the fragments lay out with.
 */
public class BaseFragment extends LoginStep implements View.OnClickListener {

    public int getScreenWidth() {
        return DisplayUtil.getScreenWidth(getActivity());
    }

    /**
     * The album list drops down over the full width and two thirds of the screen's height.
     */
    public int getPopupWidth() {
        return DisplayUtil.getScreenWidth(getActivity());
    }

    public int getPopupHeight() {
        return DisplayUtil.getScreenHeight(getActivity()) * 2 / 3;
    }

    /**
     * A step's action is done: the keyboard it opened closes.
     */
    public void onActionDone() {
        View view = getActivity() == null ? null : getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager im = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftInput(EditText editText) {
        Handler handler = new Handler();
        handler.post(new FragmentShowSoftInputTask(this, editText));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
