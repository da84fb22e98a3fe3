/*
 * Written by hand in the form the view-binding generator gives it (no generator runs in this build):
 * the views of res/layout/fragment_home.xml.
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
 * Same shape as the favourites binding: the fragment_home layout's root plus its list and
 * no-results text, each found once by id.
 */
public final class FragmentHomeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lVHome;

    @NonNull
    public final TextView textNoresultsHome;

    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull ListView lVHome,
            @NonNull TextView textNoresultsHome) {
        this.rootView = rootView;
        this.lVHome = lVHome;
        this.textNoresultsHome = textNoresultsHome;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout root itself. When the caller asks, the
        // root is added to parent afterwards.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // This cast needs the root to be a LinearLayout. The list and the text are looked up
        // inside that root only.
        return new FragmentHomeBinding((LinearLayout) root, root.findViewById(R.id.l_v_home),
                root.findViewById(R.id.text_noresults_home));
    }
}
