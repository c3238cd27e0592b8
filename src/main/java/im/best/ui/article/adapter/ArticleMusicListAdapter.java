/*
 * Shows an article's playlist, one row per MusicListItem with album art, song name and artist
 * name. The adapter keeps the id of the playing song. A new id triggers a redraw, and getView then
 * colors the matching row red and the others grey. Each row gets a MusicItemClickListener holding
 * its position, which updates that id and passes the list to the activity.
 */
package im.best.ui.article.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.model.MusicListItem;

import java.util.ArrayList;

public class ArticleMusicListAdapter extends BaseAdapter {
    Context context;
    ArrayList<MusicListItem> songs = new ArrayList<>();
    private String playingMusicId;


    public ArticleMusicListAdapter(Context context, ArrayList<MusicListItem> songs) {
        this.context = context;
        // A null list keeps the empty list created at the field, so getCount returns 0.
        if (songs != null) this.songs = songs;
    }


    public void setPlayingMusicId(String id) {
        // notifyDataSetChanged runs only when this check sees a new id. The rows then pick up the
        // new highlight in getView.
        if (this.playingMusicId != id) {
            this.playingMusicId = id;
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return songs.size();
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
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.article_playlist_items, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.playlistSongName.setText(songs.get(position).song_name);
        holder.playlistSongPlayer.setText(songs.get(position).artist_name);
        Glide.with(context).load(songs.get(position).album_logo).into(holder.playlistSongPic);


        // Highlight the song that is currently playing
        if (songs.get(position).music_id.equals(playingMusicId)) {
            holder.playlistSongName.setTextColor(Color.parseColor("#f95548"));
            holder.playlistSongPlayer.setTextColor(Color.parseColor("#f95548"));
        } else {
            holder.playlistSongName.setTextColor(Color.parseColor("#777777"));
            holder.playlistSongPlayer.setTextColor(Color.parseColor("#c9c9c9"));
        }

        // A new listener is set on each bind, so a reused row reports its current position rather
        // than the one it was created for.
        convertView.setOnClickListener(new MusicItemClickListener(this, position));

        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.playlist_song_pic) ImageView playlistSongPic;
        @Bind(R.id.playlist_song_name) TextView playlistSongName;
        @Bind(R.id.playlist_song_player) TextView playlistSongPlayer;
        ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

}
