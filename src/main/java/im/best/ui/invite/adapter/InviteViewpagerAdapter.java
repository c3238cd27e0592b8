/*
 * Serves a list of fragments to a ViewPager through FragmentPagerAdapter, returning the fragment
 * at each index and the list size as page count; the list is kept as passed, so its order is the
 * page order.
 */
package im.best.ui.invite.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/*
* 邀请好友适配器
*/
public class InviteViewpagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public InviteViewpagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
