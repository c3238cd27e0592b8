package im.best.ui.login.listener;

/**
 * Step switches of LoginActivity: each shows one step fragment and hides the one given.
 */
public interface LoginModeListener {
    void showLoginFragment();

    void showInsertFragment();

    void returnToModeSelect(int fragmentId);

    void showForgetFragment(int fragmentId);
}
