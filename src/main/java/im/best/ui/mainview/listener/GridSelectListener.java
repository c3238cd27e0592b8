/*
 * Selection callback; the explore list's title tap sends where 1 and position 2.
 */
package im.best.ui.mainview.listener;

/**
 * 选中事件回调接口
 */
public interface GridSelectListener {

    void onGridSelected(int where, int position);
}
