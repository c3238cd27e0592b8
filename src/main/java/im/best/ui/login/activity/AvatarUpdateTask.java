/*
 * Applies the loaded avatar on the UI thread: a non-null avatarBitmap is shown and marked as
 * changed, so a failed load leaves the activity untouched.
 */
package im.best.ui.login.activity;

class AvatarUpdateTask implements Runnable{
    private final AvatarLoadThread thread;

    public AvatarUpdateTask(AvatarLoadThread thread){
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.activity.avatarBitmap != null) {
            thread.activity.avatarImage.setImageBitmap(thread.activity.avatarBitmap);
            thread.activity.changedFields.add("avatar");
            thread.activity.avatarChanged = true;
        }
    }
}
