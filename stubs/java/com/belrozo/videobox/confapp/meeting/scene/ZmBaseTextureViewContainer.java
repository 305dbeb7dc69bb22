// Stand-in for the meeting client's video rendering: a view holding a texture to draw on, its
// renderer (ready once the texture's surface is) and one render unit made by the subclass.
package com.belrozo.videobox.confapp.meeting.scene;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ZmBaseTextureViewContainer extends FrameLayout {
    protected ZmBaseRenderUnit mRenderingUnit;
    protected Renderer mVideoRenderer;
    protected Texture mTextureView;
    private RenderStatus mStatus = RenderStatus.Uninitialized;

    public ZmBaseTextureViewContainer(Context context) {
        super(context);
    }

    public ZmBaseTextureViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseTextureViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract ZmBaseRenderUnit createRenderUnit(int previewID, int width, int height);

    /** Adds the texture and its renderer and makes the render unit. */
    public void init(int previewID, int width, int height) {
        if (mStatus != RenderStatus.Uninitialized) return;
        mVideoRenderer = new Renderer();
        mTextureView = new Texture(getContext(), mVideoRenderer);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRenderingUnit = createRenderUnit(previewID, width, height);
        setStatus(RenderStatus.Initialized);
    }

    public void stopRunning() {
        setStatus(RenderStatus.Initialized);
    }

    protected boolean canStartRun() { return mStatus == RenderStatus.Initialized; }
    protected boolean canStopRun() { return mStatus == RenderStatus.Running; }
    protected void setStatus(RenderStatus status) { mStatus = status; }
    public RenderStatus getStatus() { return mStatus; }
    public ZmBaseRenderUnit getRenderingUnit() { return mRenderingUnit; }

    /** Runs work once its surface exists; draws only while resumed. */
    public static class Renderer {
        private final List<Runnable> waiting = new ArrayList<>();
        private boolean surfaceReady, paused = true;

        public void runOnRendererInited(Runnable runnable) {
            if (surfaceReady) {
                runnable.run();
            } else {
                waiting.add(runnable);
            }
        }

        public boolean isSurfaceReady() { return surfaceReady; }
        public boolean isPaused() { return paused; }
        public void resumeRenderer() { paused = false; }
        public void pauseRenderer() { paused = true; }

        void onSurface(boolean ready) {
            surfaceReady = ready;
            if (ready) {
                List<Runnable> runnables = new ArrayList<>(waiting);
                waiting.clear();
                for (Runnable runnable : runnables) runnable.run();
            }
        }
    }

    /** The texture frames are drawn on; tells the renderer when its surface comes and goes. */
    public static class Texture extends TextureView implements TextureView.SurfaceTextureListener {
        private final Renderer renderer;
        private boolean drawing;

        public Texture(Context context, Renderer renderer) {
            super(context);
            this.renderer = renderer;
            setSurfaceTextureListener(this);
        }

        public void startDrawing() { drawing = true; }
        public void stopDrawing() { drawing = false; }
        public boolean isDrawing() { return drawing; }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) { renderer.onSurface(true); }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            renderer.onSurface(false);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
    }
}
