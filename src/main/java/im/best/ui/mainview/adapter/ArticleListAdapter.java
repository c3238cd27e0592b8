/*
 * Backs a list of article rows, each showing a title and a rounded-corner photo sized to the given
 * width at half that height. Clicking a row opens the article through ArticleClickListener.
 * Articles can be appended after creation, which refreshes the list. The list and context fields
 * are package-visible so the click listener can read them.
 */
package im.best.ui.mainview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.imgloader.RoundedCornersTransformation;
import im.best.model.ArticleData;

import java.util.List;

public class ArticleListAdapter extends BaseAdapter {
    List<ArticleData> articles;
    private int imageWidth;
    Context context;
    private ArticleViewHolder holder;
    private BestApplication app;

    public ArticleListAdapter(List<ArticleData> articles, int imageWidth, Context context) {
        this.articles = articles;
        this.imageWidth = imageWidth;
        this.context = context;
        app = ((BestApplication) context.getApplicationContext());
    }

    /**
     * Appends only when both the current list and the new one are non-null; otherwise the call
     * does nothing and no refresh is posted.
     */
    public void addArticles(List<ArticleData> articles) {
        if (this.articles != null && articles != null) {
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ArticleData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        holder = new ArticleViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_article_items, null);
            holder.image = (ImageView) convertView.findViewById(R.id.main_explore_items_img);
            holder.title = (TextView) convertView.findViewById(R.id.main_explore_items_text);
            convertView.setTag(holder);
        } else {
            holder = (ArticleViewHolder) convertView.getTag();
        }

        // Height is half the width, e.g. imageWidth 600 gives a 600x300 image; it is set on every
        // bind so a recycled row gets the same size.
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(imageWidth, imageWidth /
                2);

        holder.image.setLayoutParams(imgParam);
        holder.title.setText(articles.get(position).title);
            // Loaded with a gray placeholder and no fade, so a recycled row shows the placeholder
            // until the new photo arrives rather than a flash of the old one.
            Glide.with(context)
                    .load(articles.get(position).photo_url)
                    .transform(new RoundedCornersTransformation(context))
                    .placeholder(R.color.photo_placeholder_gray_light).dontAnimate().into(holder.image);

            // A new listener per bind captures the current position and replaces the one left by
            // the row's previous use.
            convertView.setOnClickListener(new ArticleClickListener(this, position));

        return convertView;
    }

    class ArticleViewHolder {

        ImageView image;
        TextView title;
    }

}
