// Stand-in for the contact picker's result reader (com.wafflecopter.multicontactpicker.d_2).
package com.wafflecopter.multicontactpicker;

import android.content.Intent;

import java.util.ArrayList;

public class d_2 {
    /** The contacts picked in ContactPickerActivity, read from its result intent. */
    @SuppressWarnings("unchecked")
    public static ArrayList<c_2> a(Intent intent) {
        return (ArrayList<c_2>) intent.getSerializableExtra(ContactPickerActivity.PICKED);
    }
}
