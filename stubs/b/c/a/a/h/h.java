// Stand-in for the play services task (b.c.a.a.h.h): a result or a failure; listeners run later on the main thread.
package b.c.a.a.h;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class h<T> {
    private boolean complete;
    private T result;
    private Exception failure;
    /** Callbacks added before completion; posted to the main thread when the task completes. */
    private final List<Runnable> waiting = new ArrayList<>();

    public static <T> h<T> forResult(T result) {
        h<T> task = new h<>();
        task.setResult(result);
        return task;
    }

    public static <T> h<T> forException(Exception failure) {
        h<T> task = new h<>();
        task.setException(failure);
        return task;
    }

    public synchronized void setResult(T result) {
        this.result = result;
        finish();
    }

    public synchronized void setException(Exception failure) {
        this.failure = failure;
        finish();
    }

    private void finish() {
        complete = true;
        for (Runnable callback : waiting) {
            post(callback);
        }
        waiting.clear();
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Runs the callback on the main thread once the task has completed, never inside this call. */
    synchronized h<T> whenDone(Runnable callback) {
        if (complete) {
            post(callback);
        } else {
            waiting.add(callback);
        }
        return this;
    }

    /** The result; a failed task throws its failure wrapped in a RuntimeException. */
    public synchronized T b() {
        if (failure != null) {
            throw new RuntimeException(failure);
        }
        return result;
    }

    /** The result, or the failure itself when it is of the given class. */
    public synchronized <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        return b();
    }

    public synchronized boolean e() {
        return complete && failure == null;
    }

    public h<T> a(Activity activity, c_2<T> listener) {
        return whenDone(() -> listener.a(this));
    }

    public h<T> a(Activity activity, e_2<? super T> listener) {
        return whenDone(() -> {
            if (failure == null) listener.a(result);
        });
    }

    public h<T> a(Activity activity, d_2 listener) {
        return whenDone(() -> {
            if (failure != null) listener.a(failure);
        });
    }

    public h<T> a(e_2<? super T> listener) {
        return a(null, listener);
    }

    public h<T> a(d_2 listener) {
        return a(null, listener);
    }

    /** Continues with the task that the continuation returns; a null task completes with null. */
    public <R> h<R> a(a_2<T, h<R>> continuation) {
        h<R> next = new h<>();
        whenDone(() -> {
            h<R> task;
            try {
                task = continuation.a(this);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            if (task == null) {
                next.setResult(null);
            } else {
                task.whenDone(() -> {
                    if (task.failure != null) next.setException(task.failure);
                    else next.setResult(task.result);
                });
            }
        });
        return next;
    }
}
