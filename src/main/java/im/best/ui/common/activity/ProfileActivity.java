/*
 * Shows one user's profile: a zooming photo list whose header holds avatar, cover, counts,
 * location, gender and follow controls. onCreate gets the UserDetail in one of two ways: from a
 * JSON "data" extra, or by posting /person/detail/1.0 with a "user_id" extra. Either way, its
 * arrival is signalled by posting DATA_SHOW to ProfileHandler rather than by touching views. Every
 * network reply, failure and follow-state event likewise becomes a handler message. Paging sends
 * the last shown photo id to /person/loadPhoto/1.0, guarded by loadingMore. The callbacks and the
 * handler share userInfo, userId, ops and photos, and initData must run before anything is posted.
 */
package im.best.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.AppUtils.ImageType;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.event.EventMessage;
import im.best.model.LocationInfo;
import im.best.model.OperationResult;
import im.best.model.UserDetail;
import im.best.model.UserSession;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.widget.HeaderPagerController;
import im.best.ui.base.widget.PulltoZoomListView;
import im.best.ui.base.widget.TriangleView;
import im.best.ui.common.PopupWindow.OtherOpsPopupWindow;
import im.best.ui.mainview.adapter.MainUserInforGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity implements PopupWindow.OnDismissListener, JsonCallback,
		PulltoZoomListView.OnLoadMoreListener {
	private String tag = "MainUserInforFragment";
	/**
	 * Set from the latest loaded page in onSuccess. It is replaced, not appended to, on each page.
	 */
	String[] photos;
	/**
	 * Null until initViews finds a header view. Every header update goes through it.
	 */
	ViewHolder headerHolder;

	PulltoZoomListView listView;
	ArrayList<String> ops;

	/**
	 * Whose profile this is. It is compared with the session user's id to choose between
	 * own-profile and other-profile controls.
	 */
	String userId;
	MainUserInforGridAdapter adapter;
	private View headerView;

	private BestApplication app;
	private String dataJson;

	static class ViewHolder{
		@Bind(R.id.icon_background_framelaout)FrameLayout iconBackgroundFramelaout;
		@Bind(R.id.icon_background_bg)ImageView iconBackgroundBg;
		@Bind(R.id.profile_back)RelativeLayout profileBack;
		@Bind(R.id.main_user_img)TextView mainUserImg;
		@Bind(R.id.main_user_head_item_tab)TriangleView mainUserHeadItemTab;
		@Bind(R.id.main_user_care)TextView mainUserCare;
		@Bind(R.id.main_user_care_rl)RelativeLayout mainUserCareRl;
		@Bind(R.id.main_user_gooded)TextView mainUserGooded;
		@Bind(R.id.linearLayout1)LinearLayout linearLayout1;
		@Bind(R.id.main_song_count)TextView mainSongCount;
		@Bind(R.id.main_user_song_rl)RelativeLayout mainUserSongRl;
		@Bind(R.id.main_user_nickname)TextView mainUserNickname;
		@Bind(R.id.main_user_sex_img)ImageView mainUserSexImg;
		@Bind(R.id.main_user_sex)TextView mainUserSex;
		@Bind(R.id.imageView2)ImageView imageView2;
		@Bind(R.id.main_user_address)TextView mainUserAddress;
		@Bind(R.id.linearLayout3)LinearLayout linearLayout3;
		@Bind(R.id.relativeLayout1)LinearLayout relativeLayout1;
		@Bind(R.id.main_user_head)ImageView mainUserHead;
		@Bind(R.id.main_user_control)ImageView mainUserControl;
		@Bind(R.id.main_user_set)ImageView mainUserSet;
		@Bind(R.id.main_user_head_item_relationshiptxt)TextView mainUserHeadItemRelationshiptxt;
		@Bind(R.id.main_user_head_item_settxt)TextView mainUserHeadItemSettxt;
		@Bind(R.id.relativeLayout3)RelativeLayout relativeLayout3;
		@Bind(R.id.main_user_headlayout)RelativeLayout mainUserHeadlayout;
		@Bind(R.id.main_user_about)TextView mainUserAbout;
		ViewHolder(View source){
			ButterKnife.bind(this, source);
		}
	}

	/**
	 * Only the back id is handled; clicks on any other id do nothing. The ops popup gets a
	 * BlacklistDialogClickListener from ProfileHandler.
	 */
	View.OnClickListener clickListener = new View.OnClickListener(){

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.profile_back :
				finish();
				break;
		}
	}};
	OtherOpsPopupWindow opsPopup;
	private Handler handler;
	/**
	 * Set just before a page request is posted. While it is true, onLoadMore refuses to start
	 * another request.
	 */
	boolean loadingMore = false;
	/**
	 * Message codes for ProfileHandler. Network callbacks post these so that all view work runs on
	 * the handler's thread.
	 */
	private static final int DATA_SHOW = 0;
	private static final int DATA_LOAD = 1;
	private static final int ON_LOAD = 2;
	private static final int LOAD_FAILED = 3;
	private static final int PREPARE_POPUP = 4;
	private static final int DATA_REFRESH = 5;
	private static final int UPDATE_FOLLOW = 6;

	/**
	 * Must run before anything posts to handler. onCreate calls it on both success paths; on the
	 * parse-failure path it is skipped because the activity finishes.
	 */
	public void initData() {
		app = (BestApplication) getApplication();
		handler = new ProfileHandler(this);
	}

	UserDetail userInfo;

	/**
	 * Needs userInfo and userId. onCreate and onSuccess set both before posting DATA_SHOW. The
	 * adapter gets the first batch of photo_items and the screen width, and then the header is
	 * filled from userInfo.
	 */
	public void initViews() {
		listView = (PulltoZoomListView) findViewById(R.id.main_user_pulltozoomlistview);
		adapter = new MainUserInforGridAdapter(userInfo.photo_items, this, DisplayUtil.getScreenWidth(this));
		listView.setAdapter(adapter);
		headerView = listView.getHeaderView2();
		// Without a header view the list still keeps its adapter, but none of the header, action
		// or paging setup below runs.
		if (headerView == null)
			return;
		headerHolder = new ViewHolder(headerView);

		headerHolder.mainUserNickname.setText(userInfo.nickname);
		headerHolder.mainUserAddress.setText(formatLocation(userInfo.province, userInfo.city));
		// Only gender 2 shows the female icon and label. Any other value, 0 and 1 included, falls
		// to the male branch.
		if (userInfo.gender==2) {
			headerHolder.mainUserSexImg.setImageResource(R.drawable.female);
			headerHolder.mainUserSex.setText("女");
		} else {
			headerHolder.mainUserSexImg.setImageResource(R.drawable.male);
			headerHolder.mainUserSex.setText("男");
		}
		headerHolder.mainSongCount.setText(String.valueOf(userInfo.playlist_count));
		headerHolder.mainUserImg.setText(String.valueOf(userInfo.photo_count));
		headerHolder.mainUserCare.setText(String.valueOf(userInfo.following_count));
		headerHolder.mainUserGooded.setText(String.valueOf(userInfo.like_total));

		Glide.with(this)
				.load(AppUtils.buildImageUrl(ImageType.AVATAR, userInfo.avatar))
				.transform(new CircleCropTransformation(this))
				.into(headerHolder.mainUserHead);

		// With duration 0 the three property changes land at once: detailView's pivot moves to its
		// top-left corner and its alpha becomes 1.
		AnimatorSet animatorSet=new AnimatorSet();
		ViewPager detailView= (ViewPager) headerView.findViewById(R.id.detail_view);
		animatorSet.setDuration(0);
		ObjectAnimator pivotXAnim=ObjectAnimator.ofFloat(detailView, "pivotX", 0);
		ObjectAnimator pivotYAnim=ObjectAnimator.ofFloat(detailView, "pivotY", 0);
		ObjectAnimator alphaAnim=ObjectAnimator.ofFloat(detailView, "alpha", 1);
		animatorSet.play(pivotXAnim).with(pivotYAnim).with(alphaAnim);
		animatorSet.start();

		// The click listener gets the raw avatar value in a one-element array, not the URL built
		// for the circle image above.
		final String[] avatarUrls = new String[]{userInfo.avatar};
		headerHolder.mainUserHead.setOnClickListener(new HeadClickListener(this, avatarUrls));
		// The cover uses the cover URL builder with no transform. It fills the list's zooming
		// header image, which is set to center-crop further down.
		Glide.with(this)
				.load(AppUtils.buildImageUrl(ImageType.COVER, userInfo.cover))
				.into(listView.getHeaderView());

		headerHolder.profileBack.setVisibility(View.VISIBLE);
		headerHolder.profileBack.setOnClickListener(new CloseClickListener(this));

		// The user's songs and the users they follow.
		headerHolder.mainUserSongRl.setOnClickListener(new PlayListClickListener(this));
		headerHolder.mainUserCareRl.setOnClickListener(new ProfileActionClickListener(this));

		// A null or empty introduction leaves the about text as the layout defines it.
		if (userInfo.introduction!=null&&!userInfo.introduction.equals("")){
			headerHolder.mainUserAbout.setText(userInfo.introduction);
		}
		// Both calls compare userId with the session user. On the user's own profile,
		// updateFollowButton changes nothing, and setupActions attaches the invite and settings
		// listeners instead.
		setupActions();
		updateFollowButton();
		listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Paging is wired only when the first batch has at least one photo, so an empty profile
		// never asks for more.
		if (adapter.getCount() > 0) {
			listView.setOnLoadMoreListener(this);
			listView.enableLoadMore();
			listView.finishLoadMore();
		}
	}

	/**
	 * fstate 0 and 1 share the first look. Values outside 0 to 3, and the user's own profile,
	 * leave the label and icon as they were.
	 */
	final void updateFollowButton(){
		if( !this.userId.equals(UserSession.current().user_id) ) {
			switch(userInfo.fstate){
				case 0:
				case 1:
			    // 未关注
					headerHolder.mainUserHeadItemRelationshiptxt.setText("关注");
					headerHolder.mainUserControl.setImageResource(R.drawable.circle_follow);
					break;
				case 2:
			    // 已关注，但未相互关注
					headerHolder.mainUserHeadItemRelationshiptxt.setText("已关注");
					headerHolder.mainUserControl.setImageResource(R.drawable.circle_followed);
					break;
				case 3:
			    // 相互关注
					headerHolder.mainUserHeadItemRelationshiptxt.setText("相互关注");
					headerHolder.mainUserControl.setImageResource(R.drawable.circle_mutuallyfollowed);
					break;
			}
		}
	}

	/**
	 * For another user, the control and set views get the follow and other-ops listeners, and the
	 * set icon and label switch to the other-ops look. The user's own profile keeps the layout's
	 * icon and label and gets the invite and settings listeners on the same two views.
	 */
	private void setupActions() {
		if (!this.userId.equals(UserSession.current().user_id)) {
			// Follow / unfollow, and the blacklist options (asked from the server first).
			headerHolder.mainUserControl.setOnClickListener(new ProfileStateClickListener(this));
			headerHolder.mainUserSet.setImageResource(R.drawable.circle_other_btn);
			headerHolder.mainUserHeadItemSettxt.setText("其他");
			headerHolder.mainUserSet.setOnClickListener(new ProfileOtherOpsListener(this));
		}else{
			headerHolder.mainUserControl.setOnClickListener(new ProfileInviteListener(this));
			headerHolder.mainUserSet.setOnClickListener(new ProfileSettingsListener(this));
		}
	}

	/**
	 * Both arguments are indexes, and the city list is reloaded on every call. For example,
	 * province 3 and city 1 give entry 3's province name, a space, then entry 3's city[1]. An
	 * index past either list throws instead of falling back.
	 */
	private String formatLocation(int province, int city) {
		ArrayList<LocationInfo> mObjects = AppUtils.loadCityList(ProfileActivity.this);
		return mObjects.get(province).province + " "
				+ mObjects.get(province).city[city];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_user_v2);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// A "data" extra carries the whole profile as JSON and skips the detail request. Without
		// it, only the "user_id" extra is used.
		dataJson = intent.getStringExtra("data");
		if (dataJson!=null){
			try {
				userInfo = AppUtils.parseObject(new JSONObject(dataJson), UserDetail.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A JSON error is only logged and leaves userInfo null, so malformed data also ends
			// here. The activity closes before initData runs, so no handler exists on this path.
			if (userInfo==null) {
				finish();
			}else {
				userId = userInfo.user_id;
				initData();
				// The profile is posted rather than drawn directly, which matches the network
				// path: onSuccess posts the same code.
				handler.sendEmptyMessage(DATA_SHOW);
			}
		}else {
			initData();
			userId = intent.getStringExtra("user_id");
			Map<String,String> params = new HashMap<>();
			params.put("user_id", userId);
			// The detail reply comes back through onSuccess or onFailure, with this activity as
			// the callback.
			Http.post(AppUtils.buildApiUrl("/person/detail/1.0"), params, this);
		}

	}

	@Override
	protected void onResume() {
		// Events are received only between onResume and onPause. A follow-state event posted while
		// this activity is paused is not delivered here.
		EventBus.getDefault().register(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Subscribe
	public void onMessageEvent(EventMessage event){
		// endsWith lets a target given as a full class name match. The new state is stored before
		// the message is sent. Views change only through the handler, because EventBus runs
		// default subscribers on the posting thread.
		if (event.target.endsWith("ProfileActivity")){
			userInfo.fstate = event.value;
			handler.sendEmptyMessage(UPDATE_FOLLOW);
		}
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onLoadMore() {
		// Prevents overlapping page requests and calls made before the adapter exists. The flag is
		// cleared by every handler message.
		if (loadingMore||adapter==null) {
			listView.finishLoadMore();
		}else {
			// The last shown photo's id is the page cursor. With no photos loaded there is nothing
			// to page from, so the spinner just stops.
			String last = adapter.getLastPhotoId();
			if (last!=null) {
				Map<String,String>params = new HashMap<String,String>();
				params.put("previous_id", last);
				params.put("user_id", userId);
				loadingMore = true;
				Http.post(AppUtils.buildApiUrl("/person/loadPhoto/1.0"), params, this);
			}else{
				listView.finishLoadMore();
			}
		}

	}

	@Override
	public void onSuccess(String response, JSONObject data) throws JSONException {
		// Replies are told apart by URL suffix, and a reply with ok false posts a message only for
		// the detail and page requests. A missing "ok" key throws JSONException to the caller.
		if (data.getBoolean("ok")){
			if (response.endsWith("/person/detail/1.0")){
				userInfo = AppUtils.parseObject(data, UserDetail.class);
				if (userInfo!=null)
					handler.sendEmptyMessage(DATA_SHOW);
			}
			if (response.endsWith("/person/loadPhoto/1.0")) {
				// The page is parsed into a copy, so the shown profile keeps its fields.
				UserDetail page = AppUtils.parseObject(data, UserDetail.class);
				if (page!=null && page.photo_items!=null && page.photo_items.size()>0) {
					// Replaces photo_items and photos with just the new page instead of appending
					// to them.
					userInfo.photo_items = page.photo_items;
					photos = page.photos;
					handler.sendEmptyMessage(DATA_LOAD);
				}else {
					handler.sendEmptyMessage(ON_LOAD);
				}
			}
			if (response.endsWith("/person/otherOps/1.0")) {
				OperationResult result = AppUtils.parseObject(data, OperationResult.class);
				// An empty or missing ops list posts nothing, so no popup appears.
				ops = result.ops;
				if (ops!=null&&ops.size()>0)
					handler.sendEmptyMessage(PREPARE_POPUP);
			}
			// Either blacklist change posts DATA_REFRESH. When ok is false, these replies, like
			// the ops reply, post nothing.
			if (response.endsWith("/setting/addBlackList/1.0")||response.endsWith("/setting/cancelBlackList/1.0")){
				handler.sendEmptyMessage(DATA_REFRESH);
			}
		}else if (response.endsWith("/person/detail/1.0")||response.endsWith("/person/loadPhoto/1.0")){
			handler.sendEmptyMessage(LOAD_FAILED);
		}
	}

	@Override
	public void onFailure() {
		// Every failed request (detail, paging, ops or blacklist) is reported the same way, as
		// LOAD_FAILED.
		handler.sendEmptyMessage(LOAD_FAILED);
	}

	/**
	 * A request failed: a pending page ends, and a profile that never loaded closes.
	 */
	void onLoadFailed() {
		Toast.makeText(this, "网络不给力", Toast.LENGTH_SHORT).show();
		// A built list means the views are already up, so only the pending page is ended. With no
		// list but userInfo set, the profile is already on its way to the views, so only the toast
		// shows.
		if (listView != null) {
			listView.finishLoadMore();
		} else if (userInfo == null) {
			finish();
		}
	}

	/**
	 * Needs headerView from initViews. Each call builds a new controller and adapter on the
	 * header's detail pager and then jumps to position; for example, position 2 with five URLs
	 * opens on the third photo.
	 */
	public void showPhotoPreview(View v, int position, String[] photoUrls) {
		ViewPager detailView = (ViewPager) headerView
				.findViewById(R.id.detail_view);
		RelativeLayout layout = (RelativeLayout) headerView
				.findViewById(R.id.main_user_headlayout);
		final HeaderPagerController previewer = new HeaderPagerController(
				layout, detailView);
		ImagePagerAdapter pager = new ImagePagerAdapter(
				this, photoUrls, previewer);
		detailView.setAdapter(pager);
		detailView.setCurrentItem(position);
		previewer.setHeaderView(v);
		previewer.setCallback(new ImageModeListener(this));
	}

	/**
	 * Pages over a fixed URL array, and each page is a new full-size ImageView. The view itself is
	 * the page key, which is why isViewFromObject compares by identity and destroyItem can cast
	 * the key to View.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		private String[] photoUrls;
		private Context context;
		HeaderPagerController previewHelper;

		public ImagePagerAdapter(Context context, String[] photoUrls,
								 HeaderPagerController previewer) {
			this.photoUrls = photoUrls;
			this.context = context;
			this.previewHelper = previewer;
		}

		@Override
		public int getCount() {
			// A null array throws here, so callers must pass an array, even an empty one.
			return photoUrls.length;
		}

		public View createPageView(ViewGroup container, final int position) {

			// Photos use the plain avatar URL builder with no animation. The click listener
			// receives this adapter, which holds the preview controller.
			ImageView view = new ImageView(context);
			Glide.with(ProfileActivity.this)
					.load(AppUtils.buildPlainImageUrl(ImageType.AVATAR, photoUrls[position]))
					.dontAnimate()
					.into(view);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			view.setOnClickListener(new ProfileHolderClickListener(this));
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPageView(container, position);
		}

	}
}
