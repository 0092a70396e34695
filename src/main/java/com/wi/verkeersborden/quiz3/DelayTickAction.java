/*
 * Counts one delay tick down on the shared counter, never below zero. At zero it stops the
 * activity's timer and posts message 1 to its handler, which calls nextQuestion. With
 * startDelayTimer's start value of 2, the second tick ends the delay.
 */
package com.wi.verkeersborden.quiz3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DelayTickAction extends Lambda<Unit> implements Function0<Unit> {

    final DelayTask delayTask;

    DelayTickAction(DelayTask delayTask) {
        super(0);
        this.delayTask = delayTask;
    }

    public Unit invoke() {
        this.tick();
        return Unit.INSTANCE;
    }


    public final void tick() {
        if (this.delayTask.counter.element > 0) {
            delayTask.counter.element--;
        }

        if (delayTask.counter.element <=0) {
            delayTask.activity.stopTimer();
            Quiz3Activity.getHandler(this.delayTask.activity).obtainMessage(1).sendToTarget();
        }
    }

}
