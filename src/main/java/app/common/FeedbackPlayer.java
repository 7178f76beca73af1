/*
 * Plays five short feedback sounds with matching vibrations. Each play method first reads the
 * ringer mode into the shared ringerMode field. It then vibrates unless isVibrationOff reads true
 * or the phone is silent. It plays its raw sound only in normal ringer mode, and only when
 * isSoundOff reads false. Every sound gets a fresh MediaPlayer that resets and releases itself
 * when playback completes.
 */
package app.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.lorrirex.oyun.kimbusporcu.R;

public class FeedbackPlayer {
    public Prefs settings = new Prefs();
    /**
     * Holds the AudioManager ringer mode from the last read: 0 silent, 1 vibrate, 2 normal. It
     * falls back to 0 when the read fails.
     */
    public int ringerMode = 0;

    public void playClickSound(Context context){
        // Must come before both checks below, since they read the field this sets.
        readRingerMode(context);
        // Vibration needs a ringerMode above 0, meaning vibrate or normal mode; sound needs 2,
        // meaning normal mode only.
        if(!isVibrationOff(context) && ringerMode > 0)
            vibrateTap(context);
        if(!isSoundOff(context) && ringerMode >= 2) {
            final MediaPlayer mp = MediaPlayer.create(context, R.raw.ses_buton);
            // The player releases itself once playback ends, so nothing else has to keep or free
            // it.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.reset();
                        mp.release();
                    }
                }
            });
            mp.start();
        }
    }
    /**
     * Follows the same flow as playClickSound, but uses the longer vibrateWrong pattern and its
     * own sound.
     */
    public void playWrong(Context context){
        readRingerMode(context);
        if(!isVibrationOff(context) && ringerMode > 0)
            vibrateWrong(context);
        if(!isSoundOff(context) && ringerMode >= 2) {
            final MediaPlayer mp = MediaPlayer.create(context, R.raw.ses_yanlis);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.reset();
                        mp.release();
                    }
                }
            });
            mp.start();
        }
    }
    public void playLetter(Context context){
        readRingerMode(context);
        if(!isVibrationOff(context) && ringerMode > 0)
            vibrateTap(context);
        if(!isSoundOff(context) && ringerMode >= 2) {
            final MediaPlayer mp = MediaPlayer.create(context, R.raw.ses_harf);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.reset();
                        mp.release();
                    }
                }
            });
            mp.start();
        }
    }
    public void playChoice(Context context){
        readRingerMode(context);
        if(!isVibrationOff(context) && ringerMode > 0)
            vibrateTap(context);
        if(!isSoundOff(context) && ringerMode >= 2) {
            final MediaPlayer mp = MediaPlayer.create(context, R.raw.ses_secenek);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.reset();
                        mp.release();
                    }
                }
            });
            mp.start();
        }
    }
    public void playGold(Context context){
        readRingerMode(context);
        if(!isVibrationOff(context) && ringerMode > 0)
            vibrateTap(context);
        if(!isSoundOff(context) && ringerMode >= 2) {
            final MediaPlayer mp = MediaPlayer.create(context, R.raw.ses_altin);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != null) {
                        mp.reset();
                        mp.release();
                    }
                }
            });
            mp.start();
        }
    }
    /**
     * True only when the value stored under this key is true; a missing key reads false, so sound
     * is on by default.
     */
    public final boolean isSoundOff(Context context){
        return settings.getBoolean(context, context.getResources().getString(R.string.shSes));
    }
    public final boolean isVibrationOff(Context context){
        return settings.getBoolean(context,context.getResources().getString(R.string.shTitresim));
    }
    public final void readRingerMode(Context context){
        try{
            AudioManager manager;
            manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            // Any failure here, such as a missing audio service, is caught below and treated as
            // silent mode.
            ringerMode = manager.getRingerMode();
        }catch (Exception e){
            ringerMode = 0;
            e.printStackTrace();
        }
    }

    /**
     * Android 8.0 and later take a VibrationEffect; older versions use the deprecated long
     * overload for the same 100 ms.
     */
    public final void vibrateTap(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // vibrate for 100ms
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void vibrateWrong(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Starts at once, vibrates 300 ms, pauses 200 ms and vibrates 600 ms, 1100 ms in all;
            // a repeat index of -1 plays it only once.
            long[] pattern = {0, 300, 200, 600};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            else
                vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void vibrateWave(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Gives three 100 ms pulses with 300 ms pauses between them, 900 ms in all, played
            // once.
            long[] pattern = {0, 100, 300, 100, 300, 100};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            else
                vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
