/*
 * Shows a row of up to eight user avatars, each opening that user's profile when clicked. In the
 * eighth slot it can show moreCount as a number instead of an avatar. A null user list becomes an
 * empty one in both the constructor and setUsers. Each getView inflates a fresh row and does not
 * reuse the recycled view.
 */
package im.best.ui.news.adapter;

import android.content.Context;
import android.graphics.Color;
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
import im.best.common.util.DisplayUtil;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.Avatar;

import java.util.ArrayList;
import java.util.List;

public class UserHeadAdapter extends BaseAdapter {
    List<Avatar> users;
    Context context;
    private int moreCount;

    public UserHeadAdapter(Context context, List<Avatar> users, int moreCount) {
        this.users = users;
        this.context = context;
        this.moreCount = moreCount;
        if (users == null) {
            this.users = new ArrayList<>();
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh the list view for the new
     * users to appear.
     */
    public void setUsers(List<Avatar> users, int moreCount) {
        this.users = users;
        this.moreCount = moreCount;
        if (users == null) {
            this.users = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Caps the slot count at eight, e.g. twelve users give positions 0 to 7.
        if (users.size() > 8){
            return 8;
        }
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        UserHeadViewHolder holder = new UserHeadViewHolder();
        view = inflater.inflate(R.layout.news_userhead_items, null);
        holder.avatar = (ImageView) view.findViewById(R.id.main_pic_items_userhead_items_img);
        view.setTag(holder);
        // Only position 7 can reach this branch, and only when moreCount is not 8. For example,
        // moreCount 15 shows 15 in the last slot instead of the eighth avatar. Fewer than eight
        // users never reach it.
        if (i >= 7 && moreCount != 8){//从第8个位置起显示数量
            // A 30 dp square, converted to pixels for the screen density.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    DisplayUtil.dpToPx(context, 30),
                    DisplayUtil.dpToPx(context, 30));
            // Replaces the inflated row with a plain TextView, so the holder set as a tag above
            // stays on the discarded view.
            view = new TextView(context);
            TextView textView = (TextView) view;
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#f95548"));
            textView.setHighlightColor(Color.parseColor("#f95548"));
            textView.setLayoutParams(params);
            textView.setText(String.valueOf(moreCount));
            textView.setBackgroundResource(R.drawable.head_img_circle_small_red);
        } else {
            Glide.with(context).load(users.get(i).avatar_url)
                    .transform(new CircleCropTransformation(context))
                    .into(holder.avatar);
            // The listener captures the position and reads the user from the list when clicked.
            holder.avatar.setOnClickListener(new UserHeadClickListener(this, i));
        }
        return view;
    }

    class UserHeadViewHolder {
        public ImageView avatar;
    }
}
