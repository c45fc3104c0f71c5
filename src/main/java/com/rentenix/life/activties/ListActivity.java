/*
 * Lets the user tick hobbies in a list and hands the picks back through a sticky EventBus event.
 * initialize splits the comma-separated "hobbies" extra into the current interests and loads the
 * list saved under "hobbiesList", falling back to a built-in list when none is saved. It then
 * marks the hobbies that match and gives the list to the adapter. Tapping Done posts the adapter's
 * selection and closes the screen, while toolbar home and back close it without posting anything.
 */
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

public class ListActivity extends AppCompatActivity {

    @Bind(R.id.rvList)
    RecyclerView rvList;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Created in initialize and read by onClick, so Done must not be reachable before onCreate has
     * run; the adapter holds the live selection state.
     */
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
                // postSticky keeps the latest event of this type in the bus, so the screen that
                // opened this list still receives it if it registers only after this activity has
                // finished. Subscribers match on the type that getSelected returns.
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

        // Splits on commas together with any surrounding spaces, so "Reading , Tennis" becomes
        // ["Reading", "Tennis"]. The extra must be present, because split is called on it
        // directly. An empty string yields [""], which matches no hobby.
        List<String> interests = Arrays.asList(getIntent().getStringExtra("hobbies").split("\\s*,\\s*"));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        HobbiesDtaa hobbiesDtaa = Prefs.with(this).getObject("hobbiesList", HobbiesDtaa.class);
        // The saved list is used only when it has at least one entry. A missing object, a null
        // list or an empty list all fall through to the built-in defaults.
        List<Hobbies> hobbies = hobbiesDtaa == null ? null : hobbiesDtaa.hobbies;
        if (hobbies == null || hobbies.size() == 0) {
            // The built-in labels are built fresh on each call, in display order. Because
            // preselection compares labels, renaming one here changes which saved interests get
            // ticked.
            hobbies = new ArrayList<>();
            Hobbies reading = new Hobbies();
            reading.hobby = "Reading";
            hobbies.add(reading);

            Hobbies watchingTv = new Hobbies();
            watchingTv.hobby = "Watching TV";
            hobbies.add(watchingTv);

            Hobbies tennis = new Hobbies();
            tennis.hobby = "Tennis";
            hobbies.add(tennis);

            Hobbies horsebackRiding = new Hobbies();
            horsebackRiding.hobby = "Horseback Riding";
            hobbies.add(horsebackRiding);

            Hobbies dancing = new Hobbies();
            dancing.hobby = "Dancing";
            hobbies.add(dancing);

            Hobbies running = new Hobbies();
            running.hobby = "Running";
            hobbies.add(running);

            Hobbies volunteerWork = new Hobbies();
            volunteerWork.hobby = "Volunteer Work";
            hobbies.add(volunteerWork);

            Hobbies painting = new Hobbies();
            painting.hobby = "Painting";
            hobbies.add(painting);

            Hobbies animalCare = new Hobbies();
            animalCare.hobby = "Animal Care";
            hobbies.add(animalCare);

            Hobbies motorcycling = new Hobbies();
            motorcycling.hobby = "Motorcycling";
            hobbies.add(motorcycling);

            Hobbies boating = new Hobbies();
            boating.hobby = "Boating";
            hobbies.add(boating);

            Hobbies writing = new Hobbies();
            writing.hobby = "Writing";
            hobbies.add(writing);

            Hobbies skiing = new Hobbies();
            skiing.hobby = "Skiing";
            hobbies.add(skiing);

            Hobbies camping = new Hobbies();
            camping.hobby = "Camping";
            hobbies.add(camping);

            Hobbies swimming = new Hobbies();
            swimming.hobby = "Swimming";
            hobbies.add(swimming);

            Hobbies datingOnline = new Hobbies();
            datingOnline.hobby = "Dating Online";
            hobbies.add(datingOnline);

            Hobbies eatingOut = new Hobbies();
            eatingOut.hobby = "Eating Out";
            hobbies.add(eatingOut);

            Hobbies cooking = new Hobbies();
            cooking.hobby = "Cooking";
            hobbies.add(cooking);

            Hobbies hiking = new Hobbies();
            hiking.hobby = "Hiking";
            hobbies.add(hiking);

            Hobbies playingCards = new Hobbies();
            playingCards.hobby = "Playing Cards";
            hobbies.add(playingCards);

            Hobbies bicycling = new Hobbies();
            bicycling.hobby = "Bicycling";
            hobbies.add(bicycling);

            Hobbies watchingSports = new Hobbies();
            watchingSports.hobby = "Watching Sports";
            hobbies.add(watchingSports);

            Hobbies relaxing = new Hobbies();
            relaxing.hobby = "Relaxing";
            hobbies.add(relaxing);

            Hobbies sewing = new Hobbies();
            sewing.hobby = "Sewing";
            hobbies.add(sewing);

            Hobbies socializing = new Hobbies();
            socializing.hobby = "Socializing";
            hobbies.add(socializing);

            Hobbies sleeping = new Hobbies();
            sleeping.hobby = "Sleeping";
            hobbies.add(sleeping);

            Hobbies traveling = new Hobbies();
            traveling.hobby = "Traveling";
            hobbies.add(traveling);

            Hobbies shopping = new Hobbies();
            shopping.hobby = "Shopping";
            hobbies.add(shopping);

            Hobbies teamSports = new Hobbies();
            teamSports.hobby = "Team Sports";
            hobbies.add(teamSports);

            Hobbies hunting = new Hobbies();
            hunting.hobby = "Hunting";
            hobbies.add(hunting);

            Hobbies listeningToMusic = new Hobbies();
            listeningToMusic.hobby = "Listening to Music";
            hobbies.add(listeningToMusic);

            Hobbies exercise = new Hobbies();
            exercise.hobby = "Exercise";
            hobbies.add(exercise);

            Hobbies walking = new Hobbies();
            walking.hobby = "Walking";
            hobbies.add(walking);

            Hobbies gardening = new Hobbies();
            gardening.hobby = "Gardening";
            hobbies.add(gardening);

            Hobbies computer = new Hobbies();
            computer.hobby = "Computer";
            hobbies.add(computer);

            Hobbies fishing = new Hobbies();
            fishing.hobby = "Fishing";
            hobbies.add(fishing);

            Hobbies goingToMovies = new Hobbies();
            goingToMovies.hobby = "Going to Movies";
            hobbies.add(goingToMovies);

            Hobbies familyTime = new Hobbies();
            familyTime.hobby = "Family Time";
            hobbies.add(familyTime);
        }

        // Matching is exact apart from letter case: "tennis" ticks "Tennis", but "Tennis club"
        // ticks nothing. Interests that are not in the list are dropped. The inner break stops at
        // the first match, and this loop only ever sets isSelected to true, never back to false.
        for (int i = 0; i < hobbies.size(); i++) {
            for (int j = 0; j < interests.size(); j++) {
                // Each hobby label must be non-null here, since toLowerCase is called on it.
                if (hobbies.get(i).hobby.toLowerCase().equals(interests.get(j).toLowerCase())) {
                    hobbies.get(i).isSelected = true;
                    break;
                }
            }

        }
        // The adapter receives the same list objects, which already carry the preselection set
        // above.
        vendorTextAdapter = new VendorTextAdapter(this, hobbies);
        rvList.setAdapter(vendorTextAdapter);
    }

    /**
     * Must run after binding, since it uses the toolbar field, and getSupportActionBar is non-null
     * only once setSupportActionBar has run.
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

            // The home arrow acts like back, so it closes the screen without posting the
            // selection.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Leaving this way discards any ticks that were not confirmed with Done, because no event
        // is posted on this path.
        super.onBackPressed();
        finish();

    }
}
