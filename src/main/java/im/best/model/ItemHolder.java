/*
 * Wraps a single string item in a holder object.
 */
package im.best.model;

public class ItemHolder {
    public String item;
}
