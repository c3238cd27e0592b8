package im.best.event;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Posted on the default EventBus when an image of a news item is tapped: the tapped view, its
 * index and every image url of the item, so the screen can show them large.
 */
public class PhotoViewEvent {
    public ImageView image;
    public int position;
    public ArrayList<String> urls;

    public PhotoViewEvent(ImageView image, int position, ArrayList<String> urls) {
        this.image = image;
        this.position = position;
        this.urls = urls;
    }
}
