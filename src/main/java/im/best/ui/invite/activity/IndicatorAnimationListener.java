/*
 * Settles the tab indicator of the InviteActivity once its slide animation ends. The selected page
 * becomes the current one, the animation is cleared, and the indicator gets fixed margins that
 * place it under the selected tab.
 */
package im.best.ui.invite.activity;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/*
* 指示器滑动监听
*/
class IndicatorAnimationListener implements Animation.AnimationListener {

    final InviteActivity activity;

    IndicatorAnimationListener(InviteActivity inviteActivity) {
        this.activity = inviteActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // currentPage only catches up with selectedPage once the slide has finished.
        this.activity.currentPage = this.activity.selectedPage;
        // Clearing first drops the animation's transform, so the new margins alone decide where
        // the indicator sits.
        this.activity.animIndicator.clearAnimation();
        // The indicator view is twice the screen wide; -2 is the WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.activity.screenWidth * 2, -2);
        // The margins always add up to -screenWidth, which offsets the double-width view. For
        // example, screen 400, tab 200 and page 0 give margins of -400 and 0.
        layoutParams.setMargins((-(this.activity.screenWidth / 2)) + (this.activity.tabWidth * (this.activity.selectedPage - 1)), 0, (-(this.activity.screenWidth / 2)) + (this.activity.tabWidth * (1 - this.activity.selectedPage)), 0);
        this.activity.animIndicator.setLayoutParams(layoutParams);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
