/*
 * Does PhotoDetailview's view work for the numbered messages the view queues, reading the fields
 * the view set before sending each one. The Handler is built without a looper argument inside the
 * view's constructor, so its messages run on that constructing thread. Every message, known or
 * not, ends by clearing loading and stopping both refresh indicators.
 */
package im.best.ui.common.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.ui.common.adapter.PhotoDetailCommentAdapter;

/**
 * Runs PhotoDetailview UI updates. The codes are 0 rebuild header, 1 apply result by mode, 2
 * comment added, 3 comment removed, 4 action refused, 555 no more comments; any other code (5
 * for a failed request) only ends the request.
 */
class PhotoDetailHandler extends Handler {
    final PhotoDetailview view;

    PhotoDetailHandler(PhotoDetailview photoDetailview) {
        view = photoDetailview;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if(view.photoDetail!=null)
                    view.rebuildHeader();
                break;
            case 1:
                // Mode decides what a result means: INIT builds the first adapter, REFRESH rebinds
                // the header, and LOAD_MORE appends the batch.
                switch (view.mode) {
                    case 0:
                        view.adapter = new PhotoDetailCommentAdapter(view.context, view.comments, view.isOwnPhoto, view);
                        view.listView.setAdapter(view.adapter);
                        // Fewer than 8 comments is taken as the whole list, so load-more is turned
                        // off; 5 comments turns it off, while 8 leaves it on.
                        if (view.comments.size() < 8) {
                            view.refreshLayout.setLoadEnabled(false);
                        }
                        break;
                    case 1:
                        view.updateHeader();
                        break;
                    case 2:
                        if (view.comments != null && view.adapter != null) {
                            view.adapter.addComments(view.comments);
                            view.adapter.notifyDataSetChanged();
                        } else {
                            // No adapter exists yet, as when a comment is added before any page
                            // has loaded, so the one batch becomes the adapter's list.
                            view.adapter = new PhotoDetailCommentAdapter(view.context, view.comments, view.isOwnPhoto, view);
                            view.listView.setAdapter(view.adapter);
                        }
                        break;
                }
                break;
            case 2:
                view.submitting = false;
                Toast toast = Toast.makeText(view.context, "回复成功", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
                view.commentInput.setText("");
                view.commentInput.setHint("评论 :");
                view.hideKeyboard(view.commentInput);
                // Message 1 for the same added comment was queued first, so the new row already
                // exists and the list scrolls to it.
                if (view.adapter != null && view.adapter.getCount() > 0) {
                    view.listView.setSelection(view.adapter.getCount() - 1);
                }
                // The count is kept locally instead of refetching the detail.
                view.photoDetail.comment_count++;
                view.updateHeader();
                break;
            case 3:
                // With an empty adapter nothing is removed and the count is left alone.
                if (view.adapter != null && view.adapter.getCount() > 0) {
                    view.adapter.removeComment(view.deletePosition);
                    view.photoDetail.comment_count--;
                    view.updateHeader();
                }
                break;
            case 4:
                view.submitting = false;
                Toast toast1 = Toast.makeText(view.context, "由于用户权限设置,您不能对 TA 进行赞,评论以及操作", Toast.LENGTH_SHORT);
                if (!(toast1 instanceof Toast)) {
                    toast1.show();
                } else {
                    VdsAgent.showToast((Toast) toast1);
                }
                view.commentInput.setText("");
                view.hideKeyboard(view.commentInput);
                break;
            case 555:
                view.refreshLayout.setLoadEnabled(false);
                break;
        }
        // Reached after every code, so any queued result ends the request; exceptions from the
        // refresh layout are printed and ignored.
        view.loading = false;
        try {
            view.refreshLayout.setLoading(false);
            view.refreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
