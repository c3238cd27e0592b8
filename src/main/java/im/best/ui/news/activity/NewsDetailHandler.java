/*
 * Applies the results of news detail requests to the screen, chosen by message code. 0 binds the
 * header, 555 stops loading more and re-attaches the adapter, 1 shows a comment page chosen by
 * activity.loadState, 2 adds a sent comment, 3 removes the comment at pendingIndex and 4 reports
 * that commenting is refused. After every message, unknown codes included, it clears
 * activity.loading and stops both refresh indicators.
 */
package im.best.ui.news.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

import im.best.ui.news.adapter.PhotoDetailCommentAdapter;

class NewsDetailHandler extends Handler {

    final NewsDetailActivity activity;

    NewsDetailHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.news != null) {
                    activity.bindNewsHeader();
                }
                break;
            case 555:
                activity.refreshLayout.setLoadEnabled(false);
                if (activity.commentAdapter != null) {
                    activity.commentListView.setAdapter(activity.commentAdapter);
                }
                break;
            case 1:
                switch (activity.loadState) {
                    case 0:
                        // On a first load a new adapter replaces any old one, and fewer than 8
                        // comments, for example 5, turns off load-more for the list.
                        activity.commentAdapter = new PhotoDetailCommentAdapter(activity, activity.comments, false);
                        activity.commentListView.setAdapter(activity.commentAdapter);
                        if (activity.comments.size() < 8) {
                            activity.refreshLayout.setLoadEnabled(false);
                        }
                        activity.refreshCommentViews();
                        break;
                    case 1:
                        // loadState 1 only refreshes the comment views and leaves the adapter as
                        // it is.
                        activity.refreshCommentViews();
                        break;
                    case 2:
                        // loadState 2 appends the page to the existing adapter; with no adapter or
                        // no comments it builds a new adapter from comments, as state 0 does.
                        if (activity.comments != null && activity.commentAdapter != null) {
                            activity.commentAdapter.addComments(activity.comments);
                            activity.commentAdapter.notifyDataSetChanged();
                        } else {
                            activity.commentAdapter = new PhotoDetailCommentAdapter(activity, activity.comments, false);
                            activity.commentListView.setAdapter(activity.commentAdapter);
                        }
                        break;
                }
                break;
            case 2:
                activity.addSentComment();
                // Clearing sendingComment here lets the next comment be sent; the input and hint
                // are then reset and the keyboard hidden.
                activity.sendingComment = false;
                Toast toast = Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                activity.commentInput.setText("");
                activity.commentInput.setHint("评论 :");
                activity.hideSoftInput(activity.commentInput);
                if (activity.commentAdapter != null && activity.commentAdapter.getCount() > 0) {
                    // Selecting index count - 1 scrolls the list to its last row.
                    activity.commentListView.setSelection(activity.commentAdapter.getCount() - 1);
                }
                activity.news.comment_count++;
                activity.refreshCommentViews();
                break;
            case 3:
                // Removal needs a non-empty adapter; pendingIndex was set by
                // RemoveCommentClickListener before the remove request went out.
                if (activity.commentAdapter != null && activity.commentAdapter.getCount() > 0) {
                    activity.commentAdapter.removeComment(activity.pendingIndex);
                    activity.news.comment_count--;
                    activity.refreshCommentViews();
                }
                break;
            case 4:
                // In the refused case sendingComment and the input are cleared, but comment_count
                // and the list stay unchanged.
                activity.sendingComment = false;
                Toast limitToast = Toast.makeText(activity, "由于用户权限设置,您不能对 TA 进行赞,评论以及操作", Toast.LENGTH_SHORT);
                VdsAgent.showToast(limitToast);
                activity.commentInput.setText("");
                activity.hideSoftInput(activity.commentInput);
                break;
        }
        activity.loading = false;
        // The indicator updates are wrapped so that an exception there is printed instead of
        // escaping handleMessage.
        try {
            activity.refreshLayout.setLoading(false);
            activity.refreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
