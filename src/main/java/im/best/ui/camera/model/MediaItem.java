/*
 * Serializable album entry whose path and name are set through setters and are null until then;
 * selected starts false.
 */
package im.best.ui.camera.model;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private boolean selected = false;
    private String path;
    private String name;

    public MediaItem() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
