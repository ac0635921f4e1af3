// Stand-in for the Drive search fields (com.google.android.gms.drive.b.d_2): the title field.
package com.google.android.gms.drive.b;

public class d_2 {
    public static final String a = "title";
}
