/*
 * Removes the item at a bound position from PicListAdapter's list and refreshes the list. The
 * refresh rebinds the rows, so each gets a new callback with its current position.
 */
package im.best.ui.mainview.adapter;

import im.best.ui.mainview.controller.PhotoItemView;

class PicRemoveCallback implements PhotoItemView.Callback {
    final PicListAdapter adapter;
    final int position;

    PicRemoveCallback(PicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAction() {
        adapter.pics.remove(position);
        adapter.notifyDataSetChanged();
    }
}
