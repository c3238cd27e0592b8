/*
 * Supplies user search results to a ListView, binding each UserBrief into a recycled row. Each row
 * shows a circular avatar, nickname, optional introduction and a follow-state icon. A tap on the
 * row opens the user's profile, and a tap on the icon sends a follow or unfollow request with the
 * search keyword. After that request, updateFollowState changes the stored state and refreshes the
 * list so the icon is redrawn. The listeners read the package-visible fields context, users and
 * keyword.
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

public class SearchUserListAdapter extends BaseAdapter {

	private String tag = "SearchUserListAdapter";

	Context context;
	ArrayList<UserBrief> users;
	private BestApplication app;
	/**
	 * 搜索的关键字
	 */
	String keyword;	

	public SearchUserListAdapter(Context context, ArrayList<UserBrief> users,
			String keyword) {
		this.context = context;
		// A null argument becomes an empty list, so getCount needs no null check. A non-null list
		// is kept by reference, not copied.
		if (users != null) {
			this.users = users;
		} else {
			this.users = new ArrayList<UserBrief>();
		}

		this.keyword = keyword;
		app = (BestApplication) context.getApplicationContext();
	}

	public void addUsers(ArrayList<UserBrief> moreUsers) {
		// The argument must not be null, since ArrayList.addAll throws on null.
		users.addAll(moreUsers);
		notifyDataSetChanged();
	}

	public void updateFollowState(int position, int state) {
		// Positions at or past the end are ignored. A valid update refreshes the list, and the
		// next bind redraws the icon from the new state.
		if (users.size() > position) {
			users.get(position).fstate = state;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the UserBrief.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		// Inflates only when no recycled view is given. The holder is stored with setTag for
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.common_user_list_item, null);

			holder = new UserViewHolder();
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.common_userlist_item_head);
			holder.name = (TextView) convertView
					.findViewById(R.id.common_userlist_item_name);
			holder.introduction = (TextView) convertView
					.findViewById(R.id.common_userlist_item_introduction);
			holder.relation = (ImageView) convertView
					.findViewById(R.id.common_userlist_item_relationship);

			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		Glide.with(context)
				.load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR,
						users.get(position).avatar))
				.transform(new CircleCropTransformation(context)).into(holder.avatar);
		holder.name.setText(users.get(position).nickname);

		// A null introduction hides the view but keeps its space, because INVISIBLE is used rather
		// than GONE. An empty string stays visible but empty.
		if (users.get(position).introduction != null) {
			holder.introduction.setVisibility(View.VISIBLE);
			holder.introduction.setText(users.get(position).introduction);
		} else {
			holder.introduction.setVisibility(View.INVISIBLE);
		}

		setFollowIcon(holder.relation, users.get(position).fstate);

		// 设置点击头像或名字跳转到profile
		convertView.setOnClickListener(new UserItemClickListener(this, position));

		holder.relation.setOnClickListener(new FollowClickListener2(this,
				position));

		return convertView;
	}

	class UserViewHolder {
		ImageView avatar;
		TextView name;
		TextView introduction;
		ImageView relation;
	}

	/**
	 * State 2 shows the followed icon and state 3 the mutual icon. State 0, state 1 and any other
	 * value show the follow icon.
	 */
	private void setFollowIcon(ImageView follow, int fstate) {
		switch (fstate) {
		case 0:
			follow.setImageBitmap(loadIcon(context, R.drawable.circle_follow_red));
			break;
		case 2:
			follow.setImageBitmap(loadIcon(context, R.drawable.circle_followed_red));
			break;
		case 3:
			follow.setImageBitmap(loadIcon(context,
					R.drawable.circle_mutuallyfollowed_red));
			break;
		default:
			follow.setImageBitmap(loadIcon(context, R.drawable.circle_follow_red));
			break;
		}
	}

	/**
	 * Decodes the raw resource into a new ARGB_8888 bitmap on every call, so each bind decodes
	 * again. The stream is closed in finally, and any IOException from close is ignored.
	 */
	private Bitmap loadIcon(Context context, int id) {
		Bitmap bbmp;
		BitmapFactory.Options optionsSetting = new BitmapFactory.Options();
		optionsSetting.inPreferredConfig = Bitmap.Config.ARGB_8888;
		optionsSetting.inPurgeable = true;
		optionsSetting.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(id);
		try {
			bbmp = NBSBitmapFactoryInstrumentation.decodeStream(is, null, optionsSetting);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return bbmp;
	}
}
