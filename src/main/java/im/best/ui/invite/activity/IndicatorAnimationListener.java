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
        // The finished tab becomes the last one. The animation is cleared so that the indicator is
        // placed by its margins from now on.
        this.activity.lastIndex = this.activity.currentIndex;
        this.activity.indicatorView.clearAnimation();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.activity.indicatorWidth * 2, -2);
        // The margins always add up to -indicatorWidth, which offsets the double-width view. For
        // example, width 40, tab 200 and index 0 give margins of -220 and 180.
        layoutParams.setMargins((-(this.activity.indicatorWidth / 2)) + (this.activity.tabWidth * (this.activity.currentIndex - 1)), 0, (-(this.activity.indicatorWidth / 2)) + (this.activity.tabWidth * (1 - this.activity.currentIndex)), 0);
        this.activity.indicatorView.setLayoutParams(layoutParams);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
