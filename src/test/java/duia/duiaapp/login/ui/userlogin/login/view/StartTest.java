/*
 * Starts LoginActivity from the package's launcher intent, failing fast if the manifest launcher
 * names another activity, and checks the page's first state.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import duia.duiaapp.login.LoginApplication;
import duia.duiaapp.login.R;

/** The app's start: the manifest's launcher activity, built as Android builds it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static LoginActivity launch(Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry; the extras carry the
        // entry bundles.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create through resume and makes the activity visible, so isShown checks work.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void launcherShowsThePhonePage() {
        LoginActivity activity = launch(new Bundle());
        // The Application must be LoginApplication, so ContextHelper holds it before any toast or
        // analytics call.
        assertTrue(activity.getApplication() instanceof LoginApplication);
        for (int id : new int[]{R.id.iv_get_verify_back, R.id.et_phone, R.id.btn_get_verify_code, R.id.tv_verify_read_hint2,
                R.id.tv_verify_read_hint4, R.id.tv_verify_changing_mode}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.iv_phone_clean).getVisibility());
        // The field starts empty, so there is no clear icon, the button is disabled and the
        // agreement is unchecked.
        assertFalse(activity.findViewById(R.id.btn_get_verify_code).isEnabled() || activity.getAgreementChecked());
    }
}
