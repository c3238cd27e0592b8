/*
 * Connects the text and image views of an article body row to the ViewHolder fields by resource
 * id, and sets both fields back to null on unbind.
 */
package im.best.ui.article.adapter;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class ArticleBodyAdapter$ViewHolder$$ViewBinder<T extends ArticleBodyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the field name in its message when the id is absent, so the
        // row layout must contain both views.
        view = finder.findRequiredView(source, R.id.article_body_text, "field 'text'");
        target.text = finder.castView(view, R.id.article_body_text, "field 'text'");
        view = finder.findRequiredView(source, R.id.article_body_img, "field 'img'");
        target.img = finder.castView(view, R.id.article_body_img, "field 'img'");
    }

    @Override public void unbind(T target) {
        target.text = null;
        target.img = null;
    }
}
