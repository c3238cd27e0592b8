/*
 * Attaches one click listener to each of the WeChat and Weibo buttons in InsertFragment's layout;
 * findRequiredView makes bind fail if either id is missing.
 */
package im.best.ui.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class InsertFragment$$ViewBinder<T extends InsertFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.login_insert_weixin_btn, "method 'onClick'");
        view.setOnClickListener(
                new InsertClickListener(InsertFragment$$ViewBinder.this, target)
        );
        view = (View) finder.findRequiredView(source, R.id.login_insert_weibo_btn, "method 'onClick'");
        view.setOnClickListener(
                new InsertClickListener2(InsertFragment$$ViewBinder.this, target));
    }

    /**
     * Empty because bind assigns no views to fields of the target.
     */
    @Override
    public void unbind(T target) {

    }
}
