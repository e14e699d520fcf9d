/*
 * Backs up the phone's contacts to a local CardDAV server and browses them, using PhoneContacts as
 * the phone's contacts provider. openBackup publishes a logged-in user to the gateway under a
 * fresh phone number and opens module "contacts". The page's first visit then syncs by itself.
 * compared waits for the compare to finish, and shows waits for the counts to appear. The tests
 * then change either side and sync again, open a contact's detail, cancel a large sync, or use the
 * contacts browser. The cloud helpers read the server directly, so each side is checked without
 * going through the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.common.task.TaskStatus;
import com.soldabex.safe.module.contacts.ContactsActivity;
import com.soldabex.safe.module.contacts.ContactsContainer;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localserver.GatewayServer;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Contacts cloud backup against the local CardDAV server (radicale), and the contacts browser. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's contacts provider, only as far as the app's calls go: raw contacts and their name/phone rows. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * An in-memory database, created again each time the provider is built, so each test's
         * phone starts with only the contacts its setup adds.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE raw_contacts(_id INTEGER PRIMARY KEY, version INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0,"
                    + " account_name TEXT, account_type TEXT)");
            db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
            // raw_contacts_view gives each raw contact a display_name, taken from the data1 of its
            // name row. This is the column that RawContacts.DISPLAY_NAME_PRIMARY names in queries.
            db.execSQL("CREATE VIEW raw_contacts_view AS SELECT r.*, (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '"
                    + StructuredName.CONTENT_ITEM_TYPE + "') AS display_name FROM raw_contacts r");
            // phones holds only the phone rows, each joined with its contact's display_name.
            db.execSQL("CREATE VIEW phones AS SELECT d.*, r.display_name FROM data d JOIN raw_contacts_view r ON r._id = d.raw_contact_id"
                    + " WHERE d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
            return true;
        }

        /**
         * Raw contact reads go to the view, so display_name is there to read, while writes go to
         * the plain table. Any path other than /data/phones or /data maps to null.
         */
        private static String table(Uri uri, boolean read) {
            String path = uri.getPath();
            if (path.startsWith("/raw_contacts")) {
                return read ? "raw_contacts_view" : "raw_contacts";
            }
            return path.equals("/data/phones") ? "phones" : path.equals("/data") ? "data" : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String table = table(uri, true);
            // A query on a path with no table returns null rather than a cursor.
            return table == null ? null : db.query(table, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the uri. addContact reads the raw contact's id back
            // from that uri.
            return ContentUris.withAppendedId(uri, db.insert(table(uri, false), "_id", values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deleting one raw contact first removes its data rows, so no name or phone row is
            // left pointing at a missing contact.
            if (uri.getPath().startsWith("/raw_contacts/")) {
                String[] id = {uri.getLastPathSegment()};
                db.delete("data", "raw_contact_id=?", id);
                return db.delete("raw_contacts", "_id=?", id);
            }
            return db.delete(table(uri, false), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and always report 0 rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private SkinProxy skin;
    private String phone;

    @Before
    public void phoneWithTwoContacts() throws Exception {
        // Statics outlive a test; a process in the field starts with them empty. (The sync manager stays: the module
        // registry, as long-lived, holds it as "contacts_backup_sdk".)
        AppRun.fresh(ContactHelper.class, HeartPreferences.class);
        // Registered under the real contacts authority, so the app's resolver calls, and this
        // test's own, reach PhoneContacts.
        Robolectric.buildContentProvider(PhoneContacts.class).create("com.android.contacts");
        skin = SkinManager.getCurrentSkin(RuntimeEnvironment.getApplication());
        addContact("张三", "13800000001");
        addContact("李四", "13800000002");
    }

    private static void addContact(String name, String number) {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An empty raw contact. Its id links the name row and the phone row inserted below.
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        // The same values are reused. StructuredName.DISPLAY_NAME and Phone.NUMBER are both the
        // data1 column, so the number replaces the name in the second row, which keeps the raw
        // contact id.
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        resolver.insert(Data.CONTENT_URI, values);
    }

    private static List<String> phoneNames() {
        List<String> names = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(RawContacts.CONTENT_URI,
                new String[]{RawContacts.DISPLAY_NAME_PRIMARY}, null, null, null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** A card of the user's address book on the CardDAV server, put there when given; the file "" is all cards in one. */
    private Response cloud(String file, String vcard) throws Exception {
        // The address book lives at the carddav base URL from a system property, then the phone
        // number, then /contacts/, then the file name. Basic auth uses the phone as its user name.
        // With no vcard the request is a GET.
        Request.Builder request = new Request.Builder().url(System.getProperty("soldabex.carddav") + phone + "/contacts/" + file)
                .header("Authorization", Credentials.basic(phone, "x"));
        if (vcard != null) {
            request.put(RequestBody.create(MediaType.parse("text/vcard; charset=utf-8"), vcard));
        }
        return new OkHttpClient().newCall(request.build()).execute();
    }

    /** How many cards the user's cloud address book holds. */
    private int cards() {
        try {
            // Counts cards by splitting on BEGIN:VCARD. A body that starts with a card keeps an
            // empty leading part, so two cards give three parts and 3 − 1 = 2. Checked exceptions
            // are wrapped so that lambdas can call this.
            return cloud("", null).body().string().split("BEGIN:VCARD").length - 1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View withText(View view, String text) {
        // Only a shown TextView whose text matches exactly counts. The search is depth-first, and
        // the first match wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the page shows the text, the clock running on (the sync button's ring must come to its end). */
    private static boolean shows(Activity page, String text) throws InterruptedException {
        // Each poll runs the clock 200, so the ring can finish while the wait goes on.
        return AppRun.until(() -> {
            AppRun.run(200);
            return AppRun.texts(page).contains(text);
        }, 60000);
    }

    /**
     * Waits, the clock held, for the sync and compare to end: Robolectric stops a repeating animation after its
     * second lap, while the app's sync button ring turns until the compare ends (then its closing animation shows
     * the counts). So animation frames come only with the clock (ShadowChoreographer paused, set in openBackup).
     */
    private static boolean compared(Activity page) throws InterruptedException {
        return AppRun.until(() -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f instanceof ContactsSyncFragment) {
                    // The sync fragment's binder reports FINISHED once the compare has ended.
                    return ((ContactsHomeBinder) ((ContactsSyncFragment) f).dataBinder).state == ContactsHomeBinder.FINISHED;
                }
            }
            // Before the sync fragment is attached there is nothing to read, so the wait goes on.
            return false;
        }, 60000);
    }

    /** Logged in (the gateway knows this device's login), contacts permission given: the home opens "contacts". */
    private Activity openBackup() throws Exception {
        GatewayServer gateway = AppRun.gateway();
        AppRun.carddav();
        AppSettings.setContactUploadResult(false); // a static store: a fresh install has never uploaded
        AppHolder.instance.init();
        // The sum stays within 10000000..99999999, always eight digits, which makes an
        // eleven-digit number. For example, a remainder of 12345678 gives 22345678 and the number
        // 13922345678.
        phone = "139" + (10000000 + System.currentTimeMillis() % 90000000); // a new cloud address book each run
        HeartPreferences.getInstance().setSelfPhone(phone);
        // The key is taken from the same request JSON the app builds for its auth token, so the
        // gateway matches it with this device's login.
        String key = new JSONObject(RequestJsonBuilder.buildRequestJson(new AuthTokenJsonEntry(phone))).getString("key");
        gateway.publish("users", new JSONObject().put("phone", phone).put("loggedIn", true).put("key", key));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_CONTACTS);
        Activity home = Robolectric.buildActivity(StandardActivity.class,
                ActivityNavigator.createIntentWithFlags(HomeFragment.class, null, 0)).setup().get();
        AppRun.run(500);
        // Drains the activities started while home opened, so the next started activity can only
        // be the one the module opens.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only what the module starts
        }
        ModuleRegistryHolder.getRegistry().openModule(home, "contacts", 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactsContainer.class.getName(), started.getComponent().getClassName());
        // Paused before the page is built. From here on, animation frames come only when the clock
        // is run.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Activity page = Robolectric.buildActivity(ContactsContainer.class, started).setup().get();
        View button = page.findViewById(skin.getId("contact_action_pfab"));
        // a first visit syncs by itself half a second after the page shows; the button's ring then turns
        assertTrue(AppRun.until(() -> {
            AppRun.run(50);
            // The button stops being clickable once the first sync has started.
            return !button.isClickable();
        }, 5000));
        return page;
    }

    @Test
    public void contactsAreBackedUpAndChangesOnEitherSideSync() throws Exception {
        Activity page = openBackup(); // token, account, discovery, upload, compare
        assertTrue(compared(page));
        assertTrue(AppRun.texts(page).toString(), shows(page, "本地联系人 2"));
        assertTrue(AppRun.texts(page).contains("云端联系人 2"));
        String cards = cloud("", null).body().string();
        assertTrue(cards, cards.contains("张三") && cards.contains("13800000002"));

        // A contact added on the phone, another put into the cloud (by another phone of the user)
        addContact("王五", "13800000003");
        // 201 means the server created the new card at zhaoliu.vcf.
        assertEquals(201, cloud("zhaoliu.vcf", "BEGIN:VCARD\r\nVERSION:3.0\r\nUID:zhaoliu\r\nFN:赵六\r\nN:赵;六;;;\r\n"
                + "TEL;TYPE=CELL:13800000004\r\nEND:VCARD\r\n").code());
        // The sync button starts a second sync, which must carry each side's new contact to the
        // other side.
        AppRun.click(page.findViewById(skin.getId("contact_action_pfab")));

        assertTrue(compared(page));
        assertTrue(AppRun.texts(page).toString(), shows(page, "本地联系人 4"));
        assertTrue(AppRun.texts(page).contains("云端联系人 4"));
        assertTrue(phoneNames().toString(), phoneNames().contains("赵六"));
        assertTrue(cloud("", null).body().string().contains("王五"));
    }

    @Test
    public void aComparedContactOpensItsDetailPage() throws Exception {
        Activity page = openBackup();
        assertTrue(compared(page));
        assertTrue(AppRun.texts(page).toString(), shows(page, "本地联系人 2"));

        AppRun.click(page.findViewById(skin.getId("contact_local_tv")));
        assertTrue(AppRun.texts(page).toString(), shows(page, "李四"));
        View row = withText(page.getWindow().getDecorView(), "李四");
        // Climbs from the name's TextView to the RecyclerView's child, which is the row that takes
        // the click.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AppRun.click(row);

        assertTrue(AppRun.texts(page).toString(), shows(page, "13800000002"));
        assertTrue(AppRun.texts(page).contains("李"));
        // The detail shows only the clicked contact, so the other contact's number must be absent.
        assertFalse(AppRun.texts(page).contains("13800000001"));
    }

    @Test
    public void backedUpTheAddressBookSyncsUnderADialogWhoseCancelStopsIt() throws Exception {
        assertTrue(compared(openBackup())); // the two contacts backed up
        for (int i = 0; i < 200; i++) {
            // These 200 contacts and the two already backed up make 202 on the phone.
            addContact("新" + i, String.valueOf(13900000000L + i)); // each a PUT of its own in the next sync
        }
        AccountSyncManager sync = AccountSyncManager.getInstance();
        // What HeartProtectHistoryActivity's contact button starts
        Robolectric.buildActivity(ContactsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class)).setup();
        // The dialog that ContactsActivity shows for the sync it starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.until(() -> {
            AppRun.run(10); // frames come with the clock (openBackup)
            return cards() > 12; // the sync is uploading the new contacts
        }, 20000));
        assertTrue(dialog.isShowing());

        // A back press on the dialog cancels the sync. The toast must report the cancel, and the
        // sync's task must then reach FINISHED.
        dialog.onBackPressed();
        AppRun.run(100);
        assertEquals("通讯录同步取消", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.until(() -> sync.runningTask.status == TaskStatus.FINISHED, 60000));
        // Fewer than 202 cards means the sync stopped before every new contact went up. The phone
        // still holds all 202, so cancelling removes nothing on the phone.
        assertTrue(cards() < 202);
        assertEquals(202, phoneNames().size());
    }

    @Test
    public void theBrowserListsByPinyinFindsAndTexts() throws Exception {
        addContact("周七", "13800000007");
        addContact("Alice", "13800000009");
        // What HeartProtectHistoryActivity's contact button starts
        Activity activity = Robolectric.buildActivity(ContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(skin.getId("contacts_list"));
        assertTrue(AppRun.until(() -> list.getAdapter() != null, 10000));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            com.soldabex.safe.common.phone.ContactEntity row = (com.soldabex.safe.common.phone.ContactEntity) list.getAdapter().getItem(i);
            // A row shows its group letter in front of the name only when it is the first row of
            // its group.
            rows.add((row.showFirstName ? row.firstName + " " : "") + row.name);
        }
        // 张 (zhang) sorts before 周 (zhou) under Z, so 周七 joins 张三's group and shows no letter.
        assertEquals(List.of("A Alice", "L 李四", "Z 张三", "周七"), rows);

        TextView search = (TextView) activity.findViewById(skin.getId("search_view"));
        search.setText("李");
        AppRun.run(300);
        ListView results = (ListView) activity.findViewById(skin.getId("contacts_search_list"));
        // Only 李四 contains the searched character.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getChildAt(0), 0, 0);
        AppRun.run(300);
        ActionSheet.popup.performItemClick(1); // 发送短信
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The action sheet's SMS item opens an ACTION_VIEW intent addressed to the contact's
        // number.
        assertEquals("sms:13800000002", sms.getDataString());
    }
}
