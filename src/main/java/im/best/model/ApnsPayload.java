/*
 * Carries a badge count and an alert made of a localization key plus its argument strings.
 */
package im.best.model;

import java.util.ArrayList;

public class ApnsPayload {
    public int badge;

    public Alert alert;

    public static class Alert {
        public String loc_key;
        public ArrayList<String> loc_args;
    }
}
