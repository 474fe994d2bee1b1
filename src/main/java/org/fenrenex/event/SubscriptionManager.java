/*
 * Collects subscriptions and cancels them all at once, then forgets them.
 */
package org.fenrenex.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps subscriptions so that they can be cancelled together.
 */
public class SubscriptionManager {

   private final List<Subscription> subscriptions = new ArrayList<Subscription>();

   public void add(Subscription subscription) {
      subscriptions.add(subscription);
   }

   public void cancelSubscriptions() {
      for (Subscription subscription : subscriptions) {
         subscription.cancel();
      }
      // After clearing, a second call cancels nothing again.
      subscriptions.clear();
   }
}
