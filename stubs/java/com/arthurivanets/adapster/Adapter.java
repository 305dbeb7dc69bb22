// Stand-in for the adapster library (not served by any registry here), written from
// PersistentSearchView's calls: the adapter handed to each item, holding the items' resources.
package com.arthurivanets.adapster;

import com.arthurivanets.adapster.markers.ItemResources;

public interface Adapter {

    ItemResources getResources();

}
