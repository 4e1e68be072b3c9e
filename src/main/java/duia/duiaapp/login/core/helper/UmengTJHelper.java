/*
 * Sends a login_success analytics event with the given label through Umeng, using ContextHelper's
 * Application.
 */
package duia.duiaapp.login.core.helper;

import com.duia.tool_core.helper.ContextHelper;
import com.umeng.analytics.MobclickAgent;

public class UmengTJHelper {
    public static void tjLoginSuccessUmg(String label) {
        MobclickAgent.onEvent(ContextHelper.getApplication(), "login_success", label);
    }
}
