/*
 * Declares one operation, subscribe, taking an Event typed by T.
 */
package app.flow;

public interface Publisher<T> {
    void subscribe(Event<T> flowBaseSubscriber);
}
