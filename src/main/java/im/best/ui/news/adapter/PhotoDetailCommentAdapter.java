/*
 * Lists comments on the photo detail screen with avatar, nickname, content prefixed by the
 * replyee, and a relative time. The comment list is changed in place: addComments appends,
 * removeComment drops a row by position, and getLastCommentId trims trailing entries whose addTag
 * is -1 before reporting the last comment_id. Each bind attaches a CommentAvatarClickListener and
 * a CommentTouchListener that carry the row position. The touch listener calls back into the
 * context as a NewsDetailActivity.
 */
package im.best.ui.news.adapter;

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
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.Comment;

import java.util.ArrayList;

public class PhotoDetailCommentAdapter extends BaseAdapter {
    ArrayList<Comment> comments;
    Context context;
    private boolean enabled;
    private BestApplication app;

    public PhotoDetailCommentAdapter(Context context, ArrayList<Comment> comments, boolean enabled) {
        this.context = context;
        // A null list becomes an empty one, so addComments and getView can use comments without
        // null checks.
        if (comments != null) {
            this.comments = comments;
        } else {
            this.comments = new ArrayList<>();
        }
        // The context's application must be a BestApplication, otherwise this cast throws
        // ClassCastException.
        app = (BestApplication) context.getApplicationContext();
        this.enabled = enabled;
    }

    public void addComments(ArrayList<Comment> newComments) {
        if (newComments != null) {
            comments.addAll(newComments);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除指定位置的评论。
     */
    public void removeComment(int position) {
        // Positions at or past the end are ignored and cause no refresh.
        if (this.comments.size() > position) {
            comments.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 去掉末尾 addTag 为 -1 的评论后，返回最后一个评论的id。
     * 列表为空或第一个评论的 addTag 为 -1 时返回 null。
     */
    public String getLastCommentId() {
        String ret = null;
        if (comments != null && comments.size() != 0) {
            // The first comment is known not to be tagged -1 below, so the trimming loop stops at
            // index 0 at the latest and never empties the list.
            if (this.comments.get(0).addTag == -1) {
                ret = null;
            } else {
                int sizeBefore = this.comments.size();
                // Removes trailing -1 entries one at a time, e.g. tags [0, 0, -1, -1] become [0,
                // 0] and the second comment's comment_id is returned.
                while (this.comments.get(this.comments.size() - 1).addTag == -1) {
                    this.comments.remove(this.comments.size() - 1);
                }
                // Notifies only when rows were actually removed, so the list view shows the
                // trimmed list.
                if (this.comments.size() != sizeBefore) {
                    notifyDataSetChanged();
                }
                ret = this.comments.get(this.comments.size() - 1).comment_id;
            }
        } else {
            ret = null;
        }
        return ret;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list.
        return comments != null ? comments.size() : 0;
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
        CommentViewHolder holder;
        if (view == null) {
            holder = new CommentViewHolder();
            // Inflated with a null parent, so the layout's root layout parameters are not resolved
            // against the list.
            view = inflater.inflate(R.layout.photo_detail_comment_items, null);
            holder.avatar = (ImageView) view.findViewById(R.id.main_msg_comment_head);
            holder.nickname = (TextView) view.findViewById(R.id.main_msg_comment_name);
            holder.commentLabel = (TextView) view.findViewById(R.id.main_msg_comment_comment);
            holder.contentText = (TextView) view.findViewById(R.id.main_msg_comment_msg);
            holder.timeText = (TextView) view.findViewById(R.id.main_msg_comment_time);
            holder.photo = (ImageView) view.findViewById(R.id.main_msg_comment_photo);
            // Hidden once when the row is created. This adapter never makes it visible.
            holder.photo.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        holder.nickname.setText(comments.get(i).nickname);
        // Cleared on each bind so a recycled row shows no leftover label.
        holder.commentLabel.setText("");
        String commentContent = comments.get(i).content;
        String replyeeNickname = comments.get(i).replyee;
        // A null or empty replyee shows the bare content.
        if (!TextUtils.isEmpty(replyeeNickname)) {
            // For example, replyee B and content hi display as 回复 @B: hi.
            holder.contentText.setText("回复 @" + replyeeNickname + ": " + commentContent);
        } else {
            holder.contentText.setText(commentContent);
        }
        // Runs after the text is set so the links cover the final prefixed string.
        AppUtils.linkifyText(context, holder.contentText);
        // Glide loads the avatar URL that AppUtils builds for the avatar image type, crops it to a
        // circle, and puts it into the row's avatar view.
        Glide.with(context).load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, comments.get(i).avatar))
                .transform(new CircleCropTransformation(context))
                .into(holder.avatar);
        holder.timeText.setText(AppUtils.formatTimeAgo(comments.get(i).created, false));
        holder.avatar.setOnClickListener(new CommentAvatarClickListener(this, i));
        // Set on the whole row and given the holder, so the press time is kept per row view across
        // the down and up events.
        view.setOnTouchListener(new CommentTouchListener(this, holder, i));
        return view;
    }

    /**
     * 评论条目的视图缓存。
     */
    class CommentViewHolder {
        public TextView nickname;
        public TextView commentLabel;
        public TextView contentText;
        public TextView timeText;
        public ImageView avatar;
        public ImageView photo;
        /**
         * 0 means no press in progress. CommentTouchListener sets it on down and resets it after a
         * reply or delete.
         */
        public long pressTime = 0;
    }
}
