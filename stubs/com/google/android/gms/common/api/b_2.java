// Stand-in for the play services API failure (com.google.android.gms.common.api.b_2).
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
