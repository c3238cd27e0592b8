package im.best.settings;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * A string map that ignores null or empty values instead of putting them into the map.
 */
public class NonEmptyMap extends HashMap {
    /**
     * Casts both arguments to String, so other types throw ClassCastException.
     */
    @Override
    public Object put(Object key, Object value) {
        return putNonEmpty((String)key, (String)value);
    }

    /**
     * An empty value leaves any existing entry unchanged and returns null.
     */
    public String putNonEmpty(String key, String value) {
        return TextUtils.isEmpty(value) ? null : (String)super.put(key, value);
    }
}
