/*
 * List adapter for like messages. It holds an ArrayList of LikeInfo, appends to it through
 * addLikes, and binds rows in getView using a LikeViewHolder kept in each row's tag. Each row
 * shows the nickname, a fixed like label, a circle-cropped avatar, the liked photo loaded through
 * Glide and a relative time. Avatar and row taps are handled by listeners that read this list by
 * position.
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
import im.best.model.LikeInfo;

import java.util.ArrayList;

public class LikeAdapter extends BaseAdapter {

	Context context;
	ArrayList<LikeInfo> likes;
	private BestApplication app;

	public LikeAdapter(Context ctx, ArrayList<LikeInfo> likes) {
		context = ctx;
		// A null list is replaced by an empty one, so later calls never index null.
		if (likes != null) {
			this.likes = likes;
		} else {
			this.likes = new ArrayList<LikeInfo>();
		}

		this.app = (BestApplication) ctx.getApplicationContext();
	}

	public void addLikes(ArrayList<LikeInfo> lks) {

		// Null input is ignored without a refresh; appending keeps the positions of existing rows
		// unchanged.
		if (lks != null) {
			likes.addAll(lks);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return likes != null ? likes.size() : 0;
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

		LikeViewHolder holder;
		LayoutInflater inflater;
		inflater = LayoutInflater.from(context);
		// Only a new row is inflated and looked up; a recycled row takes its holder from the tag.
		if (convertView == null) {
			holder = new LikeViewHolder();
			convertView = inflater.inflate(R.layout.main_msg_like_items, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.main_msg_like_head);
			holder.name = (TextView) convertView.findViewById(R.id.main_msg_like_name);
			holder.likeText = (TextView) convertView
					.findViewById(R.id.main_msg_like_like);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.main_msg_like_photo);
			holder.time = (TextView) convertView.findViewById(R.id.main_msg_like_time);

			convertView.setTag(holder);

		} else {
			holder = (LikeViewHolder) convertView.getTag();
		}

		holder.name.setText(likes.get(position).nickname);

		holder.likeText.setText("赞了");

		Glide.with(context)
				.load(AppUtils.buildImageUrl(ImageType.AVATAR, likes.get(position).avatar))
				.transform(new CircleCropTransformation(context)).into(holder.avatar);

		Glide.with(context)
				.load(AppUtils.buildImageUrl(ImageType.PHOTO,
						likes.get(position).photo_uuid)).into(holder.photo);

		String tm = AppUtils.formatTimeAgo(likes.get(position).created, false);
		holder.time.setText(tm);


		// Listeners are replaced on each bind, so a recycled row reacts with its new position.
		holder.avatar.setOnClickListener(new LikeAvatarClick(this, position));
		convertView.setOnClickListener(new LikeItemClick(this, position));
		return convertView;
	}

	class LikeViewHolder {
		ImageView avatar;
		TextView name;
		TextView likeText;
		ImageView photo;
		TextView time;
	}
}
