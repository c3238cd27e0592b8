package im.best.ui.common.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import im.best.R;
import im.best.common.util.media.MediaManager;
import im.best.settings.TypedValue;
import im.best.ui.base.BaseActivity;
import im.best.ui.common.adapter.PhotoDetailAdapter;
import im.best.ui.common.view.PhotoDetailview;

import java.util.ArrayList;

/**
 * Pages through the photos of a list ("photo_ids", starting at "position"): each page is a
 * PhotoDetailview with the photo and its comments; the comment box below sends to the page shown.
 * The camera button in the title bar opens the floating camera menu (camera, album mode, double
 * exposure) over a mask.
 */
public class PhotoDetailViewPagerActivity extends BaseActivity {
    RelativeLayout photoDetailBack;
    RelativeLayout photoDetailTab;
    ViewPager expandedView;
    EditText et_comment;
    Button bt_send;

    PhotoDetailAdapter pagerAdapter;
    /**
     * The floating menu: menuView holds its entries headerView (camera) and photoView (album
     * mode); maskView dims the screen behind it.
     */
    View menuView, maskView, headerView, photoView;
    boolean isAnimating = false;

    private String postUuid;
    private String replyeeName;
    private String replyeeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_detail_viewpager);
        ButterKnife.bind(this);
        ArrayList<String> photoIds = getIntent().getStringArrayListExtra("photo_ids");
        int position = getIntent().getIntExtra("position", 0);
        postUuid = getIntent().getStringExtra("post_uuid");
        pagerAdapter = new PhotoDetailAdapter(this, photoIds, et_comment, bt_send, postUuid);
        expandedView.setAdapter(pagerAdapter);
        expandedView.addOnPageChangeListener(new PageChangeListener(this));
        expandedView.setCurrentItem(position);

        menuView = findViewById(R.id.photo_detail_menu);
        maskView = findViewById(R.id.photo_detail_mask);
        headerView = findViewById(R.id.photo_detail_menu_camera);
        photoView = findViewById(R.id.photo_detail_menu_album);
        findViewById(R.id.photo_detail_camera).setOnClickListener(new ToggleClickListener(this));
        maskView.setOnClickListener(new ToggleClickListener(this));
        headerView.setOnClickListener(new CameraClickListener(this));
        photoView.setOnClickListener(new CameraWithCodeClickListener(this));
        findViewById(R.id.photo_detail_menu_exposure).setOnClickListener(new DoubleExposureClickListener(this));
        EventBus.getDefault().register(this);
    }

    /** The opener's list loaded its next page: the pager takes its longer id list. */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TypedValue value) {
        if (value.code == TypedValue.Kind.PHOTO_IDS && value.label.equals(postUuid)) {
            pagerAdapter.setPhotos((ArrayList<String>) value.payload);
        }
    }

    /**
     * Back and send, bound by the view binder.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_detail_back:
                MediaManager.getInstance().reset();
                finish();
                break;
            case R.id.photo_detail_item_messagebox_bt:
                View page = pagerAdapter.getPrimaryItem();
                if (page != null && page.getTag() instanceof PhotoDetailview) {
                    ((PhotoDetailview) page.getTag()).sendComment(replyeeName, replyeeId);
                }
                // The reply target holds for one comment.
                setReplyTarget(null, null);
                break;
        }
    }

    /**
     * Who the next comment replies to; a null or empty userId makes it a plain comment.
     */
    public void setReplyTarget(String nickname, String userId) {
        this.replyeeName = nickname;
        this.replyeeId = userId;
    }

    /**
     * Opens the menu over the mask, or fades its entries out and hides it.
     */
    void toggleMenu() {
        isAnimating = true;
        if (menuView.getVisibility() == View.VISIBLE) {
            ObjectAnimator hideHeader = ObjectAnimator.ofFloat(headerView, "alpha", 1f, 0f);
            hideHeader.addListener(new HideHeaderAnimatorListener(this));
            ObjectAnimator hidePhoto = ObjectAnimator.ofFloat(photoView, "alpha", 1f, 0f);
            hidePhoto.addListener(new HidePhotoViewAnimatorListener(this));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(hideHeader, hidePhoto);
            set.addListener(new HideControlsAnimatorListener(this));
            set.setDuration(300).start();
        } else {
            maskView.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.VISIBLE);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(headerView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(photoView, "alpha", 0f, 1f));
            set.addListener(new ResetFlagAnimatorListener(this));
            set.setDuration(300).start();
        }
    }

    @Override
    public void onBackPressed() {
        if (menuView.getVisibility() == View.VISIBLE) {
            if (!isAnimating)
                toggleMenu();
            return;
        }
        MediaManager.getInstance().reset();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        pagerAdapter.clearViews();
        super.onDestroy();
    }
}
