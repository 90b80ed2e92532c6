package com.dalsalia.protostar.util;

import org.greenrobot.eventbus.EventBus;

/**
 * One-shot EventBus subscriber. Subclasses override processEvent with their concrete event type
 * and put @Subscribe on the override (this base method has none, so EventBus only sees the
 * subclass's type). Calling super.processEvent unregisters the subscriber; a subscriber that
 * never calls it stays registered.
 */
public abstract class EventSubscriber<T> {

    public void processEvent(T event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
