/*
 * Runs on the UI thread after AvatarLoadThread: a non-null avatarBitmap is shown in avatarView,
 * and the avatar is marked as a pending upload with modified set.
 */
package im.best.ui.set.activity;

class AvatarUpdateRunnable implements Runnable {
    final AvatarLoadThread parent;

    AvatarUpdateRunnable(AvatarLoadThread pp) {
        parent = pp;
    }

    @Override
    public void run() {
        if (parent.activity.avatarBitmap != null) {
            parent.activity.avatarView.setImageBitmap(parent.activity.avatarBitmap);
            parent.activity.pendingUploads.add("avatar");//标记修改
            parent.activity.modified = true;//标记修改
        }
    }
}
