// Stand-in for the phone's address book (a device part): a ContentProvider for the
// com.android.contacts authority that answers the Contacts and Phone queries of ContactFragment and
// CreateGroupActivity from the rows of the file stubs/contacts.csv (id,name,number,type; several
// rows with one id are one contact's numbers; type 2 is mobile). The file is read again on every
// query, so a run can edit it; the system property "contacts.file" names another file, a relative
// path resolving from the project root (the working directory). Register it with
// Robolectric.setupContentProvider(ContactsStubProvider.class, "com.android.contacts").
package com.rentenix.life.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContactsStubProvider extends ContentProvider {

    /** ContactsContract.Contacts._ID, DISPLAY_NAME, HAS_PHONE_NUMBER. */
    private static final String[] CONTACT_COLUMNS = {"_id", "display_name", "has_phone_number"};
    /** ContactsContract.CommonDataKinds.Phone: _ID, CONTACT_ID, DISPLAY_NAME, NUMBER, TYPE, PHOTO_URI. */
    private static final String[] PHONE_COLUMNS = {"_id", "contact_id", "display_name", "data1", "data2", "photo_uri"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers the app's two queries: all contacts by name, and the numbers of the contact whose id is the one argument. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.startsWith("/data/phones")) {
            MatrixCursor phones = new MatrixCursor(PHONE_COLUMNS);
            for (String[] r : readRows()) {
                // r = id, name, number, type
                if (r[0].equals(selectionArgs[0]) && !r[2].isEmpty()) {
                    phones.addRow(new Object[]{phones.getCount() + 1, r[0], r[1], r[2], Integer.parseInt(r[3]), null});
                }
            }
            return phones;
        }
        if (!path.startsWith("/contacts")) throw new IllegalArgumentException("Unknown URI " + uri);
        Map<String, Object[]> contacts = new LinkedHashMap<>();
        for (String[] r : readRows()) {
            Object[] contact = contacts.get(r[0]);
            if (contact == null) contacts.put(r[0], new Object[]{r[0], r[1], r[2].isEmpty() ? 0 : 1});
            else if (!r[2].isEmpty()) contact[2] = 1;
        }
        List<Object[]> rows = new ArrayList<>(contacts.values());
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((String) a[1]).compareToIgnoreCase((String) b[1]);
            }
        });
        MatrixCursor cursor = new MatrixCursor(CONTACT_COLUMNS);
        for (Object[] row : rows) cursor.addRow(row);
        return cursor;
    }

    /** The file's rows as id, name, number, type; blank lines, "#" lines and the header are skipped. */
    private static List<String[]> readRows() {
        File file = new File(System.getProperty("contacts.file", "stubs/contacts.csv"));
        if (!file.isAbsolute()) file = new File(System.getProperty("user.dir"), file.getPath());
        List<String[]> rows = new ArrayList<>();
        if (!file.exists()) return rows;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().isEmpty() || line.startsWith("#") || line.startsWith("id,")) continue;
                String[] r = line.split(",", -1);
                if (r.length != 4) throw new IllegalStateException("Not id,name,number,type: " + line);
                for (int i = 0; i < 4; i++) r[i] = r[i].trim();
                rows.add(r);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The contacts stand-in is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The contacts stand-in is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The contacts stand-in is read-only");
    }
}
