/*
 * Connects each field of the fragment's header holder to its view for ButterKnife. bind is reached
 * from the holder's constructor, with the list header view as source. Every lookup is required, so
 * the header layout must contain all twenty-six ids with matching widget types, or binding fails.
 * unbind nulls those same fields so the holder stops referring to the header views.
 */
package im.best.ui.mainview.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;
import im.best.ui.base.widget.TriangleView;

public class MainUserInforFragment$ViewHolder$$ViewBinder<T extends MainUserInforFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of steps first finds the view by id and then casts it to the field's declared
     * type. If the view is absent, the lookup fails with the quoted field description. That
     * description only appears in the error message, so it has no effect on which field is
     * assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups search the source passed to bind, which is the list's header view and not the
        // fragment's root view.
        view = finder.findRequiredView(source, R.id.icon_background_framelaout, "field 'iconBackgroundFramelaout'");
        target.iconBackgroundFramelaout = (FrameLayout) finder.castView(view, R.id.icon_background_framelaout, "field 'iconBackgroundFramelaout'");
        view = finder.findRequiredView(source, R.id.icon_background_bg, "field 'iconBackgroundBg'");
        target.iconBackgroundBg = (ImageView) finder.castView(view, R.id.icon_background_bg, "field 'iconBackgroundBg'");
        view = finder.findRequiredView(source, R.id.profile_back, "field 'profileBack'");
        target.profileBack = (RelativeLayout) finder.castView(view, R.id.profile_back, "field 'profileBack'");
        view = finder.findRequiredView(source, R.id.main_user_img, "field 'mainUserImg'");
        // Although the id suggests an image, this view is a TextView; updateUserInfo writes the
        // photo count into it.
        target.mainUserImg = (TextView) finder.castView(view, R.id.main_user_img, "field 'mainUserImg'");
        view = finder.findRequiredView(source, R.id.main_user_head_item_tab, "field 'mainUserHeadItemTab'");
        // TriangleView is the project's own widget, so the layout must declare that class at this
        // id for the cast to succeed.
        target.mainUserHeadItemTab = (TriangleView) finder.castView(view, R.id.main_user_head_item_tab, "field 'mainUserHeadItemTab'");
        view = finder.findRequiredView(source, R.id.main_song_count, "field 'mainSongCount'");
        target.mainSongCount = (TextView) finder.castView(view, R.id.main_song_count, "field 'mainSongCount'");
        view = finder.findRequiredView(source, R.id.main_user_song_rl, "field 'mainUserSongRl'");
        target.mainUserSongRl = (RelativeLayout) finder.castView(view, R.id.main_user_song_rl, "field 'mainUserSongRl'");
        view = finder.findRequiredView(source, R.id.main_user_care, "field 'mainUserCare'");
        target.mainUserCare = (TextView) finder.castView(view, R.id.main_user_care, "field 'mainUserCare'");
        view = finder.findRequiredView(source, R.id.main_user_care_rl, "field 'mainUserCareRl'");
        // This row is the click target that updateUserInfo wires to the follow list; the follow
        // count text is bound just above it.
        target.mainUserCareRl = (RelativeLayout) finder.castView(view, R.id.main_user_care_rl, "field 'mainUserCareRl'");
        view = finder.findRequiredView(source, R.id.main_user_gooded, "field 'mainUserGooded'");
        target.mainUserGooded = (TextView) finder.castView(view, R.id.main_user_gooded, "field 'mainUserGooded'");
        view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
        target.linearLayout1 = (LinearLayout) finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
        view = finder.findRequiredView(source, R.id.main_user_nickname, "field 'mainUserNickname'");
        target.mainUserNickname = (TextView) finder.castView(view, R.id.main_user_nickname, "field 'mainUserNickname'");
        view = finder.findRequiredView(source, R.id.main_user_sex_img, "field 'mainUserSexImg'");
        target.mainUserSexImg = (ImageView) finder.castView(view, R.id.main_user_sex_img, "field 'mainUserSexImg'");
        view = finder.findRequiredView(source, R.id.main_user_sex, "field 'mainUserSex'");
        target.mainUserSex = (TextView) finder.castView(view, R.id.main_user_sex, "field 'mainUserSex'");
        view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
        target.imageView2 = (ImageView) finder.castView(view, R.id.imageView2, "field 'imageView2'");
        view = finder.findRequiredView(source, R.id.main_user_address, "field 'mainUserAddress'");
        target.mainUserAddress = (TextView) finder.castView(view, R.id.main_user_address, "field 'mainUserAddress'");
        view = finder.findRequiredView(source, R.id.linearLayout3, "field 'linearLayout3'");
        target.linearLayout3 = (LinearLayout) finder.castView(view, R.id.linearLayout3, "field 'linearLayout3'");
        view = finder.findRequiredView(source, R.id.relativeLayout1, "field 'relativeLayout1'");
        // The cast follows the field's declared type, LinearLayout, so the view with this id must
        // be a LinearLayout.
        target.relativeLayout1 = (LinearLayout) finder.castView(view, R.id.relativeLayout1, "field 'relativeLayout1'");
        view = finder.findRequiredView(source, R.id.main_user_head, "field 'mainUserHead'");
        // This view receives the circular avatar and, whenever the avatar changes, the click that
        // opens the large avatar pager.
        target.mainUserHead = (ImageView) finder.castView(view, R.id.main_user_head, "field 'mainUserHead'");
        view = finder.findRequiredView(source, R.id.main_user_control, "field 'mainUserControl'");
        target.mainUserControl = (ImageView) finder.castView(view, R.id.main_user_control, "field 'mainUserControl'");
        view = finder.findRequiredView(source, R.id.main_user_set, "field 'mainUserSet'");
        // The fragment also fetches main_user_set itself, with findViewById on its root view, to
        // attach the settings click.
        target.mainUserSet = (ImageView) finder.castView(view, R.id.main_user_set, "field 'mainUserSet'");
        view = finder.findRequiredView(source, R.id.main_user_head_item_relationshiptxt, "field 'mainUserHeadItemRelationshiptxt'");
        target.mainUserHeadItemRelationshiptxt = (TextView) finder.castView(view, R.id.main_user_head_item_relationshiptxt, "field 'mainUserHeadItemRelationshiptxt'");
        view = finder.findRequiredView(source, R.id.main_user_head_item_settxt, "field 'mainUserHeadItemSettxt'");
        target.mainUserHeadItemSettxt = (TextView) finder.castView(view, R.id.main_user_head_item_settxt, "field 'mainUserHeadItemSettxt'");
        view = finder.findRequiredView(source, R.id.relativeLayout3, "field 'relativeLayout3'");
        target.relativeLayout3 = (RelativeLayout) finder.castView(view, R.id.relativeLayout3, "field 'relativeLayout3'");
        view = finder.findRequiredView(source, R.id.main_user_headlayout, "field 'mainUserHeadlayout'");
        // showAvatarViewer looks up this same layout again from the header view and hands it to
        // the pager controller.
        target.mainUserHeadlayout = (RelativeLayout) finder.castView(view, R.id.main_user_headlayout, "field 'mainUserHeadlayout'");
        view = finder.findRequiredView(source, R.id.main_user_about, "field 'mainUserAbout'");
        // updateUserInfo only writes this text when the user has a non-empty introduction.
        target.mainUserAbout = (TextView) finder.castView(view, R.id.main_user_about, "field 'mainUserAbout'");
    }

    /**
     * Sets every field bound above back to null, releasing the header views. The holder's cached
     * avatar and cover URLs are not fields of the binder and are left as they were.
     */
    @Override public void unbind(T target) {
        target.iconBackgroundFramelaout = null;
        target.iconBackgroundBg = null;
        target.profileBack = null;
        target.mainUserImg = null;
        target.mainUserHeadItemTab = null;
        target.mainSongCount = null;
        target.mainUserSongRl = null;
        target.mainUserCare = null;
        target.mainUserCareRl = null;
        target.mainUserGooded = null;
        target.linearLayout1 = null;
        target.mainUserNickname = null;
        target.mainUserSexImg = null;
        target.mainUserSex = null;
        target.imageView2 = null;
        target.mainUserAddress = null;
        target.linearLayout3 = null;
        target.relativeLayout1 = null;
        target.mainUserHead = null;
        target.mainUserControl = null;
        target.mainUserSet = null;
        target.mainUserHeadItemRelationshiptxt = null;
        target.mainUserHeadItemSettxt = null;
        target.relativeLayout3 = null;
        target.mainUserHeadlayout = null;
        target.mainUserAbout = null;
    }
}
