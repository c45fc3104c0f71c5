/*
 * Lets the user pick contacts and create a group chat. intialize shows the contacts cached under
 * APP_CONTACTS. If none are cached, the quick task reads the phone's contacts off the main thread,
 * and then restApi sends them to the server. restApi caches the registered contacts under
 * APP_CONTACTS and all contacts under CONTACTS. Tapping done with at least one contact selected
 * calls createGroup, which posts the group and then opens GroupChatActivity1 for it. The contacts
 * field is shared: getallContacts replaces it, and restApi deduplicates, sends and refills it.
 */
package com.rentenix.life.activties;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentenix.life.Preferance.DataNames;
import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.adapters.ContactAdapter;
import com.rentenix.life.chat.GroupChatActivity1;
import com.rentenix.life.model.ContactData;
import com.rentenix.life.model.PojoContactUpdate;
import com.rentenix.life.model.PojoSuccess;
import com.rentenix.life.model.SyncNumber;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateGroupActivity extends AppCompatActivity {


    /**
     * Working contact list. getallContacts reassigns it on the background thread; restApi reads
     * and refills it on the main thread once the task has finished.
     */
    List<SyncNumber> contacts = new ArrayList<>();
    @Bind(R.id.chatHeader)
    Toolbar toolbar;
    @Bind(R.id.rvChat)
    RecyclerView rvChat;
    @Bind(R.id.tvDone)
    TextView tvDone;
    @Bind(R.id.progreesbar)
    ProgressBar progreesbar;
    /**
     * restApi updates this adapter through notifyAdapter. When the cache is used, intialize
     * replaces it with an adapter over the cached list.
     */
    private ContactAdapter mChatAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact);
        ButterKnife.bind(this);
        settoolbar();
        intialize();

    }

    private void intialize() {
        progreesbar.setVisibility(View.GONE);
        tvDone.setVisibility(View.VISIBLE);
        rvChat.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChat.setLayoutManager(mLayoutManager);
        rvChat.setVisibility(View.VISIBLE);
        // An adapter is attached at once, so the list has one before any data arrives.
        mChatAdapter = new ContactAdapter(this, contacts, true);
        rvChat.setAdapter(mChatAdapter);
        ContactData data = Prefs.with(this).getObject(DataNames.APP_CONTACTS, ContactData.class);
        // The device is scanned and synced only when the cache is missing, has no list, or has an
        // empty one. Otherwise the cached list is shown and no request is made.
        if (data == null || data.getUserDetails() == null || data.getUserDetails().size() == 0) {
            ProgressBarDialog.showProgressBar(this);
            progreesbar.setVisibility(View.VISIBLE);
            new quick().execute();
        } else {
            progreesbar.setVisibility(View.GONE);
            mChatAdapter = new ContactAdapter(this, data.getUserDetails(), true);
            rvChat.setAdapter(mChatAdapter);
        }

    }

    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void restApi() {
        ProgressBarDialog.showProgressBar(this);
        final ContactData data = new ContactData();
        // Entries that SyncNumber's equals treats as the same are dropped. The LinkedHashSet pass
        // keeps first-seen order, but the HashSet pass that follows leaves the order to the set.
        // Sorting happens only after the reply.
        contacts = new ArrayList<>(new LinkedHashSet<>(contacts));
        HashSet<SyncNumber> hs = new HashSet<>();
        hs.addAll(contacts);
        contacts.clear();
        contacts.addAll(hs);
        data.setUserDetails(contacts);
        Call<PojoContactUpdate> updateCall = RestClient.getModalApiService(this).contactUpdate(StaticFunctions.getAccessToken(this), data);
        updateCall.enqueue(new Callback<PojoContactUpdate>() {
            @Override
            public void onResponse(Call<PojoContactUpdate> call, Response<PojoContactUpdate> response) {
                ProgressBarDialog.dismissProgressDialog();
                progreesbar.setVisibility(View.GONE);
                // The body is read only when the HTTP code is 200, and its own statusCode must
                // also be 200.
                if (response.code() == 200 && response.body().statusCode == 200) {
                    contacts.clear();
                    contacts.addAll(response.body().data.syncNumbers);
                    // Case-insensitive sort by name. Every returned entry needs a non-null name,
                    // because compareToIgnoreCase is called on both sides.
                    Collections.sort(contacts, new Comparator<SyncNumber>() {
                        @Override
                        public int compare(SyncNumber first, SyncNumber second) {
                            return first.name.compareToIgnoreCase(second.name);
                        }
                    });
                    List<SyncNumber> syncNumbers = new ArrayList<>();
                    List<SyncNumber> otherNumbers = new ArrayList<>();
                    // An entry with a null userId is a number with no account; every other entry
                    // is a registered user. Both groups keep the sorted order.
                    for (int i=0;i<contacts.size();i++){
                        if (contacts.get(i).userId==null){
                            otherNumbers.add(contacts.get(i));
                        }else {
                            syncNumbers.add(contacts.get(i));
                        }
                    }
                    // Only registered users are shown and cached under APP_CONTACTS, the key
                    // intialize checks on the next visit.
                    data.setUserDetails(syncNumbers);
                    mChatAdapter.notifyAdapter(syncNumbers);
                    Prefs.with(CreateGroupActivity.this).save(DataNames.APP_CONTACTS, data);
                    // The unregistered numbers are appended after the registered ones, and that
                    // combined list is cached under CONTACTS.
                    syncNumbers.addAll(otherNumbers);
                    data.setUserDetails(syncNumbers);
                    Prefs.with(CreateGroupActivity.this).save(DataNames.CONTACTS, data);
                } else {
                    Toast.makeText(CreateGroupActivity.this, "" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoContactUpdate> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                progreesbar.setVisibility(View.GONE);
                Toast.makeText(CreateGroupActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.tvDone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDone:
                // A group needs at least one selected member; with none, the user only gets a
                // toast.
                if (mChatAdapter.getSelected().size() > 0) {
                    createGroup();
                } else {
                    Toast.makeText(this, "Please Select at least One Member", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void createGroup() {
        ProgressBarDialog.showProgressBar(this);
        HashMap<String, String> hashMap = new HashMap<>();
        // Concatenating with an empty string turns a missing groupName extra into the text "null"
        // rather than a null map value.
        hashMap.put("name", ""+getIntent().getStringExtra("groupName"));
        hashMap.put("type", "GROUP");
        Gson gson = new Gson();
        // The selected users are sent as one JSON string in the userId field, not as separate form
        // fields.
        String s = gson.toJson(mChatAdapter.getSelected());
        hashMap.put("userId", s);
        Call<PojoSuccess> successCall = RestClient.getModalApiService(this).addGroup(StaticFunctions.getAccessToken(this), hashMap);
        successCall.enqueue(new Callback<PojoSuccess>() {
            @Override
            public void onResponse(Call<PojoSuccess> call, Response<PojoSuccess> response) {
                ProgressBarDialog.dismissProgressDialog();
                if (response.code() == 200 && response.body().statusCode == 200) {
                    // finish removes this screen from the back stack; the new chat still starts
                    // and receives the returned groupId in its userId extra.
                    finish();
                    startActivity(new Intent(CreateGroupActivity.this, GroupChatActivity1.class)
                            .putExtra("name", getIntent().getStringExtra("groupName")).putExtra("image", "")
                            .putExtra("userId", response.body().data.groupId));
                } else {
                    Toast.makeText(CreateGroupActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PojoSuccess> call, Throwable t) {
                ProgressBarDialog.dismissProgressDialog();
                Toast.makeText(CreateGroupActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void getallContacts() {
        contacts = new ArrayList<>();
        ContentResolver cr = getContentResolver();
        // Contacts are sorted by display name. A second query per contact, below, fetches its
        // phone rows.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name ASC ");

        // Holds the previously seen number, so a number that repeats immediately is skipped; only
        // back-to-back repeats are caught. After a mobile number, the cleaned form set below is
        // what gets compared; after other types, the raw form is compared.
        String lastnumber = "0";
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // HAS_PHONE_NUMBER comes back as a numeric string, so "0" skips contacts that have
                // no phone rows.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (pCur.moveToNext()) {
                        // For phone rows, data1 holds the number, and data2, read below, holds the
                        // phone type.
                        String number = pCur.getString(pCur.getColumnIndex("data1"));
                        String image = pCur.getString(pCur.getColumnIndex("photo_uri"));
                        if (!number.equals(lastnumber)) {
                            lastnumber = number;
                            Log.e("lastnumber ", lastnumber);
                            int type = pCur.getInt(pCur.getColumnIndex("data2"));
                            // only mobile numbers are synced, keeping the last 10 digits
                            switch (type) {
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                    Log.e("Not Inserted", "Not inserted");
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    Log.e("Not Inserted", "Not inserted");
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                    SyncNumber data = new SyncNumber();
                                    data.name = name;
                                    data.image = image;
                                    lastnumber = lastnumber.replace("(", "").replace(")", "").replace("-", "").replace(" ", "").replace("  ", "");
                                    // e.g. "+1 (555) 123-4567" becomes "+15551234567" (12 chars) and
                                    // is stored as "5551234567"
                                    if (lastnumber.length() > 10) {
                                        data.number = lastnumber.substring(lastnumber.length() - 10, lastnumber.length());
                                    } else {
                                        data.number = lastnumber;
                                    }
                                    contacts.add(data);
                            }
                        }
                    }
                    // Each per-contact phone cursor is closed before the next contact row is read.
                    pCur.close();
                }
            }
        }
        cur.close();
    }

    /**
     * Runs the contact scan off the main thread. onPostExecute runs on the main thread, so
     * restApi, which touches views, starts only after contacts has been filled.
     */
    public class quick extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            getallContacts();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            restApi();
        }
    }
}
