package com.zalvetra.zenvirel.file_listing;

import androidx.fragment.app.Fragment;

/**
 * The signed-in user's document lists.
 */
public class UserDocuments extends Fragment {

    /**
     * Set after login, registration or logout so that the document lists are fetched from the
     * server again the next time they are shown; cleared when a screen takes over that sync.
     */
    public static boolean isSynchExecute = false;
}
