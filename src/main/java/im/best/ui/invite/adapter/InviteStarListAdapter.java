/*
 * Binds a list of UserSummary entries to rows that show avatar, nickname, introduction, a
 * follow-state icon and a horizontal strip of that user's photos. Each bind creates listeners
 * holding this adapter and the row position, so WechatFollowClickListener and
 * WechatAvatarClickListener read the current stars entry when tapped. setFriendState writes a new
 * fstate back and redraws. The photo strip gets a new InviteStartPicHorizontalListAdapter on every
 * bind.
 */
package im.best.ui.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.AppUtils.ImageType;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.UserSummary;
import im.best.ui.base.widget.HorizontalListView;

import java.util.ArrayList;

public class InviteStarListAdapter extends BaseAdapter {
    private String TAG = "InviteStarListAdapter";
    Context context;
    /**
     * Package-visible for the click listeners; the list passed in is kept by reference, so changes
     * made to it elsewhere show after notifyDataSetChanged.
     */
    ArrayList<UserSummary> stars;

    class StarViewHolder {
        public ImageView avatar;
        public TextView introduction;
        public TextView name;
        public HorizontalListView photoList;
        public ImageView relationship;
    }

    public InviteStarListAdapter(Context context, ArrayList<UserSummary> searchContacts) {
        this.context = context;
        this.stars = searchContacts;
    }

    /**
     * Positions at or past the end of the list are ignored.
     */
    public void setFriendState(int position, int fstate) {
        if (this.stars.size() > position) {
            ((UserSummary) this.stars.get(position)).fstate = fstate;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.stars.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the UserSummary; the listeners read
        // stars directly instead.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StarViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (convertView == null) {
            // Inflated with a null parent, so the root layout parameters from the item XML are not
            // applied.
            convertView = inflater.inflate(R.layout.invite_wechat_item, null);
            holder = new StarViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.invite_wechat_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.invite_wechat_item_name);
            holder.introduction = (TextView) convertView.findViewById(R.id.invite_wechat_item_introduction);
            holder.relationship = (ImageView) convertView.findViewById(R.id.invite_wechat_item_relationship);
            holder.photoList = (HorizontalListView) convertView.findViewById(R.id.invite_wechat_item_list);
            convertView.setTag(holder);
        } else {
            holder = (StarViewHolder) convertView.getTag();
        }
        Glide.with(this.context).load(AppUtils.buildImageUrl(ImageType.AVATAR, ((UserSummary) this.stars.get(position)).avatar)).transform(new BitmapTransformation[]{new CircleCropTransformation(this.context)}).into(holder.avatar);
        holder.name.setText(((UserSummary) this.stars.get(position)).nickname);
        holder.introduction.setText(((UserSummary) this.stars.get(position)).introduction);
        // fstate 2 maps to the followed icon, 3 to the mutual-follow icon and any other value to
        // follow; WechatFollowClickListener treats values below 2 as not following.
        switch (((UserSummary) this.stars.get(position)).fstate) {
            case 2:
                holder.relationship.setImageResource(R.drawable.circle_followed_red);
                break;
            case 3:
                holder.relationship.setImageResource(R.drawable.circle_mutuallyfollowed_red);
                break;
            default:
                holder.relationship.setImageResource(R.drawable.circle_follow_red);
                break;
        }
        holder.relationship.setOnClickListener(new WechatFollowClickListener(this, position));
        holder.avatar.setOnClickListener(new WechatAvatarClickListener(this, position));
        // A new adapter per bind replaces whatever a recycled row's strip showed; a null
        // photo_items becomes an empty list in that adapter's constructor.
        holder.photoList.setAdapter(new InviteStartPicHorizontalListAdapter(this.context, ((UserSummary) this.stars.get(position)).photo_items));
        return convertView;
    }
}
