/*
 * ViewPager adapter that shows one PhotoDetailview per photo URL and recycles page views.
 * destroyItem removes a page and queues its root view; createView reuses a queued view, whose
 * PhotoDetailview is kept in the view's tag, before building a new one. Every PhotoDetailview
 * shares the comment input and send button given to the constructor. When the page five from the
 * end is built, a LOAD_MORE_PHOTOS event carrying postUuid is posted on EventBus. Media playback
 * is reset on a page change and before a photo's detail is opened.
 */
package im.best.ui.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import im.best.common.util.ActivityNavigator;
import im.best.common.util.media.MediaManager;
import im.best.settings.TypedValue;
import im.best.ui.common.view.PhotoDetailview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class PhotoDetailAdapter extends PagerAdapter {
    /**
     * Starts as an empty list, so getCount still works when the constructor receives null.
     */
    private ArrayList<String> photoUrls = new ArrayList<String>();
    private Context context;
    private HashMap<String,PhotoDetailview> views = new HashMap<String,PhotoDetailview>();
    /**
     * Root views of destroyed pages waiting to be reused. Each one carries its PhotoDetailview as
     * its tag.
     */
    private LinkedList<View>recycledViews = null;
    private EditText commentInput;
    private Button sendButton;
    private String postUuid;
    /**
     * The last object ViewPager marked as primary, which is the current page's root view.
     */
    private View primaryItem;

    public PhotoDetailAdapter(Context context,ArrayList<String> photoUrls, EditText commentInput, Button sendButton, String postUuid) {
        this.context = context;
        if(photoUrls !=null)
            this.photoUrls = photoUrls;
        recycledViews = new LinkedList<>();
        this.commentInput = commentInput;
        this.sendButton = sendButton;
        this.postUuid = postUuid;
    }

    /**
     * The new list replaces the old one by reference. With PagerAdapter's default getItemPosition,
     * pages already built are kept and not reloaded.
     */
    public void setPhotos(ArrayList<String> urls){
        this.photoUrls = urls;
        this.notifyDataSetChanged();
    }

    public void sharePhoto(int position){

        MediaManager.getInstance().reset();

        // Positions past the end of the list are ignored, after playback has already been reset.
        if(position < photoUrls.size()){
            new ActivityNavigator().requestPhotoDetail(context,photoUrls.get(position));
        }
    }

    /**
     * A page change stops what the previous page was playing.
     */
    public void onPageSelected(int position){
        MediaManager.getInstance().reset();
    }

    /**
     * Destroys every queued PhotoDetailview and starts an empty queue. Pages still attached to the
     * pager are left as they are.
     */
    public void clearViews(){
        while(recycledViews.size()>0){
            ((PhotoDetailview)recycledViews.removeFirst().getTag()).destroy();
        }
        recycledViews = new LinkedList<>();
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        return createView(container, position);
    }

    public View createView(ViewGroup container, int position){
        PhotoDetailview v;
        // The oldest queued view is reused first.
        if(recycledViews.size() > 0){
            Log.d("instantiateItem", "viewCache");
            v = (PhotoDetailview)recycledViews.removeFirst().getTag();
        }else{
            Log.d("instantiateItem", "new");
            v = new PhotoDetailview(context,commentInput, sendButton);
            // The tag lets destroyItem and clearViews get from the root view back to its
            // PhotoDetailview.
            v.getRootView().setTag(v);
        }
        v.loadPhotoDetail(photoUrls.get(position));
        View curView = v.getRootView();
        // The page fills the pager in both width and height.
        container.addView(curView, ViewPager.LayoutParams.FILL_PARENT, ViewPager.LayoutParams.FILL_PARENT);

        //刷新更多
        if(position+5 == photoUrls.size()){
            EventBus.getDefault().post(new TypedValue(TypedValue.Kind.LOAD_MORE_PHOTOS, postUuid));

        }
        return curView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // object is the root view that createView returned, so it can go straight into the reuse
        // queue.
        View v = (View)object;
        container.removeView(v);
        recycledViews.add(v);
        System.gc();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object){
        primaryItem = (View)object;
    }

    public View getPrimaryItem(){
        return primaryItem;
    }
}
