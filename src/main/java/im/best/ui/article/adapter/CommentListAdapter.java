/*
 * Backs the comment list of the article detail screen with Comment objects that can be appended,
 * replaced, removed one at a time, or trimmed. getView fills a holder cached in the view tag with
 * the author's name, the text (prefixed with the person replied to, if any), a round avatar and a
 * relative time. It also attaches avatar, tap and long-press listeners that look the comment up
 * again by position when they fire. getLastCommentId prunes trailing placeholder entries, so
 * calling it can change what the list shows.
 */
package im.best.ui.article.adapter;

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
import im.best.model.Comment;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
    Context context;
    ArrayList<Comment> comments;


    public CommentListAdapter(Context context, ArrayList<Comment> comments) {
        this.context = context;
        // A null argument becomes an empty list, so comments is non-null after construction.
        // setData keeps the same rule.
        if (comments != null) {
            this.comments = comments;
        } else {
            this.comments = new ArrayList<>();
        }
    }


    /**
     * Appends to the current list object itself. A null batch changes nothing and causes no
     * redraw.
     */
    public void addComments(ArrayList<Comment> comments) {
        if (comments != null) {
            this.comments.addAll(comments);
            this.notifyDataSetChanged();
        }
    }


    /**
     * Shows the given comments instead of the current ones; null shows none.
     */
    public void setData(ArrayList<Comment> comments) {
        this.comments = comments != null ? comments : new ArrayList<Comment>();
        this.notifyDataSetChanged();
    }


    public void removeComment(int position) {
        // A position at or beyond the size is ignored, so a stale index after the list has shrunk
        // removes nothing.
        if (comments.size() > position) {
            comments.remove(position);
            this.notifyDataSetChanged();
        }
    }


    // Drops trailing entries with addTag == -1 and returns the id of the last remaining comment
    public String getLastCommentId() {
        String res = null;
        if (comments == null || comments.size() == 0) return null;
        // If the first entry is a placeholder, the method returns null without pruning. Otherwise
        // the loop below stops at index 0 at the latest, so the list never becomes empty.
        if (comments.get(0).addTag == -1) return null;
        // Example: tags [0, 0, -1, -1] shrink to [0, 0] and the id at index 1 is returned. The
        // list is changed and the adapter is notified.
        boolean removed = false;
        while (comments.get(comments.size() - 1).addTag == -1) {
            comments.remove(comments.size() - 1);
            removed = true;
        }
        if (removed) this.notifyDataSetChanged();
        res = comments.get(comments.size() - 1).comment_id;
        return res;
    }


    @Override
    public int getCount() {
        return (comments != null) ? comments.size() : 0;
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
        CommentViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (convertView == null) {
            // Views are looked up by id only when a row is first inflated. Later binds reuse the
            // references stored in the tag.
            holder = new CommentViewHolder();
            convertView = inflater.inflate(R.layout.article_detail_comment_items, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.main_msg_comment_head);
            holder.nickname = (TextView) convertView.findViewById(R.id.main_msg_comment_name);
            holder.content = (TextView) convertView.findViewById(R.id.main_msg_comment_comment);
            holder.replyText = (TextView) convertView.findViewById(R.id.main_msg_comment_msg);
            holder.timeText = (TextView) convertView.findViewById(R.id.main_msg_comment_time);
            holder.photo = (ImageView) convertView.findViewById(R.id.main_msg_comment_photo);
            // The photo view is hidden once at creation, and nothing in this adapter makes it
            // visible.
            holder.photo.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else{
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.nickname.setText(comments.get(position).nickname);
        // content is cleared, and the text, including any reply prefix, goes into replyText
        // instead.
        holder.content.setText("");
        String content = comments.get(position).content;
        String replyee = comments.get(position).replyee;

        if (!TextUtils.isEmpty(replyee)) {
            // Example: replyee u1 and content hi give 回复 @u1: hi. An empty or null replyee shows
            // the content alone.
            holder.replyText.setText("回复 @" + replyee + ": " + content);
        } else {
            holder.replyText.setText(content);
        }

        // Called after the text is set, since it is given the view rather than the string.
        AppUtils.linkifyText(context, holder.replyText);

        Glide.with(context)
                .load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, comments.get(position).avatar))
                .transform(new CircleCropTransformation(context))
                .into(holder.avatar);
        holder.timeText.setText(
                AppUtils.formatTimeAgo(comments.get(position).time, false));

        // Listeners are recreated on every bind so they carry the row's current position, and they
        // read comments only when fired.
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, position));
        convertView.setOnClickListener(new CommentItemClickListener(this, position));
        convertView.setOnLongClickListener(new CommentLongClickListener(this, position));
        return convertView;
    }


    /**
     * Caches a row's views in the view tag, so findViewById runs once per inflated row.
     */
    class CommentViewHolder {
        public ImageView avatar;
        public TextView  nickname;
        public TextView  content;
        public TextView  replyText;
        public TextView timeText;
        public ImageView photo;

        public long reserved = 0;
    }
}
