/*
 * Lists the contacts that ContactLoader.load returns as rows with a name and a checkbox, each box
 * starting from the keys ContactsHelper.getContactKeys has stored. onCreate sets up the toolbar,
 * loads the contacts once through loadContacts, fills a ContactAdapter and gives the delete button
 * a DeleteClickListener that receives this activity. Each row click goes to a
 * ContactItemClickListener built with the adapter, that row's checkbox and its item. The toolbar's
 * home item finishes the activity.
 */
package com.qualano.alessio.callooppro;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qualano.alessio.callooppro.util.ContactsHelper;

import java.util.List;
import java.util.Set;

public class ContactsCalloopsActivity extends android.support.v7.app.o {
    private ListView listView;

    ContactAdapter adapter;

    /**
     * A row's checked state lives in its ContactItem rather than in the view, so every bind resets
     * a recycled row from item.selected.
     */
    class ContactAdapter extends ArrayAdapter<ContactLoader.ContactItem> {
        private final Context context;

        private final int layoutId;

        private final LayoutInflater inflater;

        public ContactAdapter(Context context, int layoutId) {
            super(context, layoutId);
            this.context = context;
            this.layoutId = layoutId;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView;
            // Reuses convertView when the list passes one back; otherwise it inflates with parent
            // but without attaching, so the layout params resolve against the list while the list
            // does the adding.
            if (convertView == null) {
                itemView = inflater.inflate(layoutId, parent, false);
            }
            else {
                itemView = convertView;
            }
            ContactLoader.ContactItem item = getItem(position);
            ((TextView)itemView.findViewById(R.id.name_tv)).setText(item.name);
            CheckBox checkBox = itemView.findViewById(R.id.contact_cb);
            checkBox.setChecked(item.selected);
            // A new listener is set on every bind, so a recycled row never keeps the listener of
            // the item it showed before.
            itemView.setOnClickListener(new ContactItemClickListener(this,checkBox,item));
            return itemView;
        }
    }

    /**
     * Reads the stored selected keys first and passes them with the resolver to
     * ContactLoader.load, which builds the items.
     */
    List<ContactLoader.ContactItem> loadContacts() {
        Context context = getApplicationContext();
        ContentResolver resolver = this.getContentResolver();
        Set<String> selectedContacts = ContactsHelper.getContactKeys(context);
        return ContactLoader.load(resolver,selectedContacts);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contacts_calloops);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("Contacts Calloops");
        this.a(toolbar);
        this.k().f(true);
        this.k().d(true);
        // Contacts are read once here; nothing in this activity reloads them on resume.
        List<ContactLoader.ContactItem> contacts = this.loadContacts();
        listView = this.findViewById(R.id.list_view);
        adapter = new ContactAdapter(getApplicationContext(),R.layout.contacts_calloops_row_layout);
        adapter.addAll(contacts);
        listView.setAdapter(adapter);
        // DeleteClickListener receives the activity itself, through which the adapter field is
        // reachable.
        this.findViewById(R.id.delete_btn).setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes this screen; the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
