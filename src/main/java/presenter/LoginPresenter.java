/*
 * Presenter for the code request. It reads the phone from its LoginView, checks the length, asks
 * SignInService for a code and hands the returned countdown to onSendCodeSuccess.
 */
package presenter;

import com.duia.tool_core.helper.ContextHelper;
import com.duia.tool_core.helper.ToastHelper;

import api.SignInService;
import contract.LoginView;
import duia.duiaapp.login.R;

public class LoginPresenter {
    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /** Asks the sign-in service for a code of this type (1 SMS, 2 voice) for a phone of phoneLength digits. */
    public void sendVerifyCode(int type, int phoneLength) {
        String phone = view.getPhoneNumber();
        // The length must match exactly; twelve digits against phoneLength 11 show the error toast
        // and send nothing.
        if (phone.length() != phoneLength) {
            ToastHelper.show(ContextHelper.getApplication().getString(R.string.toast_d_login_phone_error));
            return;
        }
        // sendCode's return value is the countdown in seconds, passed on together with the type.
        view.onSendCodeSuccess(type, SignInService.sendCode(phone, type));
    }
}
