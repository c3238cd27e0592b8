/*
 * Wires the header views of MainMsgListFragment to its fields and click handling, then clears them
 * again. bind finds each view by id in the given source, casts it to the field's type and stores
 * it on the target. Each of the five row layouts also gets its own click listener, built from this
 * binder and the target. unbind nulls the same ten fields, so any field added to bind needs a
 * matching line there.
 */
package im.best.ui.mainview.fragment;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class MainMsgListFragment$$ViewBinder<T extends MainMsgListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description in its message when the id is missing from the
    // source, so every id listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.main_msg_comment_count, "field 'commentCountTv'");
    target.commentCountTv = finder.castView(view, R.id.main_msg_comment_count, "field 'commentCountTv'");
    // The description names both the field and onClick, so a missing row reports both uses of the
    // view.
    view = finder.findRequiredView(source, R.id.main_msg_comment, "field 'commentRl' and method 'onClick'");
    target.commentRl = finder.castView(view, R.id.main_msg_comment, "field 'commentRl'");
    ((View) view).setOnClickListener(new MsgListClickListenerOne(this, target));
    view = finder.findRequiredView(source, R.id.main_msg_zan_count, "field 'zanCountTv'");
    target.zanCountTv = finder.castView(view, R.id.main_msg_zan_count, "field 'zanCountTv'");
    view = finder.findRequiredView(source, R.id.main_msg_zan, "field 'zanRl' and method 'onClick'");
    target.zanRl = finder.castView(view, R.id.main_msg_zan, "field 'zanRl'");
    ((View) view).setOnClickListener(new MsgListClickListenerTwo(this, target));
    view = finder.findRequiredView(source, R.id.main_msg_new_friend_count, "field 'newFriendCountTv'");
    target.newFriendCountTv = finder.castView(view, R.id.main_msg_new_friend_count, "field 'newFriendCountTv'");
    view = finder.findRequiredView(source, R.id.main_msg_new_friend, "field 'newFriendRl' and method 'onClick'");
    target.newFriendRl = finder.castView(view, R.id.main_msg_new_friend, "field 'newFriendRl'");
    ((View) view).setOnClickListener(new MsgListClickListenerThree(this, target));
    view = finder.findRequiredView(source, R.id.main_msg_notice_count, "field 'noticeCountTv'");
    target.noticeCountTv = finder.castView(view, R.id.main_msg_notice_count, "field 'noticeCountTv'");
    view = finder.findRequiredView(source, R.id.main_msg_notice, "field 'noticeRl' and method 'onClick'");
    target.noticeRl = finder.castView(view, R.id.main_msg_notice, "field 'noticeRl'");
    ((View) view).setOnClickListener(new MsgListClickListenerFour(this, target));
    view = finder.findRequiredView(source, R.id.main_msg_editor, "field 'mainMsgEditor' and method 'onClick'");
    target.mainMsgEditor = finder.castView(view, R.id.main_msg_editor, "field 'mainMsgEditor'");
    ((View) view).setOnClickListener(new MsgListClickListenerFive(this, target));
    view = finder.findRequiredView(source, R.id.main_msg_editor_count, "field 'mainMsgEditorCount'");
    target.mainMsgEditorCount = finder.castView(view, R.id.main_msg_editor_count, "field 'mainMsgEditorCount'");
  }

  @Override public void unbind(T target) {
    // Dropping these references lets the header views be collected once the fragment's view is
    // gone; the fragment must not touch them until bind runs again.
    target.commentCountTv = null;
    target.commentRl = null;
    target.zanCountTv = null;
    target.zanRl = null;
    target.newFriendCountTv = null;
    target.newFriendRl = null;
    target.noticeCountTv = null;
    target.noticeRl = null;
    target.mainMsgEditor = null;
    target.mainMsgEditorCount = null;
  }
}
