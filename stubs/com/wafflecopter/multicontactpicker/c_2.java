// Stand-in for a picked contact (com.wafflecopter.multicontactpicker.c_2): its contact id and name.
package com.wafflecopter.multicontactpicker;

import java.io.Serializable;

public class c_2 implements Serializable {
    private final String id;
    private final String name;

    c_2(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The contact id (ContactsContract.Contacts._ID). */
    public String a() {
        return id;
    }

    /** The name, as the picker's list shows it. */
    @Override
    public String toString() {
        return name;
    }
}
