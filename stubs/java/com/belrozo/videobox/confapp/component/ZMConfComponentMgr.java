// Stand-in for the meeting client's screen: its components, recording the picture it was asked to share.
package com.belrozo.videobox.confapp.component;

import android.graphics.Bitmap;

public class ZMConfComponentMgr {
    public static ZMConfComponentMgr instance = new ZMConfComponentMgr();

    public Bitmap sharedPicture;

    public static ZMConfComponentMgr getInstance() { return instance; }

    public void switchToShareCameraPicture(Bitmap picture) { sharedPicture = picture; }
}
