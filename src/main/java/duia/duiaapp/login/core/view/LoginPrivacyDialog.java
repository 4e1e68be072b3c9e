/*
 * Dialog fragment that shows the privacy message with two buttons and passes the choice to a
 * PrivacyCallback. getInstance puts both button labels into the fragment arguments, and
 * onCreateDialog reads them back. setPrivacyCallBack must be called before the dialog is shown,
 * because both button handlers call the callback directly.
 */
package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import contract.PrivacyCallback;
import duia.duiaapp.login.R;

/** Asks for consent to the agreement and privacy terms before a code is sent. */
public class LoginPrivacyDialog extends DialogFragment {
    private PrivacyCallback callback;

    /**
     * Use this factory rather than the constructor; without the arguments it sets,
     * requireArguments throws in onCreateDialog.
     */
    public static LoginPrivacyDialog getInstance(String agreeText, String disagreeText) {
        Bundle arguments = new Bundle();
        arguments.putString("agree", agreeText);
        arguments.putString("disagree", disagreeText);
        LoginPrivacyDialog dialog = new LoginPrivacyDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Returns this, so the callback can be set in the same chain as getInstance.
     */
    public LoginPrivacyDialog setPrivacyCallBack(PrivacyCallback callback) {
        this.callback = callback;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button maps to onAgree and the negative to onDisagree; the message text
        // comes from resources.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.login_privacy_message)
                .setPositiveButton(requireArguments().getString("agree"), (dialog, which) -> callback.onAgree())
                .setNegativeButton(requireArguments().getString("disagree"), (dialog, which) -> callback.onDisagree())
                .create();
    }
}
