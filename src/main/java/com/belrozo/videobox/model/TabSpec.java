/*
 * Pairs a tab title with an IMSearchTabFragment.TABTYPE in public fields that callers may
 * reassign.
 */
package com.belrozo.videobox.model;

import com.belrozo.videobox.fragment.IMSearchTabFragment;

public final class TabSpec{
    public String title;

    public  IMSearchTabFragment.TABTYPE tabType;

    public TabSpec(String title,IMSearchTabFragment.TABTYPE type){
        this.title = title;
        tabType = type;
    }

}
