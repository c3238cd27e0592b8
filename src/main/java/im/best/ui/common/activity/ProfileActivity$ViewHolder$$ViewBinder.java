/*
 * Copies the views of an inflated profile header into the fields of a ProfileActivity.ViewHolder,
 * and clears them again. bind looks up each of the 26 ids in the source view and casts each one to
 * its field's type. unbind nulls the same 26 fields. ButterKnife.bind(this, source) in the
 * ViewHolder constructor finds this class by ButterKnife's naming rule, the holder class name plus
 * $$ViewBinder. Renaming either class, or a field on only one side, breaks binding.
 */
package im.best.ui.common.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

/**
 * The type bound T lets bind and unbind write the package-private holder fields directly, with no
 * reflection. A subclass of ViewHolder binds the same way.
 */
public class ProfileActivity$ViewHolder$$ViewBinder<T extends ProfileActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is read only by the castView call right
    // after it.
    View view;
    view = finder.findRequiredView(source, R.id.icon_background_framelaout, "field 'iconBackgroundFramelaout'");
    target.iconBackgroundFramelaout = finder.castView(view, R.id.icon_background_framelaout, "field 'iconBackgroundFramelaout'");
    view = finder.findRequiredView(source, R.id.icon_background_bg, "field 'iconBackgroundBg'");
    target.iconBackgroundBg = finder.castView(view, R.id.icon_background_bg, "field 'iconBackgroundBg'");
    view = finder.findRequiredView(source, R.id.profile_back, "field 'profileBack'");
    target.profileBack = finder.castView(view, R.id.profile_back, "field 'profileBack'");
    view = finder.findRequiredView(source, R.id.main_user_img, "field 'mainUserImg'");
    target.mainUserImg = finder.castView(view, R.id.main_user_img, "field 'mainUserImg'");
    view = finder.findRequiredView(source, R.id.main_user_head_item_tab, "field 'mainUserHeadItemTab'");
    target.mainUserHeadItemTab = finder.castView(view, R.id.main_user_head_item_tab, "field 'mainUserHeadItemTab'");
    view = finder.findRequiredView(source, R.id.main_user_care, "field 'mainUserCare'");
    target.mainUserCare = finder.castView(view, R.id.main_user_care, "field 'mainUserCare'");
    view = finder.findRequiredView(source, R.id.main_user_care_rl, "field 'mainUserCareRl'");
    target.mainUserCareRl = finder.castView(view, R.id.main_user_care_rl, "field 'mainUserCareRl'");
    view = finder.findRequiredView(source, R.id.main_user_gooded, "field 'mainUserGooded'");
    target.mainUserGooded = finder.castView(view, R.id.main_user_gooded, "field 'mainUserGooded'");
    view = finder.findRequiredView(source, R.id.linearLayout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.linearLayout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.main_song_count, "field 'mainSongCount'");
    target.mainSongCount = finder.castView(view, R.id.main_song_count, "field 'mainSongCount'");
    view = finder.findRequiredView(source, R.id.main_user_song_rl, "field 'mainUserSongRl'");
    target.mainUserSongRl = finder.castView(view, R.id.main_user_song_rl, "field 'mainUserSongRl'");
    view = finder.findRequiredView(source, R.id.main_user_nickname, "field 'mainUserNickname'");
    target.mainUserNickname = finder.castView(view, R.id.main_user_nickname, "field 'mainUserNickname'");
    view = finder.findRequiredView(source, R.id.main_user_sex_img, "field 'mainUserSexImg'");
    target.mainUserSexImg = finder.castView(view, R.id.main_user_sex_img, "field 'mainUserSexImg'");
    view = finder.findRequiredView(source, R.id.main_user_sex, "field 'mainUserSex'");
    target.mainUserSex = finder.castView(view, R.id.main_user_sex, "field 'mainUserSex'");
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
    view = finder.findRequiredView(source, R.id.main_user_address, "field 'mainUserAddress'");
    target.mainUserAddress = finder.castView(view, R.id.main_user_address, "field 'mainUserAddress'");
    view = finder.findRequiredView(source, R.id.linearLayout3, "field 'linearLayout3'");
    target.linearLayout3 = finder.castView(view, R.id.linearLayout3, "field 'linearLayout3'");
    // The relativeLayout1 id is cast to LinearLayout because that is its field type in the holder.
    // The view in the layout must be a LinearLayout or a subclass of it.
    view = finder.findRequiredView(source, R.id.relativeLayout1, "field 'relativeLayout1'");
    target.relativeLayout1 = finder.castView(view, R.id.relativeLayout1, "field 'relativeLayout1'");
    view = finder.findRequiredView(source, R.id.main_user_head, "field 'mainUserHead'");
    target.mainUserHead = finder.castView(view, R.id.main_user_head, "field 'mainUserHead'");
    view = finder.findRequiredView(source, R.id.main_user_control, "field 'mainUserControl'");
    target.mainUserControl = finder.castView(view, R.id.main_user_control, "field 'mainUserControl'");
    view = finder.findRequiredView(source, R.id.main_user_set, "field 'mainUserSet'");
    target.mainUserSet = finder.castView(view, R.id.main_user_set, "field 'mainUserSet'");
    // ProfileActivity rewrites the text of these two labels in updateFollowButton and
    // setupActions. Both must exist in the layout even on the user's own profile.
    view = finder.findRequiredView(source, R.id.main_user_head_item_relationshiptxt, "field 'mainUserHeadItemRelationshiptxt'");
    target.mainUserHeadItemRelationshiptxt = finder.castView(view, R.id.main_user_head_item_relationshiptxt, "field 'mainUserHeadItemRelationshiptxt'");
    view = finder.findRequiredView(source, R.id.main_user_head_item_settxt, "field 'mainUserHeadItemSettxt'");
    target.mainUserHeadItemSettxt = finder.castView(view, R.id.main_user_head_item_settxt, "field 'mainUserHeadItemSettxt'");
    view = finder.findRequiredView(source, R.id.relativeLayout3, "field 'relativeLayout3'");
    target.relativeLayout3 = finder.castView(view, R.id.relativeLayout3, "field 'relativeLayout3'");
    view = finder.findRequiredView(source, R.id.main_user_headlayout, "field 'mainUserHeadlayout'");
    target.mainUserHeadlayout = finder.castView(view, R.id.main_user_headlayout, "field 'mainUserHeadlayout'");
    // If this last lookup fails, the earlier 25 fields are already assigned, so a partly filled
    // holder can be left behind after the exception.
    view = finder.findRequiredView(source, R.id.main_user_about, "field 'mainUserAbout'");
    target.mainUserAbout = finder.castView(view, R.id.main_user_about, "field 'mainUserAbout'");
  }

  @Override
  public void unbind(T target) {
    target.iconBackgroundFramelaout = null;
    target.iconBackgroundBg = null;
    target.profileBack = null;
    target.mainUserImg = null;
    target.mainUserHeadItemTab = null;
    target.mainUserCare = null;
    target.mainUserCareRl = null;
    target.mainUserGooded = null;
    target.linearLayout1 = null;
    target.mainSongCount = null;
    target.mainUserSongRl = null;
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
