/*
 * Adapts PhotoItemView.Callback so that any action reported through onAction closes the
 * PhotoDetailActivity this callback was built with.
 */
package im.best.ui.common.activity;

import im.best.ui.mainview.controller.PhotoItemView;

class FinishCallback implements PhotoItemView.Callback {
    final PhotoDetailActivity activity;

    FinishCallback(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }
}
