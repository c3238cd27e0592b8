/*
 * Double-tap listener for a photo item: single taps toggle labels or pause and resume video, and
 * double taps show the like animation and, if the photo is not yet liked, send a like request.
 */
package im.best.ui.mainview.controller;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.settings.NonEmptyMap;

class PhotoGestureListener implements GestureDetector.OnDoubleTapListener {
    final PhotoItemView owner;

    PhotoGestureListener(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // type 1 items only toggle labels; labelsVisible mirrors the last visibility passed to
        // setLabelVisibility.
        if (owner.photo.type == 1) {
            if (owner.labelsVisible) {
                owner.labelsVisible = false;
                owner.setLabelVisibility(View.GONE);
            } else {
                owner.labelsVisible = true;
                owner.setLabelVisibility(View.VISIBLE);
            }
        } else {
            // media type 2 is a video
            if (owner.photo.media_type == 2) {
                // While videoReady is false a tap pauses and sets it; the next tap resumes and
                // clears it, and MediaPreparedListener clears it when playback starts.
                if (!owner.videoReady) {
                    owner.videoReady = true;
                    owner.pauseVideo();
                } else {
                    owner.videoReady = false;
                    owner.resumeVideo();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        owner.showLikeAnimation(true);
        // The animation shows on every double tap, but the request goes out only when photo.liked
        // is false, with owner taking the response.
        if (!owner.photo.liked) {
            NonEmptyMap map = new NonEmptyMap();
            map.putNonEmpty("photo_id", owner.photo.photo_id);
            Http.post(AppUtils.buildApiUrl("/photo/zan/1.0"),
                    map, owner);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
