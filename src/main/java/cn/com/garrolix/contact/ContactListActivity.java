/*
 * Shows the signed-in user's contacts in a list with a letter sidebar and refreshes it whenever
 * the update broadcast named by ContactManager arrives. onCreate shows the stored contacts at
 * once, then registers the receiver and starts ContactService; onDestroy unregisters and stops
 * them. Every refresh builds a new ContactAdapter from getAllContacts and hands the list to the
 * sidebar again.
 */
package cn.com.garrolix.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.xrm.databinding.FragmentContactsBinding;

/**
 * The contacts of the signed-in user (layout fragment_contacts): ContactAdapter's rows, ordered by
 * the pinyin of the names, with the letter index at the side. Opening the screen syncs contacts
 * and avatars (ContactService); the list follows the service's update broadcast. Nothing in the
 * app opens it: it is joined by its manifest entry.
 */
public class ContactListActivity extends BaseActivity {
    private FragmentContactsBinding binding;
    private ContactManager contactManager;
    private BroadcastReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentContactsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The sidebar shows the letter being touched in txtContactCharacter.
        binding.sidebarContactCharacter.setHintTextView(binding.txtContactCharacter);
        contactManager = ContactManager.getInstance(getApplicationContext());
        showContacts();

        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showContacts();
            }
        };
        // Not exported, so only broadcasts from this app reach the receiver; each one reloads the
        // whole list from ContactManager.
        ContextCompat.registerReceiver(this, updateReceiver,
                new IntentFilter(contactManager.getContactBroadcastAction()), ContextCompat.RECEIVER_NOT_EXPORTED);
        startService(new Intent(this, ContactService.class));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; both run once per instance, so the receiver is
        // never unregistered twice.
        unregisterReceiver(updateReceiver);
        // the service syncs once when it starts: the next opening syncs again
        stopService(new Intent(this, ContactService.class));
        super.onDestroy();
    }

    private void showContacts() {
        binding.lstContactList.setAdapter(new ContactAdapter(this, contactManager.getAllContacts()));
        // Called after every setAdapter, so the sidebar is always given the list with its new
        // adapter in place.
        binding.sidebarContactCharacter.setListView(binding.lstContactList);
    }
}
