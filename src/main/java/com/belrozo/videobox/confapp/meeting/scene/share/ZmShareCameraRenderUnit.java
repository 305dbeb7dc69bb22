/*
 * A render unit that shares a camera through the native video session manager. It has the same
 * idle/running life cycle as the preview unit but uses the share-device calls and sets no default
 * device or mirror state. mRunning becomes true only after startShareDevice succeeds and false
 * after stopShareDevice and clearRenderer, and rotation reaches the device only in between.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.meeting.utils.VideoUtils;

public class ZmShareCameraRenderUnit extends ZmBaseRenderUnit implements ICameraEventListener {

    public ZmShareCameraRenderUnit(int previewID, int width, int height) {
        super(false, previewID, width, height);
    }

    /***
     * 开始 预览
     * @param cameraId
     */
    @WorkerThread
    public void startShareCameraPreview(@Nullable String cameraId) {
        // Requires idle state, a non-null camera id and a video session manager. If any is
        // missing, the method returns without change.
        if (!isInIdle()) return;
        if (cameraId == null) return;
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) return;
        if (videoSessionMgr.startShareDevice(mRenderInfo, cameraId)) {
            //May change camera here, need to setRotation of renderInfo
            int rotationDegrees = VideoUtils.getVideoRotation(VideoBoxApplication.getNonNullInstance(), cameraId);
            // Reads this camera's rotation right after a successful start and applies it,
            // converted to the index the session manager takes.
            videoSessionMgr.rotateDevice(VideoUtils.toRotationIndex(rotationDegrees), mRenderInfo);
            mRunning = true;
        }
    }

    @WorkerThread
    public void stopShareCameraPreview() {
        if (!isInRunning()) return;
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) return;
        // If the session manager is missing here, the method returns with mRunning still true.
        videoSessionMgr.stopShareDevice(mRenderInfo);
        videoSessionMgr.clearRenderer(mRenderInfo);
        mRunning = false;
    }

    /***
     * 处理屏幕旋转的callback
     */
    @WorkerThread
    @Override
    public void onRotationChanged(int rotation) {
        if (!mRunning) return;
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) return;
        videoSessionMgr.rotateDevice(VideoUtils.toRotationIndex(rotation), mRenderInfo);
    }
}
