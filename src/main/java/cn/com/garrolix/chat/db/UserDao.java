/*
 * Stores and reads contacts in a local SQLite table, where each row belongs to an owner account
 * and describes one contact username. Writes go through replace, and reads filter by both username
 * and owner, so one device can hold separate contact lists for several accounts. The one-argument
 * overloads fill in the owner from the current user. The contact-list read also works out a
 * single-letter index header for each contact.
 */
package cn.com.garrolix.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.garrolix.chat.CurrentUser;
import cn.com.garrolix.chat.domain.User;
import cn.com.garrolix.utils.HanziToPinyin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {

	public static final String TABLE_NAME = "uers";

	public static final String COLUMN_NAME_USERNAME = "username";

	public static final String COLUMN_NAME_IDENTITY = "identity";

	public static final String COLUMN_NAME_OWNER = "owner";

	public static final String COLUMN_NAME_NICK = "nick";

	public static final String COLUMN_NAME_AVATAR = "avatar";

	public static final String COLUMN_NAME_DEPARTMENT = "department";

	public static final String COLUMN_NAME_EMAIL = "email";

	public static final String COLUMN_NAME_PHONE = "phone";

	public static final String COLUMN_NAME_POSITION = "position";


	/**
	 * Shared helper from DbOpenHelper.getInstance; each method asks it for a readable or writable
	 * database per call.
	 */
	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 保存好友list
	 * 
	 * @param contactList
	 */
	public void saveContactList(List<User> contactList , String name) {
		// Nothing is written if the database is not open.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(COLUMN_NAME_USERNAME, user.getUsername());
				values.put(COLUMN_NAME_IDENTITY, user.getIdentity());
				values.put(COLUMN_NAME_OWNER, name);
				values.put(COLUMN_NAME_DEPARTMENT, user.getDepartment());
				values.put(COLUMN_NAME_EMAIL, user.getEmail());
				values.put(COLUMN_NAME_PHONE, user.getPhone());
				values.put(COLUMN_NAME_POSITION, user.getPosition());
				// A null nick or an empty or null avatar is left out of the values rather than
				// stored.
				if (user.getNick() != null)
					values.put(COLUMN_NAME_NICK, user.getNick());
				if (user.getAvatar() != null && user.getAvatar().length > 0 )
					values.put(COLUMN_NAME_AVATAR , user.getAvatar());
				// SQLite replace inserts a new row and deletes any row that clashes on a unique
				// constraint, so an omitted nick or avatar does not carry over from a replaced
				// row.
				db.replace(TABLE_NAME, null, values);
			}
		}

	}

	/**
	 * 获取单个联系人
	 */
	public User getUser(String hxId){
		// Looks up the contact under the account that is currently logged in.
		return getUser(hxId,CurrentUser.getInstance().getUserName());
	}


	/**
	 * Never returns null; when no row matches or the database is closed, the result holds only the
	 * given username.
	 */
	public User getUser(String hxId, String userName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		User user = new User();
		user.setUsername(hxId);
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " +TABLE_NAME + " where "+COLUMN_NAME_USERNAME + " = ?" + " and "+ COLUMN_NAME_OWNER + " = ?",
					new String[] { hxId , userName });
			// Only the first matching row is read; any further matches are ignored.
			if (cursor.moveToNext()) {
				String identity = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_IDENTITY));
				String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
				byte[] avatar = cursor.getBlob(cursor.getColumnIndex(COLUMN_NAME_AVATAR));
				String phone = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_PHONE));
				String email = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_EMAIL));
				String department = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DEPARTMENT));
				String position = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_POSITION));

				user.setIdentity(identity);
				user.setNick(nick);
				user.setAvatar(avatar);
				user.setEmail(email);
				user.setDepartment(department);
				user.setPhone(phone);
				user.setPosition(position);

			}
			cursor.close();

		}
		return user;
	}

	/**
	 * Same lookup as getUser but skips the avatar blob, so the returned user has no avatar set.
	 */
	public User getUserWithoutAvatar(String hxId, String userName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		User user = new User();
		user.setUsername(hxId);
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " +TABLE_NAME + " where "+
							COLUMN_NAME_USERNAME + " = ?"+ " and "+
							COLUMN_NAME_OWNER + " = ?",
					new String[] { hxId , userName });
			if (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERNAME));
				String identity = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_IDENTITY));
				String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
				String phone = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_PHONE));
				String email = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_EMAIL));
				String department = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DEPARTMENT));
				String position = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_POSITION));


				user.setUsername(username);
				user.setIdentity(identity);
				user.setNick(nick);
				user.setEmail(email);
				user.setDepartment(department);
				user.setPhone(phone);
				user.setPosition(position);

			}
			cursor.close();

		}
		return user;
	}
	
	/**
	 * 获取好友list
	 */
	public Map<String, User> getContactList()
	{
		// Lists contacts of the account that is currently logged in.
		return getContactList(CurrentUser.getInstance().getUserName());
	}

	public Map<String, User> getContactList(String userName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		if (db.isOpen()) {
			// The second condition drops the owner's own row, so the map holds only other
			// contacts, keyed by username.
			Cursor cursor = db.rawQuery("select * from " +TABLE_NAME + " where "+ COLUMN_NAME_OWNER + " = ?" + " and " +
					"" +COLUMN_NAME_USERNAME +" <> ?", new String[] {userName,userName});
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_USERNAME));
				String identity = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_IDENTITY));
				String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
				byte[] avatar = cursor.getBlob(cursor.getColumnIndex(COLUMN_NAME_AVATAR));
				String phone = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_PHONE));
				String email = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_EMAIL));
				String department = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_DEPARTMENT));
				String position = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_POSITION));

				User user = new User();
				user.setUsername(username);
				user.setIdentity(identity);
				user.setNick(nick);
				user.setAvatar(avatar);
				user.setEmail(email);
				user.setDepartment(department);
				user.setPhone(phone);
				user.setPosition(position);

				// The header is taken from the nick when it is non-empty, otherwise from the
				// username.
				String headerName;
				if(!TextUtils.isEmpty(user.getNick())) {
					headerName = user.getNick();
				}else {
					headerName = user.getUsername();
				}
				// The special item_groups row gets an empty header.
				if (username.equals("item_groups")) 
				{
					user.setHeader("");
				} else if (Character.isDigit(headerName.charAt(0))){
					user.setHeader("#");
				} else {
					// The first character is converted with HanziToPinyin and the first letter of
					// the result is uppercased; for example a target starting with z gives Z.
					user.setHeader((HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0)).target.substring(0, 1)
							.toUpperCase());
					char header = user.getHeader().toLowerCase().charAt(0);
					// Any converted first letter outside a to z falls back to #.
					if (header < 'a' || header > 'z') 
					{
						user.setHeader("#");
					}
				}
				users.put(username, user);
			}
			cursor.close();
		}
		return users;
	}

	 
	/**
	 * 删除一个联系人
	 * 
	 * @param username
	 * @param owner
	 */
	public void deleteContact(String username, String owner) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Only the row that matches both the username and the owner is deleted.
			db.delete(TABLE_NAME, COLUMN_NAME_USERNAME + " = ? and "+ COLUMN_NAME_OWNER +" = ?", new String[] {username, owner});
		}
	}

	/**
	 * 保存一个联系人
	 * 
	 * @param user
	 */
	public void saveContact(User user , String owner) {
		// Only username, owner, and a non-null nick or non-empty avatar are written; the other
		// columns are not set by this method.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_USERNAME, user.getUsername());
		values.put(COLUMN_NAME_OWNER, owner);
		if (user.getAvatar() != null && user.getAvatar().length > 0 )
			values.put(COLUMN_NAME_AVATAR , user.getAvatar());
		if (user.getNick() != null)
			values.put(COLUMN_NAME_NICK, user.getNick());
		// The values are built first, but the write only happens if the database is open.
		if (db.isOpen()) {
			db.replace(TABLE_NAME, null, values);
		}
	}

}
