/*
 * Opens the profile of the photo's author on a tap, reading owner.photo.user_id at click time so
 * it follows the item's current photo.
 */
package im.best.ui.mainview.controller;

import android.view.View;

import im.best.common.util.ActivityNavigator;
import im.best.ui.base.widget.SafeClickListener;

class AvatarClickListener extends SafeClickListener {

    final PhotoItemView owner;

    AvatarClickListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View v) {
        ActivityNavigator.openProfileByUserId(owner.context, owner.photo.user_id);
    }
}
