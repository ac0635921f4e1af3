// Stand-in for the support library's LocalBroadcastManager: in-process broadcasts, delivered to
// the matching receivers on the main thread.
package a.b.g.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class e_2 {
    private static final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final Context context;

    private e_2(Context context) {
        this.context = context;
    }

    public static e_2 a(Context context) {
        return new e_2(context.getApplicationContext());
    }

    public void a(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            // Registering a receiver again replaces its earlier filter here, unlike the support
            // library, which keeps every filter registered for that receiver.
            receivers.put(receiver, filter);
        }
    }

    public void a(BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }

    public boolean a(Intent intent) {
        boolean matched = false;
        synchronized (receivers) {
            for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
                if (entry.getValue().match(context.getContentResolver(), intent, false, "e_2") >= 0) {
                    BroadcastReceiver receiver = entry.getKey();
                    new Handler(Looper.getMainLooper()).post(() -> receiver.onReceive(context, intent));
                    matched = true;
                }
            }
        }
        return matched;
    }
}
