/*
 * Turns Smack roster callbacks into contact-level events for the listener held by the contact
 * manager. Added addresses are looked up in the roster, filtered by subscription type, and
 * converted into contacts that carry a user id, nick and avatar. These contacts are delivered to
 * the listener as one batch per callback. Deleted addresses are passed through unchanged. Updates
 * and presence changes are ignored.
 */
package cn.com.garrolix.chat;

import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

class RTRosterListener implements RosterListener {
    private static final String TAG = "Roster";
    private RTContactManager contactManager;
    private Roster roster;

    public RTRosterListener(RTContactManager contactManager, Roster roster) {
        this.contactManager = contactManager;
        this.roster = roster;
    }

    @Override
    public void entriesAdded(Collection<String> addressList) {
        ArrayList<RTContact> rtContacts= new ArrayList<>();
        for (String eid : addressList) {
            RosterEntry entry = this.roster.getEntry(eid);
            // As in RTContactManager.getRosterUserNames, entries of type both or from become
            // contacts and every other type is skipped.
            if(entry.getType()==RosterPacket.ItemType.both || entry.getType()==RosterPacket.ItemType.from) {

                String userid = RTContactManager.getUserNameFromEid(eid);
                // The avatar is fetched from the contact manager singleton rather than the
                // contactManager field, keyed by the user name derived from the address.
                byte[] avatar = RTContactManager.getInstance().getRosterAvatar(userid);

                RTContact contact = new RTContact(userid);
                // The nick is the entry's full roster user address, not the shorter user id passed
                // to the constructor.
                contact.setNick(entry.getUser());
                contact.setAvatar(avatar);
                rtContacts.add(contact);
            }
        }

        // The batch is still delivered when it is empty, for example when no added entry was of
        // type both or from.
        if(this.contactManager.contactListener!=null)
            this.contactManager.contactListener.onContactAdded(rtContacts);
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
        // Unlike additions, deletions are not filtered by type and are reported as raw roster
        // addresses rather than user names.
        if(this.contactManager.contactListener!=null)
            this.contactManager.contactListener.onContactDeleted(addresses);
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
    }

    @Override
    public void presenceChanged(Presence presence) {
    }
}
