/*
 * Helpers for screen and camera sharing in a meeting: drawing the sharing title bar, reading
 * ShareSessionMgr state through its status codes, checking whether a cloud storage service may be
 * shared, starting and stopping the share session, and turning a captured bitmap into a shared
 * picture. Every state query goes through ConfMgr.getShareObj() and returns false when there is no
 * share manager. shareBitmap reads the camera action from VideoSessionMgr to choose a rotation and
 * measures the image against an area limit. It then rotates and scales the image with
 * rotateAndScaleBitmap, saves a JPEG copy and switches the conference component to picture
 * sharing.
 */
package com.belrozo.videobox.meeting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.meeting.ShareLog;
import com.belrozo.videobox.util.BitmapFileUtil;

import java.io.File;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 用于处理分享相关的操作。
 */
public final class ShareUtils {

    private static final String TAG = "ZmShareUtils";

    /**
     * The normal background is set first so that the half-transparent background below can replace
     * it. With a userId of 0 or less, only the background changes and both text views keep their
     * previous state.
     */
    public static void updateSharingTitle(@NonNull Context context, long userId, @NonNull View sharingTitleView) {
        //设置view的背景颜色
        sharingTitleView.setBackgroundResource(R.color.zm_sharing_title_bg);

        if (userId > 0L) {
            //通过用户ID获取user
            CmmUser user = ConfMgr.getInstance().getUserById(userId);

            if (user != null) {
                //获取user的名称
                String screenName = ZmStringUtils.safeString(user.getScreenName());
                //设置名称的替换字符 例如 XXX 正在共享屏幕
                TextView txtSharingTitle = (TextView) sharingTitleView.findViewById(R.id.txtSharingTitle);
                // Names ending in a lowercase "s" use the separate zm_msg_sharing_s format. For
                // example, "Hosts" picks it and "Host" does not; "HOSTS" does not either, because
                // the check is case-sensitive.
                if (screenName.endsWith("s")) {
                    txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing_s, new Object[]{screenName}));
                } else {
                    txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing, new Object[]{screenName}));
                }
            }

            // The own-name label is hidden on every call with a positive userId. It is shown again
            // only when the setting asks for it and myself is available, so a label from an
            // earlier call does not stay on screen.
            TextView txtMyScreenName = (TextView) sharingTitleView.findViewById(R.id.txtMyScreenName);

            txtMyScreenName.setVisibility(View.GONE);

            //需要时使用半透明背景并显示自己的名称
            if (MeetingStateUtils.shouldShowMyScreenNameInShare()) {
                sharingTitleView.setBackgroundResource(R.color.zm_sharing_title_half_bg);


                CmmUser myself = ConfMgr.getInstance().getMyself();
                if (myself != null) {
                    txtMyScreenName.setVisibility(View.VISIBLE);
                    txtMyScreenName.setText(myself.getScreenName());
                }
            }
        }
    }

    //是否为共享屏幕状态
    public static boolean isSharingInProgress() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        // Status 3 counts as in progress. isSharePaused and isShareActive test the values 2 and 1
        // of the same field.
        int shareStatus = shareSessionMgr.getShareStatus();
        return shareStatus == 3;
    }

    //是否正在查看纯电脑音频共享
    public static boolean isViewingPureAudio() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.isViewingPureComputerAudio();
    }

    public static boolean isSharePaused() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        int shareStatus = shareSessionMgr.getShareStatus();
        return shareStatus == 2;
    }

    public static boolean isShareActive() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null)
            return false;
        int shareStatus = shareSessionMgr.getShareStatus();
        // Both 1 and 2 count, so a paused share (2) is still active. Status 3 is not included.
        return shareStatus == 2 || shareStatus == 1;
    }

    //共享会话类型为5且处于共享状态时返回true
    public static boolean isShareSessionCamera() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null)
            return false;
        int shareStatus = shareSessionMgr.getShareStatus();
        // Needs session type 5 together with an active status (1 or 2). getMyVideoCameraId in
        // VideoUtils relies on this to keep reporting a camera while that camera is being shared.
        return shareSessionMgr.getShareSessionType() == 5 && (shareStatus == 2 || shareStatus == 1);
    }

    //获取想要共享的云盘，是否支持共享
    public static boolean isCloudShareEnabled(@NonNull ShareOptionType shareOptionType) {
        // Works in two stages. First the chosen service must not be switched off and must be
        // enabled in the meeting, queried with argument 0. Then its file URL must be non-empty.
        // Any option type other than the four cloud services falls to default and returns false.
        boolean serviceEnabled = false;

        //获取会议上下文
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        //判断当前是否支持对应的云盘共享
        switch (shareOptionType) {
            default:
                break;
            case SHARE_DROPBOX:
                if (!confContext.isShareDropBoxOFF() && confContext.isDropBoxInMeetingOn(0)) {
                    serviceEnabled = true;
                }
                break;
            case SHARE_ONE_DRIVE:
                if (!confContext.isShareOneDriveOFF() && confContext.isOneDriveInMeetingOn(0)) {
                    serviceEnabled = true;
                }
                break;
            case SHARE_BOX:
                if (!confContext.isShareBoxComOFF() && confContext.isBoxInMeetingOn(0)) {
                    serviceEnabled = true;
                }
                break;
            case SHARE_GOOGLE_DRIVE:
                if (!confContext.isShareGoogleDriveOFF() && confContext.isGoogleDriveInMeeting(0)) {
                    serviceEnabled = true;
                }
                break;
        }
        if (!serviceEnabled) {
            return false;
        }

        // serviceEnabled is true only for the four cloud cases, so one of the cases below always
        // assigns shareFileUrl. The getter's result may still be empty.
        String shareFileUrl = null;
        switch (shareOptionType) {
            case SHARE_DROPBOX:
                shareFileUrl = confContext.getShareDropboxFileInASUrl();
                break;
            default:
                break;
            case SHARE_ONE_DRIVE:
                shareFileUrl = confContext.getShareOneDriveFileInASUrl();
                break;
            case SHARE_BOX:
                shareFileUrl = confContext.getShareBoxFileInASUrl();
                break;
            case SHARE_GOOGLE_DRIVE:
                shareFileUrl = confContext.getShareGoogleDriveFileInASUrl();
                break;
        }


        return !ZmStringUtils.isEmptyOrNull(shareFileUrl);
    }

    //开始共享功能
    public static boolean startShareSession() {
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.startShare();
    }

    //停止共享功能
    public static boolean stopShareSession() {
        // The log line comes before the manager check, so every stop attempt is recorded, even
        // when there is no share manager.
        ShareLog.log("stopShareSession");
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.stopShare();
    }

    /**
     * Does nothing without a VideoSessionMgr. Camera actions 1, 2 and 3 map to 90, 180 and 270
     * degrees; any other action means no rotation.
     */
    public static void shareBitmap(@NonNull Bitmap bitmap, int width, int height) {
        ZMLog.d(TAG, "onShareBitmap start");
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        if (videoSessionMgr != null) {
            //mc  相机动作
            int mcVideoAction = videoSessionMgr.getMcVideoAction();
            int rotation = 0;
            switch (mcVideoAction) {
                default:
                    break;
                case 1:
                    rotation = 90;
                    break;
                case 2:
                    rotation = 180;
                    break;
                case 3:
                    rotation = 270;
                    break;
            }

            Point basePoint = ZMCameraMgr.getBasePoint(width, height);

            //基准面积，不超过 (4096 / 1.3) 的平方
            int baseArea = (int) Math.min(basePoint.x * basePoint.y, Math.pow(4096, 2) / Math.pow(1.3f, 2));

            // ratio compares pixel counts, so its square root is the factor per side. For example,
            // a 4000×3000 bitmap against a base area of 2,073,600 gives a ratio of about 5.79 and
            // a side factor of about 2.41.
            double ratio = (bitmap.getWidth() * bitmap.getHeight() * 1f) / baseArea;
            ZMLog.d(TAG, "onShareBitmap ratio=%f ratio sqrt=%f rotation =%d baseArea = %d, bitmap width=%d, height=%d", ratio, Math.sqrt(ratio), rotation, baseArea, bitmap.getWidth(), bitmap.getHeight());

            // rotateAndScaleBitmap may recycle the input, so only destBitmap is used from here on.
            // A null result means the copy ran out of memory, and nothing is saved or shared.
            Bitmap destBitmap = rotateAndScaleBitmap(bitmap, rotation, (float) Math.sqrt(ratio));
            if (destBitmap == null) {
                return;
            }
            ZMLog.d(TAG, "onShareBitmap destBitmap width=%d, height=%d", destBitmap.getWidth(), destBitmap.getHeight());

            //将Bitmap保存为一个图片
            String destPath = ZmFileUtils.getPublicDataPath(VideoBoxApplication.getNonNullInstance());
            //获取Bitmap图片的存储位置
            File destFile = new File(destPath, "123.jpeg");
            ZMLog.d(TAG, "processImage destFile=%s ", destFile.getAbsolutePath());
            //保存Bitmap为一个图片
            BitmapFileUtil.saveToFile(destBitmap, destFile.getAbsolutePath(), 60);
            //切换到共享单张照片模式
            ZMConfComponentMgr.getInstance().switchToShareCameraPicture(destBitmap);

            ZMLog.d(TAG, "onShareBitmap end");
        }
    }

    @Nullable
    private static Bitmap rotateAndScaleBitmap(@NonNull Bitmap bitmap, int rotation, float ratio) {
        // The input is returned unchanged when there is no rotation and the side factor is at most
        // 1.3. For example, a factor of 1.2 with rotation 0 returns the same bitmap.
        if (rotation == 0 && ratio - 1 <= 0.3f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        // Scaling only ever shrinks the image. A factor of 2.41 gives a scale of about 0.415, so
        // 4000×3000 becomes roughly 1660×1245, with width and height swapped for 90 or 270
        // degrees.
        if (ratio - 1 > 0.3f) {
            float scale = 1f / ratio;
            matrix.postScale(scale, scale);
        }
        Bitmap resizedBitmap;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            // The source is recycled only after a new bitmap exists. When the input is returned
            // unchanged, or createBitmap throws OutOfMemoryError, the source is left as it was.
            bitmap.recycle();
        } catch (OutOfMemoryError e) {
            return null;
        }
        return resizedBitmap;
    }

    /**
     * Writes to the same fixed file name as shareBitmap, so the two overwrite each other's output.
     */
    private static void saveShareBitmap(@NonNull Bitmap bitmap) {
        //将Bitmap保存为一个图片
        String destPath = ZmFileUtils.getPublicDataPath(VideoBoxApplication.getNonNullInstance());
        //获取Bitmap图片的存储位置
        File destFile = new File(destPath, "123.jpeg");
        ZMLog.d(TAG, "processImage destFile=%s ", destFile.getAbsolutePath());
        //保存Bitmap为一个图片
        BitmapFileUtil.saveToFile(bitmap, destFile.getAbsolutePath(), 60);
    }
}
