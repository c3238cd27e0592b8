/*
 * Binds LogModeFragment's register and login buttons: each is found as a required view, cast to
 * Button into its target field, and given its own debouncing listener class.
 */
package im.best.ui.login.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import im.best.R;

public class LogModeFragment$$ViewBinder<T extends LogModeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.login_main_register, "field 'loginMainRegister' and method 'onClick'");
        // castView fails the bind if the view with this id is not a Button.
        target.loginMainRegister = (Button) finder.castView(view, R.id.login_main_register, "field 'loginMainRegister'");
        view.setOnClickListener(
                new LogModeClickListener(LogModeFragment$$ViewBinder.this, target));
        view = (View) finder.findRequiredView(source, R.id.login_main_login, "field 'loginMainLogin' and method 'onClick'");
        target.loginMainLogin = (Button) finder.castView(view, R.id.login_main_login, "field 'loginMainLogin'");
        view.setOnClickListener(
                new LogModeClickListener2(LogModeFragment$$ViewBinder.this, target));
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the fragment's references to views of the destroyed layout.
        target.loginMainRegister = null;
        target.loginMainLogin = null;
    }
}
