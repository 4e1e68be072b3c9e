/*
 * Singleton holding the current user. Being logged in means only that a non-null entity is stored,
 * so setUserInfo(null) counts as logged out.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.model.UserInfoEntity;

public class LoginUserInfoHelper {
    private static final LoginUserInfoHelper instance = new LoginUserInfoHelper();
    private UserInfoEntity userInfo;

    public static LoginUserInfoHelper getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLogin() {
        return userInfo != null;
    }
}
