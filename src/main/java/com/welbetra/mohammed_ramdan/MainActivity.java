/*
 * The launcher: hosts the Home, Favourites and Downloads screens, feeds the action bar's search box
 * to the list of the screen on show, and plays the song the fragments choose. The fragments share
 * their state with it through the static fields below.
 */
package com.welbetra.mohammed_ramdan;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welbetra.mohammed_ramdan.ui.downloaded.DownloadedFragment;
import com.welbetra.mohammed_ramdan.ui.favourites.FavouritesFragment;
import com.welbetra.mohammed_ramdan.ui.home.HomeFragment;

import java.io.IOException;

public class MainActivity extends FragmentActivity {

    // The screen whose list the search box filters: 1 Home, 2 Favourites.
    public static int play_song_id_search;
    // Home's song names by song_id - 1, how many there are, and how many are new (keys above 200).
    public static String[] content_name_list;
    public static int contents_size_list;
    public static int add_songs_check;
    // The Favourites screen's names and Home song_ids, by list order - 1.
    public static String[] content_name_favorite1;
    public static int[] content_id_favorite1;
    public static int play_song_favorite_change_check;
    // The song to play: its number in the list of play_song_id_list (1 Home, 2 Favourites).
    public static int song_number_list;
    public static int play_song_id_list;
    public static MediaPlayer mediaPlayer;
    // True once the player has prepared its source and started.
    public static boolean mediaPlayer_prepared;
    // Ads: no ad service runs, so none is ever loaded or active.
    public static int count_ad_int;
    public static int count_ad_int_id;
    public static boolean is_active_ads;
    public static int is_active_number;
    public static boolean mIsintshown;
    public static boolean is_active_ads_on;
    public static InterstitialAd mInterstitialAd_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (play_song_id_search == 1) {
                    HomeFragment.myadapter.getFilter().filter(newText);
                } else if (play_song_id_search == 2) {
                    FavouritesFragment.myadapter_fav.getFilter().filter(newText);
                }
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            show(new HomeFragment());
        } else if (id == R.id.nav_favourites) {
            show(new FavouritesFragment());
        } else if (id == R.id.nav_downloaded) {
            show(new DownloadedFragment());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Streams the chosen song from the songs_url setting and shows its name as the title. */
    public static void play_song_function(Activity activity) {
        int song_number;
        String song_name;
        if (play_song_id_list == 2) {
            song_number = content_id_favorite1[song_number_list - 1];
            song_name = content_name_favorite1[song_number_list - 1];
        } else {
            song_number = song_number_list;
            song_name = content_name_list[song_number_list - 1];
        }
        activity.setTitle(song_name);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer_prepared = true;
                mp.start();
            });
        }
        mediaPlayer.reset();
        mediaPlayer_prepared = false;
        try {
            mediaPlayer.setDataSource(activity.getString(R.string.songs_url) + song_number + ".mp3");
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e("TAG_play", "Cannot play " + song_name, e);
        }
    }
}
