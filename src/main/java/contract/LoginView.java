/*
 * Callbacks that LoginPresenter drives on the login page, plus getPhoneNumber, whose length it
 * checks before sending a code.
 */
package contract;

import duia.duiaapp.login.core.model.UserInfoEntity;
import mvp.BaseView;

public interface LoginView extends BaseView {
    void onSendCodeSuccess(int type, int time);

    void onLoginSuccess(UserInfoEntity userInfo);

    void onLoginFailed(int code, UserInfoEntity userInfo);

    String getPhoneNumber();
}
