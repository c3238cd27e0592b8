package im.best.ui.picprocess.callback;

/**
 * The photo editor's two steps report to their host through this: the deal page's "next" opens
 * the text page, and the text page's "send" submits the draft. PicProcessActivity implements it.
 */
public interface PicProcessCallback {

    void submitPhoto(int themeId, int filterId);

    void showEtFragment();
}
