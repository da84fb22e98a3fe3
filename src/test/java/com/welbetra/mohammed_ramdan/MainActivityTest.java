/*
 * Drives MainActivity under Robolectric as a user would: it opens screens from the menu, taps rows
 * and favourite buttons, types into the search box, and checks the resulting lists, stored
 * preferences, toasts, title and media player. Helpers lay out each ListView so its rows exist as
 * child views, and idle the main looper so fragment commits and posted work run before each check.
 * Playback is observed through the shadow player, which opens only sources registered by
 * hostHasSongs. Filtering finishes on another thread, so its results are awaited.
 */
package com.welbetra.mohammed_ramdan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void startApp() {
        // MainActivity keeps its state in static fields that outlive one activity, so the player
        // and ad counters are cleared here. A null player makes play_song_function build a new one
        // with its prepared listener.
        MainActivity.mediaPlayer = null;
        MainActivity.count_ad_int = 0;
        MainActivity.is_active_ads = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup takes the activity through onCreate, but the Home fragment's commit is only
        // queued; idling runs it before any test looks for the list.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Filters run on a thread of their own: idles the main looper until their result shows. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the final assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private ListView list(int id) {
        ListView list = activity.findViewById(id);
        // A ListView creates row views only once measured and laid out, so it gets a fixed 480 by
        // 8000 size here. Child positions match adapter positions only while the list sits at its
        // top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list;
    }

    private String rowText(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.textView)).getText().toString();
    }

    private void tapRow(ListView list, int position) {
        // performItemClick calls the list's item click listener as a real tap would; idling then
        // runs whatever that listener queued.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    private void tapFavourite(int position) {
        list(R.id.l_v_home).getChildAt(position).findViewById(R.id.favoraite_button).performClick();
    }

    private void open(int menuItem) {
        // Goes through onOptionsItemSelected, whose fragment replace is committed only when the
        // looper idles.
        shadowOf(activity).clickMenuItem(menuItem);
        idle();
    }

    private void search(String query) {
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu()
                .findItem(R.id.action_search).getActionView();
        // Not submitting still fires onQueryTextChange, which filters the list of the screen named
        // by play_song_id_search.
        searchView.setQuery(query, false);
    }

    /** The songs_url setting's file for a song number. */
    private static String song(int number) {
        // Must equal the songs_url string plus the number and .mp3, the same way
        // play_song_function builds its source.
        return "http://localhost:8080/songs/" + number + ".mp3";
    }

    /** Tells the host's audio what these song files are, so the player can open them. */
    private static void hostHasSongs(int... numbers) {
        for (int number : numbers) {
            // Registers a 1000 ms song with no preparation delay. For a source not registered
            // here, setDataSource fails, and the end of tappingHomeRowPlaysTheSong relies on that.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song(number)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    private void assertPlaying(int number, String name) {
        assertEquals(DataSource.toDataSource(song(number)), shadowOf(MainActivity.mediaPlayer).getDataSource());
        // Holds only after prepareAsync has finished and the prepared listener has called start.
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(name, activity.getTitle().toString());
    }

    @Test
    public void startShowsHomeList() {
        ListView home = list(R.id.l_v_home);
        assertEquals(43, home.getCount());
        for (int i = 0; i < home.getCount(); i++) {
            // Prints each row, numbered from 1, to standard output so the list can be read by eye.
            System.out.println((i + 1) + "." + rowText(home, i));
        }
        assertEquals(" 2024 يعني الدنيا هتحلو - وهنأكل سوشي فالجو", rowText(home, 0));
    }

    @Test
    public void favouriteButtonStoresAndRemovesTheSong() {
        SharedPreferences favourites = activity.getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
        tapFavourite(4);
        // Home row 4 is stored under keys ending in 201, and the id itself is kept as the string
        // 201.
        assertEquals(" 2023 تي ام او مع Gims", favourites.getString("favorite_song_name201", null));
        assertEquals("201", favourites.getString("favorite_song_id201", null));
        assertEquals(activity.getString(R.string.favorite_added_true), ShadowToast.getTextOfLatestToast());
        View button = list(R.id.l_v_home).getChildAt(4).findViewById(R.id.favoraite_button);
        assertEquals(R.drawable.favourite_icon_on, shadowOf(button.getBackground()).getCreatedFromResId());

        // A row drawn again takes its icon from the stored preferences.
        open(R.id.nav_home);
        // button now points at the redrawn row, so the icon checked after the second tap belongs
        // to that row.
        button = list(R.id.l_v_home).getChildAt(4).findViewById(R.id.favoraite_button);
        assertEquals(R.drawable.favourite_icon_on, shadowOf(button.getBackground()).getCreatedFromResId());

        tapFavourite(4);
        assertNull(favourites.getString("favorite_song_name201", null));
        assertNull(favourites.getString("favorite_song_id201", null));
        assertEquals(activity.getString(R.string.favorite_added_false), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favourite_icon, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void favouritesScreenListsNewSongsFirst() {
        open(R.id.nav_favourites);
        assertEquals("No favourite", ((TextView) activity.findViewById(R.id.text_slideshow)).getText().toString());
        assertEquals(0, list(R.id.l_v_fav).getCount());

        open(R.id.nav_home);
        tapFavourite(5);
        tapFavourite(4);
        open(R.id.nav_favourites);
        ListView favourites = list(R.id.l_v_fav);
        // Row 5 was starred before row 4, yet row 4, whose keys end in 201, is listed first.
        assertEquals(2, favourites.getCount());
        assertEquals(" 2023 تي ام او مع Gims", rowText(favourites, 0));
        assertEquals(" 2023 علي وضعنا مع أحمد عدوية ومحمد عدوية", rowText(favourites, 1));
        // The empty-list message is cleared once any favourite exists.
        assertEquals("", ((TextView) activity.findViewById(R.id.text_slideshow)).getText().toString());
    }

    @Test
    public void searchFiltersTheScreenOnShow() throws InterruptedException {
        ListView home = list(R.id.l_v_home);
        TextView noResults = activity.findViewById(R.id.text_noresults_home);
        // Matching ignores case: this lower-case query and the upper-case one below both find the
        // same row.
        search("gims");
        await(() -> home.getCount() == 1);
        assertEquals(" 2023 تي ام او مع Gims", home.getItemAtPosition(0));
        assertEquals(View.GONE, noResults.getVisibility());
        search("no such song");
        await(() -> home.getCount() == 0);
        // The no-results text shows only while the filtered list is empty.
        assertEquals(View.VISIBLE, noResults.getVisibility());
        search("");
        await(() -> home.getCount() == 43);
        assertEquals(View.GONE, noResults.getVisibility());

        tapFavourite(4);
        tapFavourite(5);
        open(R.id.nav_favourites);
        ListView favourites = list(R.id.l_v_fav);
        search("GIMS");
        await(() -> favourites.getCount() == 1);
        assertEquals(" 2023 تي ام او مع Gims", favourites.getItemAtPosition(0));
        search("xyz");
        await(() -> favourites.getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_noresults_fav).getVisibility());
    }

    @Test
    public void downloadsShowsNoDownloads() {
        open(R.id.nav_downloaded);
        assertEquals("No downloads", ((TextView) activity.findViewById(R.id.text_downloaded)).getText().toString());
    }

    @Test
    public void tappingHomeRowPlaysTheSong() {
        hostHasSongs(1, 2, 3, 4);
        ListView home = list(R.id.l_v_home);
        // Home row p plays song number p + 1, for example row 0 plays song 1.
        for (int position = 0; position < 4; position++) {
            tapRow(home, position);
            assertPlaying(position + 1, (String) home.getItemAtPosition(position));
        }
        // The fourth tap found no ad ready: the tap is uncounted and the song plays all the same.
        assertEquals(3, MainActivity.count_ad_int);
        // Ads on, but from a network other than StartApp: with no interstitial ready the song plays.
        MainActivity.is_active_ads = true;
        MainActivity.is_active_number = 2;
        tapRow(home, 1);
        assertPlaying(2, (String) home.getItemAtPosition(1));

        // A source the host cannot open is logged, not thrown at the tapping fragment.
        tapRow(home, 9);
        // Song 10 was never registered, so setDataSource throws and the catch leaves prepared
        // false. The title, set before the player is touched, still shows the row's name.
        assertFalse(MainActivity.mediaPlayer_prepared);
        assertEquals((String) home.getItemAtPosition(9), activity.getTitle().toString());
    }

    @Test
    public void tappingFavouritePlaysTheSameSongAsHome() {
        hostHasSongs(5, 6);
        tapFavourite(5);
        tapFavourite(4);
        open(R.id.nav_favourites);
        ListView favourites = list(R.id.l_v_fav);
        // Favourites row 1 is home row 5, so it plays song 6: a favourite keeps the home song's
        // number, not its position in the favourites list.
        tapRow(favourites, 1);
        assertPlaying(6, " 2023 علي وضعنا مع أحمد عدوية ومحمد عدوية");
        MainActivity.count_ad_int = 3;
        MainActivity.is_active_ads = true;
        MainActivity.is_active_number = 2;
        // The ad counter is at 3 and interstitial ads are switched on, but the song still plays:
        // favourites row 0 is home song 5.
        tapRow(favourites, 0);
        assertPlaying(5, " 2023 تي ام او مع Gims");
    }
}
