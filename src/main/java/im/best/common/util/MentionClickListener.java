/*
 * Handles a tap on an @mention link: it sets the shared popup-suppression flag when an item view
 * was given, removes every @ and passes the rest to ActivityNavigator.requestPersonDetail.
 */
package im.best.common.util;

import android.content.Context;
import android.view.View;

import com.klinker.android.link_builder.Link;

final class MentionClickListener implements Link.OnClickListener
{
    final View view;
    final Context context;

    MentionClickListener(View view, Context context)
    {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(String clickedText) {
    	if (view != null)
    		AppUtils.suppressPhotoPopup = true;
        clickedText=clickedText.replace("@", "");
        new ActivityNavigator().requestPersonDetail(context, clickedText);
    }
}
