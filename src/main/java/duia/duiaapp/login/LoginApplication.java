/*
 * Application that puts itself into ContextHelper on start, before any activity uses the static
 * helpers.
 */
package duia.duiaapp.login;

import android.app.Application;

import com.duia.tool_core.helper.ContextHelper;

public class LoginApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextHelper.init(this);
    }
}
