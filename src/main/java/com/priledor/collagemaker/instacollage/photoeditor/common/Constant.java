/*
 * Two static click guards for rapid repeat taps. MultipleIntent accepts a call at most once per
 * 1000 ms and clears its timestamp after that time. MultipleIntentTab uses a 2000 ms window and
 * never clears it.
 */
package com.priledor.collagemaker.instacollage.photoeditor.common;

import android.os.Handler;
import android.os.SystemClock;

public class Constant {

    public static long mLastClickTime = 0;
    public static long mLastClickTimeTab = 0;


    public static boolean MultipleIntent() {
        // Uses boot-relative time, so changes to the wall clock have no effect. For example, a
        // call accepted at 5000 ms makes a call at 5400 ms return false, because 400 < 1000.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Handler() binds to the calling thread's Looper, so call this from a thread that has one,
        // such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLastClickTime = 0;
            }
        }, 1000);

        return true;
    }

    public static boolean MultipleIntentTab() {
        // With no reset, only the time since the last accepted call matters. A call at 3000 ms
        // after one accepted at 1500 ms is refused, because 1500 < 2000.
        if (SystemClock.elapsedRealtime() - mLastClickTimeTab < 2000) {
            return false;
        }
        mLastClickTimeTab = SystemClock.elapsedRealtime();
        return true;
    }


}
