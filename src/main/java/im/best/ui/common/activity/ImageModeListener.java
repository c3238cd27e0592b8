/*
 * Receives HeaderPagerController's image mode changes. Each switch, to small or to large image,
 * only prints a fixed message to standard output.
 */
package im.best.ui.common.activity;

import im.best.ui.base.widget.HeaderPagerController;

class ImageModeListener implements HeaderPagerController.ImageModeCallback {
	final ProfileActivity activity;

	ImageModeListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSmallImage() {
		System.out.println("现在是-------------------> 小图状态");
	}

	@Override
	public void onLargeImage() {
		System.out.println("现在是-------------------> 大图状态");
	}
}
