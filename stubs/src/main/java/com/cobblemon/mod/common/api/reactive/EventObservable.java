// Stand-in for Cobblemon's event observables: handlers subscribed to one kind of event, each called with every event posted.
package com.cobblemon.mod.common.api.reactive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class EventObservable<T> {
    private final List<Consumer<T>> handlers = new ArrayList<>();

    public void subscribe(Consumer<T> handler) {
        handlers.add(handler);
    }

    public void post(T event) {
        for (Consumer<T> handler : handlers) handler.accept(event);
    }
}
