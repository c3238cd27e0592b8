/*
 * PhotoItemView callback that removes the item at the position captured in getView from the
 * adapter's list, then redraws the list.
 */
package im.best.ui.explore.adapter;

import im.best.ui.mainview.controller.PhotoItemView;

class ItemRemoveListener implements PhotoItemView.Callback {
	final ExploreAdapter adapter;
	final int position ;
	ItemRemoveListener (ExploreAdapter adapter, int i) {
		this.adapter = adapter;
		this.position = i;
	}
	@Override
	public void onAction() {
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
	}
	
}
