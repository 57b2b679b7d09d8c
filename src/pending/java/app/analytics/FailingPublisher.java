/*
 * Publisher whose subscribe always throws, because throw null raises NullPointerException.
 */
package app.analytics;

import app.flow.Event;
import app.flow.Publisher;

public final class FailingPublisher implements Publisher {
    @Override
    public void subscribe(Event event) {
        throw null;
    }
}
