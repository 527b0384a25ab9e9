/*
 * Keeps the local contact table in step with the server for whichever user is logged in. One
 * instance is cached per Context; each sync first checks that its settings store still belongs to
 * the current user, reads the last stored sync time, requests only changes since then, writes them
 * into Contact rows and stores the server's new time. Contact fields are pulled in one request,
 * avatars in pages until the server says it is done. Stored codes are normalised the same way as
 * lookup codes so the two always compare equal.
 */
package cn.com.garrolix.contact;

import android.content.Context;
import android.util.Base64;

import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.configuration.ConfigurationManager;
import cn.com.garrolix.corelib.rest.ApiNotFoundException;
import cn.com.garrolix.corelib.rest.RestClient;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.app.CorelibApplication;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactManager {
    /**
     * Cache of instances keyed by the Context passed to getInstance; guarded by the synchronized
     * getInstance.
     */
    private static final HashMap<Context, ContactManager> sContactManagers = new HashMap<>();
    private static final String CONTACT_SYNC_TIME_KEY = "config.contact.sync.time";
    private static final String CONTACT_AVATAR_SYNC_TIME_KEY = "config.contact.avatar.sync.time";

    private Context mContext;
    private RestClient mRestClient;

    ConfigurationManager mConfigurationManager;
    private String mUserId;

    private ContactManager(Context context) {
        mContext = context;
        // Settings are scoped to the current user, so sync times belong to that user.
        mUserId = CurrentUser.getInstance().getId();
        mConfigurationManager = new ConfigurationManager(mContext, mUserId);
    }

    /**
     * Swaps the settings store when the logged-in user id changed since last use (null handled as
     * a value), so one user's sync times are never sent for another user.
     */
    private void refreshConfigurationScope() {
        String userId = CurrentUser.getInstance().getId();
        if (userId == null ? mUserId != null : !userId.equals(mUserId)) {
            mUserId = userId;
            mConfigurationManager = new ConfigurationManager(mContext, userId);
        }
    }

    /**
     * Returns null for a null context; before lookup, the cached keys and the given context are
     * passed to CorelibApplication.removeFinishedActivities.
     */
    public static synchronized ContactManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        CorelibApplication.removeFinishedActivities(sContactManagers.keySet(), context);

        if (sContactManagers.get(context) == null) {
                sContactManagers.put(context, new ContactManager(context));
        }

        return sContactManagers.get(context);
    }

    public boolean syncContacts() throws IOException {
        refreshConfigurationScope();
        // An empty time on the first run asks the server for all contacts.
        String lastSyncTime = mConfigurationManager.getString(CONTACT_SYNC_TIME_KEY, "");
        ContactSyncModel contactSyncModel = getSyncContacts(lastSyncTime);
        // On a null response nothing is written, so the next run repeats the same request.
        if (contactSyncModel == null) {
            return false;
        }

        boolean isUpdated = false;
        if ((contactSyncModel.getContacts() != null) && contactSyncModel.getContacts().length > 0) {
            String currentUserId = CurrentUser.getInstance().getId();
            Contact[] contacts = contactSyncModel.getContacts();
            for (Contact contact : contacts) {
                String contactId = contact.getContactId();
                String contactName = contact.getName();
                String pinYin = contact.getPinYin();
                // Entries lacking an id, name or pinyin are skipped, which also ensures the
                // substring on pinyin below has a first character.
                if (StringUtils.isNullOrEmpty(contactId) || StringUtils.isNullOrEmpty(contactName) || StringUtils.isNullOrEmpty(pinYin)) {
                    continue;  //空字段跳过
                }

                // Upsert: an existing row for this user and id is updated in place, keeping its
                // stored avatar, which this sync does not send.
                Contact tmpContact = Contact.getContactById(currentUserId, contactId);
                if (tmpContact == null) {
                    tmpContact = new Contact();
                    tmpContact.setId(contactId);
                    tmpContact.setBelongUserId(currentUserId);
                }

                // Backslashes become "+" and the text is lower-cased, e.g. "CORP\\Li" is stored as
                // "corp+li", matching what getContactByCode looks up.
                tmpContact.setCode(contact.getCode().replace("\\", "+").toLowerCase());
                tmpContact.setName(contact.getName());
                tmpContact.setPosition(contact.getPosition());
                tmpContact.setBusinessName(contact.getBusinessName());
                tmpContact.setEmailAddress(contact.getEmailAddress());
                // Group letter is the first pinyin character upper-cased, e.g. "zhang san" gives
                // "Z".
                tmpContact.setGroupName(contact.getPinYin().substring(0, 1).toUpperCase());
                tmpContact.setIsDisabled(contact.isDisabled());
                tmpContact.setPinYin(contact.getPinYin());
                tmpContact.setTelephone(contact.getTelephone());
                tmpContact.save();
            }

            // True whenever the response had entries, even if every entry was skipped.
            isUpdated = true;
        }

        // The new time is stored even when no contacts came back, so the next request starts from
        // it.
        mConfigurationManager.putString(CONTACT_SYNC_TIME_KEY, contactSyncModel.getSyncTime());

        return isUpdated;
    }

    public boolean syncAvatars() throws IOException {
        refreshConfigurationScope();
        boolean completed = false;
        boolean isUpdated = false;
        // Pages are fetched until the server reports Completed; each page's SyncTime is stored
        // before the next request, so each request continues where the last one stopped.
        while (!completed) {
            String lastAvatarSyncTime = mConfigurationManager.getString(CONTACT_AVATAR_SYNC_TIME_KEY, "");
            ContactAvatarSyncModel contactAvatarSyncModel = getSyncAvatars(lastAvatarSyncTime);
            // No response, including a not-found API, ends the loop; stored time stays at the last
            // completed page.
            if (contactAvatarSyncModel == null) {
                break;
            }
            if ((contactAvatarSyncModel.getAvatars() != null) && contactAvatarSyncModel.getAvatars().length > 0) {
                for (ContactAvatarModel contactAvatarModel : contactAvatarSyncModel.getAvatars()) {
                    updateContactAvatar(contactAvatarModel.getId(), contactAvatarModel.getAvatar());
                }
                isUpdated = true;
            }

            completed = contactAvatarSyncModel.getCompleted();
            mConfigurationManager.putString(CONTACT_AVATAR_SYNC_TIME_KEY, contactAvatarSyncModel.getSyncTime());
        }

        return isUpdated;
    }

    public Contact getContactByCode(String code) {
        if (StringUtils.isNullOrEmpty(code)) {
            return null;
        }

        String currentUserId = CurrentUser.getInstance().getId();
        // Same normalisation as syncContacts applies to stored codes, so lookups match regardless
        // of backslash or case.
        String processedCode = code.replace("\\", "+").toLowerCase();
        return new Select().from(Contact.class).where("BelongUserId=? and Code=?", currentUserId, processedCode).executeSingle();
    }

    private ContactSyncModel getSyncContacts(String syncTime) throws IOException {
        String url = null;
        try {
            // UTF-8 is a charset every Java platform supports, so this catch is not reached in
            // practice.
            url = AppUtils.getServerUrl(mContext) + "api/contact/basic?" + "lastUpdateTime=" + URLEncoder.encode(syncTime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        return getRestClient().<ContactSyncModel>getObjectSync(url, ContactSyncModel.class);
    }

    private ContactAvatarSyncModel getSyncAvatars(String syncTime) throws IOException {
        String url = null;
        try {
            url = AppUtils.getServerUrl(mContext) + "api/contact/avatars?" + "lastSyncTime=" + URLEncoder.encode(syncTime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            return getRestClient().<ContactAvatarSyncModel>getObjectSync(url, ContactAvatarSyncModel.class);
        } catch (ApiNotFoundException e) {
            return null;
        }
    }

    private void updateContactAvatar(String contactId, String avatar) {
        String currentUserId = CurrentUser.getInstance().getId();
        // A null or empty avatar clears the column directly with an UPDATE, without loading the
        // row.
        if (StringUtils.isNullOrEmpty(avatar)) {
            new Update(Contact.class).set("Avatar=null").where("BelongUserId=? and Id=?", currentUserId, contactId).execute();
        } else {
            byte[] bytes = Base64.decode(avatar, Base64.DEFAULT);

            // Only rows already present get an avatar; an avatar for a contact not stored for this
            // user is dropped.
            Contact tmpContact = Contact.getContactById(currentUserId, contactId);
            if (tmpContact != null) {
                tmpContact.setAvatar(bytes);
                tmpContact.save();
            }
        }
    }

    public List<Contact> getAllContacts() {
        String currentUserId = CurrentUser.getInstance().getId();
        // Same query as Contact.loadAll, but for the user read now, with no check for an empty id.
        List<Contact> result = new Select().from(Contact.class).where("BelongUserId=? and Id<>?", currentUserId, currentUserId).orderBy("PinYin").execute();

        if (result == null) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    /**
     * Deleting the current user's rows and resetting both sync times in one transaction makes the
     * next sync a full download.
     */
    public void clearLocalContacts() {
        // Refreshing first makes mUserId, used in the delete, match the settings store being
        // reset.
        refreshConfigurationScope();
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(Contact.class).where("BelongUserId=?", mUserId).execute();
            mConfigurationManager.putString(CONTACT_SYNC_TIME_KEY, "");
            mConfigurationManager.putString(CONTACT_AVATAR_SYNC_TIME_KEY, "");

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, for example after an exception, endTransaction
            // rolls the delete back.
            ActiveAndroid.endTransaction();
        }
    }

    private RestClient getRestClient() {
        // The client is created once per manager and reused.
        if (mRestClient == null) {
            mRestClient = new RestClient(mContext);
        }

        // The token is re-applied on each call so a new login token is used; an empty token leaves
        // the previous one in place.
        String currentUserToken = CurrentUser.getInstance().getToken();
        if (!StringUtils.isNullOrEmpty(currentUserToken)) {
            mRestClient.setToken(currentUserToken);
        }

        return mRestClient;
    }

    public String getContactBroadcastAction() {
        return "action.notify.contact.update";
    }
}
