/*
 * Runs the main screen, which shows one of the layout's five fragments at a time behind five image
 * buttons. It also keeps two badge counts, shows a spinning music icon and drives the
 * photo-publish upload chain. onCreate binds the music service, registers on the EventBus and
 * binds the views, then builds the fragment list that onClick, showHomeTab, onKeyDown and
 * onGridSelected index by position. Bus events drive the music icon, refreshes and publishing: a
 * publish asks for a photo upload token, and that reply starts the CDN upload and, when the draft
 * has a song, a second token request. The CDN callbacks set the draft's photo and music flags, and
 * only when both are set does the feed refresh and an optional share request go out.
 */
package im.best.ui.mainview.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import im.best.R;
import im.best.app.BestApplication;
import im.best.settings.NonEmptyMap;
import im.best.settings.Prefs;
import im.best.settings.TypedValue;
import im.best.common.util.AppUtils;
import im.best.common.util.PlayStateHolder;
import im.best.common.util.http.Http;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.common.util.cdn.CdnUploader;
import im.best.common.util.cdn.ProgressCallback;
import im.best.common.util.cdn.UploadCallback;
import im.best.model.CameraPhoto;
import im.best.model.MusicListItem;
import im.best.model.UserSession;
import im.best.service.MediaPlayService;
import im.best.ui.base.BaseActivity;
import im.best.ui.base.LoginStep;
import im.best.ui.camera.activity.Camera2Activity;
import im.best.ui.camera.activity.CameraActivity;
import im.best.ui.mainview.listener.GridSelectListener;
import im.best.ui.mainview.fragment.MainExploreFindFragment;
import im.best.ui.mainview.fragment.MainExploreListFragment;
import im.best.ui.mainview.fragment.MainMsgListFragment;
import im.best.ui.mainview.fragment.MainPicListFragment;
import im.best.ui.mainview.fragment.MainUserInforFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序框架主界面
 */
public class MainViewActivity extends BaseActivity implements UploadCallback, ProgressCallback,
        JsonCallback, GridSelectListener {
    //声明变量
    /**
     * 主界面5个按钮
     */
    private ImageView mainImgMain, mainImgGroup, mainImgCamera, mainImgMsg, mainImgUser;
    /**
     * 提示信息
     */
    @Bind(R.id.main_txt_msg)
    TextView mainTxtMsg;

    /**
     * Group badge: refreshBadges writes Prefs.getScoreE into it, and hides it when that count is 0
     * or less.
     */
    @Bind(R.id.main_txt_group)
    TextView mainTxtGroup;

    /**
     * 当前选中的Tab
     */
    private int currentTab;
    /**
     * Taken in setupFragments; every tab switch begins a new transaction on it.
     */
    private FragmentManager fragmentManager;
    /**
     * Overwritten with a fresh transaction before each switch, because a transaction may be
     * committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Each fragment sits at a fixed position, set by the add order in setupFragments, and every
     * hide, show and currentTab value relies on those positions.
     */
    private List<LoginStep> tabFragments;
    // Fragment
    MainPicListFragment picFragment;
    private MainExploreListFragment exploreFragment;
    private MainExploreFindFragment findFragment;
    private MainMsgListFragment msgFragment;
    /**
     * onMessage checks it for null on USER_UPDATE, although setupFragments assigns it during
     * onCreate.
     */
    MainUserInforFragment userFragment;

    /**
     * Log tag used by the HTTP and upload callbacks.
     */
    String tag = "MainViewActivity";
    /**
     * Set only when the server accepts the updateChannelId request, so a CHANNEL_ID event that
     * arrives before that reply sends the request again.
     */
    private boolean channelRegistered = false;
    //点击返回键的最后两次时间
    long lastBackPressTime = 0;

    //app 对象
    private BestApplication application;

    //播放音乐
    @Bind(R.id.main_imag_music)
    ImageView mainImagMusic;
    /**
     * Static, so it is shared by every instance of this activity rather than owned by one.
     */
    static MediaPlayService mediaService;

    /**
     * Created in initState as a MainViewHandler; onMessage posts the integer codes 0, 1 and 2 to
     * it.
     */
    Handler handler;
    /**
     * Loaded in initState from R.anim.music_rotate and given a linear interpolator.
     */
    Animation rotateAnimation;

    //绑定service
    ServiceConnection serviceConnection = new MediaServiceConnection(this);

    // Chat messages raise the private-message badge (Prefs score G).
    ChatMessageListener chatListener;

    /**
     * The old floating camera menu (Camera/Gallery/DoubleExposure listeners). The main layout has no
     * such menu, so these views stay null and nothing opens it.
     */
    View menuMask, menuLayout, firstView, secondView;
    /**
     * toggleMenu sets it to true before it starts either animation.
     */
    boolean isAnimating = false;
    // Share link kept for the auto-share after a publish (SharePhotoRunnable).
    String shareUrl;
    /**
     * Read from the photo token reply and sent as photo_id in the share request once both uploads
     * are done. That reply always comes before either upload can finish, because the photo upload
     * starts in the same branch.
     */
    String publishedPhotoId;

    /**
     * Order matters: setContentView must come before ButterKnife.bind and findViewById, and the
     * bound badge views must exist before initState, whose setupFragments ends in refreshBadges.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The five tab fragments are declared in this layout and are later found by id rather than
        // created in code.
        setContentView(R.layout.main);
        //服务绑定
        Intent intent = new Intent(this, MediaPlayService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The connection callbacks go
        // to MediaServiceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        //注册订阅器
        EventBus.getDefault().register(this);
        //初始化framework层的ui
        ButterKnife.bind(this);
        // Needs mainTxtMsg and mainTxtGroup, which ButterKnife.bind has just filled, because
        // setupFragments calls refreshBadges.
        initState();
        loginChat();
    }

    /**
     * Logs in to the chat server with the session's chat account and listens for messages.
     */
    private void loginChat() {
        // Any login goes through ChatLoginCallback; the listener below is added whether or not a
        // login was started.
        chatLogin();
        chatListener = new ChatMessageListener(this);
        // onDestroy removes this same object, so the field must keep this instance.
        EMClient.getInstance().chatManager().addMessageListener(chatListener);
    }

    /**
     * Logs in once the session holds a chat account that the client is not logged in as. The
     * account comes with the user's detail (MainUserInforFragment), so a new session logs in then.
     */
    public void chatLogin() {
        UserSession session = UserSession.current();
        // Does nothing when there is no session, when the session has no chat username, or when
        // that username is already the client's current user. Calling this again for the same
        // account therefore starts no second login.
        if (session != null && session.username != null
                && !session.username.equals(EMClient.getInstance().getCurrentUser())) {
            EMClient.getInstance().login(session.username, session.password, new ChatLoginCallback(this));
        }
    }

    /**
     * If the menu is visible, it fades firstView and secondView out together and leaves the rest
     * of the hiding to the three listeners. Otherwise it makes the mask, the menu and both items
     * visible and fades the menu in. Both paths take 300 ms.
     */
    void toggleMenu() {
        isAnimating = true;
        if (menuLayout.getVisibility() == View.VISIBLE) {
            ObjectAnimator hideFirst = ObjectAnimator.ofFloat(firstView, "alpha", 1f, 0f);
            hideFirst.addListener(new HideFirstViewAnimatorListener(this));
            ObjectAnimator hideSecond = ObjectAnimator.ofFloat(secondView, "alpha", 1f, 0f);
            hideSecond.addListener(new HideSecondViewAnimatorListener(this));
            AnimatorSet set = new AnimatorSet();
            // playTogether starts both fades at once; the set's own listener hears when both have
            // ended.
            set.playTogether(hideFirst, hideSecond);
            set.addListener(new HideViewsAnimatorListener(this));
            set.setDuration(300).start();
        } else {
            // All four views are made visible before the fade starts, because a view that is not
            // VISIBLE is not drawn whatever its alpha.
            menuMask.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.VISIBLE);
            firstView.setVisibility(View.VISIBLE);
            secondView.setVisibility(View.VISIBLE);
            ObjectAnimator show = ObjectAnimator.ofFloat(menuLayout, "alpha", 0f, 1f);
            show.addListener(new ResetFlagAnimatorListener(this));
            show.setDuration(300).start();
        }
    }

    @Override
    protected void onResume() {
        // The icon is shown only while MediaManager is in MusicListen mode and playing; in every
        // other state its rotation is cleared and it is hidden.
        if (MediaManager.getInstance().getPlayMode() == PlayMode.MusicListen
                && MediaManager.getInstance().isPlaying()) {
            if (mainImagMusic.getVisibility() == View.GONE) {
                mainImagMusic.setVisibility(View.VISIBLE);
            }

            // The current song may be null even while playing, and then the icon is shown without
            // a new click handler or logo.
            MusicListItem song = MediaManager.getInstance().getCurrentMusic();
            if (song != null) {
                showMusic(song);
            }
        } else {
            mainImagMusic.clearAnimation();
            mainImagMusic.setVisibility(View.GONE);
        }
        // Back from the Weibo share of a publish: the Moments share that it left runs now.
        if (shareUrl != null) {
            // Called with run(), so here it executes on the main thread rather than on a new
            // thread.
            new SharePhotoRunnable(this, shareUrl).run();
        }
        super.onResume();
    }

    //播放音乐
    private void showMusic(MusicListItem song) {
        // Clears the old rotation first so the icon starts from rest for the new song. The click
        // listener is replaced on each call with one bound to this song.
        mainImagMusic.clearAnimation();

        mainImagMusic.setOnClickListener(new PlayMusicClickListener(MainViewActivity.this, song));

        // The album logo is loaded on a new background thread, which keeps the load off the main
        // thread; each call starts another thread.
        new Thread(new AlbumLogoLoadRunnable(MainViewActivity.this, song)).start();
    }

    /**
     * Delivered on the main thread, so views may be touched here. The integers sent to handler are
     * codes read by MainViewHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TypedValue busEvent) {
        // The event kinds are checked in turn, and an event of any other kind is ignored.
        if (busEvent.code == TypedValue.Kind.MUSIC_PLAY) {
            // A MUSIC_PLAY event must carry a MusicListItem as its payload, or this cast throws.
            MusicListItem song = (MusicListItem) busEvent.payload;
            // Visibility changes only from GONE; an icon that is already visible is left as it is,
            // and showMusic restarts it.
            if (mainImagMusic.getVisibility() == View.GONE) {
                mainImagMusic.setVisibility(View.VISIBLE);
            }
            showMusic(song);
        } else if (busEvent.code == TypedValue.Kind.MUSIC_STOP) {
            mainImagMusic.clearAnimation();
            mainImagMusic.setVisibility(View.GONE);
        } else if (busEvent.code == TypedValue.Kind.PHOTO_PUBLISH) {
            // The event's label is the text shown to the user.
            Toast.makeText(this, busEvent.label, Toast.LENGTH_SHORT).show();
            // Code 1 to MainViewHandler.
            handler.sendEmptyMessage(1);

            // 向服务器请求token
            NonEmptyMap params = new NonEmptyMap();
            // The draft read here is the same PlayStateHolder state that the token replies and
            // upload callbacks read later. The camera button's PlayStateHolder.reset() clears that
            // state, so starting a new photo before the publish ends changes what those later
            // steps see.
            CameraPhoto draft = PlayStateHolder.getMusicState();
            params.put("token", UserSession.getToken());
            params.put("title", draft.getTitle());
            params.put("subtitle", draft.getSubtitle());
            // emotion and theme are both filled from getEmotionId.
            params.put("emotion", draft.getEmotionId() + "");
            params.put("theme", draft.getEmotionId() + "");
            params.put("topic_id", draft.getTopicId());
            params.put("source", draft.getSource() + "");
            params.put("filter", draft.getFilterId() + "");
            params.put("text", draft.getText());
            params.put("pk", draft.getPkedPhotoId());
            // The goods tags (PriceTag JSON) that SetGoodsActivity put on the photo.
            params.put("tag", draft.getTag());
            // The reply arrives in onSuccess under the "/uptoken/photo/1.0" branch.
            Http.post(AppUtils.buildApiUrl("/uptoken/photo/1.0"), params, this);

            // 切换到首页
            showHomeTab();
            // showHomeTab runs first, so the picture list is the visible tab when it shows the
            // upload state.
            picFragment.showUploadPhoto();
        } else if (busEvent.code == TypedValue.Kind.REFRESH) {
            // Code 0 to MainViewHandler.
            handler.sendEmptyMessage(0);
        } else if (busEvent.code == TypedValue.Kind.CHANNEL_ID) { // register channel id
            // Once a server reply has set channelRegistered, later CHANNEL_ID events are ignored.
            if (!channelRegistered) {
                registerChannel(busEvent.label);
            }
        } else if (busEvent.code == TypedValue.Kind.MESSAGE_REFRESH) {
            // Code 2 to MainViewHandler.
            handler.sendEmptyMessage(2);
        } else if (busEvent.code == TypedValue.Kind.USER_UPDATE) {
            if (userFragment != null)
                userFragment.refreshUserDetail();
        } else if (busEvent.code == TypedValue.Kind.PK_INPUT) {
            // A row's PK button filled the draft with the photo to answer: the camera takes the
            // answer, keeping that draft (the camera tab would reset it).
            Intent intent = new Intent(this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? Camera2Activity.class : CameraActivity.class);
            // The same caller value that the camera tab button sends.
            intent.putExtra("caller", 0);
            startActivity(intent);
        }
    }

    public void initState() {
        // Runs once from onCreate. The handler and the rotation exist before the tab views and
        // fragments are set up.
        handler = new MainViewHandler(this);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.music_rotate);
        LinearInterpolator lir = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a steady speed, with no easing in or out on
        // each turn.
        rotateAnimation.setInterpolator(lir);

        //判断用户昵称
        UserSession.checkUserNickname(this);

        // The cast holds only while the manifest names BestApplication as the application class.
        application = (BestApplication) getApplication();
        // 绑定Tab按钮
        bindTabViews();
        // 初始化各个Fragment
        setupFragments();
    }

    /**
     * 初始化各个Fragment
     */
    public void setupFragments() {
        // The fragments are looked up by id in the layout set in onCreate, so each one already
        // exists when it is found.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        tabFragments = new ArrayList<>();

        picFragment = (MainPicListFragment) fragmentManager.findFragmentById(R.id.main_pic_view);
        // The home list starts loading its featured content straight away.
        picFragment.loadFeatured();
        exploreFragment = (MainExploreListFragment) fragmentManager.findFragmentById(R.id.main_explore_view);
        exploreFragment.setListener(this);
        findFragment = (MainExploreFindFragment) fragmentManager.findFragmentById(R.id.main_find_view);
        findFragment.setListener(this);
        msgFragment = (MainMsgListFragment) fragmentManager.findFragmentById(R.id.main_msg_view);
        userFragment = (MainUserInforFragment) fragmentManager.findFragmentById(R.id.main_user_view);
        userFragment.setMainViewInterface(this);
        // The add order fixes the positions: 0 picture list, 1 explore list, 2 find, 3 messages, 4
        // user.
        tabFragments.add(picFragment);
        tabFragments.add(exploreFragment);
        tabFragments.add(findFragment);
        tabFragments.add(msgFragment);
        tabFragments.add(userFragment);

        // All five are hidden and index 0 is shown in one transaction, so only home is visible
        // after the commit.
        fragmentTransaction = fragmentManager.beginTransaction()
                .hide(tabFragments.get(0))
                .hide(tabFragments.get(1))
                .hide(tabFragments.get(2))
                .hide(tabFragments.get(3))
                .hide(tabFragments.get(4));
        //初始显示Home Tab
        fragmentTransaction.show(tabFragments.get(0)).commit();
        // Matches the fragment just shown, so the first home press refreshes instead of switching.
        currentTab = 0;
        // Badge counts are set right away, not only when later events arrive.
        refreshBadges();
    }

    /**
     * 绑定Tab按钮
     */
    public void bindTabViews() {
        mainImgMain = (ImageView) findViewById(R.id.main_img_main);
        mainImgGroup = (ImageView) findViewById(R.id.main_img_group);
        mainImgCamera = (ImageView) findViewById(R.id.main_img_camera);
        mainImgMsg = (ImageView) findViewById(R.id.main_img_msg);
        mainImgUser = (ImageView) findViewById(R.id.main_img_user);
        // this activity is the listener for all five buttons, and onClick tells them apart by view
        // id.
        mainImgMain.setOnClickListener(this);
        mainImgGroup.setOnClickListener(this);
        mainImgCamera.setOnClickListener(this);
        mainImgMsg.setOnClickListener(this);
        mainImgUser.setOnClickListener(this);
    }

    /**
     * Puts all five buttons in their unselected look; each caller then marks the one selected
     * button.
     */
    private void resetTabIcons() {
        mainImgMain.setImageResource(R.drawable.home_normal);
        mainImgMain.setBackgroundResource(R.drawable.bt_circle);
        mainImgGroup.setImageResource(R.drawable.explore_normal);
        mainImgGroup.setBackgroundResource(R.drawable.bt_circle);
        mainImgCamera.setImageResource(R.drawable.camera_normal);
        mainImgCamera.setBackgroundResource(R.drawable.bt_circle);
        mainImgMsg.setImageResource(R.drawable.message_normal);
        mainImgMsg.setBackgroundResource(R.drawable.bt_circle);
        mainImgUser.setImageResource(R.drawable.user_nomarl);
        mainImgUser.setBackgroundResource(R.drawable.bt_circle);
    }

    /**
     * 响应Tab图标点击事件
     */
    @Override
    public void onClick(View v) {
        // Every press starts by hiding all five fragments and resetting the icons. Tab branches
        // then show exactly one fragment, but the camera branch and the default branch never
        // commit this transaction, so the fragments stay as they were.
        fragmentTransaction = fragmentManager.beginTransaction()
                .hide(tabFragments.get(0))
                .hide(tabFragments.get(1))
                .hide(tabFragments.get(2))
                .hide(tabFragments.get(3))
                .hide(tabFragments.get(4));
        resetTabIcons();

        int viewId = v.getId();
        switch (viewId) {
            case R.id.main_img_main:
                // Pressing home again while already on home calls refreshCurrentPage instead of
                // switching.
                if (currentTab != 0) {
                    fragmentTransaction.show(tabFragments.get(0)).commit();
                    mainImgMain.setImageResource(R.drawable.home);
                    mainImgMain.setBackgroundResource(R.drawable.bt_circle_clicked);
                    currentTab = 0;
                } else {
                    picFragment.refreshCurrentPage();
                    mainImgMain.setImageResource(R.drawable.home);
                    mainImgMain.setBackgroundResource(R.drawable.bt_circle_clicked);
                    currentTab = 0;
                }
                break;
            case R.id.main_img_group:
                // One button serves both list index 1 and find index 2. Which one is shown depends
                // on findFragment.ready, and currentTab becomes 1 either way.
                if (!findFragment.ready) {
                    exploreFragment.checkRefresh();
                    fragmentTransaction.show(tabFragments.get(1)).commit();
                } else {
                    fragmentTransaction.show(tabFragments.get(2)).commit();
                }
                mainImgGroup.setImageResource(R.drawable.explore);
                mainImgGroup.setBackgroundResource(R.drawable.bt_circle_clicked);
                currentTab = 1;
                break;

            case R.id.main_img_camera:
                // Starts the new photo from an empty draft. A publish still under way reads this
                // same PlayStateHolder state in its token replies and upload callbacks.
                PlayStateHolder.reset();
                Intent intent = new Intent();
                // Lollipop and later open Camera2Activity and older versions CameraActivity; both
                // send caller 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    intent.setClass(this, Camera2Activity.class);
                    intent.putExtra("caller", 0);
                }
                else
                {
                    intent.setClass(this, CameraActivity.class);
                    intent.putExtra("caller", 0);
                }
                startActivity(intent);
                // resetTabIcons has cleared every icon, so this puts back the mark of the tab that
                // stays visible. There is no case 2 because currentTab is only ever set to 0, 1, 3
                // or 4; the group button sets 1 for both explore views.
                switch (currentTab) {
                    case 0:
                        mainImgMain.setImageResource(R.drawable.home);
                        mainImgMain.setBackgroundResource(R.drawable.bt_circle_clicked);
                        break;
                    case 1:
                        mainImgGroup.setImageResource(R.drawable.explore);
                        mainImgGroup.setBackgroundResource(R.drawable.bt_circle_clicked);
                        break;
                    case 3:
                        mainImgMsg.setImageResource(R.drawable.message);
                        mainImgMsg.setBackgroundResource(R.drawable.bt_circle_clicked);
                        break;
                    case 4:
                        mainImgUser.setImageResource(R.drawable.user);
                        mainImgUser.setBackgroundResource(R.drawable.bt_circle_clicked);
                        break;
                }
                break;
            case R.id.main_img_msg:
                fragmentTransaction.show(tabFragments.get(3)).commit();
                // The message list reloads only when its own canLoad flag allows it.
                if (msgFragment.canLoad) {
                    msgFragment.reload();
                }
                mainImgMsg.setImageResource(R.drawable.message);
                mainImgMsg.setBackgroundResource(R.drawable.bt_circle_clicked);
                currentTab = 3;
                break;
            case R.id.main_img_user:
                // The first press only sets hasLoaded and later presses refresh the user detail.
                // The upload callback also refreshes only once hasLoaded is true.
                if (!userFragment.hasLoaded) {
                    userFragment.hasLoaded = true;
                } else {
                    userFragment.refreshUserDetail();
                }

                fragmentTransaction.show(tabFragments.get(4)).commit();
                mainImgUser.setImageResource(R.drawable.user);
                mainImgUser.setBackgroundResource(R.drawable.bt_circle_clicked);
                currentTab = 4;
                break;
            default:
                // Reached only for a view id that is not one of the five buttons.
                Toast.makeText(MainViewActivity.this, "错误", Toast.LENGTH_LONG).show();
        }
        // Runs after every button press, including a press on the tab already shown.
        MediaPlayService.stopMusic();
        super.onClick(v);
    }

    /**
     * From another tab it switches to home, marks the home icon and refreshes. On home it
     * refreshes only when picFragment's currentTab equals featuredTab, and otherwise does nothing.
     */
    public void showHomeTab() {
        if (currentTab != 0) {
            fragmentTransaction = fragmentManager.beginTransaction()
                    .hide(tabFragments.get(0))
                    .hide(tabFragments.get(1))
                    .hide(tabFragments.get(2))
                    .hide(tabFragments.get(3))
                    .hide(tabFragments.get(4));
            fragmentTransaction.show(tabFragments.get(0)).commit();
            resetTabIcons();
            mainImgMain.setImageResource(R.drawable.home);
            mainImgMain.setBackgroundResource(R.drawable.bt_circle_clicked);
            currentTab = 0;
            picFragment.refreshCurrentPage();
        } else if (picFragment.featuredTab.equals(picFragment.currentTab)) {
            picFragment.refreshCurrentPage();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentTab == 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:

                    break;
                default:
                    break;
            }
        }
        // Every event is handed on unchanged to the default dispatch, whatever the tab.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onGridSelected(int oldIndex, int newIndex) {
        // Index 2 is the find view. Setting ready makes the group button show find next time, and
        // leaving it hides the keyboard, clears ready and empties the search text.
        if (newIndex == 2) {
            findFragment.ready = true;
            findFragment.searchEdit.requestFocus();
        } else {
            hideKeyboard();
            findFragment.ready = false;
            if (findFragment.searchEdit != null) {
                findFragment.searchEdit.setText("");
            }
        }
        // Only oldIndex is hidden, so it must be the fragment shown now. Both indices must lie
        // between 0 and 4, or tabFragments.get throws.
        fragmentTransaction = fragmentManager.beginTransaction().hide(tabFragments.get(oldIndex));
        fragmentTransaction.show(tabFragments.get(newIndex)).commit();
    }

    /**
     * 监听返回--是否退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from any other tab returns to home, reloads the featured list and clears
        // findFragment.ready, so the group button next shows the explore list. On home, two
        // presses less than 1000 ms apart finish every activity. For example, a press at t=5000
        // stores 5000 and shows the toast, and a press at t=5600 gives 600, which is under 1000,
        // so the app exits.
        boolean flag = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (currentTab != 0) {
                fragmentTransaction = fragmentManager.beginTransaction()
                        .hide(tabFragments.get(0))
                        .hide(tabFragments.get(1))
                        .hide(tabFragments.get(2))
                        .hide(tabFragments.get(3))
                        .hide(tabFragments.get(4));
                resetTabIcons();
                picFragment.loadFeatured();
                fragmentTransaction.show(tabFragments.get(0)).commit();
                mainImgMain.setImageResource(R.drawable.home);
                mainImgMain.setBackgroundResource(R.drawable.bt_circle_clicked);
                currentTab = 0;
                findFragment.ready = false;
            } else if ((new Date()).getTime() - lastBackPressTime < 1000) {
                BestApplication.getInstance().finishAllActivities();
            } else {
                lastBackPressTime = (new Date()).getTime();
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Keys other than back go to the default handling, and its result is returned.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        // Undoes what onCreate set up: the bus subscription, the chat listener and the service
        // binding.
        EventBus.getDefault().unregister(this);
        EMClient.getInstance().chatManager().removeMessageListener(chatListener);
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * The counts are loaded before being read. A badge is hidden when its count is 0 or less, and
     * updateBadges runs only when there are messages.
     */
    public void refreshBadges() {
        Prefs.saveTotalScore();
        int msgCount = Prefs.getTotalScore();
        // The group count is read separately and does not depend on msgCount.
        int groupMsgCount = Prefs.getScoreE();
        if (msgCount > 0) {
            mainTxtMsg.setVisibility(View.VISIBLE);
            // A count of 12, for example, shows the text "12".
            mainTxtMsg.setText(String.valueOf(msgCount));
            msgFragment.updateBadges();
        } else {
            mainTxtMsg.setVisibility(View.GONE);
        }
        if (groupMsgCount > 0) {
            mainTxtGroup.setVisibility(View.VISIBLE);
            mainTxtGroup.setText(String.valueOf(groupMsgCount));
        } else {
            mainTxtGroup.setVisibility(View.GONE);
        }
    }

    public void registerChannel(String channelId) {
        Map<String, String> params = new HashMap<>();
        // The channel id is the label carried by the CHANNEL_ID event.
        params.put("channel_id", channelId);
        // The reply is handled in onSuccess under the "/setting/updateChannelId/1.0"
        // branch.
        Http.post(AppUtils.buildApiUrl("/setting/updateChannelId/1.0"), params, this);
    }

    /**
     * Replies are routed by the API path suffix. Of the replies with "ok" false, only an upload
     * token's is handled, as a failure. The photo reply starts the photo upload and, when the draft
     * has a song file, requests a song token using the "photo_id" from that same reply. The song
     * reply then starts the song upload.
     */
    @Override
    public void onSuccess(String api, JSONObject response) throws JSONException {
        // 响应中含上传凭证，不记录其内容
        Log.e(tag, "response : " + api);
        if (response.getBoolean("ok")) {
            if (api.endsWith("/uptoken/photo/1.0")) {
                Log.e(tag, "photo uptoken received");
                // Writes into the current session, so UserSession.current() must not be null when
                // this reply arrives.
                UserSession.current().entitlement_id = response.getInt("entitlement_id");
                String token = response.getString("uptoken");
                String key = response.getString("key");
                publishedPhotoId = response.getString("photo_id");
                // The draft's filtered bitmap is saved to a file and uploaded under the
                // server-given key. This activity receives both the result callbacks and the
                // progress callbacks.
                CdnUploader.getInstance().uploadFile(CameraPhoto.saveBitmapToFile(PlayStateHolder.getMusicState().getFilterPhoto()),
                        key, token, this, this);

                // A draft with no song file gets no song token request and no song upload.
                if (PlayStateHolder.getMusicState().getSongFilePath() != null) {
                    Log.e(tag, "has music");
                    MusicListItem music = PlayStateHolder.getMusicState().getMusic();
                    // The same reply field as publishedPhotoId; it links the song to the photo on
                    // the server.
                    String photoId = response.getString("photo_id");
                    // 向服务器请求token
                    NonEmptyMap params = new NonEmptyMap();
                    params.put("photo_id", photoId);
                    params.put("music_id", music.getSongId());
                    params.put("song_name", music.getSongName());
                    params.put("artist_name", music.getArtistName());
                    params.put("listen_file", music.getListenFile());
                    params.put("source", music.getSource());
                    params.put("album_name", music.getAlbumName());
                    params.put("album_logo", music.getAlbumLogo());
                    params.put("play_seconds", music.getPlaySeconds() + "");
                    Http.post(AppUtils.buildApiUrl("/uptoken/song/1.2"), params, this);
                }
            } else if (api.endsWith("/uptoken/song/1.2")) {
                String token = response.getString("uptoken");
                String key = response.getString("key");
                CameraPhoto draft = PlayStateHolder.getMusicState();
                // The song file path comes from the same draft as the photo. onSuccess(JSONObject)
                // later tells the two uploads apart by the text of their results.
                CdnUploader.getInstance().uploadFile(draft.getSongFilePath(), key, token, this, this);
            } else if (api.endsWith("/setting/updateChannelId/1.0")) {
                // Stops later CHANNEL_ID events from sending the id again.
                channelRegistered = true;
            } else if (api.endsWith("/photo/share/1.1")) {
                // On the HTTP thread: the runnable waits for the photo through Glide.
                new SharePhotoRunnable(this, response.getString("url")).run();
            }
        } else if (api.endsWith("/uptoken/photo/1.0") || api.endsWith("/uptoken/song/1.2")) {
            onFailure();
        }
    }

    /**
     * A request failed. While a publish is under way, it ends there, as when its upload fails.
     */
    @Override
    public void onFailure() {
        // Acts only while the draft is not yet marked complete for both photo and music.
        // runOnUiThread lets it be called from any thread, since the toast and the fragment views
        // need the main thread.
        CameraPhoto draft = PlayStateHolder.getMusicState();
        if (!(draft.IS_MUSIC_COMPLETE() && draft.IS_PHOTO_COMPLETE())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainViewActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                    picFragment.hideUploadPhoto();
                }
            });
        }
    }

    @Override
    public void onSuccess(JSONObject retInfo) {
        CameraPhoto draft = PlayStateHolder.getMusicState();
        // Sorts the finished upload by searching its result text. Text containing photo_id marks
        // the photo as done; otherwise, text without ".jpg" marks the music as done; text that has
        // ".jpg" but no photo_id sets neither flag. For example, {"key":"x"} sets the music flag.
        if (retInfo.toString().indexOf("photo_id") != -1) {
            // 照片上传成功
            draft.setIS_PHOTO_COMPLETE(true);
        } else if (retInfo.toString().indexOf(".jpg") == -1) {
            // 音乐上传成功
            draft.setIS_MUSIC_COMPLETE(true);
        }
        // Runs the finishing steps when both flags are set, whichever upload completed second.
        if (draft.IS_MUSIC_COMPLETE() && draft.IS_PHOTO_COMPLETE()) {
            picFragment.onRefresh();
            if (userFragment.hasLoaded) {
                userFragment.refreshUserDetail();
            }
            picFragment.hideUploadPhoto();
            // The text page's Weibo and Moments switches ask for a share of the published photo.
            if (Prefs.isLocationEnabled() || Prefs.isAutoPlayEnabled()) {
                // The reply returns to onSuccess(String, JSONObject) under the share path, which
                // runs SharePhotoRunnable with the returned url.
                NonEmptyMap params = new NonEmptyMap();
                params.put("photo_id", publishedPhotoId);
                Http.post(AppUtils.buildApiUrl("/photo/share/1.1"), params, this);
            }
        }
        Log.i(tag, retInfo.toString());
    }

    @Override
    public void onFailure(String key) {
        // Only a key containing ".jpg", the photo, is reported to the user and ends the upload
        // display; any other failed key is only logged.
        if (key.indexOf(".jpg") != -1) {
            Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
            picFragment.hideUploadPhoto();
        }
        Log.e(tag, "upload fail:" + key);
    }

    @Override
    public void onProgress(String key, double percent) {
        // Progress is only logged; no view shows it.
        Log.e("upload", "key:" + key + " percent:" + percent);
    }

}
