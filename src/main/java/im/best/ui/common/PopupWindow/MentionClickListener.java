/*
 * Link click handler for @mentions in MainPhotoViewContentPopupWindow. It sets the window's
 * linkClicked and opens the person detail screen for the tapped name.
 */
package im.best.ui.common.PopupWindow;

import android.content.Context;

import com.klinker.android.link_builder.Link;

import im.best.common.util.ActivityNavigator;

class MentionClickListener implements Link.OnClickListener {

	private final Context context;
	private final MainPhotoViewContentPopupWindow window;

	MentionClickListener(final MainPhotoViewContentPopupWindow window, final Context context) {
		this.window = window;
		this.context = context;
	}

	@Override
	public void onClick(String clickedText) {
		window.linkClicked = true;
		// replace strips every '@', so '@user_1' becomes the id 'user_1'.
		String userId = clickedText.replace("@", "");
		ActivityNavigator navigator = new ActivityNavigator();
		navigator.requestPersonDetail(context, userId);
	}

}
