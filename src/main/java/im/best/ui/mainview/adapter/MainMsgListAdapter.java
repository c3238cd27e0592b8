/*
 * Shows notice messages as rows with a circular avatar, name, elapsed time, linkified text and an
 * optional picture. A null starting list becomes an empty one, so later appends always have a list
 * to add to. Clicking the avatar opens the sender's profile through MsgAvatarClickListener, and
 * clicking the row follows the notice's link through MsgLinkClickListener. Views are reached
 * through the ButterKnife-bound ViewHolder.
 */
package im.best.ui.mainview.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.Notice;

import java.util.ArrayList;

public class MainMsgListAdapter extends BaseAdapter {

    Context context;
    private ArrayList<Notice> messages;
    private BestApplication app;

    public MainMsgListAdapter(Context context, ArrayList<Notice> messages) {
        this.context = context;
        if (messages != null) {
            this.messages = messages;
        } else {
            this.messages = new ArrayList<Notice>();
        }
        app = ((BestApplication) context.getApplicationContext());
    }

    /**
     * Null input is ignored; otherwise the messages are appended at the end and the list
     * refreshes.
     */
    public void addMessages(ArrayList<Notice> messages) {
        if (messages != null) {
            this.messages.addAll(messages);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (messages != null) {
            return messages.size();
        }
        return 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_msg_official_items, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Kept final so the listeners made below hold this exact notice, not whatever the row
        // shows later.
        final Notice message = messages.get(position);
        // The background drawable stays under the avatar image that Glide loads into the same
        // view.
        holder.head.setBackgroundResource(R.drawable.head_img_circle_maincolor);
        Glide.with(context).load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR,
                message.avatar)).transform(new CircleCropTransformation(context))
                .into(holder.head);
        holder.head.setOnClickListener(new MsgAvatarClickListener(this, message));
        holder.name.setText(message.nickname);
        // Elapsed time is computed from created_time on every bind, so a row scrolled back into
        // view shows a fresh value.
        holder.time.setText(AppUtils.formatElapsedTime(message.created_time, true));
        holder.content.setText(message.content);
        // The picture is hidden when img_url is null or empty; visibility is set in both branches
        // because recycled rows keep their last state.
        if (TextUtils.isEmpty(message.img_url)) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            Glide.with(context).load(message.img_url).centerCrop()
                    .into(holder.img);
        }
        // Runs after setText so links are found in the current message's text.
        AppUtils.linkifyText(context, holder.content);
        // The whole row follows the notice's link, while the avatar keeps its own listener set
        // above.
        convertView.setOnClickListener(new MsgLinkClickListener(this, message));
        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.main_msg_official_head)
        ImageView head;
        @Bind(R.id.main_msg_official_name)
        TextView name;
        @Bind(R.id.main_msg_official_time)
        TextView time;
        @Bind(R.id.main_msg_official_content)
        TextView content;
        @Bind(R.id.main_msg_official_img)
        ImageView img;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
