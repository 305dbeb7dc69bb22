// Stand-in for the adapster library (not served by any registry here), written from
// PersistentSearchView's calls: an item the adapter finds again by its key.
package com.arthurivanets.adapster.model.markers;

public interface Trackable<KT> {

    KT getTrackKey();

}
