/*
 * Holds a province name and the array of its city names.
 */
package im.best.model;

/**
 * 省份信息
 */

public class LocationInfo {
    public String[] city;
    public String province;
}
