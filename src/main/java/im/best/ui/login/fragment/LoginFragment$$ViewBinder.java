/*
 * Gives each of six views in LoginFragment's layout its own listener class: cancel, next,
 * register, forget, WeChat and Weibo. findRequiredView fails the bind if any id is missing, and
 * since no fields are assigned, unbind has nothing to reset.
 */
package im.best.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Cancel, next and forget already received listeners in LoginFragment.bindViews; because
        // bind runs later, setOnClickListener here replaces them.
        view = (View) finder.findRequiredView(source, R.id.login_loginv1_cancel, "method 'onClick'");
        view.setOnClickListener(
                new LoginClickListener(LoginFragment$$ViewBinder.this, target));
        view = (View) finder.findRequiredView(source, R.id.login_loginv1_next, "method 'onClick'");
        view.setOnClickListener(
                new LoginClickListener2(LoginFragment$$ViewBinder.this, target));
        // The id keeps its spelling regiter, matching the layout and the fragment's OnClick list.
        view = (View) finder.findRequiredView(source, R.id.login_loginv1_regiter, "method 'onClick'");
        view.setOnClickListener(
                new LoginClickListener3(LoginFragment$$ViewBinder.this, target));
        view = (View) finder.findRequiredView(source, R.id.login_loginv1_forget, "method 'onClick'");
        view.setOnClickListener(
                new LoginClickListener4(LoginFragment$$ViewBinder.this, target));
        view = (View) finder.findRequiredView(source, R.id.login_loginv1_weixin_btn, "method 'onClick'");
        view.setOnClickListener(
                new LoginClickListener5(LoginFragment$$ViewBinder.this, target));
        view = (View) finder.findRequiredView(source, R.id.login_loginv1_weibo_btn, "method 'onClick'");
        view.setOnClickListener(
                new LoginClickListener6(LoginFragment$$ViewBinder.this, target));
    }

    @Override
    public void unbind(T target) {

    }
}
