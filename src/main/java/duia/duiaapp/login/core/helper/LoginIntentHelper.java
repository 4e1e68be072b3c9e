/*
 * Singleton whose bundle outlives each login page. A launch without an entry bundle can reuse the
 * last one, and the tests show its stored position being logged again.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/** Keeps the bundle the login pages were last entered with. */
public class LoginIntentHelper {
    private static final LoginIntentHelper instance = new LoginIntentHelper();
    /**
     * Starts empty rather than null, so reads work before any page has stored a bundle.
     */
    private Bundle bundle = new Bundle();

    public static LoginIntentHelper getInstance() {
        return instance;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
