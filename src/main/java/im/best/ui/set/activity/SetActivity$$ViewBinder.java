/*
 * Wires SetActivity's view fields and click listeners from the layout, in the form ButterKnife's
 * ViewBinder expects. bind looks up each required view through the Finder and casts it into the
 * matching field of the target. For the ten clickable views, bind also attaches a listener object
 * built from this binder and the target. unbind sets the same fifteen fields back to null but
 * leaves the listeners on the views.
 */
package im.best.ui.set.activity;

import android.view.View;

import butterknife.ButterKnife;

import im.best.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused: each clickable view is found once, stored in its field and then given
        // its listener. Display-only views are found and cast in a single expression.
        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the field and method in that error, so every id here must exist in the
        // bound layout.
        view = finder.findRequiredView(source, R.id.set_back, "field 'setBack' and method 'onClick'");
        // castView casts to the field's declared type, for example RelativeLayout for setBack. The
        // description is used in the error if the view has another type.
        target.setBack = finder.castView(view, R.id.set_back, "field 'setBack'");
        view.setOnClickListener(new SetItemClickListenerA(this,target));
        target.setUserAvatar = finder.castView(finder.findRequiredView(source, R.id.set_user_avatar, "field 'setUserAvatar'"), R.id.set_user_avatar, "field 'setUserAvatar'");
        target.setUserName = finder.castView(finder.findRequiredView(source, R.id.set_user_name, "field 'setUserName'"), R.id.set_user_name, "field 'setUserName'");
        target.setNameMore = finder.castView(finder.findRequiredView(source, R.id.set_name_more, "field 'setNameMore'"), R.id.set_name_more, "field 'setNameMore'");
        view = finder.findRequiredView(source, R.id.set_ins_item, "field 'setInsItem' and method 'onClick'");
        target.setInsItem = finder.castView(view, R.id.set_ins_item, "field 'setInsItem'");
        view.setOnClickListener(new SetItemClickListenerB(this,target));
        view = finder.findRequiredView(source, R.id.set_bind_item, "field 'setBindItem' and method 'onClick'");
        target.setBindItem = finder.castView(view, R.id.set_bind_item, "field 'setBindItem'");
        view.setOnClickListener(new SetItemClickListenerC(this,target));
        view = finder.findRequiredView(source, R.id.set_item_switch, "field 'setItemSwitch' and method 'onClick'");
        target.setItemSwitch = finder.castView(view, R.id.set_item_switch, "field 'setItemSwitch'");
        view.setOnClickListener(new SetItemClickListenerD(this,target));
        view = finder.findRequiredView(source, R.id.set_problems_item, "field 'setProblemsItem' and method 'onClick'");
        target.setProblemsItem = finder.castView(view, R.id.set_problems_item, "field 'setProblemsItem'");
        view.setOnClickListener(new SetItemClickListenerE(this,target));
        view = finder.findRequiredView(source, R.id.set_feedback_item, "field 'setFeedbackItem' and method 'onClick'");
        target.setFeedbackItem = finder.castView(view, R.id.set_feedback_item, "field 'setFeedbackItem'");
        view.setOnClickListener(new SetItemClickListenerF(this,target));
        view = finder.findRequiredView(source, R.id.set_recycler_item, "field 'setRecyclerItem' and method 'onClick'");
        target.setRecyclerItem = finder.castView(view, R.id.set_recycler_item, "field 'setRecyclerItem'");
        view.setOnClickListener(new SetItemClickListenerG(this,target));
        view = finder.findRequiredView(source, R.id.set_about_item, "field 'setAboutItem' and method 'onClick'");
        target.setAboutItem = finder.castView(view, R.id.set_about_item, "field 'setAboutItem'");
        view.setOnClickListener(new SetItemClickListenerH(this,target));
        view = finder.findRequiredView(source, R.id.user_set_main_endview_bt, "field 'userSetMainEndviewBt' and method 'onClick'");
        target.userSetMainEndviewBt = finder.castView(view, R.id.user_set_main_endview_bt, "field 'userSetMainEndviewBt'");
        view.setOnClickListener(new SetItemClickListenerI(this,target));
        view = finder.findRequiredView(source, R.id.user_set_rl, "field 'userSetRl' and method 'onClick'");
        target.userSetRl = finder.castView(view, R.id.user_set_rl, "field 'userSetRl'");
        view.setOnClickListener(new BinderClickListener(this,target));
        target.clearProgressBar = finder.castView(finder.findRequiredView(source, R.id.clear_progressBar, "field 'clearProgressBar'"), R.id.clear_progressBar, "field 'clearProgressBar'");
        target.clearText = finder.castView(finder.findRequiredView(source, R.id.clear_text, "field 'clearText'"), R.id.clear_text, "field 'clearText'");
    }

    /**
     * Nulls only the fields, so the target must not touch these views after unbind.
     */
    @Override public void unbind(T target) {
        target.setBack = null;
        target.setUserAvatar = null;
        target.setUserName = null;
        target.setNameMore = null;
        target.setInsItem = null;
        target.setBindItem = null;
        target.setItemSwitch = null;
        target.setProblemsItem = null;
        target.setFeedbackItem = null;
        target.setRecyclerItem = null;
        target.setAboutItem = null;
        target.userSetMainEndviewBt = null;
        target.userSetRl = null;
        target.clearProgressBar = null;
        target.clearText = null;
    }
}
