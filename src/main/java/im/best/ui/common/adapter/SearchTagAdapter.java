/*
 * List adapter that lays out MediaInfo items two per row. Row p shows items 2p and 2p+1, each as a
 * square image half the screen wide, with a video badge when media_type is 2. The constructor
 * immediately resets the pivot and alpha of the activity's search_tag_viewpager_rl. addItems
 * appends more results, refreshes the rows and posts the added items on EventBus as
 * SEARCH_TAG_PHOTOS_ADDED. Image clicks go to the left and right click listeners, which carry the
 * row index.
 */
package im.best.ui.common.adapter;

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
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import im.best.R;
import im.best.common.util.AppUtils;
import im.best.common.util.DisplayUtil;
import im.best.model.MediaInfo;
import im.best.settings.TypedValue;
import im.best.ui.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchTagAdapter extends BaseAdapter {
    List<MediaInfo> items;
    Context context;
    public SearchTagAdapter(BaseActivity activity, List<MediaInfo> items) {
        this.context = activity;
        // The list is kept by reference, so addItems also appends to the caller's list.
        this.items = items;
        AnimatorSet anim = new AnimatorSet();
        RelativeLayout rl = (RelativeLayout) activity.findViewById(R.id.search_tag_viewpager_rl);
        // With zero duration the set applies its end values at once: pivot at the top-left corner
        // and full opacity.
        anim.setDuration(0);
        anim.play(ObjectAnimator.ofFloat(rl, "pivotX", 0))
                .with(ObjectAnimator.ofFloat(rl, "pivotY", 0))
                .with(ObjectAnimator.ofFloat(rl, "alpha", 1f));
        anim.start();
    }


    /**
     * The event carries only the newly added items, because the parameter shadows the field here.
     */
    public void addItems(List<MediaInfo> items){
        this.items.addAll(items);
        this.notifyDataSetChanged();
        TypedValue busEvent = new TypedValue(TypedValue.Kind.SEARCH_TAG_PHOTOS_ADDED, items);
        EventBus.getDefault().post(busEvent);
    }

    @Override
    public int getCount() {
        // Each row holds two items, rounded up. For example, 5 items give 3 rows, 4 items give 2,
        // and a null list gives 0.
        if (items!=null) {
            if((items.size())%2 == 0){
                return (items.size())/2;
            } else if ((items.size())%2 > 0){
                return (items.size())/2 + 1;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the item at that index as it is. getView reads items 2p and 2p+1 for row p.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.main_user_pic_item, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // The right cell is hidden on every bind so that a recycled row shows no stale right item
        // when the last row has only one item.
        holder.rl2.setVisibility(View.INVISIBLE);
        // Each cell is a square half the screen width. The margins (0,1,1,1) on the left cell and
        // (1,1,0,1) on the right leave a 2px gap in the middle and none at the screen edges.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(context)/2,DisplayUtil.getScreenWidth(context)/2);
        layoutParams.setMargins(0, 1, 1, 1);
        holder.rl1.setLayoutParams(layoutParams);
        Glide.with(context)
                .load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, items.get(position*2).photo_uuid))
                .placeholder(R.color.placeholder_gray)
                .centerCrop()
                .into(holder.img1);
        // The listener gets the row index; the left item of that row is items[2*position].
        holder.img1.setOnClickListener(new SearchTagLeftClickListener(this, position));
        //2:视频
        if (items.get(position*2).media_type==2) {
            holder.video1.setVisibility(View.VISIBLE);
        } else {
            holder.video1.setVisibility(View.GONE);
        }

        // The right cell is filled only when the row has a second item. For example, with 5 items,
        // row 2 shows only item 4.
        if (position*2 + 1 < items.size()) {
            holder.rl2.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DisplayUtil.getScreenWidth(context)/2,DisplayUtil.getScreenWidth(context)/2);
            layoutParams2.setMargins(1, 1, 0, 1);
            holder.rl2.setLayoutParams(layoutParams2);
            Glide.with(context)
                    .load(AppUtils.buildImageUrl(AppUtils.ImageType.PHOTO, items.get(position*2+1).photo_uuid))
                    .placeholder(R.color.placeholder_gray)
                    .centerCrop()
                    .into(holder.img2);
            holder.img2.setOnClickListener(new SearchTagRightClickListener(this, position));
            if (items.get(position*2+1).media_type==2) {
                holder.video2.setVisibility(View.VISIBLE);
            } else {
                holder.video2.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * The fields are filled by Butter Knife's generated binder when the holder is constructed.
     */
    class ViewHolder{
        @Bind(R.id.main_user_pic_item_img1)ImageView img1;
        @Bind(R.id.main_user_pic_item_video1)ImageView video1;
        @Bind(R.id.main_user_pic_item_rl1)RelativeLayout rl1;
        @Bind(R.id.main_user_pic_item_img2)ImageView img2;
        @Bind(R.id.main_user_pic_item_video2)ImageView video2;
        @Bind(R.id.main_user_pic_item_rl2)RelativeLayout rl2;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
