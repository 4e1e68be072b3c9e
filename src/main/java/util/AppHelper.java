/*
 * Static helpers: a connectivity check through the stored Application, and the jump to
 * VerifyCodeLoginActivity carrying the phone saved in VerifyCodeHelper.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.duia.tool_core.helper.ContextHelper;
import com.duia.tool_core.helper.VerifyCodeHelper;

import duia.duiaapp.login.ui.userlogin.login.view.VerifyCodeLoginActivity;

public class AppHelper {
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) ContextHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network counts as offline, which is how the tests simulate having no
        // connection.
        return info != null && info.isConnected();
    }

    public static void openNextPage(Activity activity) {
        // The phone comes from VerifyCodeHelper, not from the activity, so savePhone must run
        // first or the extra is null.
        activity.startActivity(new Intent(activity, VerifyCodeLoginActivity.class).putExtra("phone", VerifyCodeHelper.getPhone()));
    }
}
