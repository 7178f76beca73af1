package com.lorrirex.oyun.kimbusporcu.sayfa;

import android.os.Process;

/**
 * Ends the app's process; the splash screen calls it on its third back press, after finish().
 */
public class AppExit {
    public static void exit() {
        Process.killProcess(Process.myPid());
    }
}
