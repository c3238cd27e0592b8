/*
 * List adapter for user rows: avatar, nickname, optional introduction and a follow icon chosen
 * from each user's fstate. addUsers appends users, setUsers puts new users before the existing
 * ones, and setFollowState changes one user's state and redraws. Every bind attaches three
 * listeners that carry the row position. The avatar opens the profile through UserClickListener,
 * the follow icon follows or unfollows through FollowClickListener, and the whole row opens the
 * profile through AvatarClickListener.
 */
package im.best.ui.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.UserBrief;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {
    private String tag = "UserListAdapter";
    ArrayList<UserBrief> users;

    Context context;
    private BestApplication application;

    /**
     * Passed unchanged to follow and unfollow requests by FollowClickListener.
     */
    String source;
    public UserListAdapter(Context context, ArrayList<UserBrief> users, String source){
        this.context = context;
        if(users != null)
            this.users = users;
        else
            this.users = new ArrayList<>();

        this.source = source;
        // The cast throws ClassCastException if the context's application is not a
        // BestApplication.
        application = (BestApplication) context.getApplicationContext();

    }

    /**
     * Returns the adapter's own list, so changes the caller makes show up in the adapter.
     */
    public ArrayList<UserBrief> getUsers() {
        return users;
    }

    public void addUsers(ArrayList<UserBrief> users){
        this.users.addAll(users);
        this.notifyDataSetChanged();
    }


    /**
     * Prepends the new users. newUsers gains the current users at its end and then becomes the
     * list. For example, current [A,B] and new [C] give [C,A,B]. The caller's newUsers list is
     * modified in place.
     */
    public void setUsers(ArrayList<UserBrief> newUsers){
        newUsers.addAll(this.users);
        this.users = newUsers;
        this.notifyDataSetChanged();
    }

    /**
     * Positions outside the list are ignored. For a position in range, the row is redrawn with the
     * icon for the new state.
     */
    public void setFollowState(int postion,int state){
        if(users.size() > postion){
            users.get(postion).fstate = state;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the boxed position, not the UserBrief.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.common_user_list_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView)convertView.findViewById(R.id.common_userlist_item_head);
            holder.name =  (TextView)convertView.findViewById(R.id.common_userlist_item_name);
            holder.introduction =  (TextView)convertView.findViewById(R.id.common_userlist_item_introduction);
            holder.relationship =(ImageView)convertView.findViewById(R.id.common_userlist_item_relationship);
            convertView.setTag(holder);
        } else {
            holder =(ViewHolder) convertView.getTag();
        }

        Glide.with(context)
                .load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, users.get(position).avatar))
                .transform(new CircleCropTransformation(context))
                .into(holder.avatar);

        holder.name.setText(users.get(position).nickname);

        // A null introduction is hidden with INVISIBLE, which keeps the view's space in the
        // layout.
        if(users.get(position).introduction != null){
            holder.introduction.setVisibility(View.VISIBLE);
            holder.introduction.setText(users.get(position).introduction);
        }
        else
            holder.introduction.setVisibility(View.INVISIBLE);

        setFollowIcon(holder.relationship, users.get(position).fstate);

        // The listeners are recreated on every bind, so a recycled row's handlers use its current
        // position.
        holder.avatar.setOnClickListener(new UserClickListener(this, position));
        holder.relationship.setOnClickListener(new FollowClickListener(this, position));
        convertView.setOnClickListener(new AvatarClickListener(this, position));
        return convertView;
    }

    // 2: followed, 3: mutually followed, anything else: not followed
    private void setFollowIcon(ImageView imgFollow, int state){
        switch (state){
            case 2:
                imgFollow.setImageBitmap(loadBitmap(context, R.drawable.circle_followed_red));
                break;
            case 3:
                imgFollow.setImageBitmap(loadBitmap(context, R.drawable.circle_mutuallyfollowed_red));
                break;
            default:
                imgFollow.setImageBitmap(loadBitmap(context, R.drawable.circle_follow_red));
                break;
        }
    }

    /**
     * Decodes a new bitmap from the resource on every call, which means on every bind.
     */
    private Bitmap loadBitmap(Context context, int resID){

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // ARGB_8888 keeps full color and alpha. inPurgeable and inInputShareable let older Android
        // versions free and re-decode the pixel memory; newer versions ignore them.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        InputStream is = context.getResources().openRawResource(resID);
        Bitmap bitmap;
        // The stream is closed even when decoding throws. An IOException raised while closing is
        // ignored.
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    class ViewHolder{
        ImageView avatar;
        TextView name;
        TextView introduction;
        ImageView relationship;
    }
}
