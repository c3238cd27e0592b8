/*
 * Holds a success flag and a list of strings that starts empty, not null.
 */
package im.best.model;

import java.util.ArrayList;

public class OperationResult {
    public boolean ok;
    public ArrayList<String> ops = new ArrayList<>();
}
