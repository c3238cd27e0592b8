/*
 * Pages through the album logos of a song list. Each page is inflated and its image is sized to a
 * centered square of half the usable width. The image is loaded with Glide through
 * CircleCropTransformation and the page is added to the pager's container. Pages serve as their
 * own keys: instantiateItem returns the view, isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package im.best.ui.playlist.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.DisplayUtil;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.MusicListItem;

import java.util.ArrayList;

public class PlayListViewPagerAdapter extends PagerAdapter {


    private ArrayList<MusicListItem> songs = new ArrayList<>();
    private int itemWidth;
    private Context context;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.createItemView(container, position);
        return view;
    }

    public PlayListViewPagerAdapter(Context context, ArrayList<MusicListItem> songs) {
        if (songs != null)
            this.songs = songs;
        this.context = context;
        // The width is the screen width minus 20dp. On a 1080px screen where dpToPx returns 60,
        // itemWidth is 1020 and each logo is 510 by 510.
        this.itemWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 20);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    public View createItemView(ViewGroup container, int position) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.playlist_items_headview_logos, null);

        ViewHolder holder = new ViewHolder(convertView);
        // Using half the width for both sides keeps the logo square, and the two rules center it
        // in its RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth / 2, itemWidth / 2);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        holder.logoPics.setLayoutParams(layoutParams);
        Glide.with(context).load(songs.get(position).album_logo).transform(new CircleCropTransformation(context)).into(holder.logoPics);
        // Now, we add the item view to the ViewPager
        container.addView(convertView);
        convertView.setTag(position);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);//删除页卡
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    static class ViewHolder {
        @Bind(R.id.logo_pics)
        ImageView logoPics;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
