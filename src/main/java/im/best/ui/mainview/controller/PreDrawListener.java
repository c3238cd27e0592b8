/*
 * Runs before every draw of a feed item and keeps its views in step with its scroll position and
 * the shared playback paths. It cuts long captions to four lines and starts or stops the item's
 * video by comparing video_url with RefreshLayout.currentVideoPath. While the item is near the
 * screen, it starts a BlurThread once and sizes the background image. Because it runs on every
 * pass, photo.lineText, videoPlaying and the bgImage tag guard against repeated work.
 */
package im.best.ui.mainview.controller;

import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.common.util.media.MediaManager;
import im.best.common.util.music.mode.PlayMode;
import im.best.settings.Prefs;
import im.best.ui.base.widget.RefreshLayout;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PhotoItemView owner;

    PreDrawListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        Layout layout = owner.holder.contentText.getLayout();
        // The "...▼" suffix marks text that has already been cut, so later passes leave it alone.
        if (!TextUtils.isEmpty(owner.holder.contentText.getText().toString()) && !owner.holder.contentText.getText().toString().endsWith("...▼")) {
            // lineText == null means this photo has not been cut yet; once it is set, the else
            // branch reapplies it without measuring.
            if (!TextUtils.isEmpty(owner.photo.text) && owner.holder.contentText != null && layout != null && owner.photo.lineText == null) {
                int lines = layout.getLineCount();
                if (lines > 4) {
                    // Cut the text after the fourth line and append the expand marker
                    String i = owner.holder.contentText.getText().toString();
                    // j is the length of the fourth line (index 3). A fourth line longer than 6
                    // characters loses its last 2 characters before the marker, and a shorter one
                    // loses 1. If the fourth line ends at index 120, 118 characters plus "...▼"
                    // remain.
                    int j = layout.getLineEnd(3) - layout.getLineStart(3);
                    if (j > 0) {
                        String pre = i.substring(0, layout.getLineEnd(3));
                        if (j > 6) {
                            pre = pre.substring(0, pre.length() - 2) + "...▼";
                            owner.photo.lineText = pre;
                            owner.holder.contentText.setText(pre);
                        } else {
                            pre = pre.substring(0, pre.length() - 1) + "...▼";
                            owner.photo.lineText = pre;
                            owner.holder.contentText.setText(pre);
                        }
                    }

                    AppUtils.linkifyTextWithActions(owner.context, owner.holder.contentText, owner.photo.text, owner.itemView);
                }
            } else if (!TextUtils.isEmpty(owner.photo.lineText)) {
                owner.holder.contentText.setText(owner.photo.lineText);
                AppUtils.linkifyTextWithActions(owner.context, owner.holder.contentText, owner.photo.text, owner.itemView);
            }
        }

        if (owner.photo.media_type == 2 && owner.holder.videoViewLayout.getVisibility() == View.VISIBLE) {
            // Only the item whose video_url equals the shared RefreshLayout.currentVideoPath
            // plays. videoPlaying stops a restart on every pre-draw pass.
            if (!TextUtils.isEmpty(RefreshLayout.currentVideoPath) && RefreshLayout.currentVideoPath.equals(owner.photo.video_url)) {
                // Playback starts once per match. isWifi must already be true, and it is refreshed
                // only after this test, so once it is false this branch stays closed until
                // something else sets it.
                if (!owner.videoPlaying && !owner.videoReady && owner.isWifi) {
                    owner.videoPlaying = true;
                    owner.isWifi = AppUtils.isWifiConnected(owner.context);
                    owner.holder.videoPlayBtn.setVisibility(View.GONE);
                    if (owner.holder.videoViewLayout.getVisibility() == View.VISIBLE) {
                        owner.startRotate(owner.holder.discImg);
                    }

                    owner.holder.videoView.setVideoPath(owner.photo.video_url);
                    PhotoItemView.currentVideo = owner.holder.videoView;
                    // In the thirty-second music mode, music from a URL other than
                    // RefreshLayout.currentMusicPath is stopped.
                    if (MediaManager.getInstance().getPlayMode() == PlayMode.MusicThirtySeconds && MediaManager.getInstance().getCurrentMusicUrl() != null && !MediaManager.getInstance().getCurrentMusicUrl().equals(RefreshLayout.currentMusicPath)) {
                        MediaManager.getInstance().stop();
                    }
                }
            } else if ((TextUtils.isEmpty(RefreshLayout.currentVideoPath) || !RefreshLayout.currentVideoPath.equals(owner.photo.video_url)) && owner.videoPlaying) {
                owner.videoReady = false;
                owner.videoPlaying = false;
                owner.holder.videoView.stopVideo();
                owner.holder.videoLogoLayout.setVisibility(View.VISIBLE);
                owner.holder.photoImg.setVisibility(View.VISIBLE);
                if (owner.holder.discImg.getAnimation() != null) {
                    owner.holder.discImg.clearAnimation();
                }
            }
        } else {
            if (owner.holder.photoImg.getVisibility() != View.VISIBLE) {
                owner.holder.photoImg.setVisibility(View.VISIBLE);
            }
        }
        // Only scores 2 and 3 show the tip.
        int user_score = Prefs.getScoreF();
        if (user_score > 1 && user_score < 4) {
            owner.showTip();
        }

        owner.updateMusicDisc();
        int[] location = new int[2];
        if (owner.itemView != null) {
            owner.itemView.getLocationInWindow(location);
            owner.itemView.getLocationOnScreen(location);
            // hideHeight estimates one item's height: top bar, a screen-wide square photo, 60 dp,
            // caption and tools bar. With a 1080 px width, a 100 px bar, 60 dp as 180 px, a 200 px
            // caption and 120 px of tools, it is 1680.
            int hideHeight = owner.holder.barUpLayout.getHeight() + DisplayUtil.getScreenWidth(owner.context) + DisplayUtil.dpToPx(owner.context, 60) + owner.holder.contentText.getHeight() + owner.holder.toolsLayout.getHeight();
            // Only keep the blurred background for items near the visible area
            if (location[1] + hideHeight > -hideHeight * 10 && location[1] + hideHeight <= hideHeight * 10 + DisplayUtil.getScreenWidth(owner.context)) {
                // Tagging with photo_id before starting the thread stops later passes from
                // starting a second one.
                if (owner.holder.bgImage.getTag() == null) {
                    owner.holder.bgImage.setTag(owner.photo.photo_id);
                    new BlurThread(this).start();
                }

                int padding = DisplayUtil.getScreenWidth(owner.context);
                int screenHeight = DisplayUtil.getScreenHeight(owner.context);
                // The background is a square of screen height, centred by negative side margins of
                // half the overflow and raised by the item's top. On a 1080 by 1920 screen the
                // side margins are -420.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight, screenHeight);
                int photoHeight = DisplayUtil.getScreenWidth(owner.context);
                if (owner.photo.height != 0 && owner.photo.width != 0) {
                    photoHeight = DisplayUtil.getScreenWidth(owner.context) * owner.photo.height / owner.photo.width;
                }

                int contentHeight = photoHeight + owner.holder.contentText.getHeight() + owner.holder.gridLayout.getHeight() + owner.holder.toolsLayout.getHeight();
                // For a 1920 px screen, an item top of 300 and a 100 px bar, this gives -1520.
                int bottomMargin = -(screenHeight - owner.itemView.getTop() - owner.holder.barUpLayout.getHeight());
                layoutParams.setMargins(-(screenHeight - padding) / 2, -owner.itemView.getTop(), -(screenHeight - padding) / 2, bottomMargin);
                // Set only when changed: each set asks for a new layout, and so another pre-draw.
                RelativeLayout.LayoutParams shown = (RelativeLayout.LayoutParams) owner.holder.bgImage.getLayoutParams();
                if (shown == null || shown.width != screenHeight || shown.topMargin != layoutParams.topMargin
                        || shown.bottomMargin != bottomMargin || shown.leftMargin != layoutParams.leftMargin) {
                    owner.holder.bgImage.setLayoutParams(layoutParams);
                }
            } else {
                // Clearing the tag lets a new BlurThread run when the item comes back into range.
                Log.e(owner.tag, "--- removeTag");
                owner.holder.bgImage.setTag(null);
            }

            // The row is hidden only when it has no tag and song_id is null; an empty song_id
            // leaves it as it is.
            if (owner.holder.songLayout.getTag() == null && owner.photo.song_id == null) {
                owner.holder.songLayout.setVisibility(View.GONE);
            }
        }
        return true;
    }
}
