/*
 * Binds and unbinds the four views of NewsListCommentAdapter.ViewHolder by resource id, as
 * ButterKnife does for @Bind fields. bind finds each view in the source with findRequiredView,
 * which fails and names the quoted field if the view is absent, then casts it to the field's type.
 * unbind nulls each field so the holder stops referencing the views.
 */
package im.best.ui.news.adapter;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class NewsListCommentAdapter$ViewHolder$$ViewBinder<T extends NewsListCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The same id and description go to both the find and the cast, so either failure names
        // the field.
        view = finder.findRequiredView(source, R.id.news_list_comment_nickname, "field 'nickname'");
        target.nickname = finder.castView(view, R.id.news_list_comment_nickname, "field 'nickname'");
        view = finder.findRequiredView(source, R.id.news_list_comment_replyee, "field 'replyee'");
        target.replyee = finder.castView(view, R.id.news_list_comment_replyee, "field 'replyee'");
        view = finder.findRequiredView(source, R.id.news_list_comment_at_rl, "field 'atRl'");
        target.atRl = finder.castView(view, R.id.news_list_comment_at_rl, "field 'atRl'");
        view = finder.findRequiredView(source, R.id.news_list_comment_content, "field 'content'");
        target.content = finder.castView(view, R.id.news_list_comment_content, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        target.nickname = null;
        target.replyee = null;
        target.atRl = null;
        target.content = null;
    }
}
