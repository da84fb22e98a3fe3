/*
 * Written by hand in the form the view-binding generator gives it (no generator runs in this build):
 * the views of res/layout/fragment_favourites.xml.
 */
package com.welbetra.mohammed_ramdan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbetra.mohammed_ramdan.R;

/**
 * Holds the fragment_favourites layout's root and the three views the favourites screen uses. Each
 * view is looked up once by id, so callers skip repeated findViewById calls.
 */
public final class FragmentFavouritesBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lVFav;

    @NonNull
    public final TextView textNoresultsFav;

    @NonNull
    public final TextView textSlideshow;

    private FragmentFavouritesBinding(@NonNull LinearLayout rootView, @NonNull ListView lVFav,
            @NonNull TextView textNoresultsFav, @NonNull TextView textSlideshow) {
        this.rootView = rootView;
        this.lVFav = lVFav;
        this.textNoresultsFav = textNoresultsFav;
        this.textSlideshow = textSlideshow;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the layout's own root rather than the parent.
        // The cast and the lookups below need that root, so attaching is done by hand afterwards.
        View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout root to be a LinearLayout. Each id lookup searches only
        // this inflated tree.
        return new FragmentFavouritesBinding((LinearLayout) root, root.findViewById(R.id.l_v_fav),
                root.findViewById(R.id.text_noresults_fav), root.findViewById(R.id.text_slideshow));
    }
}
