/*
 * Opens the photo content popup when the caption TextView itself is tapped. If a tag or mention
 * link set suppressPhotoPopup during the same tap, it shows nothing and clears the flag, so each
 * link tap cancels one popup.
 */
package im.best.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import im.best.R;
import im.best.ui.common.PopupWindow.MainPhotoViewContentPopupWindow;

final class PhotoPopupClickListener implements OnClickListener
{
    final Context context;
    final String photoId;
    final View view;

    PhotoPopupClickListener(Context context, String photoId, View view)
    {
        this.context = context;
        this.photoId = photoId;
        this.view = view;
    }
    
	@Override
	public void onClick(View view) {
		if (!AppUtils.suppressPhotoPopup) {
	        final MainPhotoViewContentPopupWindow body = new MainPhotoViewContentPopupWindow(context, photoId);
	        body.setAnimationStyle(R.style.main_photo_view_popwindow); 
	        
	        // The anchor is looked up under the stored item view, not the clicked TextView, and
	        // the popup is centred on screen.
	        View parent = this.view.findViewById(R.id.main_pic_items_bar_under);
	        body.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
		else
			AppUtils.suppressPhotoPopup = false;
	}
	
}
