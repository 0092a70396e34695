package app.broadcast;

/**
 * Receives the events of the class it was subscribed for on an EventBus.
 */
public interface Subscriber<T> {
}
