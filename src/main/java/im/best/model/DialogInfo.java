/*
 * Holds a dialog's title, message and two button labels.
 */
package im.best.model;

/**
 * 弹窗信息
 */

public class DialogInfo {
    public String title;
    public String message;
    public String positiveButton;
    public String negativeButton;
}
