/*
 * Timer task for the short pause before the next question. Each run hands a DelayTickAction to a
 * new thread, sharing the activity and one IntRef counter across all ticks.
 */
package com.wi.verkeersborden.quiz3;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Ref;

import java.util.TimerTask;

public final class DelayTask extends TimerTask {

    final Quiz3Activity activity;
    final Ref.IntRef counter;

    public DelayTask(Quiz3Activity activity, Ref.IntRef counter) {
        super();
        this.activity = activity;
        this.counter = counter;
    }

    public void run() {
        // Each tick runs on a newly started thread
        ThreadsKt.thread(true, false, null, null, -1, new DelayTickAction(this));
    }
}
