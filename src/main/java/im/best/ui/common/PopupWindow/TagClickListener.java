/*
 * Link click handler for #tags in MainPhotoViewContentPopupWindow. It sets linkClicked and opens
 * SearchTagActivity to search for the tapped tag.
 */
package im.best.ui.common.PopupWindow;

import android.content.Context;
import android.content.Intent;

import com.klinker.android.link_builder.Link;

import im.best.ui.common.activity.SearchTagActivity;

class TagClickListener implements Link.OnClickListener {

	private final Context context;
	private final MainPhotoViewContentPopupWindow window;

	TagClickListener(final MainPhotoViewContentPopupWindow window, final Context context) {
		this.window = window;
		this.context = context;
	}

	@Override
	public void onClick(String clickedText) {
		window.linkClicked = true;
		Intent intent = new Intent(context, SearchTagActivity.class);
		// The keyword keeps its leading '#', unlike the mention handler, which strips '@'. type is
		// passed as the string "1", not an int.
		intent.putExtra("keyword", clickedText);
		intent.putExtra("type", "1");
		context.startActivity(intent);
	}
}
