// Stand-in for the Drive client (com.google.android.gms.drive.i): files in one local folder, I/O on the calling thread.
package com.google.android.gms.drive;

import b.c.a.a.h.h;
import com.google.android.gms.drive.b.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class i {
    /** Each file is stored as "<random id>-<url-encoded title>", so titles survive as they are. */
    private static final int ID_LENGTH = 36;

    private final File root;

    i(File root) {
        this.root = root;
    }

    /** The root folder, made when missing. */
    public h<f> j() {
        if (!root.isDirectory() && !root.mkdirs()) {
            return h.forException(new IOException("Cannot create " + root));
        }
        return h.forResult(new f(root));
    }

    /** New empty contents to write into. */
    public h<d_2> i() {
        return h.forResult(new d_2(new byte[0]));
    }

    /** Creates a file in the folder with the change set's title and the bytes written to the contents. */
    public h<e_2> a(f folder, n changeSet, d_2 contents) {
        String name = UUID.randomUUID() + "-" + URLEncoder.encode(changeSet.title, StandardCharsets.UTF_8);
        File file = new File(folder.dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            contents.written.writeTo(out);
        } catch (IOException e) {
            return h.forException(e);
        }
        return h.forResult(new e_2(file));
    }

    /** The folder's files whose title equals the query's value, newest first. */
    public h<m> a(f folder, c_2 query) {
        File[] files = folder.dir.listFiles();
        if (files == null) {
            return h.forException(new IOException("Cannot list " + folder.dir));
        }
        List<e_2> matches = new ArrayList<>();
        for (File file : files) {
            String title = URLDecoder.decode(file.getName().substring(ID_LENGTH + 1), StandardCharsets.UTF_8);
            if (query.filter.field.equals(com.google.android.gms.drive.b.d_2.a) && title.equals(query.filter.value)) {
                matches.add(new e_2(file));
            }
        }
        matches.sort((x, y) -> Long.compare(y.file.lastModified(), x.file.lastModified()));
        return h.forResult(new m(matches));
    }

    /** Opens the file's contents for reading; the mode is not used. */
    public h<d_2> a(e_2 file, int mode) {
        try {
            return h.forResult(new d_2(Files.readAllBytes(file.file.toPath())));
        } catch (IOException e) {
            return h.forException(e);
        }
    }

    public h<Void> a(e_2 file) {
        if (!file.file.delete()) {
            return h.forException(new IOException("Cannot delete " + file.file));
        }
        return h.forResult(null);
    }
}
