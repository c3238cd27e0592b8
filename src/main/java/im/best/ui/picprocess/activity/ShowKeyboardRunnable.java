package im.best.ui.picprocess.activity;

/**
 * Wraps showKeyboard(searchEdit) so it can be posted or delayed as a Runnable.
 */
class ShowKeyboardRunnable implements Runnable {

    final GoodsInputSearchActivity activity;

    ShowKeyboardRunnable(GoodsInputSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showKeyboard(activity.searchEdit);
    }
}
