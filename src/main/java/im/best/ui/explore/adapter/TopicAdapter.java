/*
 * Adapter for the explore topic list. Each row shows a topic's title and a centre-cropped small
 * topic image loaded by Glide, sized itemWidth wide by half that tall. Rows reuse recycled views
 * through a ViewHolder stored as the view's tag. Each bind sets a click listener that requests the
 * topic's description, and addTopics appends a page and redraws.
 */
package im.best.ui.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.model.BaseItem;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	Context context;
	List<BaseItem> topics;
	private int itemWidth;
	private ViewHolder holder;
	private BestApplication app;

	public TopicAdapter(List<BaseItem> topics, int itemWidth, Context context) {
		this.topics = topics;
		this.itemWidth = itemWidth;
		this.context = context;
		app = (BestApplication) context.getApplicationContext();
	}

	public void addTopics(List<BaseItem> topics) {
		if (this.topics == null || topics == null)
			return;
		// The new topics go into the same list the adapter was built with, so that list grows in
		// place.
		this.topics.addAll(topics);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics.size();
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
		holder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_explore_items, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.main_explore_items_img);
			holder.text = (TextView) convertView
					.findViewById(R.id.main_explore_items_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Height is half the width by integer division; for example, itemWidth 301 gives a 301 by
		// 150 image.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,
				itemWidth / 2);
		holder.image.setLayoutParams(params);
		holder.text.setText(topics.get(position).title);
		
		Glide.with(context).load(AppUtils.buildImageUrl(AppUtils.ImageType.TOPIC_SMALL,topics.get(position).photo_id)).centerCrop().into(holder.image);
		
		// Replaced on every bind, so a recycled row acts on the topic at its current position.
		convertView.setOnClickListener(new ItemClickListener(this, position));
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView text;
	}
}
