// Stand-in for the adapster library (not served by any registry here), written from
// PersistentSearchView's calls: marks the resources an adapter passes to its items.
package com.arthurivanets.adapster.markers;

public interface ItemResources {
}
