/*
 * Plain holder pairing a display label with a FilterConfig; the public fields and the getters and
 * setters read and write the same two values.
 */
package im.best.common.util.imgfilter.item;

import im.best.common.util.imgfilter.config.FilterConfig;

public class FilterItem {
    public String label;
    public FilterConfig config;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public FilterConfig getConfig() {
        return config;
    }

    public void setConfig(FilterConfig config) {
        this.config = config;
    }
}
