/*
 * A render unit that runs the local camera preview through the native video session manager and
 * tracks its state in mRunning. startPreview moves it from idle to running only when the native
 * start succeeds, and stopPreview moves it back. Rotation changes are applied only while it is
 * running.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.meeting.utils.VideoUtils;

public class ZmVideoPreviewRenderingUnit extends ZmBaseRenderUnit implements ICameraEventListener {

    public ZmVideoPreviewRenderingUnit(int previewID, int width, int height) {
        super(false, previewID, width, height);
    }

    /***
     * 开始 预览
     * @param cameraId
     */
    @WorkerThread
    public void startPreview(@Nullable String cameraId) {
        // Needs an idle unit, a camera id and a video session manager. If any is missing, nothing
        // happens and mRunning is unchanged.
        if (!isInIdle()) return;
        if (cameraId == null) return;
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) return;
        //设备一切换随机进行镜像状态的变更
        videoSessionMgr.nativeSetDefaultDevice(cameraId, VideoUtils.isMirrorVideoEnabled(cameraId));
        if (videoSessionMgr.nativeStartPreviewDevice(mRenderInfo, cameraId)) {
            //May change camera here, need to setRotation of renderInfo
            int rotationDegrees = VideoUtils.getVideoRotation(VideoBoxApplication.getNonNullInstance(), cameraId);
            videoSessionMgr.rotateDevice(VideoUtils.toRotationIndex(rotationDegrees), mRenderInfo);
            // Only a successful native start marks the unit running. After a failure, rotation
            // callbacks are ignored and stopPreview does nothing.
            mRunning = true;
        }
    }

    @WorkerThread
    public void stopPreview() {
        if (!isInRunning()) return;
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) return;
        // Stops the device before clearing the renderer, and only then clears mRunning. If no
        // video session manager exists, the unit stays marked running.
        videoSessionMgr.nativeStopPreviewDevice(mRenderInfo);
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
        // Uses the same degree-to-index conversion as startPreview.
        videoSessionMgr.rotateDevice(VideoUtils.toRotationIndex(rotation), mRenderInfo);
    }
}
