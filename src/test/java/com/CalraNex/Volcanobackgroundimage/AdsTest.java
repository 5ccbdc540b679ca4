/*
 * Drives the gallery screen's ads through full launches of devachandra and checks them by what
 * they leave behind: the log line each ad class in this build writes per show, the show and click
 * counts AdHelper reads, and the activities started. Each test launches once so that the settings
 * JSON under "stony" and the preference strings exist, edits that JSON, then launches again.
 * Preferences, the log, the process-wide database and UnityAds' static state all carry over
 * between launches within a test.
 */
package com.CalraNex.Volcanobackgroundimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The ads of the gallery screen and the remote record that sets them up, through devachandra. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SharedPreferences prefs;

    /**
     * Idling lets ad loads and database reads posted to the main looper finish before any assert;
     * prefs is rebound each time, and the helpers below read it.
     */
    private devachandra launch() {
        devachandra activity = Robolectric.buildActivity(devachandra.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = activity.getSharedPreferences("serpent", 0);
        return activity;
    }

    /** A setup on the network stored under networkKey, at most limit shows a day. */
    private String setup(int limit, String networkKey, String unit, long wait) {
        // Builds the eight values ekaling parses; setup(5, "bounty", "unit-1", 500) gives
        // 5,5,0,1,2, the string stored under "bounty", unit-1,500, that is five shows and five
        // clicks a day and a wait of 500. prefs must be set, so a launch comes first.
        return limit + ",5,0,1,2," + prefs.getString(networkKey, "") + "," + unit + "," + wait;
    }

    private save stored() {
        // Null before any launch, since Gson maps an empty string to null.
        return new Gson().fromJson(prefs.getString("stony", ""), save.class);
    }

    private void store(save settings) {
        prefs.edit().putString("stony", new Gson().toJson(settings)).commit();
    }

    private static int shows(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    private reich record(String path) {
        // The answer is posted to the main looper, so it leaves through a one-element array and is
        // ready only after the idle below; it stays null for a missing or null node.
        final reich[] found = new reich[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                found[0] = dataSnapshot.getValue(reich.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    @Test
    public void startAdShowsOnItsNetworkAfterWarsAndIsDroppedWhenWarsIsLeft() {
        launch();
        save settings = stored();
        settings.agrim21 = setup(5, "bounty", "unit-1", 500);
        store(settings);
        for (boolean waited : new boolean[] {false, true}) {
            devachandra activity = launch();
            Intent wait = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(wars.class.getName(), wait.getComponent().getClassName());
            // The count under the "ridge" name rises when wars starts, before any ad shows, so it
            // is 2 on the second round although the first round's ad was dropped.
            assertEquals(waited ? 2 : 1, AdHelper.getShowCount(activity, prefs.getString("ridge", "")));
            wars screen = Robolectric.buildActivity(wars.class, wait).setup().get();
            if (!waited) {
                screen.onBackPressed();
            }
            // Back already finished wars with RESULT_CANCELED, and the delayed task checks
            // isFinishing, so only the waiting round ends with RESULT_OK after these 500 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(screen.isFinishing());
            int result = shadowOf(screen).getResultCode();
            assertEquals(waited ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            shadowOf(activity).receiveResult(wait, result, null);
            // The log counts both rounds: no show after the cancel, one after waiting.
            assertEquals(waited ? 1 : 0, shows("AdMob"));
        }
    }

    @Test
    public void preloadedAdShowsWhenTheGalleryTriggersIt() {
        launch();
        save settings = stored();
        settings.hawks = 0;
        settings.agrim22 = setup(5, "resist", "placement-1", 0);
        store(settings);
        devachandra activity = launch();

        Gallery gallery = activity.findViewById(R.id.adway);
        for (int i = 0; i < 30; i++) {
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, shows("Facebook"));
        assertEquals(1, AdHelper.getShowCount(activity, prefs.getString("sudden", "")));
    }

    @Test
    public void anEmptySetupShowsNoAdAndTheDailyLimitStopsFurtherOnes() {
        devachandra activity = launch();
        String ridge = prefs.getString("ridge", "");
        assertEquals(0, AdHelper.getShowCount(activity, ridge));
        save settings = stored();
        settings.agrim21 = setup(1, "bounty", "unit-1", 0);
        store(settings);
        launch();
        assertEquals(1, shows("AdMob"));
        launch();
        // The limit of one show a day from setup(1, ...) keeps this second launch from showing
        // another ad.
        assertEquals(1, shows("AdMob"));
        assertEquals(1, AdHelper.getShowCount(activity, ridge));
    }

    @Test
    public void remoteRecordIsSeededKeptOrFetched() {
        launch();
        String path = prefs.getString("dwell", "") + prefs.getString("phrase", "");
        // FirebaseDatabase holds one tree for the whole process, so another test may have written
        // this node; null clears it, and a null node reads back as no record.
        FirebaseDatabase.getInstance().getReference(path).setValue(null);
        save settings = stored();
        settings.agrim21 = setup(5, "bounty", "unit-1", 0);
        store(settings);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // GoogleApiAvailability in this build answers SUCCESS only once this package is installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

        // No record yet: it is seeded with the defaults, and the local settings apply.
        launch();
        reich seeded = record(path);
        assertEquals(Long.parseLong(prefs.getString("high", "")), seeded.cher);
        assertEquals(prefs.getString("others", ""), seeded.gilmore.mister);
        assertEquals(1, shows("AdMob"));
        // The same activation, and 999, keep the local settings.
        launch();
        assertEquals(2, shows("AdMob"));
        seeded.cher = 999;
        FirebaseDatabase.getInstance().getReference(path).setValue(seeded);
        launch();
        assertEquals(3, shows("AdMob"));
        // Another activation is fetched and applied.
        seeded.cher = 2;
        seeded.gilmore.agrim21 = setup(5, "realizing", "game-1#video", 0);
        FirebaseDatabase.getInstance().getReference(path).setValue(seeded);
        devachandra activity = launch();
        assertEquals(2, prefs.getLong("activated", 0));
        // The fetched setup, on the network stored under "realizing", shows through UnityAds and
        // counts one click.
        assertEquals(1, shows("UnityAds"));
        assertEquals(1, AdHelper.getClickCount(activity, prefs.getString("ridge", "")));
        // The next start finds the placement ready and shows it at once.
        launch();
        // UnityAds keeps its initialized flag and the placements asked about in static fields
        // across launches, which is why this start finds the placement ready.
        assertEquals(2, shows("UnityAds"));
    }
}
