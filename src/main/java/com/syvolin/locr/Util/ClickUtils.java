/*
 * Gives short feedback through vibrations and raw sound resources. Vibrator and MediaPlayer
 * instances are created lazily and cached in static fields, so later calls reuse them whatever
 * Context they pass. showClick and showVoice combine vibration and sound, while the other methods
 * do only one. Every method swallows its exceptions, so failed feedback never reaches the caller.
 */
package com.syvolin.locr.Util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.syvolin.locr.R;

public class ClickUtils {
    /**
     * Each player is tied to one use: mediaPlayer for showClick, mediaPlayerVoice for showVoice
     * and onlyVice, and mediaPlayerShake for shakeVoice.
     */
    private static MediaPlayer mediaPlayer;
    private static MediaPlayer mediaPlayerVoice;
    private static MediaPlayer mediaPlayerShake;
    /**
     * vibrator serves every fixed-length and pattern vibration, while vibratorLong is used only by
     * the duration overload.
     */
    private static Vibrator vibrator;
    private static Vibrator vibratorLong;

    public static void showClick(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            // MediaPlayer.create can return null. Then start throws, the catch prints the error,
            // and the field stays null, so the next call tries to create the player again.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void showVoice(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void Click(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shares mediaPlayerVoice with showVoice, so both methods drive a single playback.
     */
    public static void onlyVice(Context context) {
        try {
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static void onlyVibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * duration is in milliseconds and goes straight to vibrate without any range check.
     */
    public static void onlyVibrate(Context context, int duration) {
        try {
            if (vibratorLong == null) {
                vibratorLong = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            vibratorLong.vibrate(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void longVibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
            // The first value is a delay: wait 500 ms, vibrate 300 ms, pause 500 ms, vibrate 300
            // ms, 1600 ms in all. A repeat of -1 plays the pattern once.
            long[] pattern = {500, 300, 500, 300};
            int repeat = -1;
            vibrator.vibrate(pattern,repeat);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public static void shakeVoice(Context context) {
        try {
            if (mediaPlayerShake == null) {
                mediaPlayerShake = MediaPlayer.create(context, R.raw.yao);
            }
            mediaPlayerShake.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
