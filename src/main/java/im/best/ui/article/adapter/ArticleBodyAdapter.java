/*
 * Lists the blocks of an article body, where each MediaItem is either text rendered as HTML or an
 * image scaled to the screen width. Rows are inflated once and reused through the ViewHolder kept
 * in the view tag. getView switches on the item type to show one of the two views and hide the
 * other. The screen width is read once in the constructor and used to size every image.
 */
package im.best.ui.article.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.DisplayUtil;
import im.best.model.MediaItem;

import java.util.ArrayList;

public class ArticleBodyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MediaItem> items;
    private int screenWidth;

    public ArticleBodyAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
        // A null list becomes empty, so getCount and getView need no null checks.
        if (items == null) this.items = new ArrayList<>();
        screenWidth = DisplayUtil.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.article_detail_body_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        switch (items.get(position).type) {
            case "text": {
                bindTextItem(holder, position); break;
            }
            case "img": {
                bindImageItem(holder, position); break;
            }
        }

        return convertView;
    }


    private void bindTextItem(ViewHolder holder, int position) {
        holder.text.setVisibility(View.VISIBLE);
        holder.img.setVisibility(View.GONE);
        // Turning /br into br makes a tag such as </br> read <br> before Html.fromHtml parses the
        // content.
        String content = items.get(position).content.replace("/br", "br");
        holder.text.setText(Html.fromHtml(content));
    }

    private void bindImageItem(ViewHolder holder, int position) {
        holder.text.setVisibility(View.GONE);
        holder.img.setVisibility(View.VISIBLE);

        // Scale the image to the screen width, keeping its aspect ratio
        int height = items.get(position).height;
        // Example: a 1080 px screen and an 800 x 600 image give a height of 1080 * 600 / 800 = 810
        // px. Multiplying before dividing keeps integer precision.
        int itemHeight = screenWidth * height / items.get(position).width;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, itemHeight);
        // New params are built on every bind, so a margin left by a recycled row is cleared. The
        // gap is added only when the previous item is also an image.
        if (position > 0 && items.get(position - 1).type.equals("img")) {
            params.setMargins(0, DisplayUtil.dpToPx(context, 5), 0, 0);
        }
        holder.img.setLayoutParams(params);
        // centerCrop fills the computed box, so an image whose real ratio differs slightly from
        // width/height is trimmed at the edges.
        Glide.with(context)
                .load(items.get(position).src)
                .centerCrop()
                .into(holder.img);
    }


    static class ViewHolder {
        @Bind(R.id.article_body_img) ImageView img;
        @Bind(R.id.article_body_text) TextView text;

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
