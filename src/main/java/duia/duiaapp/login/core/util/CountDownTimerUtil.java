/*
 * Runs one shared CountDownTimer for the wait between codes and copies the whole seconds left into
 * VerifyCodeHelper, where other code reads them.
 */
package duia.duiaapp.login.core.util;

import android.os.CountDownTimer;

import com.duia.tool_core.helper.VerifyCodeHelper;

public class CountDownTimerUtil {
    private static CountDownTimer timer;

    /** (Re)starts the one countdown, which writes the seconds left to VerifyCodeHelper each second. */
    public static void Start(int seconds) {
        // Cancelling the old timer keeps two countdowns from writing over each other.
        if (timer != null) {
            timer.cancel();
        }
        // Multiplying by 1000L keeps the math in long, so a large count cannot overflow int; 60
        // gives 60000 ms with a tick every 1000 ms.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: 3 seconds into a 60-second count, 57000 ms
                // left gives 57.
                VerifyCodeHelper.setCountdownSeconds((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The last tick can leave 1 behind, so finishing sets 0 explicitly.
                VerifyCodeHelper.setCountdownSeconds(0);
            }
        }.start();
    }
}
