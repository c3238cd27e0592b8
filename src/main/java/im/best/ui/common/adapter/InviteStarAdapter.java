/*
 * List adapter for inviting stars: each row shows a star's avatar, nickname, a check icon and a
 * horizontal strip of that star's photos. Selection lives in selectedUsers, a list parallel to
 * stars whose entries are either the user id as text or the marker "no". The constructor selects
 * every star, InviteCheckClickListener flips single entries through setSelection, and
 * getSelectedUsers joins the selected ids. getView reads both lists at the same position, so they
 * must keep the same length.
 */
package im.best.ui.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.UserSummary;
import im.best.ui.base.widget.HorizontalListView;
import im.best.ui.invite.adapter.InviteStartPicHorizontalListAdapter;

import java.util.ArrayList;

public class InviteStarAdapter extends BaseAdapter {
    private String tag = "InviteStarListAdapter";
    ArrayList<UserSummary> stars;
    /**
     * Parallel to stars: entry i holds stars[i]'s user id as text when that star is selected, or
     * "no" when it is not.
     */
    ArrayList<String> selectedUsers = new ArrayList<String>();
    Context context;


    public InviteStarAdapter(Context context, ArrayList<UserSummary> stars){
        this.context = context;
            this.stars = stars;
        // A null or empty stars list leaves selectedUsers empty.
        if (stars!= null && stars.size()>0) {
            for (int i=0;i<stars.size();i++) {
                selectedUsers.add(String.valueOf(stars.get(i).user));
            }
        }
    }



    /**
     * Replaces one entry and calls notifyDataSetChanged so the row's check icon is redrawn. index
     * must be within the range of selectedUsers.
     */
    final void setSelection(int index, String selectUser) {
        selectedUsers.set(index, selectUser);
        notifyDataSetChanged();
    }

    /**
     * Joins every entry not equal to "no" with commas. For example, ["12","no","34"] gives
     * "12,34". When nothing is selected, the result is an empty string.
     */
    public String getSelectedUsers(){
        String selected="";
        for (int i=0;i<selectedUsers.size();i++) {
            if (!selectedUsers.get(i).equals("no")) {
                selected= selected+selectedUsers.get(i)+",";
            }
        }
        // Drops the trailing comma the loop leaves. This step is skipped when nothing was
        // appended.
        if (!TextUtils.isEmpty(selected)) {
            selected = selected.substring(0,selected.length()-1);
        }
        return selected;
    }


    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position itself, so callers get an Integer, not a UserSummary.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled by the list. The holder stored in the tag saves the findViewById
        // lookups when a row is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.invite_wechat_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView)convertView.findViewById(R.id.invite_wechat_item_img);
            holder.name =  (TextView)convertView.findViewById(R.id.invite_wechat_item_name);
            holder.introduction =  (TextView)convertView.findViewById(R.id.invite_wechat_item_introduction);
            holder.relationship =(ImageView)convertView.findViewById(R.id.invite_wechat_item_relationship);
            holder.list= (HorizontalListView)convertView.findViewById(R.id.invite_wechat_item_list);

            convertView.setTag(holder);

        }
        else {
            holder =(ViewHolder) convertView.getTag();
        }

        // The avatar URL is built from the star's avatar field, and the image is cropped to a
        // circle.
        Glide.with(context)
                .load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, stars.get(position).avatar))
                .transform(new CircleCropTransformation(context))
                .into(holder.avatar);

        holder.name.setText(stars.get(position).nickname);

        // Selected rows show the followed icon; rows marked "no" show the follow icon.
        if (!selectedUsers.get(position).equals("no")) {
            holder.relationship.setImageResource(R.drawable.circle_followed_red);
        } else {
            holder.relationship.setImageResource(R.drawable.circle_follow_red);
        }

        // Both listeners are recreated on every bind, so a recycled row's handlers point at its
        // current position.
        holder.relationship.setOnClickListener(new InviteCheckClickListener(this, position));
        holder.avatar.setOnClickListener(new ListHeadClickListener(this, position));

        // A new photo-strip adapter is built on each bind from the star's photo_items.
        holder.list.setAdapter(new InviteStartPicHorizontalListAdapter(context, stars.get(position).photo_items));
        return convertView;
    }

    /**
     * Holds a row's child views so that reused rows skip the lookups.
     */
    class ViewHolder{
        public ImageView avatar;
        public TextView name;
        public TextView introduction;
        public ImageView relationship;
        public HorizontalListView list ;
    }

}
