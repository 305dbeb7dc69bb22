package com.belrozo.videobox.ptapp.mm;

/**
 * A group of the messenger's contacts.
 */
public class MMZoomBuddyGroup {
}
