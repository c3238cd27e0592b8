/*
 * Feeds a list of MusicListItem rows. getView fills a recycled row with the song name, artist and
 * album image, highlights the song whose music_id equals playingId, shows the favourite state and
 * attaches three click listeners. Those listeners read the package-private songs, context and
 * playlistId fields. The setters replace the list, change the playing song or flip one song's
 * favourite flag, then call notifyDataSetChanged so that visible rows are bound again.
 */
package im.best.ui.playlist.adapter;

import android.content.Context;
import android.graphics.Color;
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
import im.best.model.MusicListItem;

import java.util.ArrayList;

public class PlayListAdapter extends BaseAdapter {

    private boolean showAddIcon;
    private String playingId;
    /**
     * This field is package-private so that FavorClickListener can send it with each add or remove
     * request.
     */
    String playlistId;

    public PlayListAdapter(Context context, ArrayList<MusicListItem> songs, boolean showAddIcon, String playlistId) {
        this.context = context;
        // A null list keeps the empty list from the field initializer, so getCount returns 0
        // instead of failing.
        if (songs != null)
            this.songs = songs;
        this.showAddIcon = showAddIcon;
        this.playlistId = playlistId;
    }

    public void setSongs(ArrayList<MusicListItem> songs) {
        // A null argument is ignored and the current rows stay in place.
        if (songs != null) {
            this.songs = songs;
            notifyDataSetChanged();
        }
    }

    public void setPlayingId(String id) {
        // Setting the same id object again skips the refresh. Setting null refreshes and clears
        // the highlight, because equals(null) is false for every row.
        if (playingId != id) {
            playingId = id;
            notifyDataSetChanged();
        }
    }

    public void setSongCollected(int position, boolean collected) {
        // Positions past the end are ignored: with three songs, position 3 changes nothing.
        if (position < songs.size()) {
            songs.get(position).has_collected = collected;
            notifyDataSetChanged();
        }

    }

    /**
     * Shared with the click listeners, which index into it with the position captured at bind
     * time.
     */
    ArrayList<MusicListItem> songs = new ArrayList<>();
    Context context;

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the MusicListItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A row is inflated and tagged with its holder only once. Recycled rows reuse the tagged
        // holder, so the ButterKnife lookups run only on inflation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.playlist_items, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.playlistSongName.setText(songs.get(position).song_name);

        holder.playlistSongPlayer.setText(songs.get(position).artist_name);
        Glide.with(context).load(songs.get(position).album_logo).into(holder.playlistSongPic);

        // music_id must be non-null here or this line throws, while a null playingId simply
        // matches no row.
        if(songs.get(position).music_id.equals(playingId)){
            holder.playlistSongName.setTextColor(Color.parseColor("#f95548"));
            holder.playlistSongPlayer.setTextColor(Color.parseColor("#f95548"));
        }else{
            holder.playlistSongName.setTextColor(Color.parseColor("#777777"));
            holder.playlistSongPlayer.setTextColor(Color.parseColor("#c9c9c9"));
        }
        // the flag currently has no effect on the row
        if (showAddIcon) {
        }

        if (songs.get(position).has_collected) {
            holder.playlistAdd.setImageResource(R.drawable.favor_song_on);
        } else {
            holder.playlistAdd.setImageResource(R.drawable.favor_song_off);
        }
            // New listeners are set on every bind, so a recycled row always refers to its current
            // position and not to the one it was first built for.
            holder.playlistAddRl.setOnClickListener(new FavorClickListener(this, position));
        holder.playlistSearchRl.setOnClickListener(new SearchClickListener(this, position));
        convertView.setOnClickListener(new ItemClickListener(this, position));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.playlist_song_pic)
        ImageView playlistSongPic;
        @Bind(R.id.playlist_song_name)
        TextView playlistSongName;
        @Bind(R.id.playlist_song_player)
        TextView playlistSongPlayer;
        @Bind(R.id.playlist_search)
        ImageView playlistSearch;
        @Bind(R.id.playlist_search_rl)
        RelativeLayout playlistSearchRl;
        @Bind(R.id.playlist_add)
        ImageView playlistAdd;
        @Bind(R.id.playlist_add_rl)
        RelativeLayout playlistAddRl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
