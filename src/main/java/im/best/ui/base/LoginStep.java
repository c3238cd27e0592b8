package im.best.ui.base;

import android.app.Fragment;

/**
 * A step (or tab) fragment that a host activity keeps in a list and switches with
 * FragmentTransaction hide/show. BaseFragment extends it.
 */
public abstract class LoginStep extends Fragment {
}
