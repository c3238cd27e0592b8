package im.best.ui.picprocess.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fragment list. Its count and items come straight from that list.
 */
public class PicProcessViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    protected PicProcessViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * 根据位置选择Fragment
     *
     * @param position
     *            指定位置
     * @return 返回对应位置的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // position must be within 0..size-1. Otherwise the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    /**
     * 获取Fragment的个数
     *
     * @return the number of views available.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     *
     * @param container
     *            要实例化item的父容器
     * @param position
     *            需要具体实例化哪个item
     * @return 实例化后的对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

            // Defers to FragmentPagerAdapter, which reuses an existing fragment for this position
            // when it still has one.
            return super.instantiateItem(container, position);

    }

    /**
     * @param container
     *            被删除item的父容器
     * @param position
     *            具体删除哪个item
     * @param object
     *            要删除的对象
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
