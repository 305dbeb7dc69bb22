// Stand-in for the meeting client's video rendering: a render unit, holding the renderer handle the
// video session draws into and whether the unit runs.
package com.belrozo.videobox.confapp.meeting.scene;

public abstract class ZmBaseRenderUnit {
    private static long nextRenderInfo = 1;

    protected final long mRenderInfo;
    protected final int mPreviewID, mWidth, mHeight;
    protected boolean mRunning;

    protected ZmBaseRenderUnit(boolean keyUnit, int previewID, int width, int height) {
        synchronized (ZmBaseRenderUnit.class) {
            mRenderInfo = nextRenderInfo++;
        }
        mPreviewID = previewID;
        mWidth = width;
        mHeight = height;
    }

    public long getRenderInfo() { return mRenderInfo; }
    public boolean isInIdle() { return !mRunning; }
    public boolean isInRunning() { return mRunning; }
}
