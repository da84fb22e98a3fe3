/*
 * The downloads screen: shows DownloadedViewModel's text. The app has no downloading, so that text
 * is all it shows.
 */
package com.welbetra.mohammed_ramdan.ui.downloaded;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welbetra.mohammed_ramdan.MainActivity;
import com.welbetra.mohammed_ramdan.R;

public class DownloadedFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        DownloadedViewModel downloadedViewModel =
                new ViewModelProvider(this).get(DownloadedViewModel.class);

        View root = inflater.inflate(R.layout.fragment_downloaded, container, false);

        // No list here, so the search box filters nothing while this screen is on show.
        MainActivity.play_song_id_search = 3;

        final TextView textView = root.findViewById(R.id.text_downloaded);
        downloadedViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        return root;
    }
}
