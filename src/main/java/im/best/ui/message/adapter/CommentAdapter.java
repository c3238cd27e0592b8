/*
 * List adapter for comment messages. It holds an ArrayList of PhotoComment, grows it through
 * addComments, and binds each row in getView using a CommentViewHolder kept in the row's tag. Each
 * bound row loads a circle-cropped avatar and the commented photo through Glide, from URLs built
 * by AppUtils. It shows the nickname, text and relative time, and attaches click listeners that
 * read the same list by position.
 */
package im.best.ui.message.adapter;

import android.content.Context;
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
import im.best.common.util.AppUtils.ImageType;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.PhotoComment;

import java.util.ArrayList;

/**
 * 我的消息中评论适配器，使用bumptech的Glide
 */

public class CommentAdapter extends BaseAdapter {

	Context context;
	ArrayList<PhotoComment> comments;
	private BestApplication app;



	public CommentAdapter(Context ctx, ArrayList<PhotoComment> cmt) {
		context = ctx;
		// A null list becomes an empty one, so addComments and getView never work on null.
		if (cmt != null) {
			comments = cmt;
		} else {
			comments = new ArrayList<PhotoComment>();
		}

		app = (BestApplication) ctx.getApplicationContext();
	}

	/**
	 * A null argument is ignored and triggers no refresh; new items go after the existing ones, so
	 * current positions stay valid.
	 */
	public void addComments(ArrayList<PhotoComment> cmt) {

		if (cmt != null) {
			comments.addAll(cmt);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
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
		LayoutInflater inflater;
		inflater = LayoutInflater.from(context);
		// Inflation and view lookup happen only for a new row; a recycled convertView reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.main_msg_comment_items, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.main_msg_comment_head);
			holder.name = (TextView) convertView.findViewById(R.id.main_msg_comment_name);
			holder.comment = (TextView) convertView
					.findViewById(R.id.main_msg_comment_comment);
			holder.message = (TextView) convertView.findViewById(R.id.main_msg_comment_msg);
			holder.time = (TextView) convertView.findViewById(R.id.main_msg_comment_time);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.main_msg_comment_photo);
			convertView.setTag(holder);

		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		holder.name.setText(comments.get(position).nickname);

		// The comment field is blanked on each bind, so a recycled row shows no earlier value.
		holder.comment.setText("");

		String content = comments.get(position).content;
		String replyee = comments.get(position).replyee;

		// With a replyee the text gets a reply prefix; for example, replyee abc and content hi
		// give 回复 @ abc: hi.
		if (replyee != null) {
			holder.message.setText("回复 @ " + replyee + ": " + content);
		} else {
			holder.message.setText(content);
		}

		Glide.with(context)
				.load(AppUtils.buildImageUrl(ImageType.AVATAR,
								comments.get(position).avatar))
				.transform(new CircleCropTransformation(context)).into(holder.avatar);

		Glide.with(context)
				.load(AppUtils.buildImageUrl(ImageType.PHOTO,
								comments.get(position).photo_uuid))
				.into(holder.photo);

		String tm = AppUtils.formatTimeAgo(comments.get(position).created, false);
		holder.time.setText(tm);


		// New listeners are set on every bind, replacing those of a recycled row so that taps use
		// this position.
		holder.avatar.setOnClickListener(new CommentAvatarClick(this, position));
		convertView.setOnClickListener(new CommentItemClick(this, position));
		return convertView;
	}

	class CommentViewHolder {

		public ImageView avatar;
		public TextView name;
		public TextView comment;
		public TextView message;
		public TextView time;
		public ImageView photo;
	}

}
