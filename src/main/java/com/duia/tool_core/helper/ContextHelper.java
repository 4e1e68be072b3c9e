/*
 * Static holder for the Application; it stays null until init runs, which
 * LoginApplication.onCreate does.
 */
package com.duia.tool_core.helper;

import android.app.Application;

public class ContextHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
