/*
 * ButterKnife binder for PhotoSelectPopupWindow.ViewHolder. It covers the music info row (cover,
 * text and its container), the share label, three share icons and the two action buttons. bind
 * fills each of the nine fields from the inflated view in turn. unbind sets all nine back to null,
 * so the holder no longer keeps the view tree alive.
 */
package im.best.ui.common.PopupWindow;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class PhotoSelectPopupWindow$ViewHolder$$ViewBinder<T extends PhotoSelectPopupWindow.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView throws if its id is missing. The layout must therefore contain all
        // nine ids, even when the music row is not shown.
        view = finder.findRequiredView(source, R.id.music_info_cover, "field 'musicInfoCover'");
        // castView converts the view to the field's declared type, here ImageView, and names the
        // quoted field if the types do not match.
        target.musicInfoCover = finder.castView(view, R.id.music_info_cover, "field 'musicInfoCover'");
        view = finder.findRequiredView(source, R.id.music_info_content, "field 'musicInfoContent'");
        target.musicInfoContent = finder.castView(view, R.id.music_info_content, "field 'musicInfoContent'");
        view = finder.findRequiredView(source, R.id.music_info_rl, "field 'musicInfoRl'");
        target.musicInfoRl = finder.castView(view, R.id.music_info_rl, "field 'musicInfoRl'");
        // shareto's top is the dismiss boundary that PhotoSelectTouchListener uses when no music
        // info is shown.
        view = finder.findRequiredView(source, R.id.shareto, "field 'shareto'");
        target.shareto = finder.castView(view, R.id.shareto, "field 'shareto'");
        view = finder.findRequiredView(source, R.id.dialog_weibo, "field 'dialogWeibo'");
        target.dialogWeibo = finder.castView(view, R.id.dialog_weibo, "field 'dialogWeibo'");
        view = finder.findRequiredView(source, R.id.dialog_weixin, "field 'dialogWeixin'");
        target.dialogWeixin = finder.castView(view, R.id.dialog_weixin, "field 'dialogWeixin'");
        view = finder.findRequiredView(source, R.id.dialog_moment, "field 'dialogMoment'");
        target.dialogMoment = finder.castView(view, R.id.dialog_moment, "field 'dialogMoment'");
        view = finder.findRequiredView(source, R.id.dialog_control, "field 'dialogControl'");
        target.dialogControl = finder.castView(view, R.id.dialog_control, "field 'dialogControl'");
        view = finder.findRequiredView(source, R.id.dialog_more, "field 'dialogMore'");
        target.dialogMore = finder.castView(view, R.id.dialog_more, "field 'dialogMore'");
    }

    /**
     * unbind mirrors bind: every field assigned there is cleared here.
     */
    @Override public void unbind(T target) {
        target.musicInfoCover = null;
        target.musicInfoContent = null;
        target.musicInfoRl = null;
        target.shareto = null;
        target.dialogWeibo = null;
        target.dialogWeixin = null;
        target.dialogMoment = null;
        target.dialogControl = null;
        target.dialogMore = null;
    }
}
