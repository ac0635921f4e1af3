// Stand-in for a Drive metadata change set (com.google.android.gms.drive.n): the title of a new file.
package com.google.android.gms.drive;

public class n {
    final String title;

    n(String title) {
        this.title = title;
    }

    public static class a_2 {
        private String title = "";

        public a_2 b(String title) {
            this.title = title;
            return this;
        }

        /** The mime type is not kept: files here are plain bytes. */
        public a_2 a(String mimeType) {
            return this;
        }

        public n a() {
            return new n(title);
        }
    }
}
