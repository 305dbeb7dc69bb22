/*
 * A texture-view container that displays a shared camera, pairing the container's renderer and
 * texture view with a ZmShareCameraRenderUnit. startRunning waits for the renderer to initialise,
 * then starts drawing, resumes rendering, starts the unit's share preview and marks the status
 * Running. stopRunning undoes these steps in reverse and returns to Initialized. Rotation changes
 * are forwarded to the unit.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ICameraEventListener;
import com.belrozo.videobox.confapp.meeting.scene.RenderStatus;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseTextureViewContainer;

import org.jetbrains.annotations.NotNull;

import us.zoom.androidlib.util.ZMLog;

public class ZmShareCameraView extends ZmBaseTextureViewContainer implements ICameraEventListener {

    private static String TAG = ZmShareCameraView.class.getName();

    public ZmShareCameraView(Context context) {
        super(context);
    }

    public ZmShareCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmShareCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NotNull
    @Override
    public ZmBaseRenderUnit createRenderUnit(int previewID, int width, int height) {
        // Returns the existing unit when one is set, otherwise a new share unit with the given id
        // and size.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        } else {
            return new ZmShareCameraRenderUnit(previewID, width, height);
        }
    }


    public void startRunning(@Nullable String cameraId) {
        ZMLog.i(TAG, "startPreview");
        if (!canStartRun()) return;
        if (mVideoRenderer != null) {
            // The start waits until the renderer reports it is initialised. At that point the
            // renderer's surface, the unit and the texture view are checked again, and if any is
            // missing nothing starts and the status stays unchanged.
            mVideoRenderer.runOnRendererInited(new Runnable() {
                @Override
                public void run() {
                    if (mVideoRenderer != null && mVideoRenderer.isSurfaceReady() && mRenderingUnit != null && mTextureView != null) {
                        mTextureView.startDrawing();
                        mVideoRenderer.resumeRenderer();
                        if (mRenderingUnit instanceof ZmShareCameraRenderUnit) {
                            ((ZmShareCameraRenderUnit) mRenderingUnit).startShareCameraPreview(cameraId);
                        }
                        // Set after startShareCameraPreview regardless of its outcome, since that
                        // method returns nothing. For example, a null cameraId leaves the unit
                        // idle while the container is Running.
                        setStatus(RenderStatus.Running);
                    }
                }
            });
        }
    }

    @Override
    public void stopRunning() {
        ZMLog.i(TAG, "stopPreview");
        if (!canStopRun()) return;
        // The unit is stopped first, then drawing and rendering are paused, in the reverse order
        // of startRunning.
        if (mRenderingUnit instanceof ZmShareCameraRenderUnit) {
            ((ZmShareCameraRenderUnit) mRenderingUnit).stopShareCameraPreview();
        }
        mTextureView.stopDrawing();
        mVideoRenderer.pauseRenderer();
        setStatus(RenderStatus.Initialized);
    }

    @MainThread
    @Override
    public void onRotationChanged(int rotation) {
        // Only a share-camera unit receives the rotation; any other unit ignores it.
        if (mRenderingUnit instanceof ZmShareCameraRenderUnit) {
            ((ZmShareCameraRenderUnit) mRenderingUnit).onRotationChanged(rotation);
        }
    }

}
