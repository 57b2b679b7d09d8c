/*
 * Declares subscribe with an Executor and Publisher, and unsubscribe taking an n_2.
 */
package app.flow;

import java.util.concurrent.Executor;

import wc.n_2;

public interface SubscriptionRegistry {
    void subscribe(Executor executor, Publisher onBackpressureMode);
    void unsubscribe(n_2 compositeDisposable);
}
