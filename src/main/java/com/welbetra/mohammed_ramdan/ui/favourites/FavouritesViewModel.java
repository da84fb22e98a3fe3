/*
 * Supplies the favourites screen's empty-state text as LiveData preset to "No favourite"; the
 * fragment observes it only when nothing loads.
 */
package com.welbetra.mohammed_ramdan.ui.favourites;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class FavouritesViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public FavouritesViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("No favourite");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
