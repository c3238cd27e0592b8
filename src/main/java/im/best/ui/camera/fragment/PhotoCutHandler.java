package im.best.ui.camera.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import im.best.common.util.DisplayUtil;

class PhotoCutHandler extends Handler {
    final PhotoCutFragment owner;

    PhotoCutHandler(PhotoCutFragment fragment) {
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message does the same work, and owner.bitmap must be non-null. The view is sized
        // to the bitmap's pixels, while setBitmap gets the square crop frame (screen width).
        int width = DisplayUtil.getScreenWidth(owner.getActivity());
        int height = DisplayUtil.getScreenHeight(owner.getActivity());
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(owner.bitmap.getWidth(), owner.bitmap.getHeight());
        owner.photoView.setLayoutParams(params2);
        owner.photoView.setBitmap(owner.bitmap, width, width);
        super.handleMessage(msg);
    }
}
