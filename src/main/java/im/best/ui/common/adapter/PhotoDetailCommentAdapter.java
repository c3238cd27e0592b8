/*
 * Supplies a photo's comments to a ListView inside a PhotoDetailview. Each comment is bound into a
 * recycled row with nickname, text, circular avatar and relative time. Row listeners open the
 * author's profile on an avatar tap and send replies and deletions to detailView. They read this
 * adapter's package-visible fields context, comments, canManage and detailView. Callers page with
 * addComments and getLastCommentId, and can start over with clearComments.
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
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.Comment;
import im.best.ui.common.view.PhotoDetailview;

import java.util.ArrayList;

public class PhotoDetailCommentAdapter extends BaseAdapter {

	Context context;
	ArrayList<Comment> comments;
	private BestApplication app;
	/**
	 * When true, a long press offers deletion of any comment, not only the signed-in user's own.
	 */
	boolean canManage;
	/**
	 * Receives the replyTo and confirmDelete calls made by PhotoDetailTouchListener.
	 */
	PhotoDetailview detailView;

	public PhotoDetailCommentAdapter(Context context,
			ArrayList<Comment> comments, boolean canManage,
			PhotoDetailview detailView) {
		this.context = context;
		// A null argument becomes an empty list. A non-null list is kept by reference, not copied.
		if (comments != null) {
			this.comments = comments;
		} else {
			this.comments = new ArrayList<Comment>();
		}
		app = (BestApplication) context.getApplicationContext();
		this.canManage = canManage;
		this.detailView = detailView;
	}

	public void addComments(ArrayList<Comment> comments) {
		if (comments != null) {
			this.comments.addAll(comments);
			notifyDataSetChanged();
		}
	}

	/**
	 * Swaps in a fresh list without calling notifyDataSetChanged, so the list view is not
	 * refreshed until a later call notifies, such as addComments. The list passed to the
	 * constructor is no longer shared.
	 */
	public void clearComments() {
		comments = new ArrayList<Comment>();
	}

	public void removeComment(int position) {
		// Positions at or past the end are ignored and trigger no refresh.
		if (comments.size() > position) {
			comments.remove(position);
			notifyDataSetChanged();
		}
	}

	public String getLastCommentId() {
		String lastId = null;
		if (comments != null && comments.size() != 0) {
			// If the first entry carries addTag -1, the result is null. Otherwise that entry stops
			// the trimming loop below, so the list never becomes empty.
			if (comments.get(0).addTag == -1) {
				lastId = null;
			} else {
				boolean removed = false;
				// Trailing entries tagged -1 are removed before the id is read. For example, tags
				// [0, -1] lose one entry, and the first comment's id is returned.
				while (comments.get(comments.size() - 1).addTag == -1) {
					comments.remove(comments.size() - 1);
					removed = true;
				}
				if (removed) this.notifyDataSetChanged();
				lastId = comments.get(comments.size() - 1).comment_id;
			}
		}
		return lastId;

	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the Comment.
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

		// Inflates only when no recycled view is given. The holder is cached with setTag to avoid
		// repeated findViewById calls.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(
					R.layout.photo_detail_comment_items, null);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.main_msg_comment_head);
			holder.name = (TextView) convertView
					.findViewById(R.id.main_msg_comment_name);
			holder.comment = (TextView) convertView
					.findViewById(R.id.main_msg_comment_comment);
			holder.msg = (TextView) convertView
					.findViewById(R.id.main_msg_comment_msg);

			holder.time = (TextView) convertView
					.findViewById(R.id.main_msg_comment_time);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.main_msg_comment_photo);

			// The photo view is hidden when the row is created and never shown again by this
			// adapter.
			holder.photo.setVisibility(View.GONE);
			convertView.setTag(holder);

		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.name.setText(comments.get(position).nickname);
		// Cleared on every bind so that recycled rows keep no old text.
		holder.comment.setText("");
		String content = comments.get(position).content;
		String replyee = comments.get(position).replyee;
		// Both null and empty replyee show plain content. Replyee "abc" with content "hi" gives
		// "回复 @abc: hi".
		if (!TextUtils.isEmpty(replyee)) {
			holder.msg.setText("回复 @" + replyee + ": " + content);
		} else {
			holder.msg.setText(content);
		}

		// Runs after setText so links are found in the full string, including the prefix.
		AppUtils.linkifyText(context, holder.msg);

		Glide.with(context)
				.load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR,
						comments.get(position).avatar))
				.transform(new CircleCropTransformation(context)).into(holder.avatar);
		holder.time.setText(AppUtils.formatTimeAgo(
				comments.get(position).time, false));

		// Fresh listeners on each bind carry this row's current position into a recycled view.
		holder.avatar.setOnClickListener(new PhotoDetailHeadClickListener(this,
				position));

		convertView.setOnTouchListener(new PhotoDetailTouchListener(this,
				holder, position));
		return convertView;
	}

	class CommentViewHolder {
		public ImageView avatar;
		public TextView name;
		public TextView comment;
		public TextView msg;
		public TextView time;
		public ImageView photo;
		public long touchTime = 0;
	}

}
