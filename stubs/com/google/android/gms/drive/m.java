// Stand-in for a Drive query result (com.google.android.gms.drive.m): the matching files.
package com.google.android.gms.drive;

import java.util.List;

public class m {
    private final List<e_2> files;

    m(List<e_2> files) {
        this.files = files;
    }

    public int getCount() {
        return files.size();
    }

    public e_2 get(int index) {
        return files.get(index);
    }

    /** Frees the result: it holds no files after this. */
    public void release() {
        files.clear();
    }
}
