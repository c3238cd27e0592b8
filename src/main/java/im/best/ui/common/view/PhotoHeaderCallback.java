/*
 * Header action callback given to each new PhotoItemView by rebuildHeader; onAction does nothing.
 */
package im.best.ui.common.view;

import im.best.ui.mainview.controller.PhotoItemView;

class PhotoHeaderCallback implements PhotoItemView.Callback {
    final PhotoDetailview view;

    PhotoHeaderCallback(PhotoDetailview photoDetailview) {
        view = photoDetailview;
    }

    @Override
    public void onAction() {

    }
}
