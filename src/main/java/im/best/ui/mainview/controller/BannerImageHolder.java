/*
 * Banner page holder: createView makes one ImageView per holder, and UpdateUI treats the page's
 * data as an image URL string and loads it into that view with Glide.
 */
package im.best.ui.mainview.controller;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import im.best.R;

public class BannerImageHolder implements Holder {

    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // data must be a String or the cast throws, and imageView is set only by createView.
        loadImage(context, position, (String) data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        return imageView;
    }

    public void loadImage(Context context, int position, String url){
        // The context is cast to Activity, so it must be one; loading is skipped once that
        // activity is finishing.
        if (!((Activity)context).isFinishing()) {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.color.photo_placeholder_gray)
                    .into(imageView);
        }
    }
}
