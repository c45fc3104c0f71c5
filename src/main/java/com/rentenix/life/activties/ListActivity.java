package com.rentenix.life.activties;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentenix.life.Preferance.Prefs;
import com.rentenix.life.R;
import com.rentenix.life.adapters.VendorTextAdapter;
import com.rentenix.life.model.Hobbies;
import com.rentenix.life.model.HobbiesDtaa;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Multi-select list of hobbies. The chosen items are handed back to the caller through a sticky
 * EventBus event.
 */
public class ListActivity extends AppCompatActivity {

    @Bind(R.id.rvList)
    RecyclerView rvList;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private VendorTextAdapter vendorTextAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);
        initialize();
        settoolbar();

    }

    @OnClick({R.id.tvDone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDone: {
                // Sticky, so a subscriber that registers after this screen closes still receives
                // the selection.
                EventBus.getDefault().postSticky(vendorTextAdapter.getSelected());
                onBackPressed();
            }
            break;
        }
    }

    /**
     * Builds the hobby list, the one stored in prefs or else the built-in one, and pre-selects the
     * caller's current interests.
     */
    private void initialize() {

        // The caller must pass "hobbies"; a null extra throws here. The split also trims spaces
        // around commas: "Reading , Tennis" gives ["Reading", "Tennis"].
        List<String> interests = Arrays.asList(getIntent().getStringExtra("hobbies").split("\\s*,\\s*"));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        HobbiesDtaa hobbiesDtaa = Prefs.with(this).getObject("hobbiesList", HobbiesDtaa.class);
        // Falls back to the fixed built-in list when prefs hold no list or an empty one.
        List<Hobbies> hobbies = hobbiesDtaa == null ? null : hobbiesDtaa.hobbies;
        if (hobbies == null || hobbies.size() == 0) {
            hobbies = new ArrayList<>();
            Hobbies hobbies1 = new Hobbies();
            hobbies1.hobby = "Reading";
            hobbies.add(hobbies1);

            Hobbies hobbies11 = new Hobbies();
            hobbies11.hobby = "Watching TV";
            hobbies.add(hobbies11);

            Hobbies hobbies12 = new Hobbies();
            hobbies12.hobby = "Tennis";
            hobbies.add(hobbies12);

            Hobbies hobbies13 = new Hobbies();
            hobbies13.hobby = "Horseback Riding";
            hobbies.add(hobbies13);

            Hobbies hobbies14 = new Hobbies();
            hobbies14.hobby = "Dancing";
            hobbies.add(hobbies14);

            Hobbies hobbies15 = new Hobbies();
            hobbies15.hobby = "Running";
            hobbies.add(hobbies15);

            Hobbies hobbies16 = new Hobbies();
            hobbies16.hobby = "Volunteer Work";
            hobbies.add(hobbies16);

            Hobbies hobbies17 = new Hobbies();
            hobbies17.hobby = "Painting";
            hobbies.add(hobbies17);

            Hobbies hobbies18 = new Hobbies();
            hobbies18.hobby = "Animal Care";
            hobbies.add(hobbies18);

            Hobbies hobbies19 = new Hobbies();
            hobbies19.hobby = "Motorcycling";
            hobbies.add(hobbies19);

            Hobbies hobbies110 = new Hobbies();
            hobbies110.hobby = "Boating";
            hobbies.add(hobbies110);

            Hobbies hobbies111 = new Hobbies();
            hobbies111.hobby = "Writing";
            hobbies.add(hobbies111);

            Hobbies hobbies112 = new Hobbies();
            hobbies112.hobby = "Skiing";
            hobbies.add(hobbies112);

            Hobbies hobbies113 = new Hobbies();
            hobbies113.hobby = "Camping";
            hobbies.add(hobbies113);

            Hobbies hobbies114 = new Hobbies();
            hobbies114.hobby = "Swimming";
            hobbies.add(hobbies114);

            Hobbies hobbies115 = new Hobbies();
            hobbies115.hobby = "Dating Online";
            hobbies.add(hobbies115);

            Hobbies hobbies116 = new Hobbies();
            hobbies116.hobby = "Eating Out";
            hobbies.add(hobbies116);

            Hobbies hobbies117 = new Hobbies();
            hobbies117.hobby = "Cooking";
            hobbies.add(hobbies117);

            Hobbies hobbies118 = new Hobbies();
            hobbies118.hobby = "Hiking";
            hobbies.add(hobbies118);

            Hobbies hobbies119 = new Hobbies();
            hobbies119.hobby = "Playing Cards";
            hobbies.add(hobbies119);

            Hobbies hobbies120 = new Hobbies();
            hobbies120.hobby = "Bicycling";
            hobbies.add(hobbies120);

            Hobbies hobbies121 = new Hobbies();
            hobbies121.hobby = "Watching Sports";
            hobbies.add(hobbies121);

            Hobbies hobbies122 = new Hobbies();
            hobbies122.hobby = "Relaxing";
            hobbies.add(hobbies122);

            Hobbies hobbies123 = new Hobbies();
            hobbies123.hobby = "Sewing";
            hobbies.add(hobbies123);

            Hobbies hobbies124 = new Hobbies();
            hobbies124.hobby = "Socializing";
            hobbies.add(hobbies124);

            Hobbies hobbies125 = new Hobbies();
            hobbies125.hobby = "Sleeping";
            hobbies.add(hobbies125);

            Hobbies hobbies126 = new Hobbies();
            hobbies126.hobby = "Traveling";
            hobbies.add(hobbies126);

            Hobbies hobbies127 = new Hobbies();
            hobbies127.hobby = "Shopping";
            hobbies.add(hobbies127);

            Hobbies hobbies128 = new Hobbies();
            hobbies128.hobby = "Team Sports";
            hobbies.add(hobbies128);

            Hobbies hobbies129 = new Hobbies();
            hobbies129.hobby = "Hunting";
            hobbies.add(hobbies129);

            Hobbies hobbies130 = new Hobbies();
            hobbies130.hobby = "Listening to Music";
            hobbies.add(hobbies130);

            Hobbies hobbies131 = new Hobbies();
            hobbies131.hobby = "Exercise";
            hobbies.add(hobbies131);

            Hobbies hobbies132 = new Hobbies();
            hobbies132.hobby = "Walking";
            hobbies.add(hobbies132);

            Hobbies hobbies133 = new Hobbies();
            hobbies133.hobby = "Gardening";
            hobbies.add(hobbies133);

            Hobbies hobbies134 = new Hobbies();
            hobbies134.hobby = "Computer";
            hobbies.add(hobbies134);

            Hobbies hobbies135 = new Hobbies();
            hobbies135.hobby = "Fishing";
            hobbies.add(hobbies135);

            Hobbies hobbies136 = new Hobbies();
            hobbies136.hobby = "Going to Movies";
            hobbies.add(hobbies136);

            Hobbies hobbies137 = new Hobbies();
            hobbies137.hobby = "Family Time";
            hobbies.add(hobbies137);
        }

        // Case-insensitive exact match: "tennis" selects "Tennis", but "Tennis " would not.
        // The inner loop stops at the first hit, since one match is enough.
        for (int i = 0; i < hobbies.size(); i++) {
            for (int j = 0; j < interests.size(); j++) {
                if (hobbies.get(i).hobby.toLowerCase().equals(interests.get(j).toLowerCase())) {
                    hobbies.get(i).isSelected = true;
                    break;
                }
            }

        }
        vendorTextAdapter = new VendorTextAdapter(this, hobbies);
        rvList.setAdapter(vendorTextAdapter);
    }

    /**
     * Shows only the back arrow. Title display is turned off, leaving the layout free to draw its
     * own header.
     */
    private void settoolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow behaves the same as the system back button.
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
}
