// Stand-in for a Drive file with its metadata and id (com.google.android.gms.drive.e_2): one handle on a local file.
package com.google.android.gms.drive;

import java.io.File;

public class e_2 {
    final File file;

    e_2(File file) {
        this.file = file;
    }

    /** The file's id: metadata, id and file are this one handle, so it returns itself. */
    public e_2 a() {
        return this;
    }

    /** The file of this id: returns itself, as a() does. */
    public e_2 b() {
        return this;
    }
}
