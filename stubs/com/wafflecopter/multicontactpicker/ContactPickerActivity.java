// Stand-in for the multi contact picker screen: the phone's contacts with check boxes, and a Done button.
package com.wafflecopter.multicontactpicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class ContactPickerActivity extends Activity {
    /** Extra of the result intent with the picked contacts. */
    static final String PICKED = "picked_contacts";

    private final ArrayList<c_2> contacts = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] columns = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, columns,
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new c_2(cursor.getString(0), cursor.getString(1)));
            }
        }
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, contacts));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(view -> finishWithPicked());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done);
        setContentView(layout);
    }

    private void finishWithPicked() {
        ArrayList<c_2> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int position = 0; position < contacts.size(); position++) {
            if (checked.get(position)) {
                picked.add(contacts.get(position));
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(PICKED, picked));
        finish();
    }
}
