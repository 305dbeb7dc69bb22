/*
 * Tests the static share helpers against a meeting started afresh by Meeting.start before each
 * test, so every test gets its own ConfMgr in conf. The helpers read the session objects hung on
 * that meeting, so a test must attach its own ShareSessionMgr or VideoSessionMgr to conf before
 * calling them. One test checks the share state flags, stopping a share and the sharing title row.
 * The other shares a bitmap and checks the picture handed on and the JPEG written to disk.
 */
package com.belrozo.videobox.meeting.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.videomeetings.R;

/**
 * The share state comes from the engine's share session; a shared picture is turned upright and
 * handed to the meeting screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    private ConfMgr conf;

    @Before
    public void setUp() {
        conf = Meeting.start();
    }

    @Test
    public void shareStateAndTitle() {
        ShareSessionMgr share = conf.shareObj = new ShareSessionMgr();
        // With status 2 and type 5, the helpers below report a share that is started, active and
        // paused but not in progress, and of camera type.
        share.shareStatus = 2;
        share.shareSessionType = 5;
        assertTrue(ShareUtils.isShareActive());
        assertTrue(ShareUtils.isSharePaused());
        assertFalse(ShareUtils.isSharingInProgress());
        assertTrue(ShareUtils.isShareSessionCamera());
        assertTrue(MeetingStateUtils.isShareStarted());
        // stopShareSession returns true and clears the sharing flag on the same object held in
        // share, so the next line reads the instance set up above.
        assertTrue(ShareUtils.stopShareSession());
        assertFalse(share.sharing);

        Context context = RuntimeEnvironment.getApplication();
        // The title helper looks up its two TextViews by id inside the container it is given, so
        // each child needs exactly the id the helper searches for.
        LinearLayout titleView = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setId(R.id.txtSharingTitle);
        TextView myName = new TextView(context);
        myName.setId(R.id.txtMyScreenName);
        titleView.addView(title);
        titleView.addView(myName);
        // Registers a user under node id 2, the id passed to the title helper. For this name the
        // expected title ends the name with an apostrophe alone, followed by "screen".
        Meeting.user(2, "James");
        ShareUtils.updateSharingTitle(context, 2, titleView);
        assertEquals("James' screen", title.getText().toString());
        assertEquals(View.GONE, myName.getVisibility());

        // Under the confidential watermark the viewer's own name shows too.
        conf.context.supportConfidentialWaterMarker = true;
        conf.status.watermarkOn = true;
        // Both flags are switched on before the second call, which updates the same views in place
        // rather than building new ones.
        ShareUtils.updateSharingTitle(context, 2, titleView);
        assertEquals(View.VISIBLE, myName.getVisibility());
        assertEquals("Ann", myName.getText().toString());
    }

    @Test
    public void sharingABitmap() {
        VideoSessionMgr video = conf.videoObj = new VideoSessionMgr();
        video.mcVideoAction = 1;
        // A 40 by 20 bitmap goes in with its width and height. The picture handed on comes back 20
        // wide and 40 tall, so it was turned a quarter turn and its sides swapped.
        ShareUtils.shareBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 40, 20);

        Bitmap shared = ZMConfComponentMgr.instance.sharedPicture;
        assertEquals(20, shared.getWidth());
        assertEquals(40, shared.getHeight());
        // A non-empty file under the app's public data path shows the shared image was also
        // encoded and written to disk.
        assertTrue(new File(ZmFileUtils.getPublicDataPath(RuntimeEnvironment.getApplication()), "123.jpeg").length() > 0);
    }
}
