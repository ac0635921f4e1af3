// Stand-in for a Drive query (com.google.android.gms.drive.b.c_2): one filter.
package com.google.android.gms.drive.b;

/**
 * Keeps only the last filter added; the Drive builder combines every added filter.
 */
public class c_2 {
    public final b_2 filter;

    c_2(b_2 filter) {
        this.filter = filter;
    }

    public static class a_2 {
        private b_2 filter;

        public a_2 a(b_2 filter) {
            this.filter = filter;
            return this;
        }

        public c_2 a() {
            return new c_2(filter);
        }
    }
}
