/*
 * Lazily created singleton whose run loop repeats a ToneGenerator tone of 800 ms every 2 seconds
 * while playing is true. stop interrupts the worker, stops and releases the generator, and drops
 * the shared instance, so the next getInstance builds a fresh generator.
 */
package com.cm.app.call;

import android.media.ToneGenerator;

public final class RingbackTonePlayer implements Runnable {

    private static RingbackTonePlayer instance;
    private Thread thread;
    private ToneGenerator toneGenerator;
    private boolean playing;

    private RingbackTonePlayer() {
        try {
            // A failure to create the generator is swallowed and leaves it null; stop checks for
            // null.
            this.toneGenerator = new ToneGenerator(3, 0);
        } catch (Exception e) {
        }
    }

    public static RingbackTonePlayer getInstance() {
        if (instance == null) {
            instance = new RingbackTonePlayer();
        }
        return instance;
    }

    public final void stop() {
        // Returns at once unless playing is true, so repeated stop calls do nothing.
        if (this.playing) {
            if (this.thread != null) {
                this.thread.interrupt();
                this.thread = null;
            }
            if (this.toneGenerator != null) {
                this.toneGenerator.stopTone();
                this.toneGenerator.release();
                this.toneGenerator = null;
            }
            this.playing = false;
            instance = null;
            System.gc();
        }
    }

    @Override
    public final void run() {
        while (this.playing) {
            this.toneGenerator.startTone(34, 800);
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt from stop ends the loop by clearing playing.
                this.playing = false;
            }
        }
    }
}
