/*
 * Builds and shows the new-version dialog with the given message. Cancel only dismisses the
 * dialog, while confirm dismisses it and opens url. The two button listeners hold this runnable
 * and read its activity and url fields.
 */
package im.best.ui.mainview.activity;

import im.best.R;
import im.best.ui.base.widget.CustomDialog;

class UpdateDialogRunnable implements Runnable {
    final MainViewActivity activity;
    final String message;
    final String url;

    UpdateDialogRunnable(MainViewActivity activity, String message, String url) {
        this.activity = activity;
        this.message = message;
        this.url = url;
    }

    @Override
    public void run() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(R.string.new_version);
        builder.setMessage(message);
        builder.setCancelButton(R.string.cancel, new CancelUpdateClickListener(this));

        builder.setConfirmButton("马上更新", new UpdateNowClickListener(this));
        builder.create().show();
    }
}
