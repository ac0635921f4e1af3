// Stand-in for a Drive query filter (com.google.android.gms.drive.b.b_2): a field that equals a value.
package com.google.android.gms.drive.b;

public class b_2 {
    public final String field;
    public final String value;

    private b_2(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public static b_2 a(String field, String value) {
        return new b_2(field, value);
    }
}
