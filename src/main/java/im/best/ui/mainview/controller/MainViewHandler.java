/*
 * Handler that applies PhotoItemView's message codes to its views on the handler's thread: 3 and 4
 * redraw the like icon and liker grid, 5 calls the owner's callback, 6 sets a bitmap background, 7
 * shows a report-confirmation toast, and 8 fills the select popup's music info. Unknown codes
 * change nothing before reaching the base handler.
 */
package im.best.ui.mainview.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;

import im.best.R;
import im.best.ui.common.PopupWindow.PhotoSelectPopupWindow;

class MainViewHandler extends Handler {
    final PhotoItemView owner;

    MainViewHandler(PhotoItemView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                owner.holder.likeImg.setImageResource(R.drawable.white_heart);
                // The adapter is attached only when the grid comes back from GONE; while the grid
                // is visible a notify is enough.
                if (owner.holder.gridView.getVisibility() == View.GONE) {
                    owner.holder.gridView.setVisibility(View.VISIBLE);
                    owner.holder.gridView.setAdapter(owner.likerAdapter);
                }
                owner.likerAdapter.notifyDataSetChanged();
                break;
            case 4:
                owner.holder.likeImg.setImageResource(R.drawable.empty_like);
                // For code 4 the grid stays only while the adapter still holds likers; a null
                // adapter or getCount() of 0 takes the else branch and hides it.
                if (owner.likerAdapter != null && owner.likerAdapter.getCount() > 0) {
                    owner.likerAdapter.notifyDataSetChanged();
                } else {
                    owner.holder.gridView.setVisibility(View.GONE);
                }
                break;
            case 5:
                owner.callback.onAction();
                break;
            case 6:
                // For code 6, msg.obj must carry a Bitmap or the cast throws.
                Bitmap bitmap = (Bitmap) msg.obj;
                owner.holder.bgImage.setImageBitmap(bitmap);
                owner.holder.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 7:
                Toast toast = Toast.makeText(owner.context, "举报成功!", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
                break;
            case 8:
                // Code 8 needs songDetail, the popup and its view holder; if any is null the
                // message is ignored.
                if (owner.songDetail != null
                        && owner.selectPopup != null) {
                    PhotoSelectPopupWindow.ViewHolder vh = owner.selectPopup.getViewHolder();
                    if (vh != null) {
                        // owner.context must be an Activity; the cover load is skipped while it
                        // finishes, but the text is still set.
                        if (!((Activity)owner.context).isFinishing()) {
                            Glide.with(owner.context)
                                    .load(owner.songDetail.album_logo)
                                    .centerCrop()
                                    .into(vh.musicInfoCover);
                        }

                        // Example: song_name "Song" and artist_name "Band" give the text "Song -
                        // Band".
                        String musicText = owner.songDetail.song_name + " - " + owner.songDetail.artist_name;
                        vh.musicInfoContent.setText(musicText);
                    }
                }
                break;
            default:
        }
        super.handleMessage(msg);
    }
}
