/*
 * Backs the news ListView with a list of NewsDetail, drawing each item through a NewsView that is
 * reused across recycled rows. NewsListHandler builds it over the first page and appends later
 * pages with addNews, which grows the given list in place. setNews swaps in a different list.
 */
package im.best.ui.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.best.model.NewsDetail;
import im.best.ui.news.view.NewsView;

import java.util.List;

/**
 * 新闻列表内容填充的adapter。
 */
public class NewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsDetail> news;

    public NewsAdapter(List<NewsDetail> news, Context context) {
        this.news = news;
        this.context = context;
    }

    public void addNews(List<NewsDetail> newNews) {
        // Ignored when either list is null, and no refresh is triggered in that case.
        if (this.news != null && newNews != null) {
            this.news.addAll(newNews);
            this.notifyDataSetChanged();
        }
    }

    public void setNews(List<NewsDetail> news) {
        if (news != null) {
            this.news = news;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the NewsDetail. Use getNews().get(i) to read the item.
        return i;
    }

    public List<NewsDetail> getNews() {
        return news;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        NewsView nv;
        if (view == null) {
            // The position given to the constructor is only correct for this first bind.
            // setPosition below updates it on every reuse.
            nv = new NewsView(this.context, i);
            // The NewsView is stored as the root view's tag, so a recycled row hands back its
            // NewsView.
            nv.getRootView().setTag(nv);
        } else {
            nv = (NewsView) view.getTag();
        }
        nv.setPosition(i);
        nv.setNews(news.get(i));
        return nv.getRootView();
    }
}
