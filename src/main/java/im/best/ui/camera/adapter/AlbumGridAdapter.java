/*
 * Backs the grid of one album: each cell is a square ImageView built the first time and reused
 * after that, and Glide loads the item's file path into it, showing a gray placeholder until the
 * image arrives.
 */
package im.best.ui.camera.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.DisplayUtil;
import im.best.ui.camera.model.MediaItem;

import java.util.List;

/**
 * Square thumbnails of one album's photos, in the album's order. A null list shows nothing.
 */
public class AlbumGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<MediaItem> items;

    public AlbumGridAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid asks for no position and getItem and
        // getView never touch the null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell comes from this adapter, so it is an ImageView built below.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // Four columns across the screen, each cell square.
            int size = DisplayUtil.getScreenWidth(context) / 4;
            imageView = new ImageView(context);
            // On a 1080-pixel-wide screen each cell is 270 by 270; 1083 pixels also give 270, as
            // the remainder is dropped.
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide ties the request to the view, so a reused cell drops the load it began for its old
        // position before loading this one.
        Glide.with(context).load(items.get(position).getPath()).placeholder(R.color.photo_placeholder_gray)
                .centerCrop().into(imageView);
        return imageView;
    }
}
