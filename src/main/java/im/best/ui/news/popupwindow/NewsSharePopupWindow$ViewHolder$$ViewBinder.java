/*
 * Binds the share popup's seven views into a NewsSharePopupWindow.ViewHolder and releases them
 * again. bind finds each id in the source with findRequiredView, then castView assigns the view to
 * the field of the same name. unbind nulls those same seven fields, so the holder stops
 * referencing the views.
 */
package im.best.ui.news.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class NewsSharePopupWindow$ViewHolder$$ViewBinder<T extends NewsSharePopupWindow.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description when the id is absent, so the
    // popup layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.music_info_cover, "field 'musicInfoCover'");
    target.musicInfoCover = finder.castView(view, R.id.music_info_cover, "field 'musicInfoCover'");
    view = finder.findRequiredView(source, R.id.music_info_content, "field 'musicInfoContent'");
    target.musicInfoContent = finder.castView(view, R.id.music_info_content, "field 'musicInfoContent'");
    view = finder.findRequiredView(source, R.id.music_info_rl, "field 'musicInfoRl'");
    target.musicInfoRl = finder.castView(view, R.id.music_info_rl, "field 'musicInfoRl'");
    view = finder.findRequiredView(source, R.id.shareto, "field 'shareto'");
    target.shareto = finder.castView(view, R.id.shareto, "field 'shareto'");
    view = finder.findRequiredView(source, R.id.dialog_weibo, "field 'dialogWeibo'");
    target.dialogWeibo = finder.castView(view, R.id.dialog_weibo, "field 'dialogWeibo'");
    view = finder.findRequiredView(source, R.id.dialog_weixin, "field 'dialogWeixin'");
    target.dialogWeixin = finder.castView(view, R.id.dialog_weixin, "field 'dialogWeixin'");
    view = finder.findRequiredView(source, R.id.dialog_moment, "field 'dialogMoment'");
    target.dialogMoment = finder.castView(view, R.id.dialog_moment, "field 'dialogMoment'");
  }

  @Override public void unbind(T target) {
    // Clears the fields in the same order as bind; they stay null until bind runs again.
    target.musicInfoCover = null;
    target.musicInfoContent = null;
    target.musicInfoRl = null;
    target.shareto = null;
    target.dialogWeibo = null;
    target.dialogWeixin = null;
    target.dialogMoment = null;
  }
}
