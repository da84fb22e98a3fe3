/*
 * Builds the favourites list from the "favorite_list_db_new" shared preferences, shows it in a
 * ListView, and starts playback through MainActivity when a row is tapped. onCreateView reads two
 * key ranges into one list of Songinfofavorite entries, copies their names and ids into
 * MainActivity's static favourite arrays, and wraps the list in MyCustomAdapter_fav. The click
 * listener sets MainActivity's static play fields, then either plays at once or, once
 * MainActivity.count_ad_int exceeds 3, hands off to an interstitial ad. The adapter's filter swaps
 * the displayed list for a case-insensitive subset and toggles the static no-results label.
 */
package com.welbetra.mohammed_ramdan.ui.favourites;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welbetra.mohammed_ramdan.MainActivity;
import com.welbetra.mohammed_ramdan.R;
import com.welbetra.mohammed_ramdan.Songinfofavorite;
import com.welbetra.mohammed_ramdan.databinding.FragmentFavouritesBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class FavouritesFragment extends Fragment {

    SharedPreferences settings_favorite;
    private FragmentFavouritesBinding binding;
    int add_songs_check_favorite_200over;
    String[] content_name_favorite;
    String[] content_name_favorite_200over;
    int[] content_id_favorite;
    ListView lsfavorite;
    /**
     * Static so other classes can reach the current adapter and no-results label without a
     * fragment reference; each onCreateView replaces both.
     */
    public static MyCustomAdapter_fav myadapter_fav;
    ArrayList<Songinfofavorite> fullsongpathfavorite;
    int favorite_counter_order;
    int to_code_mp3_number_on_click_favorite;
    View root;
    public static TextView textView_results_fav;

    int over200counter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FavouritesViewModel favouritesViewModel =
                new ViewModelProvider(this).get(FavouritesViewModel.class);

        binding = FragmentFavouritesBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        final TextView textView = binding.textSlideshow;
        textView_results_fav = binding.textNoresultsFav;


        MainActivity.play_song_id_search = 2;

        // These counters restart at zero on every view creation, so ids and order numbers never
        // carry over from a previous visit.
        favorite_counter_order = 0;
        over200counter =0;
        add_songs_check_favorite_200over = 0;
        fullsongpathfavorite = new ArrayList<>();

        // The high key range is read first, scanning downward: for add_songs_check = 3 the loop
        // visits keys 203, 202 and 201 in that order.
        if (MainActivity.add_songs_check>0 ){
            content_name_favorite_200over = new String[MainActivity.add_songs_check];
            for (int i = MainActivity.add_songs_check + 200 ; i>200; i--){
                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
                // over200counter advances only on a non-null name, so a missing key leaves its slot
                // to be overwritten by the next read, and found names end up packed at the front
                // of the array.
                content_name_favorite_200over[over200counter] = settings_favorite.getString("favorite_song_name" + i, null);
                // Advances on every key, found or not, so an entry's id is its position in the
                // scan (1 for key 203 in the example), not its count among found names.
                add_songs_check_favorite_200over ++;
                if (content_name_favorite_200over[over200counter] != null) {
                    favorite_counter_order ++;
                    fullsongpathfavorite.add(new Songinfofavorite(content_name_favorite_200over[over200counter], favorite_counter_order, add_songs_check_favorite_200over));
                    over200counter++;
                }
            }
        }




        // Low key range 1..contents_size_list. Each found name's stored id is shifted by
        // add_songs_check, so a stored id of 5 with add_songs_check = 3 becomes 8, past the ids
        // 1..3 used by the high range.
        content_name_favorite = new String[MainActivity.contents_size_list];
        content_id_favorite = new int[MainActivity.contents_size_list];

        for (int i = 1; i <= content_name_favorite.length; i++) {
            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new", Context.MODE_PRIVATE);
            content_name_favorite[i - 1] = settings_favorite.getString("favorite_song_name" + i, null);

            if (content_name_favorite[i - 1] != null) {
                // The order counter continues from the high range, so order numbers run 1..n
                // across both ranges.
                favorite_counter_order++;
                // A present name requires a matching favorite_song_id entry holding a decimal
                // integer; Integer.parseInt throws otherwise.
                content_id_favorite[i - 1] = Integer.parseInt(settings_favorite.getString("favorite_song_id" + i, null));
                fullsongpathfavorite.add(new Songinfofavorite(content_name_favorite[i - 1], favorite_counter_order ,content_id_favorite[i - 1] + MainActivity.add_songs_check));

            }

        }

        // The ViewModel's empty-state text is bound only when neither range produced an entry.
        if (fullsongpathfavorite.size() <= 0)
            favouritesViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);



        // One more than the entry count; this bounds the search loop in the click handler.
        to_code_mp3_number_on_click_favorite = fullsongpathfavorite.size() + 1;



        // These snapshot arrays are indexed by list position and rebuilt on each onCreateView;
        // filtering the adapter does not change them.
        MainActivity.content_name_favorite1 = new String[fullsongpathfavorite.size()];
        MainActivity.content_id_favorite1 = new int[fullsongpathfavorite.size()];

        for (int ci = 0; ci < fullsongpathfavorite.size() ; ci++){
            MainActivity.content_name_favorite1[ci] = fullsongpathfavorite.get(ci).song_name;
            MainActivity.content_id_favorite1[ci] = fullsongpathfavorite.get(ci).song_id_fav;

        }


        /**
         * making the adapter
         */
        myadapter_fav = new MyCustomAdapter_fav(fullsongpathfavorite);

        lsfavorite =  root.findViewById(R.id.l_v_fav);

        lsfavorite.setAdapter(myadapter_fav);

        lsfavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The body runs only when i equals the row id, so it runs once for an id from 0 up
                // to the entry count and not at all for a larger id. The id comes from getItemId,
                // which returns song_id rather than the position.
                for (int i = 0; i < to_code_mp3_number_on_click_favorite; i++) {
                    if(i!=id ){
                        continue;
                    }

                    MainActivity.song_number_list = (int) id;
                    MainActivity.play_song_id_list = 2;
                    MainActivity.play_song_favorite_change_check = 0;
                    // Stops current audio before the next song: a prepared player is paused if it
                    // is playing, otherwise it is reset so it can take a new source.
                    if (MainActivity.mediaPlayer != null) {
                        if (MainActivity.mediaPlayer_prepared) {
                            if (MainActivity.mediaPlayer.isPlaying()) {
                                MainActivity.mediaPlayer.pause();
                            }
                        } else
                            MainActivity.mediaPlayer.reset();
                    }
                    MainActivity.count_ad_int++;
                    Log.d("TAG_Movment","The fragment is clicked");
                    // After more than three counted clicks, playback is routed through an ad. The
                    // StartApp ad is used when is_active_ads is set and is_active_number is 1;
                    // otherwise the loaded interstitial is shown.
                    if (MainActivity.count_ad_int > 3) {

                        MainActivity.count_ad_int_id = 7;
                        if (MainActivity.is_active_ads && MainActivity.is_active_number == 1) {
                                StartAppAd.showAd(requireActivity());
                                MainActivity.mIsintshown = true;
                                MainActivity.is_active_ads_on = true;
                        }
                        else if(MainActivity.mInterstitialAd_int != null) {
                                MainActivity.mInterstitialAd_int.show(requireActivity());
                            }
                            else {
                                Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                // With no ad ready, the click is uncounted and count_ad_int_id is
                                // cleared, then the song plays directly.
                                MainActivity.count_ad_int--;
                                MainActivity.count_ad_int_id = 0;
                                MainActivity.play_song_function(getActivity());
                            }
                    } else {
                        MainActivity.play_song_function(getActivity());
                    }
                    break;
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept reachable from the
        // fragment.
        binding = null;
    }

    /**
     * Keeps two list references: fullsongpathfavorite is what is shown and
     * filterfullsongpathfavorite is the unfiltered source. Both start as the same list passed in.
     */
    public class MyCustomAdapter_fav extends BaseAdapter implements Filterable {
        CustomFilter filter;

        ArrayList<Songinfofavorite> fullsongpathfavorite;
        final ArrayList<Songinfofavorite> filterfullsongpathfavorite;


        ArrayList<Songinfofavorite> myfiltered_favorites;


        MyCustomAdapter_fav(ArrayList<Songinfofavorite> songfilesData) {
            this.fullsongpathfavorite = songfilesData;
            this.filterfullsongpathfavorite = songfilesData;
        }

        @Override
        public int getCount() {
            return fullsongpathfavorite.size();
        }
        @Override
        public Object getItem(int position) {
            return fullsongpathfavorite.get(position).song_name;
        }
        @Override
        public long getItemId(int position) {
            return fullsongpathfavorite.get(position).song_id;
        }
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call from the downloads row layout; that layout's
            // delete button is hidden for favourites.
            View myView = getLayoutInflater().inflate(R.layout.items_download, viewGroup, false);


            TextView myTextView = myView.findViewById(R.id.textView);

            myTextView.setText(fullsongpathfavorite.get(position).song_name);

            Button delete_item_button = myView.findViewById(R.id.delete_item_button);
            delete_item_button.setVisibility(View.GONE);




            return myView;
        }

        @Override
        public Filter getFilter() {
            // Created lazily, so one filter instance serves the adapter for its whole life.
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }


        class CustomFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // The filtered list is passed to publishResults in results.values.
                myfiltered_favorites = new ArrayList<>();

                if (constraint != null && constraint.length() > 0) {
                    // Both sides are upper-cased for a case-insensitive substring match:
                    // constraint "ab" becomes "AB" and matches a name "Cab".
                    constraint = constraint.toString().toUpperCase();

                    ArrayList<Songinfofavorite> filteredsongsfavorite = new ArrayList<>();
                    for (int i = 0; i < filterfullsongpathfavorite.size(); i++) {
                        if (filterfullsongpathfavorite.get(i).song_name.toUpperCase().contains(constraint)) {
                            // Each match is a new object built from the source entry's fields, so
                            // the source list is never modified.
                            filteredsongsfavorite.add(new Songinfofavorite(filterfullsongpathfavorite.get(i).song_name, filterfullsongpathfavorite.get(i).song_id,filterfullsongpathfavorite.get(i).song_id_fav));

                        }

                    }
                    myfiltered_favorites = filteredsongsfavorite;

                    results.count = filteredsongsfavorite.size();
                }

                else {
                    // A null or empty constraint restores the original list itself, showing every
                    // entry again.
                    myfiltered_favorites = filterfullsongpathfavorite;
                    results.count = filterfullsongpathfavorite.size();

                }

                results.values = myfiltered_favorites;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps the displayed list and redraws; the static label is visible only while
                    // the filtered list is empty.
                    fullsongpathfavorite = (ArrayList<Songinfofavorite>) results.values;
                    notifyDataSetChanged();

                if (fullsongpathfavorite.size() <= 0) textView_results_fav.setVisibility(View.VISIBLE);
                else textView_results_fav.setVisibility(View.GONE);

            }
        }

    }




}
