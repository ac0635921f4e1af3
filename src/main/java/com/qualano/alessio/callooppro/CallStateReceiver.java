/*
 * Turns call-state broadcasts into call events for a subclass's hooks. onReceive maps each
 * broadcast to a TelephonyManager state, or, for a new outgoing call, only records the dialed
 * number. onCallStateChanged compares that state with the last one kept in static fields and picks
 * the hook to call.
 */
package com.qualano.alessio.callooppro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Follows the phone's call state across broadcasts and turns its changes into call events. The
 * state is static because the system makes a new receiver for every broadcast.
 */
public abstract class CallStateReceiver extends BroadcastReceiver {
    /**
     * Starts at idle, so the first ringing or off-hook broadcast counts as a change.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Set when ringing or an outgoing call begins; null before either happens.
     */
    private static Date callStartTime;
    /**
     * Decides which ended hook runs when off-hook returns to idle.
     */
    private static boolean isIncoming;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        // That broadcast carries no call state; without the return it would be read as idle and
        // fire the end hooks.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            savedNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            return;
        }
        String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // A missing or unknown state string counts as idle.
        int state = TelephonyManager.CALL_STATE_IDLE;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        }
        onCallStateChanged(context, state, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
    }

    /**
     * A repeated state is ignored. Off-hook after ringing is an answered call; off-hook after idle
     * is an outgoing call.
     */
    private void onCallStateChanged(Context context, int state, String number) {
        // Repeated broadcasts of one state would otherwise fire a hook twice.
        if (lastState == state) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = new Date();
                savedNumber = number;
                onIncomingCallReceived(context, number, callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // Ringing then off-hook is an answered call: no hook runs, and isIncoming stays
                // true for the end of the call.
                if (lastState != TelephonyManager.CALL_STATE_RINGING) {
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, savedNumber, callStartTime);
                }
                break;
            default:
                // E.g. RINGING→IDLE gives onMissedCall; OFFHOOK→IDLE gives the incoming or
                // outgoing ended hook.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    onMissedCall(context, savedNumber, callStartTime);
                } else if (isIncoming) {
                    onIncomingCallEnded(context, savedNumber, callStartTime, new Date());
                } else {
                    onOutgoingCallEnded(context, savedNumber, callStartTime, new Date());
                }
                onCallStateIdle(context);
                break;
        }
        // Set last, so the switch above still compares against the previous state.
        lastState = state;
    }

    protected abstract void onIncomingCallReceived(Context ctx, String number, Date start);

    protected abstract void onIncomingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onOutgoingCallStarted(Context ctx, String number, Date start);

    protected abstract void onOutgoingCallEnded(Context ctx, String number, Date start, Date end);

    protected abstract void onMissedCall(Context ctx, String number, Date start);

    protected abstract void onCallStateIdle(Context ctx);
}
