/*
 * Relays clicks from a third view of the article detail ViewHolder to the holder's onClick,
 * relying on DebouncingOnClickListener to pass only one of several quick repeated clicks.
 */
package im.best.ui.article.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleHolderClickListener3 extends DebouncingOnClickListener {
    final ArticleDetailActivity$ViewHolder$$ViewBinder binder;
    final ArticleDetailActivity.ViewHolder holder;

    ArticleHolderClickListener3(ArticleDetailActivity$ViewHolder$$ViewBinder binder,
                                ArticleDetailActivity.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
