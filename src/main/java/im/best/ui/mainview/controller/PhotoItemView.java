/*
 * Builds one feed item and binds it to a PhotoItem: the image, avatar, liker grid, caption, song
 * disc, an optional PK thumbnail, and either video playback or tappable price labels. The
 * constructor inflates itemView. createView caches its children in a ViewHolder, setPhoto supplies
 * the data, and bindPhoto fills the views and attaches click, touch and gesture listeners that
 * hold this instance. Touches on the label layer go through onTouch, which turns a short tap on
 * the active label into a tag search. Network results arrive in onSuccess, which updates like
 * state and posts a numbered Message to the handler that bindPhoto creates. After recycle,
 * itemView is null, so the object cannot be bound again.
 */
package im.best.ui.mainview.controller;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import im.best.R;
import im.best.common.util.ActivityNavigator;
import im.best.common.util.AppUtils;
import im.best.common.util.AppUtils.ImageType;
import im.best.common.util.DisplayUtil;
import im.best.common.util.http.JsonCallback;
import im.best.common.util.imgloader.CircleCropTransformation;
import im.best.common.util.media.MediaManager;
import im.best.common.util.media.MusicPlayUtil;
import im.best.common.util.music.player.MusicPlayer;
import im.best.model.Avatar;
import im.best.model.MusicListItem;
import im.best.model.PhotoItem;
import im.best.model.PriceTag;
import im.best.model.TagState;
import im.best.service.MediaPlayService;
import im.best.settings.Prefs;
import im.best.settings.TypedValue;
import im.best.ui.base.widget.AnimateLabelView;
import im.best.ui.base.widget.BGImageView;
import im.best.ui.base.widget.FastVideoView;
import im.best.ui.base.widget.RefreshLayout;
import im.best.ui.common.PopupWindow.PhotoSelectPopupWindow;
import im.best.ui.common.view.PhotoDetailview;
import im.best.ui.mainview.adapter.UserHeadAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for media preparation, label-layer touches, popup dismissal (restoring
 * window alpha) and JSON request results, so one instance handles every callback for its item.
 */
public class PhotoItemView implements MediaPlayer.OnPreparedListener, View.OnTouchListener, PopupWindow.OnDismissListener,
        JsonCallback {
    /**
     * Read by bindPhoto, so it must be set before binding; when true, the time text is hidden and
     * the name is moved to a 61dp left margin.
     */
    public boolean hideTime;
    public static FastVideoView currentVideo;
    public interface Callback{
        void onAction();
    }

    Callback callback;
    public int type;
    /**
     * Static, so it is shared by every item: showTip clears it once a tip is shown, which limits
     * tips to one per process unless case 3 restores it.
     */
    public static boolean tipPending = true;
    private boolean enabled = true;
    PhotoSelectPopupWindow selectPopup;
    MusicListItem songDetail;
    String tag = "PhotoView";
    PhotoItem photo;
    ViewHolder holder;
    Context context;
    PhotoDetailview detailView;
    View itemView;
    /**
     * Start angle passed to rotateDisc for the play bar each time updateMusicDisc runs.
     */
    float discStartAngle = 0f;
    /**
     * Angle the infinite disc spin starts from; startRotate folds 360 back to 0 before building a
     * new animator.
     */
    float spinAngle = 0f;
	/**
	 * Last end angle requested from rotateDisc; it starts at -1 so that the first request always
	 * animates, because requested end angles are only 0 or 30.
	 */
	private float lastAngle = -1;
    UserHeadAdapter likerAdapter;
    boolean videoPlaying = false;
    boolean videoReady = false;
    boolean isWifi = false;
    /**
     * Only AUTO_PLAY is checked; in that mode bindPhoto publishes the song URL and the video URL
     * to static fields. The other constructors leave this null, so nothing is published.
     */
    private MusicPlayUtil.AutoPlayMode playMode;

    /**
     * Non-null only while the disc is spinning; startRotate uses it as a guard so that spin
     * animators never stack.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Parsed from photo.tag by parseLabels; labelInfos is derived from it, and labelViews holds
     * one view per info entry.
     */
    private ArrayList<PriceTag> labelTags;
    private ArrayList<TagState> labelInfos;
    private ArrayList<AnimateLabelView> labelViews = new ArrayList<>();
    /**
     * While non-null, onTouch consumes events for label tapping instead of feeding the gesture
     * detector; onLabelTapped resets it to null after every tap.
     */
    AnimateLabelView activeLabel;
    boolean labelsVisible = true;

	/**
	 * Inflating with a null parent leaves the root without parent layout params; playMode stays
	 * null, so auto-play publishing is off.
	 */
	public PhotoItemView(Context context) {
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(
				R.layout.main_pic_item_layout, null);
	}

    public PhotoItemView(Context context, MusicPlayUtil.AutoPlayMode mode) {
        this.context = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.main_pic_item_layout, null);
        this.playMode = mode;
    }

    /**
     * Keeps the given detail view; playMode stays null here as well.
     */
    public PhotoItemView(Context context, PhotoDetailview detailView) {
        this.context = context;
        this.detailView = detailView;
        itemView = LayoutInflater.from(context).inflate(
                R.layout.main_pic_item_layout, null);
    }

	/**
	 * Must be called before bindPhoto, which dereferences photo without a null check.
	 */
	public void setPhoto(PhotoItem photo) {
		this.photo = photo;
	}
	
	/**
	 * Replaces the handler on every bind; onSuccess sends its messages to whichever handler is
	 * current, so a response that arrives before the first bind has no handler to reach.
	 */
	private void initHandler() {
		holder.handler = new MainViewHandler(this);
	}

    public void setCallback(Callback cb) {
        this.callback = cb;
    }

	/**
	 * Looks up each child view once into a fresh ViewHolder and returns the itemView inflated by
	 * the constructor; every later method that reads holder needs this call first.
	 */
	public View createView() {
		holder = new ViewHolder();
		holder.barUpLayout = (RelativeLayout) itemView
				.findViewById(R.id.main_pic_items_bar_up);
		holder.barUnderLayout = (LinearLayout) itemView
				.findViewById(R.id.main_pic_items_bar_under);
		holder.headImg = (ImageView) itemView
				.findViewById(R.id.main_pic_item_headimg);
        holder.photoLayout = (RelativeLayout) itemView
                .findViewById(R.id.main_pic_items_photolayout);
        holder.nameText = (TextView) itemView
                .findViewById(R.id.main_pic_item_name);
        holder.photoImg = (ImageView) itemView
                .findViewById(R.id.main_pic_items_photo);
        holder.likeImg = (ImageView) itemView
                .findViewById(R.id.main_pic_items_like);
        holder.likeCountText = (TextView) itemView
                .findViewById(R.id.main_pic_items_like_count);
        holder.msgImg = (ImageView) itemView
                .findViewById(R.id.main_pic_items_msg);
        holder.commentCountText = (TextView) itemView
                .findViewById(R.id.main_pic_items_comment_count);
		holder.setLayout = (RelativeLayout) itemView
				.findViewById(R.id.main_pic_items_set);
		holder.gridView = (GridView) itemView
				.findViewById(R.id.main_pic_items_grid);
		holder.musicLayout = (RelativeLayout) itemView
				.findViewById(R.id.main_pic_item_music);
		holder.bgImage = (BGImageView) itemView
				.findViewById(R.id.main_pic_item_bgimage);
		holder.msgLayout = (RelativeLayout) itemView
				.findViewById(R.id.main_pic_items_msg_rl);
        holder.likeLayout = (RelativeLayout) itemView
                .findViewById(R.id.main_pic_items_like_rl);
        holder.songLayout = (RelativeLayout) itemView
                .findViewById(R.id.main_pic_items_song_rl);
        holder.contentText = (TextView) itemView
                .findViewById(R.id.main_pic_items_content);
		holder.pkFirstLayout = (RelativeLayout) itemView
				.findViewById(R.id.pk_first_rl);
		holder.picMusicFirstLayout = (RelativeLayout) itemView
				.findViewById(R.id.pic_music_first_rl);
        // The caption starts hidden; bindPhoto shows it only when photo.text is non-empty.
        holder.contentText.setVisibility(View.GONE);
		holder.discImg = (ImageView) itemView
				.findViewById(R.id.main_pic_item_disc);
		holder.discPlayBar = (ImageView) itemView
				.findViewById(R.id.main_pic_item_disc_play_bar);
        holder.tagLayout = (RelativeLayout) itemView
                .findViewById(R.id.main_pic_items_tag);
		holder.itemLayout = (RelativeLayout) itemView
				.findViewById(R.id.main_pic_item_layout);
        holder.toolsLayout = (RelativeLayout) itemView
                .findViewById(R.id.main_pic_item_tools);
		holder.gridLayout = (LinearLayout) itemView
				.findViewById(R.id.main_pic_items_grid_ll);
		holder.timeText = (TextView) itemView	.findViewById(R.id.main_pic_item_time);
        
        holder.videoView = (FastVideoView) itemView	.findViewById(R.id.video_view);
        holder.videoLogoLayout = (RelativeLayout) itemView	.findViewById(R.id.video_logo_rl);
        holder.videoLogoDot = (ImageView) itemView	.findViewById(R.id.video_logo_dot);
        holder.videoViewLayout = (RelativeLayout) itemView	.findViewById(R.id.video_view_rl);
        holder.videoPlayBtn = (ImageView) itemView	.findViewById(R.id.video_play);
        holder.pkImage = (ImageView) itemView	.findViewById(R.id.main_pic_items_pk_img);
        holder.pkButton = (ImageView) itemView	.findViewById(R.id.main_pic_item_pk_bt);
		
		return itemView;
	}


    /**
     * Unregisters the pre-draw listener and stops the video before itemView and the listener
     * reference are nulled; the removal needs the live itemView, so the order matters. holder must
     * already exist, because videoView is read through it.
     */
    public void recycle() {
        if (itemView != null) {
            itemView.destroyDrawingCache();
            if (preDrawListener != null)  {
                itemView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
            if (this.holder.videoView != null) {
                holder.videoView.stopVideo();
            }
            this.videoPlaying = false;
            this.videoReady = false;
        }
        this.itemView = null;
        this.preDrawListener = null;
    }

    /**
     * Removes the label views from the tag layer and drops the list; setLabelVisibility tolerates
     * the resulting null.
     */
    public void clearLabels() {
        holder.tagLayout.removeAllViews();
        labelViews = null;
    }

    /**
     * Resets label, video position and listener state from any earlier item before applying the
     * new photo, so one instance can be rebound as the list scrolls. screenWidth sets every media
     * width; the density argument is not read here.
     */
    public void bindPhoto(int screenWidth, float density) {
        clearLabels();
        labelTags = null;
        labelInfos = null;
        labelViews = null;
        holder.playStatus = 0;
        holder.lastPosition = 0;
        holder.seekPosition = 0;
        holder.videoPosition = 0;
        holder.videoView.stopVideo();
        itemView.destroyDrawingCache();
        // Removing the pre-draw listener before adding it keeps exactly one registration across
        // repeated binds; the listener is also stored as the video view's tag.
        holder.videoView.setTag(preDrawListener);
        itemView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        itemView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        holder.videoView.setVisibility(View.GONE);
        // The liker grid uses ten fixed columns, each 34dp wide, with no stretching or spacing;
        // the adapter also receives like_count and photo_id.
        if (this.photo.likers != null) {
            int ITEM_WIDTH = (int) (34 * context.getResources().getDisplayMetrics().density);
            int HORIZONTAL_SPACE = 0;
            int STRATCHMODE = GridView.NO_STRETCH;
            int COLUMN_COUNT = 10;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            holder.gridView.setLayoutParams(params2);
            holder.gridView.setColumnWidth(ITEM_WIDTH);
            holder.gridView.setHorizontalSpacing(HORIZONTAL_SPACE);
            holder.gridView.setStretchMode(STRATCHMODE);
            holder.gridView.setNumColumns(COLUMN_COUNT);
            likerAdapter = new UserHeadAdapter(this.photo.likers, this.context, this.photo.like_count, this.photo.photo_id);
        } else {
            likerAdapter = null;
        }
        holder.nameText.setText(this.photo.nickname);
        // A count of zero or less shows the fixed label string instead of a number.
        if (this.photo.comment_count > 0) {
            holder.commentCountText.setText(String.valueOf(this.photo.comment_count));
        } else {
            holder.commentCountText.setText("评论");
        }
        // Glide loads are skipped once the activity is finishing; the cast requires that the
        // context be an Activity.
        if (!((Activity) context).isFinishing()) {
            Glide.with(context)
                    .load(AppUtils.buildImageUrl(ImageType.AVATAR, photo.avatar))
                    .transform(new CircleCropTransformation(context))
                    .into(holder.headImg);
        }
        // Keeps the photo's aspect ratio at full screen width; for example, width 1080 and a
        // 800x600 photo give 1080*600/800 = 810. Multiplying before the integer division keeps
        // precision, and a zero width or height falls back to a square.
        int height = screenWidth;
        if (photo.height != 0 && photo.width != 0)   {
            height = screenWidth * photo.height/ photo.width;
        }

        // The video container, photo layout, photo image and tag layer all get the same size, so
        // label pixel positions line up with the image.
        RelativeLayout.LayoutParams videoLayout = new RelativeLayout.LayoutParams(screenWidth, height);
        holder.videoViewLayout.setLayoutParams(videoLayout);


        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(screenWidth, height);
        holder.photoLayout.setLayoutParams(params);
        RelativeLayout.LayoutParams params2 =new RelativeLayout.LayoutParams(screenWidth, height);
        holder.photoImg.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(screenWidth, height);
        holder.tagLayout.setLayoutParams(params3);
        if (!((Activity) context).isFinishing()) {
            Glide.with(context)
                    .load(AppUtils.buildImageUrl(ImageType.PHOTO, photo.photo_uuid))
                    .asBitmap()
                    .placeholder(R.color.photo_placeholder_gray)
                    .into(holder.photoImg);
        }

        // The PK thumbnail is a 100dp square pinned top-right with a 5dp right margin. Its top
        // margin is the height minus 40dp, so its top edge sits 40dp above the photo's bottom and
        // 60dp of it hangs below.
        holder.pkImage.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(this.photo.pk)) {
            holder.pkImage.setVisibility(View.VISIBLE);

            int size = DisplayUtil.dpToPx(context,100);
            int deviation = DisplayUtil.dpToPx(context, 5);
            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(size, size);
            params5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params5.rightMargin = deviation;
            params5.topMargin = height - DisplayUtil.dpToPx(context, 40);
            holder.pkImage.setLayoutParams(params5);
            holder.pkImage.setPadding(1, 1, 1, 1);
            if (!((Activity) context).isFinishing()) {
                Glide.with(context)
                        .load(AppUtils.buildImageUrl(ImageType.PHOTO, photo.pk_uuid))
                        .placeholder(R.color.photo_placeholder_gray)
                        .into(holder.pkImage);
            }
        }

        // Clears the background image and tag so nothing from a previously bound item shows
        // through.
        holder.bgImage.setTag(null);
        holder.bgImage.setImageBitmap(null);
        if (hideTime)  {
            holder.timeText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params4.addRule(RelativeLayout.CENTER_VERTICAL);
            params4.setMargins(DisplayUtil.dpToPx(context, 61), 0, 0, 0);
            holder.nameText.setLayoutParams(params4);
        } else {
            holder.timeText.setText(AppUtils.formatElapsedTime(photo.created, true));
        }

        if (this.photo.liked) {
            holder.likeImg.setImageResource(R.drawable.white_heart);
        } else {
            holder.likeImg.setImageResource(R.drawable.empty_like);
        }

        // New listeners are created on each bind, each holding this instance, so clicks act on the
        // currently bound photo.
        holder.msgLayout.setOnClickListener(new DetailClickListener(this));
        holder.headImg.setOnClickListener(new AvatarClickListener(this));
        holder.likeLayout.setOnClickListener(new LikeClickListener(this));
        holder.setLayout.setOnClickListener(new MorePopupClickListener(this));
        holder.songLayout.setVisibility(View.GONE);
        holder.songLayout.setOnClickListener(new PlayListClickListener(this));
        // Rebuilt per bind; onTouch feeds it only when no label is active, and double taps go to
        // PhotoGestureListener.
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());
        gestureDetector.setOnDoubleTapListener(new PhotoGestureListener(this));

        if (photo.text == null || "".equals(photo.text)) {
            holder.contentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(photo.text);
            AppUtils.linkifyText(context, holder.contentText);
        }

        // The music row and liker grid start hidden and are shown only when there is data; an
        // adapter with zero items keeps the grid hidden.
        holder.musicLayout.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        if (likerAdapter != null && likerAdapter.getCount() > 0) {
            holder.gridView.setAdapter(likerAdapter);
            holder.gridView.setVisibility(View.VISIBLE);
        }
        // The literal string "null" counts as no song. The song URL is stored as the music row's
        // tag, and updateMusicDisc later compares it with the player's current URL.
        if (!TextUtils.isEmpty(photo.song_id) && !photo.song_id.equals("null")) {
            holder.musicLayout.setTag(AppUtils.buildImageUrl(ImageType.SONG, photo.song_id));
            holder.musicLayout.setVisibility(View.VISIBLE);
            holder.musicLayout.setOnClickListener(new MusicPlayClickListener(this));
            if (this.playMode == MusicPlayUtil.AutoPlayMode.AUTO_PLAY) {
                MediaPlayService.nextFilePath = "" + holder.musicLayout.getTag();
            }
        }

        // Media type 2 is the video case: the PK button is hidden there, and showTip needs that
        // button visible.
        if (photo.media_type == 2) {
            holder.pkButton.setVisibility(View.GONE);
        } else {
            holder.pkButton.setVisibility(View.VISIBLE);
            holder.pkButton.setOnClickListener(new PhotoCommentClickListener(this));
        }
        holder.pkImage.setOnClickListener(new PkClickListener(this));

        // The play button is a centred 50dp square, and the photo image stays visible as a cover
        // while the video view sits over it.
        if (photo.media_type == 2) {
            int videoPlaySize = DisplayUtil.dpToPx(context, 50);
            RelativeLayout.LayoutParams videoPlayBtnParams = new RelativeLayout.LayoutParams(videoPlaySize, videoPlaySize);
            videoPlayBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.videoPlayBtn.setLayoutParams(videoPlayBtnParams);
            holder.photoImg.setVisibility(View.VISIBLE);
            holder.videoView.setOnInfoListener(new MediaInfoListener(this));
            holder.photoLayout.setOnTouchListener(null);
            holder.videoView.setOnPreparedListener(new MediaPreparedListener(this));
            holder.videoViewLayout.setVisibility(View.VISIBLE);
            holder.videoLogoLayout.setVisibility(View.VISIBLE);
            holder.videoView.setBackgroundColor(Color.parseColor("#00000000"));

            // The video URL is stored as the container's tag; the non-video branch clears it.
            holder.videoViewLayout.setTag(photo.video_url);

            holder.videoView.setVisibility(View.VISIBLE);
            videoPlaying = false;
            videoReady = false;

            if (this.playMode == MusicPlayUtil.AutoPlayMode.AUTO_PLAY) {
                RefreshLayout.currentVideoPath = photo.video_url;
            }
            // Decides below whether playback needs a tap (no wifi) or the play button can be
            // hidden (wifi).
            isWifi = AppUtils.isWifiConnected(context);

            // Without wifi the video only starts after a tap
            if (!isWifi) {
                holder.videoLogoDot.clearAnimation();
                holder.videoPlayBtn.setVisibility(View.VISIBLE);
                holder.photoLayout.setOnTouchListener(null);
                holder.photoLayout.setOnClickListener(new NetworkPlayClickListener(this));
            } else {
                // On wifi no play button is shown; this method does not start playback itself.
                holder.videoPlayBtn.setVisibility(View.GONE);
            }
        } else {
            holder.photoImg.setVisibility(View.GONE);

            // Type 1 photos carry price labels: this instance handles touches on the tag layer,
            // and the labels are parsed and added.
            if (photo.type == 1) {
                holder.tagLayout.setOnTouchListener(this);
                holder.tagLayout.setVisibility(View.VISIBLE);
                parseLabels();
            } else {
                holder.tagLayout.setVisibility(View.GONE);
            }

            // A recycled holder may still be playing the previous item's video, so it is stopped
            // and its URL tag cleared.
            holder.videoViewLayout.setTag(null);
            if (holder.videoView.isPlaying()) {
                holder.videoView.stopVideo();
            }

            holder.videoViewLayout.setVisibility(View.GONE);
            holder.videoLogoLayout.setVisibility(View.GONE);
            holder.videoPlayBtn.setVisibility(View.GONE);
            holder.photoLayout.setOnClickListener(null);
            holder.photoLayout.setOnTouchListener(new PlayerTouchListener(this));
        }

        // The handler is created last, after all views are bound, so onSuccess messages land on a
        // fully bound item.
        initHandler();
        // Both first-use tips start hidden; showTip may reveal one.
        holder.pkFirstLayout.setVisibility(View.GONE);
        holder.picMusicFirstLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the photo is type 1 and has tag data. A JSON parse failure leaves
     * labelTags null, and an empty info list adds no views.
     */
    public void parseLabels() {
        if (photo.type != 1 || photo.tag == null) return;
        try {
            labelTags = (ArrayList<PriceTag>) AppUtils.parseList(NBSJSONArrayInstrumentation.init(photo.tag), PriceTag.class);
        } catch (JSONException e) {
            labelTags = null;
        }

        if (labelTags != null) {
            labelInfos = PriceTag.getLabelInfos(labelTags);
            if (labelInfos != null && labelInfos.size() > 0) {
                addLabelViews();
            }
        }
    }

    /**
     * Needs labelInfos to be non-null. Each view gets the touch listener, and labels with style 0
     * get onInnerClick before being added.
     */
    public void addLabelViews() {
        labelViews = new ArrayList<>();

        for (TagState state: labelInfos) {
            AnimateLabelView labelView = new AnimateLabelView(context);
            labelView.setLabelInfo(state);
            labelView.setOnTouchListener(new LabelTouchListener(this));
            if (state.style == 0) {
                labelView.onInnerClick();
            }
            holder.tagLayout.addView(labelView);
            labelViews.add(labelView);
        }
    }

    /**
     * No-op when no labels were created or they were cleared.
     */
    void setLabelVisibility(int visibility) {
        if (labelViews != null) {
            for (AnimateLabelView labelView: labelViews) {
                labelView.setVisibility(visibility);
            }
        }
    }

	/**
	 * Posts a ShareRunnable to the UI thread through runOnUiThread, so callers need not be on the
	 * main thread.
	 */
	public void showMessage(final String msg) {
        Activity act = (Activity) context;

        act.runOnUiThread(new ShareRunnable(this, msg));
	}

    void showLikeAnimation(boolean small) {
        addHeartAnimation(small, holder.photoLayout);
    }

    /**
     * Adds a 350x350 pixel heart centred in the container. In the full-size case, an already liked
     * photo shows the heartbreak image, because the tap is an unlike; the small variant always
     * shows a heart.
     */
    private void addHeartAnimation(boolean small, RelativeLayout mBg) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(350, 350);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        final ImageView mImg = new ImageView(context);
        if (!small) {
            if (photo.liked) {
                mImg.setImageResource(R.drawable.white_heartbreak);
                mBg.addView(mImg, lp);
            } else {
                mImg.setImageResource(R.drawable.white_heart);
                mBg.addView(mImg, lp);
            }
        } else {
            mImg.setImageResource(R.drawable.white_heart);
            mBg.addView(mImg, lp);
        }

        // Fading from 1 to 0 while scaling from 0 to 2x about the centre, both over 300ms;
        // fillAfter holds the final state, and the listener receives the container and image.
        AnimationSet mAs = new AnimationSet(true);

        AlphaAnimation mAa = new AlphaAnimation(1, 0);
        mAa.setDuration(300);

        ScaleAnimation mSa = new ScaleAnimation(0, 2f, 0, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mSa.setDuration(300);

        mAs.addAnimation(mAa);
        mAs.addAnimation(mSa);
        mAs.setFillAfter(true);

        mAs.setAnimationListener(new LikeAnimationListener(this, mBg, mImg));

        mImg.startAnimation(mAs);
    }

    /**
     * Returns early when there is no itemView or the music row is hidden. If this item's song is
     * current in MediaManager: Stop stops the spin and lowers the bar to 0, Playing spins and
     * raises the bar to 30, and any other state spins with the bar at 0. Any other song stops the
     * spin.
     */
    public void updateMusicDisc() {
        if (itemView == null) return;
        RelativeLayout musicLayout  = (RelativeLayout) itemView.findViewById(R.id.main_pic_item_music);
        if (musicLayout == null || musicLayout.getVisibility() != View.VISIBLE) return;
        MusicListItem song = new MusicListItem();
        // Concatenating with "" turns a null tag into the text "null"; the visibility check above
        // ensures bindPhoto has set the tag.
        song.music_url = "" + holder.musicLayout.getTag();
        if (MediaManager.getInstance().getCurrentMusicUrl() != null &&
                MediaManager.getInstance().getCurrentMusicUrl().equals(song.music_url)) {
            if (MediaManager.getInstance().getPlayerState() == MusicPlayer.PlayState.Stop) {
                stopRotate(holder.discImg);
                rotateDisc(holder.discPlayBar, discStartAngle, 0);
            } else if (MediaManager.getInstance().getPlayerState() == MusicPlayer.PlayState.Playing) {
                startRotate(holder.discImg);
                rotateDisc(holder.discPlayBar, discStartAngle, 30);
            } else {
                startRotate(holder.discImg);
                rotateDisc(holder.discPlayBar, discStartAngle, 0);
            }
        } else {
            stopRotate(holder.discImg);
            rotateDisc(holder.discPlayBar, discStartAngle, 0);
        }
    }

    /**
     * Skips the request when the end angle equals the last one requested, so repeated updates in
     * the same state animate only once. For example, two Playing updates in a row both ask for 30,
     * and only the first one runs its 800ms animation.
     */
    public void rotateDisc(View view, float startAngle, int endAngle) {
        if (lastAngle == endAngle) {
            return;
        }
        lastAngle = endAngle;
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, "rotation", startAngle, endAngle);
        rotateAnim.setDuration(800);
        rotateAnim.start();
        rotateAnim.addUpdateListener(new DiscStartAngleListener(this));
    }

    /**
     * Makes one full linear turn every 1200ms, forever, starting from spinAngle; the
     * rotateAnimator guard means a call while already spinning does nothing.
     */
    public void startRotate(View view) {
        if (rotateAnimator == null) {
            if (spinAngle == 360) spinAngle = 0f;
            rotateAnimator = ObjectAnimator.ofFloat(view, "rotation", spinAngle, 360f + spinAngle);
            rotateAnimator.setDuration(1200);
            rotateAnimator.setRepeatCount(Animation.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
            rotateAnimator.addUpdateListener(new SpinAngleListener(this));
        }
    }

    /**
     * Cancels and drops the animator so that the next startRotate builds a new one.
     */
    public void stopRotate(View view) {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
            view.clearAnimation();
        }
    }

    /**
     * Acts only when the shared flag is set and the PK button is visible. Score 2 shows the PK
     * tip. Score 3 shows the music tip only if this item has music; otherwise it restores the flag
     * so a later item can show it. Any other value hides both tips.
     */
    public void showTip() {
        Log.d("setShowTip First", "" + Prefs.getScoreF());
        if (tipPending && holder.pkButton.getVisibility() == View.VISIBLE)  {
            tipPending = false;
            switch (Prefs.getScoreF()) {
                case 2: {
                    holder.pkFirstLayout.setVisibility(View.VISIBLE);
                    holder.picMusicFirstLayout.setVisibility(View.GONE);
                    return;
                }
                case 3: {
                    if (holder.musicLayout.getVisibility() == View.VISIBLE)  {
                        holder.pkFirstLayout.setVisibility(View.GONE);
                        holder.picMusicFirstLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        tipPending = true;
                    }
                    break;
                }
                default:
                    break;
            }
            holder.pkFirstLayout.setVisibility(View.GONE);
            holder.picMusicFirstLayout.setVisibility(View.GONE);
        }
    }

    /**
     * pauseVideo and resumeVideo keep videoPlaying and the play button in step with the player.
     */
    final void pauseVideo() {
        holder.videoView.pause();
        videoPlaying = false;
        holder.videoPlayBtn.setVisibility(View.VISIBLE);
    }

    final void resumeVideo() {
        holder.videoView.startVideo();
        videoPlaying = true;
        holder.videoPlayBtn.setVisibility(View.GONE);
    }

    /**
     * Fades from fully visible to invisible over 600ms and reverses, forever, so one blink cycle
     * lasts 1200ms.
     */
    public void startBlink(ImageView logo) {
        logo.clearAnimation();
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        logo.setAnimation(animation);
        animation.startNow();
    }

    public void stopBlink(ImageView logo) {
        logo.clearAnimation();
    }

    /**
     * Once playback is ready, it makes sure the container is shown, stops the blinking loading
     * dot, hides the logo and marks the video as playing.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (holder.videoViewLayout.getVisibility() != View.VISIBLE)   {
            holder.videoViewLayout.setVisibility(View.VISIBLE);
        }
        if (holder.videoLogoLayout.getVisibility() == View.VISIBLE) {
            stopBlink(holder.videoLogoDot);
            holder.videoLogoLayout.setVisibility(View.GONE);
        }
        videoPlaying = true;
    }

    /**
     * Undoes the dimming applied through setWindowAlpha while a popup was open.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }


    /**
     * Changes the alpha of the whole activity window, not just this item.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp =((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }


    static boolean sharedFlag = false;

    /**
     * Touch-down position used by onTouch to measure how far a touch moved.
     */
    float downX;
    float downY;
    float labelX;
    float labelY;
    /**
     * Consumes all events while a label is active. On up or cancel, a movement of less than 15
     * pixels counts as a tap: moving 9 and 12 gives sqrt(81+144) = 15, which is not below 15, so
     * it is not a tap. Without an active label, events go to the gesture detector and false is
     * returned, so they keep propagating.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        if (activeLabel != null) {
            consumed = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    if (activeLabel != null) {
                        labelX = activeLabel.pointX;
                        labelY = activeLabel.pointY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    float upX = event.getX();
                    float upY = event.getY();

                    // A short tap on a label counts as a click
                    double moveDistance = Math.sqrt(Math.abs(upX - downX) * Math.abs(upX - downX)
                            + Math.abs(upY - downY) * Math.abs(upY - downY));
                    if (moveDistance < 15) {
                        if (activeLabel != null) {
                            onLabelTapped(upX, upY);
                        }
                    }
                    break;
            }
        } else {
            gestureDetector.onTouchEvent(event);
        }
        return consumed;
    }

    GestureDetectorCompat gestureDetector;

    /**
     * Only logs down and fling events.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("Gestures", "onDown: " + e.toString());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d("Gestures", "onFling: " + e1.toString()+e2.toString());
            return true;
        }
    }

    /**
     * Opens a tag search with the tapped line's text only when the tap is near the label's anchor
     * and the text is non-empty; the active label is cleared in every case.
     */
    public void onLabelTapped(float tapX, float tapY) {
        if (activeLabel != null) {
            TagState label = activeLabel.getLabelInfo();
            if (label != null && isNearLabel(tapX, tapY, label.pxX, label.pxY)) {
                String tagText = getLabelText(tapY, label.pxY);
                if (!TextUtils.isEmpty(tagText)) {
                    ActivityNavigator.openSearchTag(context, tagText, "0");
                }
            }
            activeLabel = null;
        }
    }

    public String getLabelText(float tapY, float pointY) {
        String value = null;
        if (activeLabel != null) {
            TagState labelInfo = activeLabel.getLabelInfo();
            if (labelInfo != null) {
                int lineHeight = activeLabel.getHeight()/3;

                if (activeLabel.getLineCount() == 3) {
                    if (tapY > pointY) {
                        value = getLabelTextAt(3, labelInfo);
                    } else if (pointY - lineHeight < tapY && tapY < pointY) {
                        value = getLabelTextAt(2, labelInfo);
                    } else {
                        value = getLabelTextAt(1, labelInfo);
                    }
                } else if (activeLabel.getLineCount() == 2) {
                    if (pointY - (lineHeight/2) > tapY) {
                        value = getLabelTextAt(1, labelInfo);
                    } else {
                        value = getLabelTextAt(2, labelInfo);
                    }
                } else if (activeLabel.getLineCount() == 1) {
                    value =getLabelTextAt(1, labelInfo);
                }
            }
        }
        return value;
    }

    public String getLabelTextAt(int line, TagState label) {
        String value =  null;
        switch (line) {
            case 1:
                value = pickLabelValue(label.title1Text, label.input1Text);
                break;
            case 2:
                value = pickLabelValue(label.title2Text, label.input2Text);
                break;
            case 3:
                value = pickLabelValue(label.title3Text, label.input3Text);
                break;
            default:
                value = null;
        }
        return value;
    }

    // A bare price in RMB is not used as a search term
    public String pickLabelValue(String title, String input) {
        String value = title;
        if (!TextUtils.isEmpty(title)) {
            // Matches digits with an optional dot and up to two decimals, such as "199" or "99.5".
            // Title "99.5" with input "RMB" returns null, while input "USD" returns "99.5"; an
            // empty title falls back to the input, or null.
            Pattern pattern = Pattern.compile("^[0-9]+\\.{0,1}[0-9]{0,2}$");
            Matcher matcher = pattern.matcher(title);
            boolean isMatch = matcher.matches();
            if (isMatch && !TextUtils.isEmpty(input) && input.equals("RMB")) {
                value = null;
            }
        } else {
            if (!TextUtils.isEmpty(input)) {
                value = input;
            } else {
                value = null;
            }
        }
        return value;
    }

    /**
     * Near means horizontally within the label's line length and vertically within half its
     * height; for example, a line length of 120 and a height of 60 accept a tap 100 pixels to the
     * side and 25 above the anchor.
     */
    public boolean isNearLabel(float tapX, float tapY, float pointX, float pointY) {
        if (activeLabel != null) {
            double xDistance = Math.abs(pointX - tapX);
            if (xDistance < activeLabel.getLineLength() && Math.abs(pointY - tapY) < (activeLabel.getHeight()/2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when "ok" is true and routes by URL suffix, setting message codes 3 like, 4
     * unlike, 5 remove, 7 report and 8 song detail. Share and any unmatched suffix send the
     * default code 0. holder.handler must exist, so the item must be bound first.
     */
    @Override
    public void onSuccess(String url, JSONObject jo) throws JSONException {
        if (jo.getBoolean("ok")) {
            Message msg = new Message();
            // Like marks the photo as liked; the liker list and adapter change only when both
            // likers and like_count are present, and a missing adapter is created.
            if (url.endsWith("/photo/zan/1.0")) {
                msg.what = 3;
                photo.liked = true;
				List<Avatar> likers = null;
				// JSONObject.get throws JSONException for a missing key, and onSuccess propagates
				// it rather than skipping the field.
				if (jo.get("likers") != null) {
					likers = (List<Avatar>) AppUtils.parseNestedList(jo, "likers",
							Avatar.class);

				}
				Integer likeCount = null;
				if (jo.get("like_count") != null) {
					likeCount = jo.getInt("like_count");
				}
				if (likeCount != null && likers != null) {
					photo.likers = likers;
					if (likerAdapter == null) {
						likerAdapter = new UserHeadAdapter(likers, context, likeCount, photo.photo_id);
					} else {
						likerAdapter.update(context, likers, likeCount);
					}
				}
                for (Avatar liker : likers) {
                    Log.e("likers", liker.toString());
                }
            } else if (url.endsWith("/photo/cancelZan/1.0")) {
                msg.what = 4;
                photo.liked = false;
				List<Avatar> likers = new ArrayList<Avatar>();
				Integer likeCount = null;
				if (jo.get("like_count") != null) {
					likeCount = jo.getInt("like_count");
				}
				if (likeCount > 0) {
					if (jo.get("likers") != null) {
						likers = (List<Avatar>) AppUtils.parseNestedList(jo, "likers",
								Avatar.class);

					}
				}
				if (likeCount != null && likers != null) {
					photo.likers = likers;
					if (likerAdapter == null) {
						likerAdapter = new UserHeadAdapter(likers, context, likeCount, photo.photo_id);
					} else {
						likerAdapter.update(context, photo.likers, likeCount);
					}
				}
                for (Avatar liker : likers) {
                    Log.e("likers", liker.toString());
                }
            } else if (url.endsWith("/photo/remove/1.0")) {
                // Removal is announced on the default EventBus as PHOTO_REMOVED so other
                // subscribers can react.
                msg.what = 5;
				EventBus.getDefault().post(new TypedValue(TypedValue.Kind.PHOTO_REMOVED));
            } else if (url.endsWith("/photo/report/1.0")) {
                msg.what = 7;
            } else if (url.endsWith("/photo/share/1.1")) {
                // getString throws when "url" is missing; a found URL is handed to showMessage on
                // the UI thread.
                String shareUrl = jo.getString("url");
                if (shareUrl != null) {
                    showMessage(shareUrl);
                }
            } else if (url.endsWith("/photo/songDetail/1.0")) {
                // The parsed song detail is stored before code 8 is sent, so the handler can read
                // it.
                this.songDetail = AppUtils.parseObject(jo, MusicListItem.class);
                msg.what = 8;
            }
            holder.handler.sendMessage(msg);
        }
    }

    @Override
    public void onFailure() {

    }

    /**
     * Caches the child views found by createView, along with per-item playback fields that
     * bindPhoto resets.
     */
    class ViewHolder {
        public MusicPlayUtil.PlayState playState = MusicPlayUtil.PlayState.PLAY;
        public RelativeLayout barUpLayout;
        public LinearLayout barUnderLayout;
        public ImageView headImg;
        public RelativeLayout photoLayout;
        public TextView nameText;
        public ImageView photoImg;
        public ImageView likeImg;
        public TextView likeCountText;
        public ImageView discImg;
        public ImageView discPlayBar;
        public ImageView msgImg;
        public TextView commentCountText;
        public RelativeLayout setLayout;
        public GridView gridView;
        public TextView contentText;
        public RelativeLayout musicLayout;
        public BGImageView bgImage;
        public TextView timeText;
        public Handler handler;

        public RelativeLayout msgLayout;
        public RelativeLayout likeLayout;
        public RelativeLayout songLayout;
        public RelativeLayout itemLayout;

        public LinearLayout gridLayout;

        public RelativeLayout toolsLayout;

        public RelativeLayout pkFirstLayout;
        public RelativeLayout picMusicFirstLayout;

        public FastVideoView videoView;

        public RelativeLayout videoLogoLayout;
        public ImageView videoLogoDot;

        public RelativeLayout videoViewLayout;
        public ImageView videoPlayBtn;
        public RelativeLayout tagLayout;

        /**
         * Video position and status counters are zeroed on each bind so that they never carry over
         * between items.
         */
        public long videoPosition;
        public long lastPosition;
        public long seekPosition;
        public int playStatus;
        public ImageView pkButton;
        public ImageView pkImage;
    }

    /**
     * Created with the instance; bindPhoto re-registers it on every bind, and recycle removes it
     * and sets it to null.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new PreDrawListener(this);

    View.OnClickListener clickListener = new ShareMenuClickListener(this);

}
