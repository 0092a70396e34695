/*
 * Timer task for the per-question countdown. Each run hands a TickAction to a new thread, passing
 * along the activity and the IntRef counter that all ticks of one countdown share and decrement.
 */
package com.wi.verkeersborden.quiz3;

import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.internal.Ref;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {

    final Quiz3Activity activity;
    final Ref.IntRef counter;

    public CountdownTask(Quiz3Activity activity, Ref.IntRef counter) {
        super();
        this.activity = activity;
        this.counter = counter;
    }

    public void run() {
        // Each tick runs on a newly started thread
        ThreadsKt.thread(true, false, null, null, -1, new TickAction(this));
    }
}
