/*
 * Supplies a list view with one row per song, showing album art loaded through Glide along with
 * the song and artist names. setSongs swaps the backing list and tells the list view to redraw,
 * and rows are recycled through a holder stored in each row's tag.
 */
package im.best.ui.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.model.MusicListItem;

import java.util.List;

/**
 * List adapter over MusicListItem rows. songs must not be null, because getCount reads its size.
 */
public class MusicListAdapter extends BaseAdapter {
    private Context context;

    private List<MusicListItem> songs;

    public void setSongs(List<MusicListItem> songs){
        this.songs = songs;
        notifyDataSetChanged();
    }

    public MusicListAdapter(Context context, List<MusicListItem> songs){
        this.context = context;
        this.songs = songs;
    }
    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setSongs calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A fresh row inflates music_item and caches its three child views in the holder tag; a
        // recycled row reuses that holder, so convertView must come from this adapter.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.music_item, null);
            holder.albumView = (ImageView) convertView.findViewById(R.id.music_item_album);
            holder.songNameView = (TextView) convertView.findViewById(R.id.music_item_songname);
            holder.artistNameView = (TextView) convertView.findViewById(R.id.music_item_artistname);
            convertView.setTag(holder);
        } else {
            holder = (MusicListAdapter.ViewHolder) convertView.getTag();
        }
        MusicListItem music = songs.get(position);
        // Glide loads the album logo into the recycled image view, replacing any request left over
        // from the row's earlier position.
        Glide.with(context)
                .load(music.getAlbumLogo())
                .into(holder.albumView);
        holder.songNameView.setText(music.getSongName());
        holder.artistNameView.setText(music.getArtistName());

        return convertView;
    }
    class ViewHolder {
        ImageView albumView;
        TextView songNameView;
        TextView artistNameView;
    }

}
