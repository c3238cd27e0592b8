/*
 * Binds six views of SetLoginInfoActivity to its fields by id and clears them again. bind looks
 * each id up in source through the finder and casts the view to the field's type, and unbind nulls
 * the same six fields. The two lists must stay in step whenever a view is added or removed.
 */
package im.best.ui.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import im.best.R;

public class SetLoginInfoActivity$$ViewBinder<T extends SetLoginInfoActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent from source, and castView fails when the
        // view has another type; the quoted field name is the label used in those errors.
        target.userSetInfoGenderMaleImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_set_info_gender_male_img, "field 'userSetInfoGenderMaleImg'"), R.id.user_set_info_gender_male_img, "field 'userSetInfoGenderMaleImg'");
        target.userSetInfoGenderMaleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_set_info_gender_male_tv, "field 'userSetInfoGenderMaleTv'"), R.id.user_set_info_gender_male_tv, "field 'userSetInfoGenderMaleTv'");
        target.userSetInfoGenderFemaleImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.user_set_info_gender_female_img, "field 'userSetInfoGenderFemaleImg'"), R.id.user_set_info_gender_female_img, "field 'userSetInfoGenderFemaleImg'");
        target.userSetInfoGenderFemaleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_set_info_gender_female_tv, "field 'userSetInfoGenderFemaleTv'"), R.id.user_set_info_gender_female_tv, "field 'userSetInfoGenderFemaleTv'");
        // Both row containers are cast to LinearLayout, so the layout must declare these two ids
        // with that type or a subclass.
        target.userSetInfoGenderMaleRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_set_info_gender_male_rl, "field 'userSetInfoGenderMaleRl'"), R.id.user_set_info_gender_male_rl, "field 'userSetInfoGenderMaleRl'");
        target.userSetInfoGenderFemaleRl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.user_set_info_gender_female_rl, "field 'userSetInfoGenderFemaleRl'"), R.id.user_set_info_gender_female_rl, "field 'userSetInfoGenderFemaleRl'");
    }

    @Override
    public void unbind(T target) {
        target.userSetInfoGenderMaleImg = null;
        target.userSetInfoGenderMaleTv = null;
        target.userSetInfoGenderFemaleImg = null;
        target.userSetInfoGenderFemaleTv = null;
        target.userSetInfoGenderMaleRl = null;
        target.userSetInfoGenderFemaleRl = null;
    }
}
