package im.best.ui.picprocess.callback;

/**
 * Callback with two outcomes, dismissal and confirmation; an implementer has to supply both.
 */
public interface PicProcessCallback {

    void onDismiss();

    void onConfirm();
}
