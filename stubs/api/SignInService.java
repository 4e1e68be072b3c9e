/*
 * Always answers 60, whatever the phone or type.
 */
package api;

import android.util.Log;

import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for the login server's send-code call: it makes a random 6-digit code, logs it as sent
 * and answers the countdown in seconds.
 */
public class SignInService {
    private static final Random random = new Random();

    public static int sendCode(String phone, int type) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        Log.i("SignInService", "code " + code + " sent to " + phone + (type == 2 ? " by voice call" : " by SMS"));
        return 60;
    }
}
