/*
 * Callbacks the login fragments use to ask their host for step changes.
 */
package im.best.ui.login.navigation;

public interface LoginNavigator{
    void showStep(int type);
    void setTypeAndPhone(int type,String phone);
    void backFromForget();
    void backFromGetCode();
}
