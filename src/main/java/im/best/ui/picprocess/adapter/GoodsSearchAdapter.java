/*
 * Shows a list of ImageEntry goods as rows with an optional picture and a name. The list is held
 * by reference: setGoods swaps it and redraws, and getGoods hands back the same list. Rows are
 * reused through a ViewHolder kept in each view's tag, so only new rows pay for inflation and
 * binding.
 */
package im.best.ui.picprocess.adapter;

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
import im.best.model.ImageEntry;

import java.util.ArrayList;

public class GoodsSearchAdapter extends BaseAdapter {

	private ArrayList<ImageEntry> goods;
	private Context context;
	private final int modeOne = 1;
	private final int modeTwo = 2;

	public GoodsSearchAdapter(Context context, ArrayList<ImageEntry> goods) {
		this.context = context;
		// A null list becomes an empty one, so getCount and getView never need a null check.
		if (goods != null) {
			this.goods = goods;
		} else {
			this.goods = new ArrayList<ImageEntry>();
		}
	}

	/**
	 * Both branches call notifyDataSetChanged, so passing null clears the list on screen instead
	 * of keeping the old rows.
	 */
	public void setGoods(ArrayList<ImageEntry> goods) {
		if (goods != null) {
			this.goods = goods;
			this.notifyDataSetChanged();
		} else {
			this.goods = new ArrayList<ImageEntry>();
			this.notifyDataSetChanged();
		}

	}

	public ArrayList<ImageEntry> getGoods() {
		return this.goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself rather than the ImageEntry; callers wanting the entry read
		// getGoods().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder vh;
		// A recycled row already carries its holder in its tag; only a fresh row is inflated and
		// bound.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.show_goods_search_list_item, parent, false);
			vh = new ViewHolder(view);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		ImageEntry goods = this.goods.get(position);
		view.setVisibility(View.VISIBLE);
		// With no image URL the picture view is removed from layout with GONE, so the name takes
		// the row's full width. A recycled row is switched back to VISIBLE before Glide loads into
		// it.
		if (TextUtils.isEmpty(goods.image)) {
			vh.img.setVisibility(View.GONE);
		} else {
			vh.img.setVisibility(View.VISIBLE);
			Glide.with(context).load(goods.image).into(vh.img);
		}
		vh.tv.setText(goods.name);
		return view;
	}

	static class ViewHolder {
		@Bind(R.id.show_goods_list_item_head)
		ImageView img;
		@Bind(R.id.show_goods_list_item_name)
		TextView tv;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
