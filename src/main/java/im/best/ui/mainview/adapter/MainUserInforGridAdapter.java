/*
 * Lays photos out two per row: row n shows photos 2n and 2n+1, and the second cell stays hidden on
 * the last row when the count is odd. Each cell loads a center-cropped photo and shows a video
 * marker for media type 2. Setting new photos refreshes the grid and posts the photo ids on
 * EventBus, tagged with this context's string form. The left cell opens the photo pager at index
 * 2n through PhotoClickListener, and the right cell uses GridItemClickListener.
 */
package im.best.ui.mainview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.model.MediaInfo;
import im.best.settings.TypedValue;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainUserInforGridAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can read the context and the photo list.
     */
    Context context;
    List<MediaInfo> photos;
    private int itemSize;
    private String tag = "MainUserInforGridAdapter";

    public MainUserInforGridAdapter(List<MediaInfo> photos, Context context, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
        this.photos = photos;
    }

    //保存最新的照片ids
    public void setPhotos(List<MediaInfo> photos) {
        // The refresh runs even for a null list, which empties the grid because getCount then
        // returns 0; the event is posted only for a non-null list.
        this.photos = photos;
        notifyDataSetChanged();
        if (photos != null) {
            TypedValue value = new TypedValue(TypedValue.Kind.PHOTO_IDS, context.toString(), AppUtils.extractPhotoIds(photos));
            EventBus.getDefault().post(value);
        }
    }

    /**
     * Returns the id of the last photo in list order, or null for a null or empty list.
     */
    public String getLastPhotoId() {
        if (photos != null && photos.size() > 0) {
            return photos.get(photos.size() - 1).photo_id;
        } else {
            return null;
        }
    }

    public List<MediaInfo> getPhotos() {
        return photos;
    }

    @Override
    public int getCount() {
        // Rows are the photo count halved and rounded up: 5 photos give 3 rows, 4 give 2, and a
        // null or empty list gives 0.
        if (photos != null && photos.size() > 0) {
            if (photos.size() % 2 == 1) {
                return photos.size() / 2 + 1;
            } else if (photos.size() % 2 == 0) {
                return photos.size() / 2;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.main_user_pic_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden first on every bind so a recycled row never keeps its previous second cell; it is
        // shown again below only when a second photo exists.
        holder.rl2.setVisibility(View.INVISIBLE);
        // Each cell is a square of half itemSize, e.g. 400 gives 200x200, with a 1-pixel margin on
        // its top, bottom and right (inner) sides.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(itemSize / 2, itemSize / 2);
        contentLayoutParams.setMargins(0, 1, 1, 1);
        holder.rl1.setLayoutParams(contentLayoutParams);
        // The left cell always holds photo 2n, which exists for every row counted by getCount.
        Glide.with(context).load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, photos.get(position * 2).photo_uuid)).placeholder(R.color.placeholder_gray).centerCrop().into(holder.img1);
        holder.img1.setOnClickListener(new PhotoClickListener(this, position));
        // media type 2 is a video
        if (photos.get(position * 2).media_type == 2){
            holder.video1.setVisibility(View.VISIBLE);
        }else{
            holder.video1.setVisibility(View.GONE);
        }
        // With 5 photos, row 2 gives 2*2+1 = 5, which is not below 5, so only photo 4 shows and
        // the right cell stays hidden.
        if (position * 2 + 1 < photos.size()) {
            holder.rl2.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams contentLayoutParams2 = new LinearLayout.LayoutParams(itemSize / 2, itemSize / 2);
            contentLayoutParams2.setMargins(1, 1, 0, 1);
            holder.rl2.setLayoutParams(contentLayoutParams2);
            Glide.with(context).load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, photos.get(position * 2 + 1).photo_uuid)).placeholder(R.color.placeholder_gray).centerCrop().into(holder.img2);
            // This listener gets the row position, not the photo index of the right cell.
            holder.img2.setOnClickListener(new GridItemClickListener(this, position));
            if (photos.get(position * 2 + 1).media_type == 2){
                holder.video2.setVisibility(View.VISIBLE);
            }else{
                holder.video2.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.main_user_pic_item_img1)
        ImageView img1;
        @Bind(R.id.main_user_pic_item_video1)
        ImageView video1;
        @Bind(R.id.main_user_pic_item_rl1)
        RelativeLayout rl1;
        @Bind(R.id.main_user_pic_item_img2)
        ImageView img2;
        @Bind(R.id.main_user_pic_item_video2)
        ImageView video2;
        @Bind(R.id.main_user_pic_item_rl2)
        RelativeLayout rl2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
