/*
 * Passes each click on a view of the article detail ViewHolder to the holder's own onClick, once
 * DebouncingOnClickListener has let it through and dropped rapid repeat clicks.
 */
package im.best.ui.article.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticleHolderClickListener extends DebouncingOnClickListener {
    final ArticleDetailActivity$ViewHolder$$ViewBinder binder;
    final ArticleDetailActivity.ViewHolder holder;

    ArticleHolderClickListener(ArticleDetailActivity$ViewHolder$$ViewBinder binder,
                               ArticleDetailActivity.ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onClick(view);
    }
}
