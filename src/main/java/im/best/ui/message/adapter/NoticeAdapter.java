/*
 * List adapter for notices, where each NoticeItem's notice_type string picks both the text and the
 * images of its row. getView builds a message from the nickname for types 1, 3, 4 and 5, shows the
 * content itself in black for type 2, and runs linkifyText on the result. Type 2 rows show the
 * launcher icon as avatar, with no photo and no avatar tap. Other rows load an avatar through
 * Glide and, for types 1, 4 and 5, a photo. NoticeAvatarClick and NoticeItemClick read the same
 * list by position when tapped.
 */
package im.best.ui.message.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import im.best.model.NoticeItem;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {

	Context context;
	ArrayList<NoticeItem> notices;

    // 通知类型
	private final String typeMention = "1";		// @提醒
	/**
	 * The type fields are final Strings set from literals, so they are constant expressions and
	 * can serve as case labels; their values match the literals the click classes switch on.
	 */
	private final String typeContent = "2";		// 系统通知
	private final String typeFollow = "3"; 		// 关注
	private final String typeCompare = "4";		// battle请求
	private final String typeCommentMention = "5";	// 评论提醒

	private BestApplication app;

	public NoticeAdapter(Context ctx, ArrayList<NoticeItem> notc) {
		context = ctx;
		// A null list becomes empty, so getView and addNotices can index it directly.
		if (notc != null) {
			notices = notc;
		} else {
			notices = new ArrayList<NoticeItem>();
		}
		this.app = (BestApplication) ctx.getApplicationContext();
	}

	public void addNotices(ArrayList<NoticeItem> newItems) {
		if (newItems != null) {
			notices.addAll(newItems);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return notices == null ? 0 : notices.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NoticeViewHolder holder;
		LayoutInflater inflater;
		inflater = LayoutInflater.from(context);
		if (convertView == null) {
			holder = new NoticeViewHolder();
			convertView = inflater.inflate(R.layout.main_msg_notice_items, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.main_msg_notice_items_head);
			holder.content = (TextView) convertView
					.findViewById(R.id.main_msg_notice_items_content);
			holder.time = (TextView) convertView
					.findViewById(R.id.main_msg_notice_items_time);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.main_msg_notice_items_photo);
			convertView.setTag(holder);

		} else {
			holder = (NoticeViewHolder) convertView.getTag();
		}

		// 显示时间
		String tm = AppUtils
				.formatTimeAgo(notices.get(position).created_time, false);
		holder.time.setText(tm);

		// Gray is set on every bind and only type 2 overrides it with black, so a recycled system
		// row does not tint a later one.
		holder.content.setTextColor(Color.GRAY);

		String message = "";
		// 1@提醒 2系统消息 3关注 4对比提醒
		switch (notices.get(position).notice_type) {
		// Switching on a String compares with equals; a null notice_type would throw
		// NullPointerException here.
		case typeMention:
			message = notices.get(position).nickname + " 在照片下提到了你";
			break;
		case typeContent:
			message = notices.get(position).content;
			holder.content.setTextColor(Color.BLACK);
			break;
		case typeFollow:
			message = notices.get(position).nickname + " 关注了你";
			break;
		case typeCompare:
			message = notices.get(position).nickname + " 用照片对比了您的照片";
			break;
		case typeCommentMention:
			message = notices.get(position).nickname + " 在评论中提到了你";
			break;
		default:
			break;
		}

		// For an unknown type the text view is cleared, so a recycled row shows no old text.
		if (!"".equals(message)) {
			// 通知类型非空，显示通知信息
			holder.content.setText(message);
		} else {
			holder.content.setText("");
		}

        // 检测显示链接
		AppUtils.linkifyText(context, holder.content);

		if (notices.get(position).notice_type.equals("2")) {
			// 系统通知，清除照片和头像，显示系统logo
			Glide.clear(holder.avatar);
			// Glide.clear stops any pending avatar load for this reused view, so a late result
			// cannot replace the launcher logo set as background.
			holder.avatar.setImageDrawable(null);
			// A recycled row must not keep the previous user's avatar tap.
			holder.avatar.setOnClickListener(null);
			Drawable dw = context.getResources().getDrawable(
					R.drawable.ic_launcher);
			holder.avatar.setBackground(dw);
			holder.photo.setVisibility(View.GONE);
		} else {
			// 非系统通知
			holder.avatar.setBackgroundResource(R.drawable.head_img_circle_maincolor);
			// A fresh listener ties the avatar tap to this position; the circle background above
			// undoes any logo a recycled system row left.
			holder.avatar.setOnClickListener(new NoticeAvatarClick(this, position));
			Glide.with(context)
					.load(AppUtils.buildImageUrl(ImageType.AVATAR,
									notices.get(position).avatar))
					.transform(new CircleCropTransformation(context)).into(holder.avatar);
			// Visibility is restored first because a recycled row may have hidden the photo; type
			// 3 and unknown types hide it again below.
			holder.photo.setVisibility(View.VISIBLE);
			switch (notices.get(position).notice_type) {
			case typeMention:	//显示照片
			case typeCommentMention:
				Glide.with(context)
						.load(AppUtils.buildImageUrl(ImageType.PHOTO,
										notices.get(position).photo_uuid))
						.into(holder.photo);
				break;
			// Compare notices show pk_photo_uuid instead of photo_uuid.
			case typeCompare:	//显示比较照片
				Glide.with(context)
						.load(AppUtils.buildImageUrl(ImageType.PHOTO,
										notices.get(position).pk_photo_uuid))
						.into(holder.photo);
				break;
			default:	//隐藏照片
				holder.photo.setVisibility(View.GONE);
			}
		}




		// The row tap is set for every type; NoticeItemClick decides per type what to open.
		convertView.setOnClickListener(new NoticeItemClick(this, position));
		return convertView;
	}

	class NoticeViewHolder {
		ImageView avatar; //头像
		TextView content; //通知文本
		ImageView photo; //照片，例如对比的照片
		TextView time;
	}

}
