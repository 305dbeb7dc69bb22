package com.gallanix;

/**
 * The virtual class: video material, the same screen as MaterialActivity over the materialVideo
 * paths.
 */
public class VideoActivity extends MaterialActivity {

    /**
     * This flag is the only difference from MaterialActivity.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }
}
