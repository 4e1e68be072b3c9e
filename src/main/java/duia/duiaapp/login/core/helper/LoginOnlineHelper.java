/*
 * Singleton runtime switch for one-key login, false until set. The tests show the login page
 * handing off to OneKeyLoginActivity only while it is true.
 */
package duia.duiaapp.login.core.helper;

public class LoginOnlineHelper {
    private static final LoginOnlineHelper instance = new LoginOnlineHelper();
    private boolean openOnekeyLogin;

    public static LoginOnlineHelper getInstance() {
        return instance;
    }

    public boolean isOpenOnekeyLogin() {
        return openOnekeyLogin;
    }

    public void setOpenOnekeyLogin(boolean openOnekeyLogin) {
        this.openOnekeyLogin = openOnekeyLogin;
    }
}
