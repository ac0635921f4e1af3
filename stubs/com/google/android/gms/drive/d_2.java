// Stand-in for Drive file contents (com.google.android.gms.drive.d_2): bytes to write, or the bytes of an opened file.
package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class d_2 {
    private final byte[] data;
    final ByteArrayOutputStream written = new ByteArrayOutputStream();

    d_2(byte[] data) {
        this.data = data;
    }

    /** Where new contents are written; they are stored when the file is created. */
    public OutputStream e() {
        return written;
    }

    /** The bytes of the opened file. */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }
}
