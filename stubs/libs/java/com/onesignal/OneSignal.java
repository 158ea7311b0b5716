// Stand-in for the OneSignal push notification client: no push service here. It keeps whether
// this install is subscribed and gives out one id for the install, made at random once.
package com.onesignal;

import java.util.UUID;

public class OneSignal {
    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private static final String USER_ID = UUID.randomUUID().toString();
    private static boolean subscribed = true;

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    /** What setSubscription last kept (true before any call). */
    public static boolean getSubscription() {
        return subscribed;
    }

    /** Calls the handler right away with this install's id; there is no push token (null). */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(USER_ID, null);
    }
}
