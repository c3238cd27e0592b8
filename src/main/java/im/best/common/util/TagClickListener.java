/*
 * Handles a tap on a #hashtag link: it sets the popup-suppression flag when an item view was
 * given, then starts SearchTagActivity with the matched text, # included, as keyword and type "1".
 */
package im.best.common.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.klinker.android.link_builder.Link;

import im.best.ui.common.activity.SearchTagActivity;

final class TagClickListener implements Link.OnClickListener
{
    final View view;
    final Context context;

    TagClickListener(View view, Context context)
    {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(String clickedText) {
   		if (view != null)
   			AppUtils.suppressPhotoPopup = true;
		Intent intent = new Intent(context , SearchTagActivity.class);
		intent.putExtra("keyword", clickedText);
		intent.putExtra("type", "1");               //type==1表示根据标签
		context.startActivity(intent);
    }
}
