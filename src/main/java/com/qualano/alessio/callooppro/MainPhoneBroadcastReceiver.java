/*
 * Overrides CallStateReceiver's call-event hooks. An incoming call opens the in-call screen with
 * the caller's number. An idle state, an ended incoming call and a missed call each send an intent
 * with the action "calloop-custom-event-message". Outgoing call events do nothing.
 */
package com.qualano.alessio.callooppro;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class MainPhoneBroadcastReceiver extends CallStateReceiver {
    public static void launchInCallActivity(Context context, String phoneNumber) {
        Intent intent = new Intent(context, InCallActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context such as a
        // receiver. CLEAR_TASK replaces any existing task for the screen, and the screen is kept
        // out of recents and opened without animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("INCOMING_NUMBER", phoneNumber);
        context.startActivity(intent);
    }

    private void sendCallEventBroadcast(Context ctx) {
        Intent broadcast = new Intent("calloop-custom-event-message");
        a.b.g.a.e_2.a(ctx).a(broadcast);
    }

    private void showInCallScreen(Context context, String incoming) {
        launchInCallActivity(context, incoming);
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
    }

    @Override
    protected void onCallStateIdle(Context ctx) {
        sendCallEventBroadcast(ctx);
    }

    @Override
    protected void onIncomingCallReceived(Context ctx, String number, Date start) {
        showInCallScreen(ctx, number);
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        sendCallEventBroadcast(ctx);
    }

    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        sendCallEventBroadcast(ctx);
    }

}
