/*
 * Holds the placeholder text for the downloads screen as LiveData preset to "No downloads", which
 * an observer receives as soon as it subscribes.
 */
package com.welbetra.mohammed_ramdan.ui.downloaded;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DownloadedViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public DownloadedViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("No downloads");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
