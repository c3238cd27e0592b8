package im.best.ui.picprocess.activity;

/**
 * Wraps showSoftInput(searchEdit) so it can be posted or delayed as a Runnable.
 */
class ShowKeyboardRunnable implements Runnable {

    final GoodsInputSearchActivity activity;

    ShowKeyboardRunnable(GoodsInputSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showSoftInput(activity.searchEdit);
    }
}
