// Stand-in for a Drive folder (com.google.android.gms.drive.f): a local directory.
package com.google.android.gms.drive;

import java.io.File;

public class f {
    final File dir;

    f(File dir) {
        this.dir = dir;
    }
}
