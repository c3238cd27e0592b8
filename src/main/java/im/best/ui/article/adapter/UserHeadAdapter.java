/*
 * Shows up to ten user avatars in a row, capping getCount at 10 even when more users are given.
 * Each getView inflates a fresh row without reuse, loads the avatar cropped to a circle and links
 * it to the user's profile. From the tenth slot on, unless overflowCount is 10, a red circular
 * TextView showing overflowCount takes the avatar's place. updateData swaps the list and count but
 * does not call notifyDataSetChanged itself.
 */
package im.best.ui.article.adapter;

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
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.Avatar;

import java.util.ArrayList;
import java.util.List;

public class UserHeadAdapter extends BaseAdapter {
    Context context;
    List<Avatar> users;
    private int overflowCount;

    public UserHeadAdapter(Context mContext, List<Avatar> users, int overflowCount) {
        this.users = users;
        this.context = mContext;
        this.overflowCount = overflowCount;
        // A null list becomes empty, so getCount returns 0. updateData applies the same rule.
        if (users == null) this.users =new ArrayList<>();

    }


    public void updateData(List<Avatar> users, int overflowCount) {
        this.users = users;
        this.overflowCount = overflowCount;
        if (users == null) this.users =new ArrayList<>();
    }


    @Override
    public int getCount() {
        int count = 0;
        // Example: 3 users give 3 slots; 25 users give 10.
        if (users.size() <= 10) {
            count = users.size();
        } else {
            count = 10;
        }
        return count;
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
        UserHeadViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The convertView passed in is not reused; a new row is inflated on every call.
        holder = new UserHeadViewHolder();
        convertView = inflater.inflate(R.layout.article_detail_userhead_items, null);
        holder.avatar = (ImageView) convertView.findViewById(R.id.main_pic_items_userhead_items_img);

        convertView.setTag(holder);
        // The last slot shows the total count instead of an avatar
        if (position >= 9 && overflowCount != 10) {
            // The 25 dp size is converted to pixels, so the counter circle is the same physical
            // size at any screen density.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(DisplayUtil.dpToPx(context, 25), DisplayUtil.dpToPx(context, 25));
            TextView num = new TextView(context);
            convertView = num;
            num.setGravity(Gravity.CENTER);
            num.setTextColor(Color.parseColor("#f95548"));
            num.setHighlightColor(Color.parseColor("#f95548"));
            num.setLayoutParams(params);
            num.setText(String.valueOf(overflowCount));
            num.setBackgroundResource(R.drawable.head_img_circle_small_red);
        } else {
            Glide.with(context)
                    .load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, users.get(position).avatar))
                    .transform(new CircleCropTransformation(context))
                    .into(holder.avatar);
            // Only avatar slots get a click listener; the counter slot gets none from this
            // adapter.
            holder.avatar.setOnClickListener(new UserHeadClickListener(this, position));
        }
        return convertView;
    }


    class UserHeadViewHolder {
        public ImageView avatar;
    }
}
