package com.belrozo.videobox.confapp.component.sink.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The conference activity's lifecycle, as ZmFloatPanelLifeMgr passes it on to registered views.
 */
public interface IConfActivityLifeCycle {
    void onActivityCreate(Bundle savedInstanceState);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    /**
     * Mirrors the activity's state saving; the bundle filled here is what onActivityCreate can get
     * back after a restart.
     */
    void onSaveInstanceState(Bundle outState);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
