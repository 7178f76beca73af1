package app.menu.listener;

import com.lorrirex.oyun.kimbusporcu.sayfa.SyfSplash;

public class SplashReadyRunnable implements Runnable {

    public final SyfSplash splash;

    public SplashReadyRunnable(SyfSplash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // Only sets dataReady to true. Nothing here resets it or moves on from the splash.
        splash.dataReady = true;
    }
}
