package com.belrozo.videobox.fragment;

/**
 * The messenger's search screen with tabs; only its tab type is named here.
 */
public class IMSearchTabFragment {

    /**
     * The kind of a search tab.
     */
    public enum TABTYPE {
    }
}
