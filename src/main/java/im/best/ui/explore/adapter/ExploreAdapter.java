/*
 * List adapter for explore photos, where each row is backed by a PhotoItemView holder. Only row 0
 * is built in auto-play mode, and it has its own view type so recycling never mixes the two kinds.
 * Every row is bound with the fixed width and a 0.2 ratio, and gets a callback that removes its
 * item and redraws. prependItems and appendItems change the list without notifying, so callers
 * must follow them with notifyDataSetChanged; setItems notifies on its own.
 */
package im.best.ui.explore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.best.common.util.media.MusicPlayUtil;
import im.best.model.PhotoItem;
import im.best.ui.mainview.controller.PhotoItemView;

import java.util.ArrayList;
import java.util.List;

public class ExploreAdapter extends BaseAdapter{
	ArrayList<PhotoItem> items;
	private int width;
	private float ratio=0.2f;
	private Context context;
	
	public List<PhotoItem> getDataList() {
		return items;
	}

	public void setItems(ArrayList<PhotoItem> items) {
		if (items != null){
			this.items = items;
			this.notifyDataSetChanged();
		}
	}
	
	public void prependItems(ArrayList<PhotoItem> data) {
		if (data != null) {
			if (items == null) {
				items = data;
			} else {
				// The old items go after the new ones inside the caller's list, which then becomes
				// the backing list. For example, old [a, b] and data [c] give [c, a, b].
				data.addAll(this.items);
				items = data;
			}
		}
	}
	
	public void appendItems(ArrayList<PhotoItem> data) {
		if (data != null) {
			if (items == null) {
				items = data;
			} else {
				items.addAll(data);
			}
		}
	}

	public ExploreAdapter(Context context, ArrayList<PhotoItem> items, int width){
		if (items == null){
			this.items = new ArrayList<>();
		}else 
			this.items = items;
		this.context = context;
		this.width = width;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the PhotoItem; getDataList gives the data.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int i) {
		return i == 0 ? 0 : 1;
	}

	@Override
	public View getView(final int i, View view, ViewGroup container) {
		PhotoItemView viewHolder;
		// Auto-play is chosen only when a view is inflated. Row 0 has its own view type, so a
		// recycled view keeps a mode that fits its row.
		if (view == null){
			// only the first item plays automatically
			if (i == 0)
				viewHolder = new PhotoItemView(context, MusicPlayUtil.AutoPlayMode.AUTO_PLAY);
			else 
				viewHolder = new PhotoItemView(context);
			view = viewHolder.createView();
			view.setTag(viewHolder);
		}else {
			viewHolder = (PhotoItemView) view.getTag();
		}
		viewHolder.setPhoto(this.items.get(i));
		viewHolder.bindPhoto(width, ratio);
		viewHolder.setCallback(new ItemRemoveListener(this, i));
		return view;
	}
}
