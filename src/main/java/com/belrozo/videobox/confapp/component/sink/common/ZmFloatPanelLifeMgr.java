/*
 * Links a conference activity to the floating panel views inside it. Views register lifecycle and
 * status listeners, and the activity or other conference code calls the matching methods here.
 * Each method forwards the call unchanged to every registered listener of that kind, and the two
 * kinds live in separate sets. The destroy step notifies lifecycle listeners and then clears both
 * sets, so views must register again for a later activity. The two nested classes are empty
 * defaults that views subclass, overriding only what they need.
 */
package com.belrozo.videobox.confapp.component.sink.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.HashSet;

public class ZmFloatPanelLifeMgr {
    /**
     * The shared instance that views reach through getmInstance. The constructor is public as
     * well, and any other instance has its own separate sets.
     */
    private static final ZmFloatPanelLifeMgr mInstance = new ZmFloatPanelLifeMgr();

    /**
     * Lifecycle listeners. A HashSet, so duplicates collapse into one entry and call order is
     * unspecified.
     */
    private HashSet<IConfActivityLifeCycle> mConfViewLifeListener;
    /**
     * Status listeners, with the same set semantics as the lifecycle set.
     */
    private HashSet<IConfFlexBoxStatus> mConfViewStatusListener;

    public static ZmFloatPanelLifeMgr getmInstance() {
        return mInstance;
    }

    public ZmFloatPanelLifeMgr() {
        mConfViewLifeListener = new HashSet<>();
        mConfViewStatusListener = new HashSet<>();
    }


    public void addConfViewLifeListener(IConfActivityLifeCycle conf) {
        mConfViewLifeListener.add(conf);
    }

    public void removeConfViewLifeListener(IConfActivityLifeCycle conf) {
        mConfViewLifeListener.remove(conf);
    }

    public void addConfViewStatusListener(IConfFlexBoxStatus conf) {
        mConfViewStatusListener.add(conf);
    }

    public void removeConfViewStatusListener(IConfFlexBoxStatus conf) {
        mConfViewStatusListener.remove(conf);
    }

    /**
     * Each forwarding loop iterates the live set, so a callback must not add or remove listeners,
     * or the iterator throws ConcurrentModificationException.
     */
    public void onActivityResume() {
        for (IConfActivityLifeCycle cycle : mConfViewLifeListener) {
            cycle.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (IConfActivityLifeCycle cycle : mConfViewLifeListener) {
            cycle.onActivityPause();
        }
    }

    public void onActivityStop() {
        for (IConfActivityLifeCycle cycle : mConfViewLifeListener) {
            cycle.onActivityStop();
        }
    }

    /**
     * Listeners are notified first and the sets are cleared afterwards, so every destroy callback
     * still runs before its registration is dropped.
     */
    public void onActivityDestroy() {
        for (IConfActivityLifeCycle cycle : mConfViewLifeListener) {
            cycle.onActivityDestroy();
        }
        // Both sets are emptied here, including status listeners, whether or not they removed
        // themselves.
        mConfViewLifeListener.clear();
        mConfViewStatusListener.clear();
    }

    /**
     * The boolean each listener returns is ignored, so every listener receives the result even if
     * an earlier one handled it.
     */
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        for (IConfActivityLifeCycle cycle : mConfViewLifeListener) {
            cycle.onActivityResult(reqCode, resultCode, data);
        }
    }


    public void onSwitchToOrOutDriverMode(boolean isInDriverMode) {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.onSwitchToOrOutDriverMode(isInDriverMode);
        }
    }

    public void onInterpretationChange() {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.onInterpretationChange();
        }
    }

    /**
     * The flag reaches each listener's refreshToolBar parameter unchanged, whatever name the
     * listener gives it.
     */
    public void refreshToolBar(boolean isPre) {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.refreshToolBar(isPre);
        }
    }

    public void refreshPanelRecording(boolean isRecordingStatus, boolean isRecordingPaused,
                                      boolean isRecordingAllowed, boolean isCloudRecordingAllowed, boolean isRecordingStart) {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.refreshPanelRecording(isRecordingStatus, isRecordingPaused,
                    isRecordingAllowed, isCloudRecordingAllowed, isRecordingStart);
        }
    }

    public void onVideoSceneChanged(boolean isVideoSceneMode) {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.onVideoSceneChanged(isVideoSceneMode);
        }
    }

    public void onDraggingVideoScene(boolean isVisible) {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.onDraggingVideoScene(isVisible);
        }
    }

    public void onDropVideoScene(boolean isPhone) {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.onDropVideoScene(isPhone);
        }
    }

    public void onConfReady() {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.onConfReady();
        }
    }

    public void switchViewToSilentView() {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.switchViewToSilentView();
        }
    }

    /**
     * Forwards to onAudioStatusChanged, the interface method with the past-tense name.
     */
    public void onAudioStatusChange(boolean isPre) {
        for (IConfFlexBoxStatus cycle : mConfViewStatusListener) {
            cycle.onAudioStatusChanged(isPre);
        }
    }

    /**
     * Status callbacks for the panel views. The manager has one forwarding method for each.
     */
    public interface IConfFlexBoxStatus {
        void onSwitchToOrOutDriverMode(boolean isInDriverMode);

        void onAudioStatusChanged(boolean isPre);

        void onInterpretationChange();

        void refreshToolBar(boolean isToolbarShow);

        void refreshPanelRecording(boolean isRecordingStatus, boolean isRecordingPaused,
                                   boolean isRecordingAllowed, boolean isCloudRecordingAllowed, boolean isRecordingStart);

        void onVideoSceneChanged(boolean isVideoSceneMode);

        void onDraggingVideoScene(boolean isVisible);

        void onDropVideoScene(boolean isOnSilentMode);

        void onConfReady();

        void switchViewToSilentView();
    }

    /**
     * Empty implementation of every status callback, so a view overrides only the ones it reacts
     * to.
     */
    public static class ZmConfFlexBoxStatusListener implements IConfFlexBoxStatus {
        @Override
        public void onSwitchToOrOutDriverMode(boolean isInDriverMode) {

        }

        @Override
        public void onAudioStatusChanged(boolean isPre) {

        }

        @Override
        public void onInterpretationChange() {

        }

        @Override
        public void refreshToolBar(boolean isToolbarShow) {

        }

        @Override
        public void refreshPanelRecording(boolean isRecordingStatus, boolean isRecordingPaused,
                                          boolean isRecordingAllowed, boolean isCloudRecordingAllowed, boolean isRecordingStart) {

        }

        @Override
        public void onVideoSceneChanged(boolean isVideoSceneMode) {

        }

        @Override
        public void onDraggingVideoScene(boolean isVisible) {

        }

        @Override
        public void onDropVideoScene(boolean isOnSilentMode) {

        }

        @Override
        public void onConfReady() {

        }

        @Override
        public void switchViewToSilentView() {

        }

    }

    /**
     * Empty lifecycle implementation, and both boolean methods return false. The manager forwards
     * only resume, pause, stop, destroy and result, so creation, state saving and key events reach
     * a subclass only if other code calls them directly.
     */
    public static class ZmFloatPanelLifeCycle implements IConfActivityLifeCycle {

        @Override
        public void onActivityCreate(Bundle savedInstanceState) {

        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }

        @Override
        public void onActivityResume() {

        }

        @Override
        public void onActivityPause() {

        }

        @Override
        public void onActivityStop() {

        }

        @Override
        public void onActivityDestroy() {

        }

        @Override
        public void onSaveInstanceState(Bundle outState) {

        }


        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

    }

}
