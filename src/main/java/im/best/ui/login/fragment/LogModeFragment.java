/*
 * Entry screen of the login flow: shows the "best" logo in a custom font and two buttons, with
 * register sending the navigator to step 2 and login to step 1. onCreateView inflates the layout,
 * lets ButterKnife fill the two Button fields and attach their listeners, then sets up the logo.
 * setDependencies has to run before a click, since onClick calls navigator.
 */
package im.best.ui.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.ui.base.BaseFragment;
import im.best.ui.login.activity.LoginActivity;
import im.best.ui.login.navigation.LoginNavigator;

public class LogModeFragment extends BaseFragment {

    private String tag = "LogModeFragment";
    private TextView logoText;
    private LoginNavigator navigator;
    private LoginActivity activity;
    private View rootView;

    @Bind(R.id.login_main_register)
    Button loginMainRegister;
    @Bind(R.id.login_main_login)
    Button loginMainLogin;

    private final int initialState = 0;

    public void setDependencies(LoginNavigator navigator, LoginActivity activity) {
        this.navigator = navigator;
        this.activity = activity;
    }

    /**
     * Needs logoText from setupLogo, so it works only after onCreateView has reached setupViews;
     * size 90 is in scaled pixels, the unit setTextSize(float) uses.
     */
    public void setLogoText() {
        logoText.setTextSize(90);
        logoText.setText("best");

    }

    private void setupViews() {
        setupLogo();
        setLogoText();
    }

    private void setupLogo() {
        logoText = (TextView) rootView.findViewById(R.id.login_way_logo1);
        AppUtils.applyCustomFont(getActivity(), logoText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.login_way, null);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @OnClick(value = {R.id.login_main_register, R.id.login_main_login})
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Views other than the two buttons fall through with no action.
        switch (v.getId()) {
            case R.id.login_main_register:
                navigator.showStep(2);
                break;
            case R.id.login_main_login:
                navigator.showStep(1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls LogModeFragment$$ViewBinder.unbind, which nulls the two button fields.
        ButterKnife.unbind(this);
    }

}
