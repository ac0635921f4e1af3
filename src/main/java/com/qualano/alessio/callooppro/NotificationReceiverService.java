/*
 * A notification listener that only passes posted and removed notifications to the base class.
 * MainActivity treats notification access as granted when this component appears among the enabled
 * listeners.
 */
package com.qualano.alessio.callooppro;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationReceiverService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }
}
