/*
 * Shows a short toast through ContextHelper's Application, so ContextHelper.init must have run.
 */
package com.duia.tool_core.helper;

import android.widget.Toast;

public class ToastHelper {
    public static void show(String message) {
        Toast.makeText(ContextHelper.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
