/*
 * Lifecycle pair for presenters; the presenters shown here leave both empty.
 */
package com.jallelia.oaknet;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
