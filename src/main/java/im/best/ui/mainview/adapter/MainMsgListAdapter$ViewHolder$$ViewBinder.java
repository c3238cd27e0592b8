/*
 * Binds the five views of a message row to the fields of MainMsgListAdapter.ViewHolder by id, and
 * clears them again on unbind. ButterKnife finds this class through its name when the holder calls
 * ButterKnife.bind.
 */
package im.best.ui.mainview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class MainMsgListAdapter$ViewHolder$$ViewBinder<T extends MainMsgListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is first found as a required view and then cast to the field's type. A missing
    // id, or a view of another type, stops the bind with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.main_msg_official_head, "field 'head'");
    target.head = finder.castView(view, R.id.main_msg_official_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.main_msg_official_name, "field 'name'");
    target.name = finder.castView(view, R.id.main_msg_official_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.main_msg_official_time, "field 'time'");
    target.time = finder.castView(view, R.id.main_msg_official_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.main_msg_official_content, "field 'content'");
    target.content = finder.castView(view, R.id.main_msg_official_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.main_msg_official_img, "field 'img'");
    target.img = finder.castView(view, R.id.main_msg_official_img, "field 'img'");
  }

  /**
   * Nulls every field bound above, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.img = null;
  }
}
