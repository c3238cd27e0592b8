/*
 * Shows the signed-in user's profile as a zooming list, whose header carries the avatar, cover,
 * counts and location and whose rows are the user's photos. onCreateView inflates the layout,
 * resets the adapter and header holder, and posts a detail request. onSuccess tells the two
 * request kinds apart by URL suffix, parses each reply into userInfo and signals a handler with
 * codes 0 to 3, while updateUserInfo fills the header from userInfo. Photo pages come from
 * onLoadMore, guarded by loadingPhotos, and also from an event-bus reload aimed at this activity.
 */
package im.best.ui.mainview.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.model.LocationInfo;
import im.best.model.UserDetail;
import im.best.model.UserSession;
import im.best.settings.AppConfig;
import im.best.settings.TypedValue;
import im.best.ui.base.BaseFragment;
import im.best.ui.base.widget.HeaderPagerController;
import im.best.ui.base.widget.PulltoZoomListView;
import im.best.ui.base.widget.TriangleView;
import im.best.ui.mainview.adapter.MainUserInforGridAdapter;
import im.best.ui.mainview.activity.MainViewActivity;
import im.best.ui.mainview.listener.GridSelectListener;
import im.best.ui.set.activity.SetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own HTTP callback and the list's load-more and refresh listener, so replies
 * from both endpoints arrive at the single onSuccess.
 */
public class MainUserInforFragment extends BaseFragment  implements JsonCallback, PulltoZoomListView.OnLoadMoreListener, PulltoZoomListView.OnRefreshListener {

	PulltoZoomListView listView;
	private View headerView;
	public MainUserInforGridAdapter photoAdapter;
	private ImageView setButton;
	private GridSelectListener mainViewInterface;
	private String logTag = "MainUserInforFragment";
	private View rootView;
	private BestApplication app;
	/**
	 * Receives the message codes sent by onSuccess and onFailure: 0 after a parsed detail, 1 or 2
	 * after a photo page that did or did not parse, and 3 after any failed request or a rejected
	 * photo page.
	 */
	private Handler handler;

	@Bind(R.id.photo_detail_empty)
	TextView photoDetailEmpty;

	public void setMainViewInterface(GridSelectListener mainViewInterface1) {
		Log.e(logTag, "setMainViewInterface");
		this.mainViewInterface = mainViewInterface1;
	}

	/**
	 * Needs rootView already inflated and the fragment attached, since it reads the application
	 * through the activity. Each call also makes a new handler bound to this fragment.
	 */
	public void initViews() {
		app = (BestApplication) getActivity().getApplication();
		listView = (PulltoZoomListView) rootView.findViewById(R.id.main_user_pulltozoomlistview);
		handler = new UserInfoHandler(this);
	}

	/**
	 * Needs userInfo to be non-null, and initViews to have run first. The adapter and holder are
	 * created once per view and reused on every refresh, so the cached avatar and cover URLs in the
	 * holder persist between refreshes.
	 */
	public void updateUserInfo() {
		setButton = (ImageView) rootView.findViewById(R.id.main_user_set);
		// load the grid view for photos
		if (photoAdapter == null) {
			// The adapter is given the screen width once, here; later refreshes only hand it the
			// new photo list.
			photoAdapter = new MainUserInforGridAdapter(userInfo.photo_items, getActivity(), DisplayUtil.getScreenWidth(getActivity()));
			listView.setAdapter(photoAdapter);
		} else {
			photoAdapter.setPhotos(userInfo.photo_items);
		}
		// When the list has no second header view, nothing past the adapter and setButton is
		// updated, and no click or load listeners are attached.
		headerView = listView.getHeaderView2();
		// top detail layout
		if (headerView != null) {
			// initialize the view holder
			if (holder == null) {
				holder = new ViewHolder(headerView);
				holder.avatarUrl = "";
				holder.coverUrl = "";
			}

			holder.mainUserNickname.setText(userInfo.nickname);
			holder.mainUserAddress.setText(formatLocation(userInfo.province, userInfo.city));

			// Gender 2 shows the female icon and label; every other value, 0 and 1 included, falls
			// to male.
			if (userInfo.gender == 2) {
				holder.mainUserSexImg.setImageResource(R.drawable.female);
				holder.mainUserSex.setText("女");
			} else {
				holder.mainUserSexImg.setImageResource(R.drawable.male);
				holder.mainUserSex.setText("男");
			}

			holder.mainSongCount.setText(String.valueOf(userInfo.playlist_count));// 歌单
			holder.mainUserImg.setText(String.valueOf(userInfo.photo_count));// 照片
			holder.mainUserCare.setText(String.valueOf(userInfo.following_count));// 关注
			holder.mainUserGooded.setText(String.valueOf(userInfo.like_total));// 赞

			/*
			 * user care
			 */
			holder.mainUserCareRl.setOnClickListener(new CareClickListener(this));
			// New listeners replace the old ones on every refresh. The song row is hidden each
			// time, yet it is still given its click handler.
			holder.mainUserControl.setOnClickListener(new InviteClickListener(this));
			holder.mainUserSongRl.setVisibility(View.GONE);
			holder.mainUserSongRl.setOnClickListener(new PlayListClickListener(this));

			/**
			 * user avatar
			 */
			if (holder.avatarUrl == null || !holder.avatarUrl.equals(userInfo.avatar)) {
				// Reached when the holder has no cached avatar or the reply's avatar differs from
				// it, so refreshes with an unchanged avatar skip the image reload, the pager reset
				// and the new preview listener.
				Glide.with(getActivity())
						.load(AppUtils.buildImageUrl(AppUtils.ImageType.AVATAR, userInfo.avatar))
						.transform(new CircleCropTransformation(getActivity())).into(holder.mainUserHead);
				holder.avatarUrl = userInfo.avatar;

				AnimatorSet set = new AnimatorSet();
				ViewPager view = (ViewPager) headerView.findViewById(R.id.detail_view);
				// With zero duration the set applies at once, putting the detail pager's pivot at
				// its top-left corner and its alpha at full.
				set.setDuration(0);
				set.play(ObjectAnimator.ofFloat(view, "pivotX", 0f))
						.with(ObjectAnimator.ofFloat(view, "pivotY", 0f))
						.with(ObjectAnimator.ofFloat(view, "alpha", 1));
				set.start();

				// show the big avatar
				final String[] avatars = new String[] {userInfo.avatar};

				holder.mainUserHead.setOnClickListener(new AvatarPreviewClickListener(this, avatars));
			}
			// The cover reloads when none is cached, or when the reply has a cover that differs
			// from the cached one; a null cover in the reply leaves the current image in place.
			if (holder.coverUrl == null || (userInfo.cover != null && !holder.coverUrl.equals(userInfo.cover))) {
				Glide.with(getActivity()).load(AppUtils.buildImageUrl(AppUtils.ImageType.COVER, userInfo.cover))
						.into(listView.getHeaderView());
				holder.coverUrl = userInfo.cover;
				listView.getHeaderView().setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			/**
			 * user introduction
			 */
			if (userInfo.introduction != null && !userInfo.introduction.equals("")) {
				// An empty or null introduction leaves the about text as it was, including text
				// from an earlier refresh.
				holder.mainUserAbout.setText(userInfo.introduction);
			}

			listView.setOnLoadMoreListener(this);
			listView.setOnRefreshListener(this);
			// Enabling and then finishing resets the footer on every refresh, so a zero photo
			// count can still switch it off just below.
			listView.enableLoadMore();
			listView.finishLoadMore();

			setButton.setOnClickListener(this);

			// With no photos, load-more is turned off and the empty label is shown.
			// photoDetailEmpty is set by the ButterKnife bind in onCreateView, so that bind must
			// have run first.
			if (userInfo.photo_count == 0) {
				listView.disableLoadMore();
				photoDetailEmpty.setVisibility(View.VISIBLE);
			} else {
				photoDetailEmpty.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Province and city are indexes into the list from AppUtils.loadCityList. For example,
	 * province 3 and city 1 give entry 3's province name, a space, and that entry's city[1]. An
	 * index past either list throws.
	 */
	private String formatLocation(int province, int city) {
		ArrayList<LocationInfo> list = AppUtils.loadCityList(getActivity());

		return list.get(province).province + " " + list.get(province).city[city];
	}

	/**
	 * Replaced by each detail reply and also by each parsed photo page, so after a page arrives it
	 * holds that page's parse rather than the full detail.
	 */
	UserDetail userInfo;
	String[] photos;
	/**
	 * Set just before a photo page request is posted; while it is true, onLoadMore sends no
	 * further request.
	 */
	boolean loadingPhotos = false;

	static class ViewHolder {
		@Bind(R.id.icon_background_framelaout)
		FrameLayout iconBackgroundFramelaout;
		@Bind(R.id.icon_background_bg)
		ImageView iconBackgroundBg;
		@Bind(R.id.profile_back)
		RelativeLayout profileBack;
		@Bind(R.id.main_user_img)
		TextView mainUserImg;
		@Bind(R.id.main_user_head_item_tab)
		TriangleView mainUserHeadItemTab;
		@Bind(R.id.main_song_count)
		TextView mainSongCount;
		@Bind(R.id.main_user_song_rl)
		RelativeLayout mainUserSongRl;
		@Bind(R.id.main_user_care)
		TextView mainUserCare;
		@Bind(R.id.main_user_care_rl)
		RelativeLayout mainUserCareRl;
		@Bind(R.id.main_user_gooded)
		TextView mainUserGooded;
		@Bind(R.id.linearLayout1)
		LinearLayout linearLayout1;
		@Bind(R.id.main_user_nickname)
		TextView mainUserNickname;
		@Bind(R.id.main_user_sex_img)
		ImageView mainUserSexImg;
		@Bind(R.id.main_user_sex)
		TextView mainUserSex;
		@Bind(R.id.imageView2)
		ImageView imageView2;
		@Bind(R.id.main_user_address)
		TextView mainUserAddress;
		@Bind(R.id.linearLayout3)
		LinearLayout linearLayout3;
		@Bind(R.id.relativeLayout1)
		LinearLayout relativeLayout1;
		@Bind(R.id.main_user_head)
		ImageView mainUserHead;
		@Bind(R.id.main_user_control)
		ImageView mainUserControl;
		@Bind(R.id.main_user_set)
		ImageView mainUserSet;
		@Bind(R.id.main_user_head_item_relationshiptxt)
		TextView mainUserHeadItemRelationshiptxt;
		@Bind(R.id.main_user_head_item_settxt)
		TextView mainUserHeadItemSettxt;
		@Bind(R.id.relativeLayout3)
		RelativeLayout relativeLayout3;
		@Bind(R.id.main_user_headlayout)
		RelativeLayout mainUserHeadlayout;
		@Bind(R.id.main_user_about)
		TextView mainUserAbout;

		/**
		 * The last avatar and cover shown; updateUserInfo compares against these to skip reloading
		 * images that have not changed.
		 */
		String avatarUrl = "";
		String coverUrl = "";

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	ViewHolder holder = null;
	public boolean hasMore = false;
	public boolean hasLoaded = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// EventBus throws if the same subscriber registers twice, and the view can be created
		// again without the fragment being destroyed, so registration is checked first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		rootView = inflater.inflate(R.layout.main_user_v2, null);
		// A new view gets its own adapter and header holder.
		photoAdapter = null;
		holder = null;
		initViews();
		// request the current user info
		Http.post(AppUtils.buildApiUrl("/person/detail/1.0"), null, this);

		ButterKnife.bind(this, rootView);

		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessage(TypedValue value) {
		// Only RELOAD_PHOTOS events whose label equals the host activity's toString trigger a page
		// load, so events tagged for any other activity instance are ignored.
		if (value.code == TypedValue.Kind.RELOAD_PHOTOS && value.label.equals(getActivity().toString())) {
			onLoadMore();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.e(logTag, "onActivityCreated");
	}

	@Override
	public void onLoadMore() {

		if (!loadingPhotos && photoAdapter != null) {
			// Load more data.
			final String previousId = photoAdapter.getLastPhotoId();

			Map<String, String> params = new HashMap<String, String>();
			// The adapter's last photo id marks where the next page starts, and it is sent
			// together with the signed-in user's id.
			params.put("previous_id", previousId);
			params.put("user_id", UserSession.current().user_id);
			loadingPhotos = true;
			Http.post(AppUtils.buildApiUrl("/person/loadPhoto/1.0"), params, this);
		} else {
			// When a page is already in flight, or no adapter exists yet, the footer is closed
			// without sending a request.
			listView.finishLoadMore();
		}
	}

	public void refreshUserDetail() {
		Log.d(logTag, "onRefresh()");
		Http.post(AppUtils.buildApiUrl("/person/detail/1.0"), null, this);
	}

	@Override
	public void onSuccess(String url, JSONObject rsp) throws JSONException {

		// The URL suffix tells which request this response answers. Of the responses with ok false,
		// only a photo page's is handled: it ends the page as a failure does.
		if (rsp.getBoolean("ok")) {
			if (url.endsWith("/person/detail/1.0")) {
				userInfo = AppUtils.parseObject(rsp, UserDetail.class);

				if (userInfo != null) {
					// Message 0 follows only a detail that parsed; a detail that parses to null
					// sends nothing and leaves the session unchanged.
					handler.sendEmptyMessage(0);
					UserSession.setUserInfo(userInfo);
					// A reply that arrives after the fragment left its activity only stores the detail.
					MainViewActivity activity = (MainViewActivity) getActivity();
					// The detail carries the user's chat account.
					if (userInfo.username != null) {
						UserSession.setEmAccount(userInfo);
						if (activity != null) activity.chatLogin();
					}

					if (activity != null) activity.runOnUiThread(new AvatarCheckRunnable(this));
				}

			} else if (url.endsWith("/person/loadPhoto/1.0")) {

				// A photo page is parsed as a UserDetail too, and its photos array is kept in
				// photos before message 1 is sent.
				userInfo = AppUtils.parseObject(rsp, UserDetail.class);

				if (userInfo != null) {
					photos = userInfo.photos;
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		} else if (url.endsWith("/person/loadPhoto/1.0")) {
			handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onFailure() {
		// Every failed request sends 3, the same code a rejected photo page uses, and this
		// includes a failed detail request.
		handler.sendEmptyMessage(3);
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.main_user_set:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SetActivity.class);
			// Opens the settings screen with request code 3. The switch handles no other id, and
			// super.onClick runs afterwards for every view.
			startActivityForResult(intent, 3);
			break;
		}
		super.onClick(view);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Builds a fresh adapter and controller on each call. The pager and header layout are looked
	 * up in headerView, so updateUserInfo must have set headerView first.
	 */
	public void showAvatarViewer(View transitionView, int currentPos, String[] avatars) {
		ViewPager pager = (ViewPager) headerView.findViewById(R.id.detail_view);
		RelativeLayout layout = (RelativeLayout) headerView.findViewById(R.id.main_user_headlayout);
		HeaderPagerController pageHelper = new HeaderPagerController(layout, pager);
		pager.setAdapter(new ImagePagerAdapter(getActivity(), avatars, pageHelper));
		pager.setCurrentItem(currentPos);
		pageHelper.setHeaderView(transitionView);
		pageHelper.setCallback(new ImageModeListener(this));
	}

	/**
	 * One ImageView page per avatar name. Each page's key object is the view itself, so
	 * isViewFromObject compares by identity and destroyItem removes that same view.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		private String[] avatars;
		private Context context;
		HeaderPagerController pageHelper;

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = createPage(container, position);
			return view;
		}

		public ImagePagerAdapter(Context context, String[] avatars, HeaderPagerController pageHelper) {
			this.avatars = avatars;
			this.context = context;
			this.pageHelper = pageHelper;
		}

		@Override
		public int getCount() {
			return avatars.length;
		}

		public View createPage(ViewGroup container, int position) {
			ImageView imageView = new ImageView(this.context);
			// The CDN base, "/avatar/", the name and ".jpg" are joined; for example, a name "a1"
			// becomes cdnUrl + "/avatar/a1.jpg".
			final String url = AppConfig.cdnUrl + "/avatar/" + avatars[position] + ".jpg";
			Glide.with(getActivity()).load(url).dontAnimate().into(imageView);
			container.addView(imageView, android.widget.FrameLayout.LayoutParams.MATCH_PARENT,
					android.widget.FrameLayout.LayoutParams.MATCH_PARENT);

			imageView.setOnClickListener(new UserActionClickListener(this));

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}


}
