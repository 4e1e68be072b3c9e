/*
 * Singleton that records a login: it stores the user, which makes isLogin true, then posts
 * LoginSuccessEvent on the default EventBus.
 */
package manager;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import event.LoginSuccessEvent;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void handleLoginSuccess(Activity activity, UserInfoEntity userInfo) {
        // The user is stored before posting, so subscribers already see isLogin as true.
        LoginUserInfoHelper.getInstance().setUserInfo(userInfo);
        EventBus.getDefault().post(new LoginSuccessEvent());
    }
}
