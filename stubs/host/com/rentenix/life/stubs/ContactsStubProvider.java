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
import java.util.Arrays;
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

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        boolean phones = path.startsWith("/data/phones");
        if (!phones && !path.startsWith("/contacts")) throw new IllegalArgumentException("Unknown URI " + uri);
        String[] columns = phones ? PHONE_COLUMNS : CONTACT_COLUMNS;
        List<Object[]> rows = new ArrayList<>();
        Map<String, Object[]> contacts = new LinkedHashMap<>();
        for (String[] r : readRows()) {
            // r = id, name, number, type
            boolean hasNumber = !r[2].isEmpty();
            if (phones && hasNumber) {
                rows.add(new Object[]{rows.size() + 1, r[0], r[1], r[2], Integer.parseInt(r[3]), null});
            } else if (!phones) {
                Object[] contact = contacts.get(r[0]);
                if (contact == null) contacts.put(r[0], new Object[]{r[0], r[1], hasNumber ? 1 : 0});
                else if (hasNumber) contact[2] = 1;
            }
        }
        if (!phones) rows.addAll(contacts.values());
        rows = select(rows, columns, selection, selectionArgs);
        sort(rows, columns, sortOrder);

        String[] shown = projection == null ? columns : projection;
        MatrixCursor cursor = new MatrixCursor(shown);
        for (Object[] row : rows) {
            Object[] out = new Object[shown.length];
            for (int i = 0; i < shown.length; i++) out[i] = row[index(columns, shown[i])];
            cursor.addRow(out);
        }
        return cursor;
    }

    /** Keeps the rows matching a selection made of "column = ?" terms joined by AND. */
    private static List<Object[]> select(List<Object[]> rows, String[] columns, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return rows;
        String[] terms = selection.trim().split("(?i)\\s+AND\\s+");
        List<Object[]> kept = new ArrayList<>();
        for (Object[] row : rows) {
            boolean match = true;
            int arg = 0;
            for (String term : terms) {
                String[] sides = term.split("=", 2);
                if (sides.length != 2) throw new IllegalArgumentException("Unsupported selection " + selection);
                String value = sides[1].trim();
                value = value.equals("?") ? args[arg++] : value.replaceAll("^'|'$", "");
                match &= value.equals(String.valueOf(row[index(columns, sides[0].trim())]));
            }
            if (match) kept.add(row);
        }
        return kept;
    }

    /** Orders the rows by a sort order of one column with ASC or DESC, text compared ignoring case. */
    private static void sort(List<Object[]> rows, String[] columns, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) return;
        String[] parts = sortOrder.trim().split("\\s+");
        final int column = index(columns, parts[0]);
        Comparator<Object[]> byColumn = new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return String.valueOf(a[column]).compareToIgnoreCase(String.valueOf(b[column]));
            }
        };
        Collections.sort(rows, parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? Collections.reverseOrder(byColumn) : byColumn);
    }

    private static int index(String[] columns, String name) {
        int i = Arrays.asList(columns).indexOf(name);
        if (i < 0) throw new IllegalArgumentException("Unknown column " + name);
        return i;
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
