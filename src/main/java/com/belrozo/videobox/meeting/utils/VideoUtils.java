/*
 * Camera helpers for the local user's video: counting cameras, choosing which camera id to use,
 * finding its facing and rotation, and deciding whether to mirror it. getMyVideoCameraId is the
 * centre of this. It reads VideoSessionMgr's default device and falls back to
 * getDefaultCameraToUse, which checks a candidate against the session's camera list and otherwise
 * uses ZMCameraMgr's default. getCameraFacing, getCurrentVideoRotation and getVideoOrientation all
 * start from that id, and the two rotation helpers convert between degrees and indexes 0–3.
 */
package com.belrozo.videobox.meeting.utils;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.MediaDevice;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.vb.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.util.List;

import us.belrozo.mdm.MdmPolicy;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 用于处理视频相关的操作。
 */
public final class VideoUtils {
    private static final String TAG = "ZmVideoUtils";

    private static final String HORIZONTAL = "h";

    private static final String VERTICAL = "v";

    //获取相机个数
    public static int getCameraCount() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return 0;
        }
        return videoSessionMgr.getNumberOfCameras();
    }

    /**
     * fromUI is passed on to getMyVideoCameraId, where it decides whether an idle camera still
     * yields an id.
     */
    public static int getCameraFacing(boolean fromUI) {
        String cameraId = getMyVideoCameraId(fromUI);
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            //没有相机ID时按前置相机处理
            return ZMCameraCharacteristic.FACING_FRONT;
        }
        return ZMCameraMgr.getCameraFacing(cameraId);
    }

    public static int getCurrentVideoRotation(Context context, boolean fromUI) {
        if (context == null) {
            return 0;
        }

        return getVideoRotation(context, getMyVideoCameraId(fromUI));
    }

    public static int getVideoRotation(Context context, String cameraId) {
        if (context == null) {
            return 0;
        }
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return 0;
        }
        int curRotation = 0;
        ZMLog.d(TAG, "getCurrentMyVideoRotation: thread=%s", new Object[]{Thread.currentThread()
                .getName()});
        // Display rotations 90 and 270 are swapped, while 0 and 180 keep their value.
        // NydusUtil.getRotation then combines the result with the camera id.
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {

            case Surface.ROTATION_0:
                curRotation = 0;
                break;
            case Surface.ROTATION_90:
                curRotation = 270;
                break;
            case Surface.ROTATION_180:
                curRotation = 180;
                break;
            case Surface.ROTATION_270:
                curRotation = 90;
                break;
        }
        return NydusUtil.getRotation(cameraId, curRotation);
    }


    private static String getDefaultCamera() {
        return getDefaultCameraToUse(false);
    }

    /**
     * With forCameraChange set, or with launch reason 5, 6, 10, 11 or 12, the session's default
     * device is taken as it is. For any other launch reason it is kept only when it is not an
     * internal camera. For example, an internal camera id becomes null and the ZMCameraMgr default
     * is used instead. A missing context counts as launch reason 0.
     */
    public static String getDefaultCameraToUse(boolean forCameraChange) {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr == null) {
            return null;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        int launchReason = 0;
        if (confContext != null) {
            launchReason = confContext.getLaunchReason();
        }
        String camId = null;
        if (forCameraChange || launchReason == 6 || launchReason == 5 || launchReason == 10 || launchReason == 11 || launchReason == 12) {
            camId = videoSessionMgr.getDefaultDevice();
            if (!ZmStringUtils.isEmptyOrNull(camId)) {
                ZMLog.d(TAG, "getDefaultCameraToUse, failover, camId=%s", camId);
            }
        } else {
            //只有上次使用的相机不是内部相机时才继续使用
            camId = videoSessionMgr.getDefaultDevice();
            if (!ZMCameraMgr.isInternalCameraId(camId)) {
                ZMLog.d(TAG, "getDefaultCameraToUse, last used camera is not internal camera, camId=%s", camId);
            } else {
                camId = null;
            }
        }

        // A candidate is returned only if it appears in getCamList. A null or empty list, or a
        // camera that is not listed, falls back to ZMCameraMgr.getDefaultCameraId().
        if (ZmStringUtils.isEmptyOrNull(camId)) {
            return ZMCameraMgr.getDefaultCameraId();
        }
        //在相机列表中查找该相机
        List<MediaDevice> camList = videoSessionMgr.getCamList();
        if (camList == null || camList.size() <= 0) {
            return ZMCameraMgr.getDefaultCameraId();
        }
        int size = camList.size() - 1;

        for (int i = 0; i <= size; i++) {
            MediaDevice camera = camList.get(i);
            // Null entries are skipped rather than compared.
            if (camera == null) {
                continue;
            }
            if (camId.equals(camera.getDeviceId())) {
                return camId;
            }
        }

        return ZMCameraMgr.getDefaultCameraId();
    }

    public static String getMyVideoCameraId(boolean fromUI) {
        //获取自己视频当前使用的相机ID
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        String cameraId = null;
        if (videoSessionMgr != null) {
            //当前是否正在播放相机流，或者预览相机流
            if (!fromUI && !videoSessionMgr.isVideoStarted() && !videoSessionMgr.isPreviewing() && !ShareUtils.isShareSessionCamera()) {
                cameraId = null;
            } else {
                cameraId = videoSessionMgr.getDefaultDevice();
            }
            if (ZmStringUtils.isEmptyOrNull(cameraId)) {
                cameraId = getDefaultCameraToUse(false);
            }
        } else {
            // Without a VideoSessionMgr the front camera id is returned directly, without the
            // fallback chain.
            cameraId = ZMCameraMgr.getFrontCameraId();
        }
        return cameraId;
    }

    private static String getVideoOrientation() {
        //获取当前相机的旋转角度 然后按照水平或者垂直的方式显示
        int curRotation = getCurrentVideoRotation(VideoBoxApplication.getNonNullInstance(), true);
        // A display-adjusted rotation of 0 or 180 gives "h". Any other value, such as 90 or 270,
        // gives "v".
        if (curRotation == 0 || curRotation == 180) {
            return HORIZONTAL;
        }
        return VERTICAL;
    }


    //是否打开了 镜像效果
    public static boolean isMirrorVideoEnabled(String cameraId) {
        //当前是否打开了镜像功能
        boolean policyMirrored = MdmPolicy.isMirrorEffectEnabled();
        // The MDM policy value wins only when the policy is set; otherwise the camera decides. A
        // result that differs from the policy value is stored through ZMPolicyDataHelper under id
        // 64. For example, an unset policy reading false with a front camera stores true.
        boolean mirrored = policyMirrored;

        //策略未设置镜像时，按照传入的相机判断
        if (!MdmPolicy.isMirrorEffectPolicySet()) {
            mirrored = isFrontCameraMirrored(cameraId);
        }

        //是否不一致的情况
        if (policyMirrored != mirrored) {
            ZMPolicyDataHelper.getInstance().setBoolean(64, mirrored);
        }
        return mirrored;
    }

    //前置相机且未因虚拟背景禁用镜像时返回true
    public static boolean isFrontCameraMirrored(@Nullable String cameraid) {
        // A null id also gives false, before any camera lookup.
        if (cameraid == null) {
            return false;
        }
        if (!ZMCameraMgr.isFrontCamera(cameraid)) {
            return false;
        }

        if (ZmVirtualBackgroundMgr.getInstance().needDisableMirrorBecauseOfVB()) {
            return false;
        }
        return true;
    }

    @CheckResult
    public static int toRotationIndex(int rotation) {
        // Only exactly 90, 180 and 270 map to 1–3. Anything else, including 360 or -90, becomes 0.
        int index = 0;
        switch (rotation) {
            case 90:
                index = 1;
                break;
            case 180:
                index = 2;
                break;
            case 270:
                index = 3;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }

    @CheckResult
    private static int fromRotationIndex(int index) {
        // Reverses toRotationIndex for indexes 1–3, and any other index gives 0 degrees. So
        // fromRotationIndex(toRotationIndex(r)) returns r only for 0, 90, 180 and 270.
        int rotation = 0;
        switch (index) {
            case 1:
                rotation = 90;
                break;
            case 2:
                rotation = 180;
                break;
            case 3:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }
}
