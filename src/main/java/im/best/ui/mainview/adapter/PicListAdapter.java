/*
 * Backs a list of PhotoItemView rows, each bound to one PhotoItem with the given size and a fixed
 * 0.2 ratio. A view first created for position 0 uses auto-play mode. Each bind installs a
 * PicRemoveCallback, so a row's action removes its item from pics and refreshes the list. A null
 * initial list becomes empty, and setPics and clear swap the list.
 */
package im.best.ui.mainview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.best.common.util.media.MusicPlayUtil;
import im.best.model.PhotoItem;
import im.best.ui.mainview.controller.PhotoItemView;

import java.util.ArrayList;

public class PicListAdapter extends BaseAdapter {
    ArrayList<PhotoItem> pics;
    private Context context;
    private int size;
    private String tag = "MainPicListViewAdapter";
    /**
     * Passed unchanged to bindPhoto for every row.
     */
    private float ratio = 0.2F;
    /**
     * Copied into each new PhotoItemView's hideTime; a later change affects only views created
     * after it.
     */
    public boolean selectable = false;

    public PicListAdapter(ArrayList<PhotoItem> pics, Context context, int size, boolean
            selectable) {
        if (pics != null) {
            this.pics = pics;
        } else {
            this.pics = new ArrayList<>();
        }
        this.selectable = selectable;
        this.context = context;
        this.size = size;
    }

    public ArrayList<PhotoItem> getPics() {
        return pics;
    }

    public void setPics(ArrayList<PhotoItem> pics) {
        this.pics = pics;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying observers; it shows as empty on the next refresh.
     */
    public void clear() {
        pics = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setPics can store null, so a null list counts as zero rows.
        return pics == null ? 0 : pics.size();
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

        PhotoItemView pic;
        if (convertView == null) {
            // The mode is chosen only when a view is created; a recycled view keeps the mode it
            // was made with, whatever position it shows later.
            if (position == 0) {
                pic = new PhotoItemView(context, MusicPlayUtil.AutoPlayMode.AUTO_PLAY);
            } else {
                pic = new PhotoItemView(context);
            }
            pic.hideTime = selectable;
            convertView = pic.createView();
            convertView.setTag(pic);
        } else {
            pic = (PhotoItemView) convertView.getTag();
        }
        pic.setPhoto(pics.get(position));
        pic.bindPhoto(size, ratio);
        // A new callback on each bind, so a removal uses the position from this bind.
        pic.setCallback(new PicRemoveCallback(this, position));
        return convertView;
    }
}
