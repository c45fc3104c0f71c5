/*
 * Shows the phone's mobile contacts in a searchable list and syncs them with the server. When the
 * view is created, a list cached under "contacts" is shown at once if it has entries. Either way
 * the quick task reads the address book off the main thread, keeps mobile numbers cut to their
 * last ten digits, removes duplicates and hands them to restApi. restApi uploads the numbers in
 * batches of 100 and, from each reply, builds a list of registered users followed by the rest,
 * saves it and refreshes the adapter. contacts, numbers and sentNumbers are shared by all these
 * steps.
 */
package com.rentenix.life.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.adapters.ContactAdapter;
import com.rentenix.life.model.ContactData;
import com.rentenix.life.model.PojoContactUpdate;
import com.rentenix.life.model.SyncNumber;
import com.rentenix.life.retrofit.RestClient;
import com.rentenix.life.utils.ProgressBarDialog;
import com.rentenix.life.utils.StaticFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment implements View.OnClickListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener {

    /**
     * Numbers already put into an upload. It only grows, so each request carries every earlier
     * batch plus the next one, and restApi stops once its size matches numbers.
     */
    List<SyncNumber> sentNumbers = new ArrayList<>();
    @Bind(R.id.tvChatHeader)
    TextView tvChatHeader;
    @Bind(R.id.rvChat)
    RecyclerView rvChat;
    @Bind(R.id.progreesbar)
    ProgressBar progreesbar;
    @Bind(R.id.etSearch)
    EditText etSearch;
    private ContactAdapter mChatAdapter;
    /**
     * True when no cached list was found; then the first upload shows the blocking progress dialog
     * and quick creates the adapter.
     */
    private boolean isLoader = true;
    /**
     * List shown by the adapter: first the cached or address-book entries, then replaced by each
     * server reply.
     */
    List<SyncNumber> contacts = new ArrayList<>();
    /**
     * Deduplicated address-book entries waiting to be uploaded; restApi slices its batches from
     * here.
     */
    private ArrayList<SyncNumber> numbers = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initialise();
    }

    /**
     * Uploads the next slice of numbers and, on a 200 reply whose statusCode is also 200, replaces
     * contacts with the server's list. With 250 numbers the requests carry 100, then 200, then 250
     * entries, because each reply that leaves sentNumbers shorter than numbers triggers the next
     * call with the dialog off. With 100 or fewer numbers everything goes in one request.
     */
    private void restApi(boolean isloader) {
        progreesbar.setVisibility(View.GONE);
        if (isloader)
            ProgressBarDialog.showProgressBar(getActivity());
        final ContactData data = new ContactData();
        if (numbers.size() > 100) {
            // The batch end is capped at numbers.size(), so the last batch may hold fewer than 100
            // entries.
            if (sentNumbers.size() + 100 < numbers.size())
                sentNumbers.addAll(numbers.subList(sentNumbers.size(), sentNumbers.size() + 100));
            else
                sentNumbers.addAll(numbers.subList(sentNumbers.size(), numbers.size()));
            data.setUserDetails(sentNumbers);
        } else {
            sentNumbers.addAll(numbers);
            data.setUserDetails(sentNumbers);
        }
        Call<PojoContactUpdate> updateCall = RestClient.getModalApiService(getActivity()).contactUpdate(StaticFunctions.getAccessToken(getActivity()), data);
        updateCall.enqueue(new Callback<PojoContactUpdate>() {
            @Override
            public void onResponse(Call<PojoContactUpdate> call, Response<PojoContactUpdate> response) {
                // A reply that arrives after the fragment has left its activity is dropped without
                // touching the views or the dialog.
                if (getActivity() != null) {
                    ProgressBarDialog.dismissProgressDialog();
                    if (response.code() == 200 && response.body().statusCode == 200) {
                        // The next batch is requested before this reply is handled, so each later
                        // reply overwrites contacts with its own list again.
                        if (sentNumbers.size() != numbers.size()) {
                            restApi(false);
                        }
                        contacts.clear();
                        contacts.addAll(response.body().data.syncNumbers);
                        // Sorted by name ignoring case, so both groups built below keep
                        // alphabetical order.
                        Collections.sort(contacts, new Comparator<SyncNumber>() {

                            @Override
                            public int compare(SyncNumber first, SyncNumber second) {
                                return first.name.compareToIgnoreCase(second.name);
                            }
                        });
                        List<SyncNumber> syncNumbers = new ArrayList<>();
                        List<SyncNumber> otherNumbers = new ArrayList<>();
                        for (int i = 0; i < contacts.size(); i++) {
                            // The two contains checks both hold only when the strings are equal,
                            // so only an exact match with the stored own number is skipped.
                            if (contacts.get(i).number.contains(StaticFunctions.getNumber(getActivity())) && StaticFunctions.getNumber(getActivity()).contains(contacts.get(i).number)) {
                                // the user's own number is left out
                            } else {
                                // A null userId marks a number with no account; those entries go
                                // after the registered ones.
                                if (contacts.get(i).userId == null) {
                                    otherNumbers.add(contacts.get(i));
                                } else {
                                    syncNumbers.add(contacts.get(i));
                                }
                            }
                        }
                        // Only the registered users are saved under "app_contacts"; the
                        // unregistered ones are appended afterwards for the on-screen list and the
                        // "contacts" cache.
                        data.setUserDetails(syncNumbers);
                        Prefs.with(getActivity()).save("app_contacts", data);
                        syncNumbers.addAll(otherNumbers);
                        data.setUserDetails(syncNumbers);
                        // With search text present, the filter runs over the full name-sorted
                        // contacts rather than the grouped list, and the view jumps back to the
                        // top.
                        if (etSearch.getText().toString().trim().length() > 0) {
                            List<SyncNumber> filteredModelList = filter(contacts, etSearch.getText().toString().trim());
                            mChatAdapter.animateTo(filteredModelList);
                            rvChat.scrollToPosition(0);
                        } else {
                            mChatAdapter.notifyAdapter(syncNumbers);
                        }
                        // Saved so that the next initialise can show this grouped list at once.
                        Prefs.with(getActivity()).save("contacts", data);
                    }
                }
            }


            @Override
            public void onFailure(Call<PojoContactUpdate> call, Throwable t) {
                // On a network failure only the dialog is closed; the list and both caches stay as
                // they were.
                if (getActivity() != null)
                    ProgressBarDialog.dismissProgressDialog();
            }
        });
    }

    /**
     * Reads the address book on a background thread, then on the main thread removes duplicates
     * from contacts, copies them into numbers and starts the upload.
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
            // the tab may have been left while the address book was read
            if (getActivity() == null)
                return;
            // Without a cached list no adapter exists yet, so one is created here over the freshly
            // read contacts.
            if (isLoader) {
                mChatAdapter = new ContactAdapter(getActivity(), contacts, false);
                rvChat.setAdapter(mChatAdapter);
            }
            // Both the LinkedHashSet pass and the HashSet pass drop entries that are equal under
            // SyncNumber's equals and hashCode; after the second pass the order is the HashSet's,
            // not by name.
            contacts = new ArrayList<>(new LinkedHashSet<SyncNumber>(contacts));
            HashSet<SyncNumber> hs = new HashSet<SyncNumber>();
            hs.addAll(contacts);
            contacts.clear();
            contacts.addAll(hs);
            // numbers gets a list of its own, so the later clearing of contacts in restApi leaves
            // the batches intact.
            numbers = new ArrayList<SyncNumber>();
            numbers.addAll(contacts);
            // The dialog shows only when nothing was cached.
            restApi(isLoader);
        }
    }


    /**
     * Fills a fresh contacts list with one entry per distinct normalised mobile number, walking
     * contacts in display-name order and querying each one's phone rows. Any exception, including
     * a null activity or a missing permission, is printed and leaves contacts with whatever had
     * been collected so far.
     */
    private void getallContacts() {
        try {
            contacts = new ArrayList<SyncNumber>();
            ContentResolver cr = getActivity().getContentResolver();
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC ");
            String lastnumber = "0";
            if (cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    String id = cur.getString(
                            cur.getColumnIndex(ContactsContract.Contacts._ID));
                    String name = cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME));

                    // HAS_PHONE_NUMBER is read as text and parsed; contacts without a number skip
                    // the phone query.
                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                            ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                        Cursor pCur = cr.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                new String[]{id}, null);
                        while (pCur.moveToNext()) {
                            String number = pCur.getString(pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));
                            String image = pCur.getString(pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                            // lastnumber holds the previous row's number, in stripped form if that
                            // row was a mobile, so a row repeating the previous raw number is
                            // skipped.
                            if (!number.equals(lastnumber)) {
                                lastnumber = number;
                                Log.e("lastnumber ", lastnumber);
                                int type = pCur.getInt(
                                        pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                // only mobile numbers are collected, keeping the last 10 digits
                                switch (type) {
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                        SyncNumber data = new SyncNumber();
                                        data.name = name;
                                        data.image = image;
                                        // Example: "+91 (98) 765-43210" loses its brackets, dashes
                                        // and spaces to become "+919876543210", which is 13
                                        // characters, so "9876543210" is kept.
                                        lastnumber = lastnumber.replace("(", "");
                                        lastnumber = lastnumber.replace(")", "");
                                        lastnumber = lastnumber.replace("-", "");
                                        lastnumber = lastnumber.replace(" ", "");
                                        lastnumber = lastnumber.replace("  ", "");
                                        if (lastnumber.length() > 10)
                                            data.number = lastnumber.substring(lastnumber.length() - 10, lastnumber.length());
                                        else
                                            data.number = lastnumber;

                                        // A number already in contacts, even under another name,
                                        // is not added again; the first name in display-name order
                                        // wins.
                                        boolean isSelect = true;
                                        for (int i = 0; i < contacts.size(); i++) {
                                            if (data.number.equals(contacts.get(i).number)) {
                                                isSelect = false;
                                                break;
                                            }
                                        }
                                        if (isSelect)
                                            contacts.add(data);
                                        break;
                                    // Home and work numbers are logged and dropped, like every
                                    // other non-mobile type.
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                        Log.e("Not Inserted", "Not inserted");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        pCur.close();
                    }
                }
            }
            cur.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets up a vertical list, then shows the "contacts" cache at once when it has entries and
     * otherwise shows the inline progress bar. Both paths start quick, and the search box is wired
     * last.
     */
    private void initialise() {
        rvChat.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChat.setLayoutManager(mLayoutManager);
        rvChat.setVisibility(View.VISIBLE);
        ContactData data = Prefs.with(getActivity()).getObject("contacts", ContactData.class);
        if (data != null && data.getUserDetails() != null && data.getUserDetails().size() != 0) {
            progreesbar.setVisibility(View.GONE);
            // isLoader false keeps the later upload from showing the blocking dialog and keeps
            // quick from replacing this adapter.
            isLoader = false;
            contacts.clear();
            contacts.addAll(data.getUserDetails());
            mChatAdapter = new ContactAdapter(getActivity(), contacts, false);
            rvChat.setAdapter(mChatAdapter);
            // The same duplicate removal as in quick, so numbers holds the cached entries until
            // quick replaces both lists with the address book.
            contacts = new ArrayList<>(new LinkedHashSet<SyncNumber>(contacts));
            HashSet<SyncNumber> hs = new HashSet<SyncNumber>();
            hs.addAll(contacts);
            contacts.clear();
            contacts.addAll(hs);
            numbers = new ArrayList<SyncNumber>();
            numbers.addAll(contacts);
            // The address book is read only once this thread is done with contacts, and its
            // upload is the only sync: a second one would share contacts and sentNumbers.
            new quick().execute();
        } else {
            progreesbar.setVisibility(View.VISIBLE);
            isLoader = true;
            new quick().execute();
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Filters by name on every keystroke and scrolls back to the top. Before the first
                // list is there, the sync applies the search when it answers.
                if (mChatAdapter == null)
                    return;
                final List<SyncNumber> filteredModelList = filter(contacts, s.toString().trim());
                mChatAdapter.animateTo(filteredModelList);
                rvChat.scrollToPosition(0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * A click handled by this fragment hides the header; onClose shows it again.
     */
    @Override
    public void onClick(View view) {
        tvChatHeader.setVisibility(View.GONE);
    }

    @Override
    public boolean onClose() {
        tvChatHeader.setVisibility(View.VISIBLE);
        return false;
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks the change as handled without filtering anything here.
        return true;
    }

    /**
     * Returns the models whose name contains query, with both lowercased in the default locale; an
     * empty query returns a new list holding every model. Example: the query "An" matches "Diana"
     * and "Andrew".
     */
    private List<SyncNumber> filter(List<SyncNumber> models, String query) {
        final List<SyncNumber> filteredModelList = new ArrayList<>();
        if (query.length() > 0) {
            query = query.toLowerCase();
            for (final SyncNumber model : models) {
                final String text = model.name.toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        } else if (query.length() == 0) {
            filteredModelList.addAll(models);
        }
        return filteredModelList;
    }

}
