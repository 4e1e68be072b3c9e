/*
 * Static state for the code step, shared by the whole process: seconds left on the countdown, the
 * phone the code went to, and whether a code was requested. CountDownTimerUtil writes the seconds
 * and AppHelper.openNextPage reads the phone.
 */
package com.duia.tool_core.helper;

public class VerifyCodeHelper {
    private static int countdownSeconds;
    private static String phone;
    private static boolean codeRequested;

    public static void setCountdownSeconds(int seconds) {
        countdownSeconds = seconds;
    }

    public static int getCountdownSeconds() {
        return countdownSeconds;
    }

    public static void savePhone(String phoneNumber) {
        phone = phoneNumber;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setCodeRequested(boolean requested) {
        codeRequested = requested;
    }

    public static boolean isCodeRequested() {
        return codeRequested;
    }
}
