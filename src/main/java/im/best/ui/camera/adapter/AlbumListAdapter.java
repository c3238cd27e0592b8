/*
 * Feeds the album chooser: each row is inflated from photo_album_list_item on first use and reused
 * after that, then filled with its FolderInfo's name and photo count.
 */
package im.best.ui.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import im.best.R;
import im.best.ui.camera.model.FolderInfo;

import java.util.List;

/**
 * Rows of the album popup: each album's name and photo count.
 */
public class AlbumListAdapter extends BaseAdapter {
    private final Context context;
    private final List<FolderInfo> albums;

    public AlbumListAdapter(Context context, List<FolderInfo> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        // A null list gives no rows, so getItem and getView are never reached with it.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the list's layout
            // params; the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_list_item, parent, false);
        }
        // Both texts are set on every call, so a reused row keeps nothing from its old album; the
        // count goes through String.valueOf because setText with an int looks up a string
        // resource.
        FolderInfo album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.photo_album_list_item_name)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.photo_album_list_item_count)).setText(String.valueOf(album.getCount()));
        return convertView;
    }
}
