/*
 * Plain holder for an image reference with its id and name.
 */
package im.best.model;

public class ImageEntry {

    public String image;
    public String id;
    public String name;
}
