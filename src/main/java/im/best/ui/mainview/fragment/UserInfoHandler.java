/*
 * Main-thread Handler that applies the result of a profile or photo load to MainUserInforFragment,
 * with msg.what choosing the step.
 */
package im.best.ui.mainview.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.model.MediaInfo;

import java.util.List;

/**
 * Handles load results: 0 means user info is ready, 1 means more photos arrived, 2 means there is
 * nothing more, 3 means a request failed.
 */
class UserInfoHandler extends Handler {

    final MainUserInforFragment fragment;

    UserInfoHandler(MainUserInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared before the switch, so the flag is false after any message, including codes the
        // switch does not handle.
        this.fragment.loadingPhotos = false;
        switch(msg.what) {
            case 0:
                this.fragment.updateUserInfo();
                break;
            case 1:
                // Rows are appended only when an adapter exists and photos is non-empty, but the
                // load-more state is finished in either case.
                if (this.fragment.photoAdapter != null && this.fragment.photos != null && this.fragment.photos.length > 0) {
                    List<MediaInfo> items = this.fragment.photoAdapter.getPhotos();
                    // New items come from userInfo.photo_items; they are added to the list
                    // returned by getPhotos, which is then passed back through setPhotos.
                    items.addAll(this.fragment.userInfo.photo_items);
                    this.fragment.photoAdapter.setPhotos(items);
                }

                this.fragment.listView.finishLoadMore();
                break;
            case 2:
                // Duration 0 is Toast.LENGTH_SHORT; after the toast, load-more is turned off so no
                // further page is requested.
                Toast toast = Toast.makeText(this.fragment.getActivity(), "\u6ca1\u6709\u66f4\u591a\u4e86!", 0);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }

                this.fragment.listView.disableLoadMore();
                break;
            case 3:
                // Paging can be tried again.
                this.fragment.listView.finishLoadMore();
        }

    }
}
