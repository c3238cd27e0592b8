/*
 * Shows up to ten round avatars, where the tenth slot shows the total count in a small circle
 * instead of an avatar unless the total is exactly ten. Clicking an avatar opens that user's
 * profile through UserHeadClickListener, and clicking the count slot goes through
 * ClearHistoryClickListener with the groupId. Context, items and groupId are package-visible for
 * those listeners. update swaps the data without notifying observers.
 */
package im.best.ui.mainview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.Avatar;

import java.util.List;

public class UserHeadAdapter extends BaseAdapter {
    List<Avatar> items;
    Context context;
    /**
     * The number shown in the count slot; it is separate from items.size(), which getCount caps at
     * 10.
     */
    private int total;
    String groupId;

    public UserHeadAdapter(List<Avatar> items, Context context, int total, String groupId) {
        this.items = items;
        this.context = context;
        this.total = total;
        this.groupId = groupId;
    }

    /**
     * Replaces the data and context but posts no refresh; it only logs the new list size.
     */
    public void update(Context context, List<Avatar> items, int total) {
        this.items = items;
        this.context = context;
        this.total = total;
        Log.e("tag", items.size() + "");
    }

    @Override
    public int getCount() {
        // At most ten slots: 15 items give 10, and 4 give 4.
        return items.size() <= 10 ? items.size() : 10;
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
        UserHeadViewHolder holder;
        holder = new UserHeadViewHolder();
        // A fresh row view is inflated on every call; convertView is never reused.
        View view = inflater.inflate(R.layout.main_pic_items_userhead_items, null);
        holder.image = (ImageView) view.findViewById(R.id.main_pic_items_userhead_items_img);
        view.setTag(holder);
        // the last slot shows the total count instead of an avatar
        if (position < 9 || total == 10) {
            Glide.with(context).load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, items.get(position).avatar)).transform(new
                    CircleCropTransformation(context)).into(holder.image);
            holder.image.setOnClickListener(new UserHeadClickListener(this, position));
        } else {
            // A 30dp square TextView replaces the inflated view as the returned row, and the
            // holder tag set above stays on the discarded view.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(DisplayUtil.dpToPx(context, 30),
                    DisplayUtil.dpToPx(context, 30));
            TextView view1 = new TextView(context);
            view = view1;
            view1.setGravity(Gravity.CENTER);
            view1.setTextColor(Color.WHITE);
            view1.setHighlightColor(Color.WHITE);
            view1.setLayoutParams(lp);
            view1.setText(String.valueOf(total));
            view1.setBackgroundResource(R.drawable.head_img_circle_small);
            view1.setOnClickListener(new ClearHistoryClickListener(this));
        }
        return view;
    }

    class UserHeadViewHolder {
        public ImageView image;

    }
}
