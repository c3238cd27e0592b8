/*
 * Serializable album folder with a name, its media items and a count; getCount returns that field,
 * which defaults to 0, not the size of items.
 */
package im.best.ui.camera.model;

import java.io.Serializable;
import java.util.List;

public class FolderInfo implements Serializable {
    public String name;
    public List<MediaItem> items;
    public int count = 0;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public List<MediaItem> getItems() {
        return items;
    }
}
