package org.fenrenex.event;

/**
 * A listener's subscription; cancel ends it.
 */
public interface Subscription {

   void cancel();
}
