/*
 * Shows a fixed catalogue of 43 songs in a searchable list, lets the user mark favourites, and
 * starts playback when a row is tapped. onCreateView builds the catalogue, copies names and counts
 * into static fields of MainActivity, and attaches MyCustomAdapter to the ListView. The adapter
 * reads and writes favourite flags in the "favorite_list_db_new" shared preferences, keyed by each
 * song's favourite id, and its CustomFilter swaps the adapter's list for a filtered one. The
 * adapter and the no-results TextView are exposed as static fields. A row tap pauses or resets the
 * shared player, counts the tap, and then either shows an interstitial ad or calls
 * MainActivity.play_song_function.
 */
package com.welbetra.mohammed_ramdan.ui.home;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welbetra.mohammed_ramdan.MainActivity;
import com.welbetra.mohammed_ramdan.R;
import com.welbetra.mohammed_ramdan.Songinfofavorite;
import com.welbetra.mohammed_ramdan.databinding.FragmentHomeBinding;
import com.startapp.sdk.adsbase.StartAppAd;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;
    /**
     * The ListView found in the inflated root, which this fragment fills through myadapter.
     */
    ListView ls;
    /**
     * The full catalogue built in onCreateView, in display order; the adapter and its filter start
     * from this same list object.
     */
    ArrayList<Songinfofavorite> fullsongpath;
    SharedPreferences settings_favorite;
    /**
     * One more than the largest song_id (43); it bounds both the click lookup loop and the
     * favourite flag array.
     */
    final int to_code_mp3_number_on_click_list = 44;
    /**
     * Holds one favourite flag per row position, so indexes 0 to 42 are used while the full list
     * is shown. getView rebuilds each entry from shared preferences, so it only mirrors stored
     * state.
     */
    boolean[] isButtonClickedfavorite = new boolean[to_code_mp3_number_on_click_list];
    /**
     * Static so the adapter, and with it getFilter, can be reached without a reference to this
     * fragment; it is replaced on every onCreateView.
     */
    public static MyCustomAdapter myadapter;
    public static TextView textView_results_home;
    View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here and cleared in onDestroyView, so it is valid only between
        // those two calls.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        MainActivity.play_song_id_search = 1;

        textView_results_home = binding.textNoresultsHome;

        // Each entry takes a display name, a song_id (1 to 43, used as the row id and as the song
        // number to play) and a song_id_fav (used in the favourite preference keys).
        fullsongpath = new ArrayList<>();
        fullsongpath.add(new Songinfofavorite(" 2024 يعني الدنيا هتحلو - وهنأكل سوشي فالجو", 1, 205));
        fullsongpath.add(new Songinfofavorite(" 2024 الساعات الحلوة مابتخلصش مع أنغام", 2, 204));
        fullsongpath.add(new Songinfofavorite(" 2024 عربي مع Future & Massari", 3, 203));
        fullsongpath.add(new Songinfofavorite(" 2023 تطبطب مع Stefanos Pitsiniagkas", 4, 202));
        fullsongpath.add(new Songinfofavorite(" 2023 تي ام او مع Gims", 5, 201));
        fullsongpath.add(new Songinfofavorite(" 2023 علي وضعنا مع أحمد عدوية ومحمد عدوية", 6, 1));
        fullsongpath.add(new Songinfofavorite(" 2023 لو ناسيين أفكركوا مع شاهيناز", 7, 2));
        fullsongpath.add(new Songinfofavorite(" 2023 نصابة مع Didine Canon 16", 8, 3));
        fullsongpath.add(new Songinfofavorite(" 2022 جامد أنا من يومي - بلالين", 9, 4));
        fullsongpath.add(new Songinfofavorite(" 2022 دوشة", 10, 5));
        fullsongpath.add(new Songinfofavorite(" 2022 متعودة مع سولكينج", 11, 6));
        fullsongpath.add(new Songinfofavorite(" 2022 متغاظين", 12, 7));
        fullsongpath.add(new Songinfofavorite(" 2021 المكسب بتاعنا", 13, 8));
        fullsongpath.add(new Songinfofavorite(" 2021 أنا البطل", 14, 9));
        fullsongpath.add(new Songinfofavorite(" 2021 ثابت", 15, 10));
        fullsongpath.add(new Songinfofavorite(" 2021 جو البنات مع RedOne و Nouamane Belaiachi", 16, 11));
        fullsongpath.add(new Songinfofavorite(" 2021 على الله", 17, 12));
        fullsongpath.add(new Songinfofavorite(" 2021 \u06a4يرساتشي بيبي", 18, 13));
        fullsongpath.add(new Songinfofavorite(" 2020 Tik Tok مع Super Sako", 19, 14));
        fullsongpath.add(new Songinfofavorite(" 2020 أنا التوب", 20, 15));
        fullsongpath.add(new Songinfofavorite(" 2020 أنت جدع", 21, 16));
        fullsongpath.add(new Songinfofavorite(" 2020 رايحين نسهر - بوم بوم", 22, 17));
        fullsongpath.add(new Songinfofavorite(" 2020 كورونا فيروس", 23, 18));
        fullsongpath.add(new Songinfofavorite(" 2020 مصباح علاء الدين", 24, 19));
        fullsongpath.add(new Songinfofavorite(" 2020 ياحبيبي مع ميتر جيمس", 25, 20));
        fullsongpath.add(new Songinfofavorite(" 2020 يلا بينا", 26, 21));
        fullsongpath.add(new Songinfofavorite(" إنساي", 27, 22));
        fullsongpath.add(new Songinfofavorite(" مافيا", 28, 23));
        fullsongpath.add(new Songinfofavorite(" نمبر وان", 29, 24));
        fullsongpath.add(new Songinfofavorite(" الملك", 30, 25));
        fullsongpath.add(new Songinfofavorite("١٠٠ مسا", 31, 26));
        fullsongpath.add(new Songinfofavorite("أفريقيا", 32, 27));
        fullsongpath.add(new Songinfofavorite("أقوى كارت في مصر", 33, 28));
        fullsongpath.add(new Songinfofavorite("السلطان", 34, 29));
        fullsongpath.add(new Songinfofavorite("القمر", 35, 30));
        fullsongpath.add(new Songinfofavorite("اللهو الخفي", 36, 31));
        fullsongpath.add(new Songinfofavorite("أهو اها", 37, 32));
        fullsongpath.add(new Songinfofavorite("بابا", 38, 33));
        fullsongpath.add(new Songinfofavorite("بوم", 39, 34));
        fullsongpath.add(new Songinfofavorite("\u06a4يرس", 40, 35));
        fullsongpath.add(new Songinfofavorite("ماني", 41, 36));
        fullsongpath.add(new Songinfofavorite("هتولع", 42, 37));
        fullsongpath.add(new Songinfofavorite("هما عايزينها فوضى", 43, 38));

        // Publishes the catalogue to MainActivity: contents_size_list becomes 43 and
        // content_name_list gets the names in list order.
        MainActivity.contents_size_list = fullsongpath.size();
        MainActivity.content_name_list = new String[MainActivity.contents_size_list];
        MainActivity.add_songs_check = 0;

        for (int i = 0; i < fullsongpath.size(); i++) {
            MainActivity.content_name_list[i] = fullsongpath.get(i).song_name;
            // Counts entries whose favourite id is above 200; with ids 205 down to 201 on the
            // first five songs, add_songs_check ends at 5.
            if (fullsongpath.get(i).song_id_fav > 200) {
                MainActivity.add_songs_check++;
            }
        }

        myadapter = new MyCustomAdapter(fullsongpath);

        ls = root.findViewById(R.id.l_v_home);
        ls.setAdapter(myadapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The loop only runs its body when i_list_number equals id, so its effect is to
                // act once when id is in 0..43. The id is the row's song_id from getItemId, not
                // its position, so a tap on a filtered row still picks the right song.
                for (int i_list_number = 0; i_list_number < to_code_mp3_number_on_click_list; i_list_number++) {
                    if (i_list_number != id) {
                        continue;
                    } else {
                        // For example, tapping "Tik Tok" passes id 19 even if the filter put it in
                        // row 0, and song_number_list becomes 19.
                        MainActivity.song_number_list = (int) id;
                        MainActivity.play_song_id_list = 1;

                        //this block below to stop the song when move from function to onclick list_item listner
                        if (MainActivity.mediaPlayer != null) {
                            if (MainActivity.mediaPlayer_prepared) {
                                if (MainActivity.mediaPlayer.isPlaying())
                                    MainActivity.mediaPlayer.pause();
                            } else
                                MainActivity.mediaPlayer.reset();
                        }
                        // Counts taps toward the interstitial. Taps 1 to 3 leave the counter at 3
                        // or less and play the song directly; the fourth tap makes it 4 and takes
                        // the ad path.
                        MainActivity.count_ad_int++;
                        Log.d("TAG_Movment", "The fragment is clicked");

                        if (MainActivity.count_ad_int > 3) {
                            MainActivity.count_ad_int_id = 7;

                            // The third-party ad is shown only when ads are active and
                            // is_active_number is 1; otherwise the interstitial held in
                            // mInterstitialAd_int is tried.
                            if (MainActivity.is_active_ads && MainActivity.is_active_number == 1) {
                                    StartAppAd.showAd(requireActivity());
                                    MainActivity.mIsintshown = true;
                                    MainActivity.is_active_ads_on = true;
                            } else {
                                if (MainActivity.mInterstitialAd_int != null) {
                                    MainActivity.mInterstitialAd_int.show(requireActivity());

                                } else {
                                    // With no interstitial loaded, the tap is taken back from the
                                    // counter and count_ad_int_id returns to 0, so the next tap
                                    // tries the ad again; the song is played here so the tap is
                                    // not lost.
                                    Log.d("TAG_int", "The interstitial ad wasn't ready yet.");
                                    MainActivity.count_ad_int--;
                                    MainActivity.count_ad_int_id = 0;
                                    MainActivity.play_song_function(getActivity());
                                }
                            }

                        } else {
                            MainActivity.play_song_function(getActivity());
                        }

                        break;
                    }
                }
            }
        });

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the view tree is not kept after the view is destroyed.
        binding = null;
    }

    public class MyCustomAdapter extends BaseAdapter implements Filterable {
        /**
         * The list currently shown; publishResults replaces it with each filter result.
         */
        ArrayList<Songinfofavorite> fullsongpath;
        CustomFilter filter;
        ArrayList<Songinfofavorite> myfiltered;
        /**
         * The unfiltered catalogue. Every search runs against it, so narrowing a search never
         * loses songs.
         */
        final ArrayList<Songinfofavorite> filterfullsongpath;

        public MyCustomAdapter(ArrayList<Songinfofavorite> fullsongpath) {
            this.fullsongpath = fullsongpath;
            this.filterfullsongpath = fullsongpath;
        }

        @Override
        public int getCount() {
            return fullsongpath.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns only the song name, not the Songinfofavorite entry.
            return fullsongpath.get(position).song_name;
        }

        @Override
        public long getItemId(int position) {
            // The row id is the song's song_id, and onItemClick relies on this to find which song
            // was tapped.
            return fullsongpath.get(position).song_id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so each row
            // gets a fresh button and listener.
            View v = getLayoutInflater().inflate(R.layout.items, parent, false);

            TextView textview_songs_list = v.findViewById(R.id.textView);
            textview_songs_list.setText(fullsongpath.get(position).song_name);

            Button favbutton;

            favbutton = v.findViewById(R.id.favoraite_button);
            // The flag for this position is cleared first and then set only if the preferences
            // hold this song, so a recycled position does not inherit another song's state.
            isButtonClickedfavorite[position] = false;

            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",
                    Context.MODE_PRIVATE);
            // Keys are the prefix plus song_id_fav; for song_id_fav 205 they are
            // "favorite_song_name205" and "favorite_song_id205".
            String favorite_song_name = settings_favorite.getString("favorite_song_name" +
                    fullsongpath.get(position).song_id_fav, null);
            String favorite_song_id = settings_favorite.getString("favorite_song_id" +
                    fullsongpath.get(position).song_id_fav, null);

            if (favorite_song_name != null) {
                // A song counts as a favourite only when a name is stored and the stored id string
                // parses back to this song's song_id_fav.
                if (Integer.parseInt(favorite_song_id) == fullsongpath.get(position).song_id_fav) {
                    //this button return back the state
                    isButtonClickedfavorite[position] = true;
                    favbutton.setBackgroundResource(R.drawable.favourite_icon_on);
                }
            }
            favbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int id = view.getId();
                    // Only reacts to clicks on a view whose id is favoraite_button.
                    if (id == R.id.favoraite_button) {

                        // Toggle the button state for the specific item
                        isButtonClickedfavorite[position] = !isButtonClickedfavorite[position];
                        // Update button's background based on its state
                        view.setBackgroundResource(isButtonClickedfavorite[position] ? R.drawable.favourite_icon_on
                                : R.drawable.favourite_icon);

                        // A newly set flag writes both the name and id keys, and commit writes
                        // them before the toast is shown.
                        if (isButtonClickedfavorite[position]) {

                            //this block of code for put the favorite added song on the android sharedpreferences.
                            settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings_favorite.edit();
                            editor.putString("favorite_song_name" +
                                    fullsongpath.get(position).song_id_fav, fullsongpath.get(position).song_name);
                            editor.putString("favorite_song_id" +
                                    fullsongpath.get(position).song_id_fav, String.valueOf(fullsongpath.get(position).song_id_fav));

                            editor.commit();
                            //end of this block.

                            Toast.makeText(getActivity(), getString(R.string.favorite_added_true), Toast.LENGTH_SHORT).show();
                        } else {

                            // Removes the keys only when a name is stored for this song. The toast
                            // below is shown either way.
                            String favorite_song_name = settings_favorite.getString("favorite_song_name" +
                                    fullsongpath.get(position).song_id_fav, null);
                            if (favorite_song_name != null) {
                                //this block of code for remove the favorite added song on the android sharedpreferences.
                                settings_favorite = requireActivity().getSharedPreferences("favorite_list_db_new",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings_favorite.edit();

                                editor.remove("favorite_song_name" +
                                        fullsongpath.get(position).song_id_fav);
                                editor.remove("favorite_song_id" +
                                        fullsongpath.get(position).song_id_fav);

                                editor.commit();
                                //end of this block.
                            }

                            Toast.makeText(getActivity(), getString(R.string.favorite_added_false), Toast.LENGTH_SHORT).show();

                        }
                        // Set after every toggle, whether a song was added or removed.
                        MainActivity.play_song_favorite_change_check = 1;

                    }
                }
            });

            return v;
        }

        @Override
        public Filter getFilter() {
            // The filter is created once per adapter and reused for later searches.
            if (filter == null) {
                filter = new CustomFilter();
            }
            return filter;
        }

        class CustomFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // The filtered list is passed to publishResults in results.values.
                myfiltered = new ArrayList<>();
                // A null or empty query restores the full catalogue, and any other query keeps
                // entries whose upper-cased name contains the upper-cased query.
                if (charSequence != null && charSequence.length() > 0) {
                    charSequence = charSequence.toString().toUpperCase();
                    ArrayList<Songinfofavorite> filters = new ArrayList<>();
                    for (int i = 0; i < filterfullsongpath.size(); i++) {
                        if (filterfullsongpath.get(i).song_name.toUpperCase().contains(charSequence)) {
                            // Matches are copied into new entries with the same name, song_id and
                            // song_id_fav, so the filtered list is separate from the catalogue.
                            filters.add(new Songinfofavorite(filterfullsongpath.get(i).song_name, filterfullsongpath.get(i).song_id, filterfullsongpath.get(i).song_id_fav));
                        }
                    }
                    myfiltered = filters;
                    results.count = myfiltered.size();

                } else {
                    myfiltered = filterfullsongpath;
                    results.count = filterfullsongpath.size();
                }
                results.values = myfiltered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The adapter now shows the filtered list, so getCount, getItem and getItemId all
                // work on it.
                fullsongpath = (ArrayList<Songinfofavorite>) results.values;
                notifyDataSetChanged();
                // The shared no-results text is shown when the search matched nothing and hidden
                // otherwise.
                if (fullsongpath.size() <= 0) {
                    textView_results_home.setVisibility(View.VISIBLE);
                } else {
                    textView_results_home.setVisibility(View.GONE);
                }
            }
        }
    }
}
