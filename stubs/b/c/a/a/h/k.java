// Stand-in for the play services task helpers (b.c.a.a.h.k): a task over several tasks.
package b.c.a.a.h;

public class k {
    /** A task that succeeds once all the given tasks have completed, whatever their outcome. */
    public static h<Void> a(h<?>... tasks) {
        h<Void> all = new h<>();
        int[] left = {tasks.length};
        if (tasks.length == 0) {
            all.setResult(null);
        }
        for (h<?> task : tasks) {
            task.whenDone(() -> {
                if (--left[0] == 0) all.setResult(null);
            });
        }
        return all;
    }
}
