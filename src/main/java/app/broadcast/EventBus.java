/*
 * Declares how a subscriber is registered for one event class, in one form with an Executor.
 */
package app.broadcast;

import java.util.concurrent.Executor;

public interface EventBus {
    <T>
    void subscribe(Class<T> eventClass, Subscriber<? super T> subscriber);
    <T>
    void subscribeWithExecutor(Class<T> eventClass, Executor executor,
                               Subscriber<? super T> subscriber);
}
