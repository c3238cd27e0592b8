/*
 * Hosts three invite pages in a pager and lets three tab icons switch between them, sliding an
 * indicator image under the chosen tab. onCreate sets the layout and then runs init. init looks up
 * the views, sizes the indicator and fills the pager with the WeChat, Weibo and phone fragments in
 * that order, so tab index and page index agree. Activity results go to the Weibo SSO manager, so
 * a Weibo sign-in started from the Weibo page can finish.
 */
package im.best.ui.invite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import im.best.R;
import im.best.common.util.analytics.AnalyticsManager;
import im.best.common.util.weibo.WeiboSsoManager;
import im.best.ui.base.widget.NoScrollViewPager;
import im.best.ui.invite.adapter.InviteViewpagerAdapter;
import im.best.ui.invite.fragment.InvitePhoneFragment;
import im.best.ui.invite.fragment.InviteWechatFragment;
import im.best.ui.invite.fragment.InviteWeiboFragment;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends FragmentActivity implements View.OnClickListener {

	private String TAG = InviteActivity.class.getSimpleName();
	private List<Fragment> fragments;
	private RelativeLayout backView, findView;
	private ImageView wechatTab, weiboTab, phoneTab;
	ImageView animIndicator;
	private NoScrollViewPager viewPager;
	private InviteViewpagerAdapter pagerAdapter;

	/**
	 * Page indices, in the order initFragments adds the fragments; onClick uses the same values as
	 * literals.
	 */
	private final int pageWechat = 0;
	private final int pageWeibo = 1;
	private final int pagePhone = 2;

	/**
	 * selectedPage is the tab last clicked and currentPage the tab the indicator stands under;
	 * slideIndicator moves by their difference.
	 */
	int selectedPage = 0;
	int currentPage = 0;

	int tabWidth, screenWidth;

	/** 一些界面相关的东西 */
	private void init() {
		initViews();
		initFragments();
	}

	private void initViews() {
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// Three equal tabs span the screen, so a 1080 px wide screen gives tabWidth 360.
		tabWidth = screenWidth / 3;
		backView = (RelativeLayout) findViewById(R.id.invite_main_back);
		findView = (RelativeLayout) findViewById(R.id.invite_main_find);
		wechatTab = (ImageView) findViewById(R.id.invite_main_wechat);
		weiboTab = (ImageView) findViewById(R.id.invite_main_weibo);
		phoneTab = (ImageView) findViewById(R.id.invite_main_phone);
		viewPager = (NoScrollViewPager) findViewById(R.id.invite_main_viewpager);
		animIndicator = (ImageView) findViewById(R.id.invite_main_anim);

		// The indicator is twice the screen wide and pulled left so its middle lies under the
		// first tab. With screenWidth 1080 and tabWidth 360 it is 2160 wide, with margins -900
		// left and -180 right, so its centre falls at -900 + 1080 = 180, the middle of tab 0.
		LinearLayout.LayoutParams animParams = new LinearLayout.LayoutParams(2 * screenWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		animParams.setMargins(-(screenWidth / 2 + tabWidth), 0,
				-(screenWidth / 2) + tabWidth, 0);
		animIndicator.setLayoutParams(animParams);

		wechatTab.setOnClickListener(this);
		weiboTab.setOnClickListener(this);
		phoneTab.setOnClickListener(this);
		backView.setOnClickListener(new FinishOnClickListener(this));
	}

	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		InviteWechatFragment fragmentWechat = new InviteWechatFragment();
		InviteWeiboFragment fragmentWeibo = new InviteWeiboFragment();
		InvitePhoneFragment fragmentPhone = new InvitePhoneFragment();
		fragments.add(fragmentWechat);
		fragments.add(fragmentWeibo);
		fragments.add(fragmentPhone);
		pagerAdapter = new InviteViewpagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	// 将指示条从当前Tab平移到选中的Tab
	private void slideIndicator() {
		if (selectedPage != currentPage) {
			// Distance in pixels between the two tabs, negative when moving left: going from page
			// 2 to page 0 with tabWidth 360 gives -720.
			int gap = (selectedPage - currentPage) * tabWidth;
			AnimationSet cursorSet = new AnimationSet(true);
			TranslateAnimation anim1 = new TranslateAnimation(0, gap, 0, 0);

			cursorSet.addAnimation(anim1);
			// The slide lasts 200 ms, and setFillAfter keeps the indicator drawn at its end point
			// when the animation stops.
			cursorSet.setDuration(200);
			cursorSet.setFillAfter(true);
			cursorSet.setAnimationListener(new IndicatorAnimationListener(this));
			animIndicator.startAnimation(cursorSet);
		}
	}

	/** 一些系统层面的东西 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_main);
		// init looks views up with findViewById, so it must run after setContentView.
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.getInstance(null).onResume();
		com.a.a.b_2.b(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsManager.getInstance(null).onPause();
		com.a.a.b_2.a(this);
	}

	/** Tab点击事件 */
	@Override
	public void onClick(View v) {
		// Each tab sets selectedPage before slideIndicator reads it, then switches the pager;
		// clicks from other ids fall through.
		switch (v.getId()) {
		case R.id.invite_main_wechat:
			selectedPage = 0;
			slideIndicator();
			viewPager.setCurrentItem(0);
			break;
		case R.id.invite_main_weibo:
			selectedPage = 1;
			slideIndicator();
			viewPager.setCurrentItem(1);
			break;
		case R.id.invite_main_phone:
			selectedPage = 2;
			slideIndicator();
			viewPager.setCurrentItem(2);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The Weibo SSO manager sees every result first, whatever the request code.
		WeiboSsoManager.getInstance().authorizeCallBack(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
