/*
 * Runnable that, when run, passes the fragment's current activity to UserSession.checkUserAvatar,
 * so the activity is read at run time rather than construction.
 */
package im.best.ui.mainview.fragment;

import im.best.model.UserSession;

class AvatarCheckRunnable implements Runnable {

    final MainUserInforFragment fragment;

    AvatarCheckRunnable(MainUserInforFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UserSession.checkUserAvatar(fragment.getActivity());
    }
}
