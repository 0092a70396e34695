/*
 * Runs one countdown tick: lowers the shared counter by one, not below zero, and shows it on the
 * progress bar. At zero it stops the activity's timer and posts message 1, so the handler moves on
 * through nextQuestion. With a 10-second setting, the bar reads 9, 8, down to 0, one second apart.
 */
package com.wi.verkeersborden.quiz3;

import android.widget.ProgressBar;

import com.wi.verkeersborden.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TickAction extends Lambda<Unit> implements Function0<Unit> {

    final CountdownTask countdownTask;

    TickAction(CountdownTask countdownTask) {
        super(0);
        this.countdownTask = countdownTask;
    }

    public Unit invoke() {
        this.tick();
        return Unit.INSTANCE;
    }

    public final void tick() {
        if (this.countdownTask.counter.element > 0) {
            countdownTask.counter.element--;
        }

        if (countdownTask.counter.element <=0) {
            countdownTask.activity.stopTimer();
            Quiz3Activity.getHandler(this.countdownTask.activity).obtainMessage(1).sendToTarget();
        }

        ProgressBar progressBar = (ProgressBar)this.countdownTask.activity.findCachedView(ViewIds.progressBarQuiz3);
        progressBar.setProgress(countdownTask.counter.element);
    }
}
