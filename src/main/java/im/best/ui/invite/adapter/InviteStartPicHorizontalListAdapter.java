/*
 * Feeds up to four photo thumbnails into one row's horizontal strip. Each thumbnail is a square a
 * quarter of the screen wide, loaded by photo_uuid, and a tap goes through PicClickListener to
 * open the photo's detail page by photo_id.
 */
package im.best.ui.invite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.app.BestApplication;
import im.best.common.util.AppUtils;
import im.best.common.util.AppUtils.ImageType;
import im.best.common.util.DisplayUtil;
import im.best.model.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteStartPicHorizontalListAdapter extends BaseAdapter {
    private BestApplication app;
    Context context;
    List<MediaInfo> photos;
    private String TAG = "InviteStartPicHoriznotalListAdapter";
    private int width;

    class PicViewHolder {
        ImageView image;
    }

    public InviteStartPicHorizontalListAdapter(Context context, List<MediaInfo> photoList) {
        this.context = context;
        this.photos = photoList;
        this.app = (BestApplication) context.getApplicationContext();
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if (this.photos == null) {
            this.photos = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // Caps the count at four: seven photos show the first four, and three photos show all
        // three.
        if (this.photos.size() <= 4) {
            return this.photos.size();
        }
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return this.photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicViewHolder picHolder;
        if (convertView == null) {
            picHolder = new PicViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.invite_wechat_item_picitem, null);
            picHolder.image = (ImageView) convertView.findViewById(R.id.invite_wechat_item_picitem_img);
            convertView.setTag(picHolder);
        } else {
            picHolder = (PicViewHolder) convertView.getTag();
        }
        // The screen width is read on every bind; 1080 gives 270 by 270 squares with a 2-pixel
        // right gap. When the width is not positive the layout's own size is kept.
        this.width = DisplayUtil.getScreenWidth(this.context);
        if (this.width > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.width / 4, this.width / 4);
            params.setMargins(0, 0, 2, 0);
            picHolder.image.setLayoutParams(params);
        }
        Glide.with(this.context).load(AppUtils.buildImageUrl(ImageType.PHOTO, ((MediaInfo) this.photos.get(position)).photo_uuid)).placeholder((int) R.color.photo_placeholder_gray_light).into(picHolder.image);
        // A new listener per bind ties a recycled view to its current position.
        picHolder.image.setOnClickListener(new PicClickListener(this, position));
        return convertView;
    }
}
