/*
 * Builds the home dashboard screen for a signed-in user. When the view is created it finds and
 * wires its views, sets up the meeting SDK if the stored user data carries meeting credentials,
 * and asks for phone-state permission so a device id can be filled in; it then posts the first
 * dashboard load. getDashboard sends the user id and whatever device id has been set by then. A
 * successful reply is stored through DataShared, read back into the dashboard field, and drawn by
 * setData: counters, the last-exam list, the bar chart and the image banner. The click handler
 * reads that same dashboard field for admin prompts and for the first batch or exam, so those
 * actions fall back or do nothing until a load has succeeded. Options-menu items upload a profile
 * photo, refer a friend or log out.
 */
package com.gallanix.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.gallanix.AttendanceActivity;
import com.gallanix.BulkSmsActivity;
import com.gallanix.FacultyListActivity;
import com.gallanix.GalleryActivity;
import com.gallanix.InquiryActivity;
import com.gallanix.LiveLectureActivity;
import com.gallanix.LoginActivity;
import com.gallanix.MaterialActivity;
import com.gallanix.MeetingList;
import com.gallanix.MyTransactionActivity;
import com.gallanix.NotificationActivity;
import com.gallanix.ResultActivity;
import com.gallanix.SnapShareActivity;
import com.gallanix.VideoActivity;
import com.gallanix.adapter.LastEnterdExamAdapter;
import com.gallanix.api.Auth;
import com.gallanix.api.DataAPI;
import com.gallanix.chat.ChatListActivity;
import com.gallanix.dialog.PayfeeDialogFragment;
import com.gallanix.dialog.SwitchUserDialogFragment;
import com.gallanix.model.Batch;
import com.gallanix.model.Dashboard;
import com.gallanix.model.Exam;
import com.gallanix.model.ExamChart;
import com.gallanix.progressreport285.R;
import com.gallanix.shared.DataShared;
import com.gallanix.shared.UserShared;
import com.gallanix.util.GlideImageLoader;
import com.gallanix.util.MessageUtils;
import com.gallanix.util.ServiceGenerator;
import com.gallanix.util.Utils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.sdk.ZoomSDKInitializeListener;

/**
 * Most buttons share the single onClick switch below through setOnClickListener(this). The swipe
 * layout's pull gesture arrives in onRefresh, which starts a new dashboard load.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String Tag = "HomeFragment";
    /**
     * Request code that lets onActivityResult tell the profile-photo pick apart from any other
     * result sent to this fragment.
     */
    private static final int PICK_PROFILE_PHOTO = 101;
    /**
     * Context saved in onAttach. Network callbacks use it for toasts, alerts and Glide, and read
     * it after the view has been built.
     */
    private Context mcontext;
    private PersistentSearchView mSearchView;
    /**
     * Text views that setData fills. The attendance, result, SMS, notification, email and
     * audio-call views are also click targets handled in onClick.
     */
    private TextView txt_institute_name, tvUsedNotification, txt_last_login, txt_material_upload, tvUsedEmail, txt_total_student, txt_total_batch, txt_send_sms, txt_notification, tvTotalAudio, tvTotalNotification, txt_email, txt_auto_audio_call, tvTotalEmail, tvTotalSms, txt_last_exam, txt_exam_batch, txt_exam_date, txt_result, txt_attendance, tvUsedAudio, tvUsedSms, txt_upcoming_batch, txt_batch_name, txt_batch_date, txt_total_exam, txt_total_exam_chart;
    private BarChart barChart;
    /**
     * Store for the last dashboard JSON. getDashboard writes the reply's data object into it and
     * reads the parsed Dashboard back.
     */
    private DataShared dataShared;
    private UserShared userShared;
    /**
     * Retrofit service built once in initialize. It sends the dashboard and referral requests; the
     * photo and logout calls build their own Auth service instead.
     */
    private DataAPI dataAPI;
    /**
     * Blocking dialog created in initialize and made non-cancelable. The photo upload and logout
     * show it before enqueuing and dismiss it in both the reply and failure callbacks, so menu
     * actions need initialize to have run first.
     */
    private ProgressDialog progressdialog;
    private SwipeRefreshLayout swipe_refresh_layout;
    private LinearLayout lnr_video;
    private RecyclerView rvLastExamList;
    private LastEnterdExamAdapter lastEnterdExamAdapter;
    private AppCompatButton  lnr_material, btnLiveLecture,btnOnlineExam;
    private LinearLayout lnr_online_exam;
    private AppCompatTextView lnr_gallery, lnr_snap_share, lnr_switch_user, lnr_inquiry;
    private AppCompatButton btnClassRoomAccess, img_virtual_class, btnChatwithStudent, btnMyTransaction,btnCreateMeeting,btnMeetingList;
    private ImageView img_notification, img_user, img_payfee, imgLiveLecture,imgLiveSupport,fbChat;
    /**
     * Last successfully loaded dashboard. It stays null until the first HTTP 200 reply is parsed,
     * and every onClick case that reads it checks for null first.
     */
    private Dashboard dashboard = null;
    private Banner banner;
    /**
     * Set only by the permission callback. On API 24 to 28 it holds the telephony device id,
     * otherwise the ANDROID_ID; it stays empty when the permission is not granted. It is sent as
     * device_id with each dashboard request.
     */
    private String deviceUniqueId = "";

    @Override
    public void onAttach(Context context) {
        // The context is kept for the fragment's later callbacks; while the fragment is attached
        // it is the host activity.
        mcontext = context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Marks the home item in the host's bottom navigation. The cast requires the host to be an
        // AppCompatActivity.
        Utils.setBottomNavigationPostion((AppCompatActivity) getActivity(), R.id.navigation_home);
        // initialize also posts the first dashboard load, so every view it looks up must exist in
        // fragment_home.
        initialize(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the activity never asks this fragment for menu items, so
        // onCreateOptionsMenu and onOptionsItemSelected would not run.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Adds the home menu items to the activity's menu. Their ids are matched in
        // onOptionsItemSelected.
        inflater.inflate(R.menu.menu_home, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_profile_photo:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PROFILE_PHOTO);
                return true;
            case R.id.action_refer_friend:
                referFriend();
                return true;
            case R.id.action_logout:
                logout();
                return true;
        }
        // Items not matched above fall through to the default handling, which lets the activity or
        // other fragments handle them.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no uri, is ignored without any message.
        if (requestCode == PICK_PROFILE_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            updateProfilePhoto(data.getData());
        }
    }

    /**
     * Sends the picked photo as the "image" part with the user id as "webdata", then shows the
     * photo the server keeps in img_user.
     */
    private void updateProfilePhoto(Uri uri) {
        byte[] photo;
        // try-with-resources closes the stream whether reading ends normally or throws.
        try (InputStream in = mcontext.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the whole image into memory in 8 KiB steps and stops once read returns 0 or
            // -1. For example, a 20,000-byte image is read as 8192, then 8192, then 3616 bytes,
            // after which read returns -1.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            photo = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mcontext, getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonBody = new JSONObject();
        // A put failure is only logged, so the request still goes out with whatever fields were
        // set.
        try {
            jsonBody.put("user_id", userShared.getUserData().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON body travels as a plain-text multipart part named webdata, next to the image
        // part.
        RequestBody webdata = RequestBody.create(MediaType.parse("text/plain"), jsonBody.toString());
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "profile_photo.jpg",
                RequestBody.create(MediaType.parse("image/*"), photo));
        progressdialog.show();
        ServiceGenerator.createService(Auth.class).updateProfile(webdata, image).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // On 200 the body must hold a data object with a user_photo URL string and a
                    // top-level message string. The new photo is loaded from that URL, not from
                    // the local bytes.
                    JsonObject data = response.body().get("data").getAsJsonObject();
                    Glide.with(mcontext).load(data.get("user_photo").getAsString()).into(img_user);
                    Toast.makeText(mcontext, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    // Any non-200 reply is handed to LoginActivity.showError, which reads the
                    // response.
                    LoginActivity.showError(mcontext, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(mcontext, getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for the friend's mobile number and sends it with the user and institute ids.
     */
    private void referFriend() {
        // No parent is passed because the alert dialog supplies the container for this view.
        View view = getLayoutInflater().inflate(R.layout.dialog_refer_friend, null);
        final EditText editMobile = view.findViewById(R.id.edit_friend_mobile);
        new AlertDialog.Builder(mcontext)
                .setTitle(R.string.title_refer_friend)
                .setView(view)
                .setPositiveButton(R.string.btn_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JSONObject jsonBody = new JSONObject();
                        try {
                            jsonBody.put("user_id", userShared.getUserData().getUserid());
                            jsonBody.put("institute_id", userShared.getUserData().getUserdata().getInstituteId());
                            // The number is sent as typed after trimming; no format or emptiness
                            // check happens here.
                            jsonBody.put("mobile", editMobile.getText().toString().trim());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The request can outlive the dialog and the screen, which is why both
                        // callbacks check isAdded before touching the context.
                        dataAPI.referToFreind(jsonBody).enqueue(new Callback<JsonObject>() {
                            @Override
                            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                                // A reply that comes after the user left the home has no screen to show it.
                                if (!isAdded()) {
                                    return;
                                }
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    // On success the server's message text is shown in an alert
                                    // rather than a toast.
                                    MessageUtils.showAlert(mcontext, response.body().get("message").getAsString());
                                } else {
                                    LoginActivity.showError(mcontext, response);
                                }
                            }

                            @Override
                            public void onFailure(Call<JsonObject> call, Throwable t) {
                                if (!isAdded()) {
                                    return;
                                }
                                Toast.makeText(mcontext, getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Logs out on the server, forgets the signed-in user and goes back to the log-in screen.
     */
    private void logout() {
        JSONObject jsonBody = new JSONObject();
        try {
            // Logout sends the id under the key userid, while the photo and referral requests use
            // user_id.
            jsonBody.put("userid", userShared.getUserData().getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressdialog.show();
        ServiceGenerator.createService(Auth.class).logout(jsonBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressdialog.dismiss();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // The local session is cleared only after the server answers 200. After an
                    // error reply or a network failure the user stays signed in locally.
                    userShared.logout();
                    Intent intent = new Intent(mcontext, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the log-in screen in a fresh task
                    // and drops every activity of the old task, so back cannot return to home.
                    // finish ends the host explicitly as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    LoginActivity.showError(mcontext, response);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressdialog.dismiss();
                Toast.makeText(mcontext, getString(R.string.something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true only for null or a zero-length string. A string holding just a space, such as "
     * ", counts as not empty. The push-message check in onClick uses this.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null || str.isEmpty())
            return true;

        return false;
    }

    private void initialize(View v) {
        swipe_refresh_layout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is set before the first load is posted, so a pull at any time calls
        // onRefresh.
        swipe_refresh_layout.setOnRefreshListener(this);
        // The user store must exist before the meeting-credential check and the faculty checks
        // below read it.
        userShared = new UserShared(getActivity());
        dataShared = new DataShared(getActivity());
        dataAPI = ServiceGenerator.createService(DataAPI.class);
        // Logs out any earlier meeting SDK session, then registers this view's listener.
        // onDestroyView removes that same listener.
        ZoomSDK.getInstance().logoutZoom();
        ZoomSDK.getInstance().addAuthenticationListener(authListener);
        try {
            // The SDK is set up only when the credentials' text form is not the word null. Any
            // exception on this path is logged and skipped, so the rest of the view still builds.
            if (!userShared.getUserData().getUserdata().getZoomCredentials().toString().contentEquals("null")) {
                initializeSdk(getActivity());
            }
        }catch (Exception e){
            e.toString();
            Log.d("TAG", "initialize  error: "+e.toString());
        }
        // Asks for READ_PHONE_STATE. On grant, the callback picks the device-id source by API
        // level; on denial nothing is set.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_PHONE_STATE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            // The range check means API 24 to 28 uses the telephony id, while API
                            // 23 and below, and 29 and above, use ANDROID_ID. For example, API 26
                            // takes the telephony id, and API 23 or API 30 take ANDROID_ID.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//24 to 28
                                TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                                deviceUniqueId = telephonyManager.getDeviceId();
                            } else {
                                @SuppressLint("HardwareIds")
                                String id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                                deviceUniqueId = id;
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Remember to invoke this method when the custom rationale is closed or just by default request the given permissions
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A Dexter error shows a short toast only; deviceUniqueId keeps its
                        // current value.
                        Toast.makeText(getActivity(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setTitle("Please wait..");
        progressdialog.setCancelable(false);
        banner = v.findViewById(R.id.banner);
        rvLastExamList = v.findViewById(R.id.rvLastExamList);
        barChart = v.findViewById(R.id.barchart);
        // The search view belongs to the host activity's layout, not this fragment's, so the host
        // must contain R.id.searchview. It is hidden while home is shown.
        mSearchView = getActivity().findViewById(R.id.searchview);
        mSearchView.setVisibility(View.GONE);
        txt_institute_name = v.findViewById(R.id.txt_institute_name);
        txt_total_student = v.findViewById(R.id.txt_total_student);
        txt_total_batch = v.findViewById(R.id.txt_total_batch);
        txt_material_upload = v.findViewById(R.id.txt_material_upload);
        txt_total_exam = v.findViewById(R.id.txt_total_exam);
        txt_last_login = v.findViewById(R.id.txt_last_login);
        img_user = v.findViewById(R.id.img_user);
        imgLiveLecture = v.findViewById(R.id.imgLiveLecture);
        imgLiveSupport = v.findViewById(R.id.imgLiveSupport);
        btnMyTransaction = v.findViewById(R.id.btnMyTransaction);
        btnChatwithStudent = v.findViewById(R.id.btnChatWithStudent);
        btnClassRoomAccess = v.findViewById(R.id.btnClassRoomAccess);
        img_virtual_class = v.findViewById(R.id.iv_virtualclass);
        img_notification = v.findViewById(R.id.img_notification);
        img_payfee = v.findViewById(R.id.img_payfee);
        txt_auto_audio_call = v.findViewById(R.id.txt_auto_audio_call);
        txt_send_sms = v.findViewById(R.id.txt_send_sms);
        txt_notification = v.findViewById(R.id.txt_notifaction);
        txt_email = v.findViewById(R.id.txt_send_email);
        lnr_material = v.findViewById(R.id.lnr_material);
        lnr_inquiry = v.findViewById(R.id.lnr_inquiry);
        lnr_gallery = v.findViewById(R.id.lnr_gallery);
        lnr_switch_user = v.findViewById(R.id.lnr_switch_user);
        lnr_snap_share = v.findViewById(R.id.lnr_snap_share);
        txt_last_exam = v.findViewById(R.id.txt_last_exam);
        txt_exam_date = v.findViewById(R.id.txt_exam_date);
        txt_exam_batch = v.findViewById(R.id.txt_exam_batch);
        txt_result = v.findViewById(R.id.txt_result);
        txt_total_exam_chart = v.findViewById(R.id.txt_total_exam_chart);
        txt_batch_name = v.findViewById(R.id.txt_batch_name);
        txt_attendance = v.findViewById(R.id.txt_attendance);
        tvUsedAudio = v.findViewById(R.id.tv_used_audio);
        tvUsedNotification = v.findViewById(R.id.tv_used_notification);
        tvUsedSms = v.findViewById(R.id.tv_used_sms);
        tvUsedEmail = v.findViewById(R.id.tv_used_email);
        btnLiveLecture = v.findViewById(R.id.btn_live_lecture);
        btnOnlineExam = v.findViewById(R.id.btn_online_exam);
        imgLiveSupport = v.findViewById(R.id.imgLiveSupport);
        fbChat = v.findViewById(R.id.fb_chat);

        // The floating chat button and the chat-with-student button open the same chat list with
        // IS_STUDENT set to 0.
        fbChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChatListActivity.class);
                intent.putExtra("IS_STUDENT", 0);
                startActivity(intent);
            }
        });
        btnMyTransaction.setOnClickListener(this);
        btnChatwithStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChatListActivity.class);
                intent.putExtra("IS_STUDENT", 0);
                startActivity(intent);
            }
        });
        // Faculty users do not see classroom access; the listener below is set either way.
        if (userShared.getUserData().getUserType().equals("faculty")) {
            btnClassRoomAccess.setVisibility(View.GONE);
        }
        btnClassRoomAccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),FacultyListActivity.class);
                startActivity(intent);
            }
        });
        btnLiveLecture.setOnClickListener(this);
        btnOnlineExam.setOnClickListener(this);
        imgLiveLecture.setOnClickListener(this);
        // Joins a meeting with the institute name as the display name and the meeting number and
        // empty password written here. Missing credentials or any exception on the way, including
        // absent user data, show the contact toast instead.
        imgLiveSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (userShared.getUserData().getUserdata().getZoomCredentials() != null) {

                        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();

                        JoinMeetingOptions options = new JoinMeetingOptions();
                        JoinMeetingParams params = new JoinMeetingParams();

                        params.displayName = userShared.getUserData().getUserdata().getInstituteName();
                        params.meetingNo = "MEETING_NUMBER_PLACEHOLDER";
                        params.password = "";

                        meetingService.joinMeetingWithParams(getActivity(), params, options);
                    } else {
                        Toast.makeText(getActivity(), "Please contact Example Academy on 5550100", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.toString();
                    Toast.makeText(getActivity(), "Please contact Example Academy on 5550100", Toast.LENGTH_LONG).show();
                }
            }
        });
        img_virtual_class.setOnClickListener(this);
        lnr_switch_user.setOnClickListener(this);
        lnr_material.setOnClickListener(this);
        lnr_inquiry.setOnClickListener(this);
        lnr_gallery.setOnClickListener(this);
        txt_auto_audio_call.setOnClickListener(this);
        txt_send_sms.setOnClickListener(this);
        txt_notification.setOnClickListener(this);
        txt_email.setOnClickListener(this);
        lnr_snap_share.setOnClickListener(this);
        img_notification.setOnClickListener(this);
        img_payfee.setOnClickListener(this);
        txt_attendance.setOnClickListener(this);
        txt_result.setOnClickListener(this);
        // Posting waits until the view is attached and laid out, so setRefreshing(true) shows the
        // spinner. The load then starts after initialize has returned.
        swipe_refresh_layout.post(new Runnable() {
            @Override
            public void run() {
                swipe_refresh_layout.setRefreshing(true);
                getDashboard();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Each case is matched by view id. Views that got their own listeners in initialize never
        // reach this switch.
        switch (v.getId()) {
            case R.id.btn_online_exam:
                // Opens the online-exam address through Utils.openUrl instead of an in-app screen.
                Utils.openUrl(mcontext,"http://progressreport.example");
                break;
            case R.id.btn_live_lecture: {
                Intent intent = new Intent(mcontext, LiveLectureActivity.class);
                mcontext.startActivity(intent);
                break;
            }
            case R.id.txt_attendance:
                // Only the first batch of the loaded dashboard is passed on. Nothing happens if no
                // dashboard has loaded yet or its batch list is empty.
                if (dashboard != null && dashboard.getmBatch() != null && dashboard.getmBatch().size() > 0) {
                    Batch batch = dashboard.getmBatch().get(0);
                    Intent in = new Intent(mcontext, AttendanceActivity.class);
                    in.putExtra("data",batch);
                    mcontext.startActivity(in);
                }
                break;
            case R.id.txt_result:
                // Same rule as attendance: only the first exam is passed, and nothing opens until
                // a dashboard with at least one exam has loaded.
                if (dashboard != null && dashboard.getExam() != null && dashboard.getExam().size() > 0) {
                    Exam exam = dashboard.getExam().get(0);
                    Intent in = new Intent(mcontext, ResultActivity.class);
                    in.putExtra("data",exam);
                    mcontext.startActivity(in);
                }
                break;
            case R.id.iv_virtualclass:
                startActivity(new Intent(getActivity(), VideoActivity.class));
                break;

            case R.id.img_payfee:
                // Any fragment already tagged dialog is removed in the same transaction, so
                // pay-fee and switch-user never stack; both use that tag, so one replaces the
                // other. addToBackStack lets back close the new dialog.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                // Create and show the dialog.
                DialogFragment newFragment = new PayfeeDialogFragment();
                newFragment.show(ft, "dialog");
                break;
            case R.id.img_notification:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.imgLiveLecture:
                try {
                    // Opens the meeting list only when meeting credentials are present; otherwise,
                    // or on any exception while reading them, it shows the contact toast.
                    if (userShared.getUserData().getUserdata().getZoomCredentials() != null) {
                        startActivity(new Intent(getActivity(), MeetingList.class));
                    } else
                        Toast.makeText(getActivity(), "Please contact Example Academy on 5550100", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Please contact Example Academy on 5550100", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.lnr_gallery:
                startActivity(new Intent(getActivity(), GalleryActivity.class));
                break;
            case R.id.lnr_inquiry:
                // Faculty get an explanatory alert instead of the inquiry screen. The same rule
                // guards SMS, notification, email and transactions.
                if (userShared.getUserData().getUserType().equals("faculty")) {
                    MessageUtils.showAlert(getActivity(), R.string.msg_for_faculty);
                }
                else{
                    startActivity(new Intent(getActivity(), InquiryActivity.class));
                }
                break;
            case R.id.lnr_material:
                startActivity(new Intent(getActivity(), MaterialActivity.class));
                break;
            case R.id.lnr_switch_user:
                // Same remove-then-show sequence as pay-fee, under the shared dialog tag.
                FragmentTransaction fty = getFragmentManager().beginTransaction();
                Fragment prv = getFragmentManager().findFragmentByTag("dialog");
                if (prv != null) {
                    fty.remove(prv);
                }
                fty.addToBackStack(null);
                // Create and show the dialog.
                DialogFragment switchFragment = new SwitchUserDialogFragment();
                switchFragment.show(fty, "dialog");
                break;
            case R.id.lnr_snap_share:
                startActivity(new Intent(getActivity(), SnapShareActivity.class));
                break;
            // The sendtype extra tells BulkSmsActivity which channel to use: this switch passes 1
            // from the SMS view, 2 from audio call, 3 from notification and 4 from email.
            case R.id.txt_send_email:
                if (userShared.getUserData().getUserType().equals("faculty")) {
                    MessageUtils.showAlert(getActivity(), R.string.msg_for_faculty);
                }
                else {
                    // dashboard is only set after a successful load; until then, as with an empty
                    // email message, the prompt is skipped and the composer opens directly.
                    if (dashboard != null && !dashboard.getAdmin_message().getEmail().isEmpty()) {
                        // The composer opens only after OK. The alert has no cancel button, but
                        // back or an outside touch dismisses it and leaves the user on home.
                        new AlertDialog.Builder(getContext())
                                .setMessage(dashboard.getAdmin_message().getEmail())
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
                                        intent.putExtra("sendtype", 4);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {
                        Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
                        intent.putExtra("sendtype", 4);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.txt_notifaction:
                if (userShared.getUserData().getUserType().equals("faculty")) {
                    MessageUtils.showAlert(getActivity(), R.string.msg_for_faculty);
                }else {
                    // Unlike the email and SMS checks, a null push message here counts as empty
                    // and opens the composer directly without a prompt.
                    if (dashboard != null && !isNullOrEmpty(dashboard.getAdmin_message().getPush())) {
                        new AlertDialog.Builder(getContext())
                                .setMessage(dashboard.getAdmin_message().getPush())
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
                                        intent.putExtra("sendtype", 3);
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {
                        Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
                        intent.putExtra("sendtype", 3);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.txt_auto_audio_call:
                // The audio-call action has no faculty check, so every user type reaches the
                // prompt or the composer.
                if (dashboard != null && !dashboard.getAdmin_message().getAudio().isEmpty()) {
                    new AlertDialog.Builder(getContext())
                            .setMessage(dashboard.getAdmin_message().getAudio())
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
                                    intent.putExtra("sendtype", 2);
                                    startActivity(intent);
                                }
                            })
                            .show();
                } else {
                    Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
                    intent.putExtra("sendtype", 2);
                    startActivity(intent);
                }
                break;
            case R.id.txt_send_sms:
                if (userShared.getUserData().getUserType().equals("faculty")) {
                    MessageUtils.showAlert(getActivity(), R.string.msg_for_faculty);
                }else {
                	// Same pattern as email: the admin SMS message, when non-empty, is shown first
                	// and the composer opens with sendtype 1 after OK.
                	if(dashboard != null && !dashboard.getAdmin_message().getSms().isEmpty()) {
		                new AlertDialog.Builder(getContext())
				                .setMessage(dashboard.getAdmin_message().getSms())
				                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					                @Override
					                public void onClick(DialogInterface dialog, int which) {
						                dialog.dismiss();
						                Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
						                intent.putExtra("sendtype", 1);
						                startActivity(intent);
					                }
				                })
				                .show();
	                } else {
		                Intent intent = new Intent(getActivity(), BulkSmsActivity.class);
		                intent.putExtra("sendtype", 1);
		                startActivity(intent);
	                }
                }
                
                break;
            case R.id.btnMyTransaction:
                // Faculty are blocked from the transaction list; other users get it started from
                // the saved context.
                if (userShared.getUserData().getUserType().equals("faculty")) {
                    MessageUtils.showAlert(getActivity(), R.string.msg_for_faculty);
                } else {

                    Intent intent = new Intent(mcontext, MyTransactionActivity.class);
                    mcontext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Called by the first posted load and by each pull to refresh. Every call enqueues a fresh
     * request, and the last reply to arrive decides what is shown.
     */
    public void getDashboard() {
        swipe_refresh_layout.setRefreshing(true);
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userid", userShared.getUserData().getUserid());
            // An empty device_id is sent when the permission has not produced an id yet or was
            // denied.
            jsonBody.put("device_id", deviceUniqueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<JsonObject> dashboardCall = dataAPI.dashboard(jsonBody);
        dashboardCall.enqueue(new Callback<JsonObject>() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The spinner is stopped on every reply, before the attachment check.
                swipe_refresh_layout.setRefreshing(false);
                // A reply that comes after the user left the home has no screen to fill.
                if (!isAdded()) {
                    return;
                }
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        JsonObject body = response.body();
                        JsonObject data =body.get("data").getAsJsonObject();
                        // The data object is stored first and then read back through DataShared,
                        // so the dashboard field is always the parsed form of what was stored. A
                        // missing data field or a parse error lands in the catch below and shows a
                        // generic toast.
                        dataShared.setDashBoad(data);
                        dashboard = dataShared.getDashboard();
                        setData(dashboard);
                    }
                    else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        // A 401 reply is treated as a session held on another device. The user can
                        // open the switch-user dialog or leave the app.
                        new AlertDialog.Builder(getContext())
                                .setMessage("You are already logged in on a different device.")
                                .setPositiveButton("Switch User", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        FragmentTransaction fty = getFragmentManager().beginTransaction();
                                        Fragment prv = getFragmentManager().findFragmentByTag("dialog");
                                        if (prv != null) {
                                            fty.remove(prv);
                                        }
                                        fty.addToBackStack(null);
                                        // Create and show the dialog.
                                        DialogFragment switchFragment = new SwitchUserDialogFragment();
                                        switchFragment.show(fty, "dialog");
                                    }
                                })
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // OK finishes the host activity and then ends the whole
                                        // process with status 1.
                                        getActivity().finish();
                                        System.exit(1);
                                    }
                                })
                                .show();
                    }
                    else {
                        // Error bodies are read as JSON; their message field is shown when
                        // present. A body that is not JSON throws into the catch and shows the
                        // generic text.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        if (jObjError.has("message")) {
                            showErrorToast(getString(R.string.failed),jObjError.getString("message"));
                        }
                        else {
                            showErrorToast(getString(R.string.oops),getString(R.string.something_went_wrong_please_try_again));
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    showErrorToast(getString(R.string.oops),getString(R.string.something_went_wrong_please_try_again));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                swipe_refresh_layout.setRefreshing(false);
                // A network failure shows only a short toast. The dashboard field keeps its
                // previous value, so earlier data stays on screen and in use by onClick.
                Toast.makeText(mcontext, "Fail", Toast.LENGTH_SHORT).show();

            }

        });

    }

    /**
     * Also stops the spinner, so the error paths end the refresh even if they are reached outside
     * the reply callback.
     */
    private void showErrorToast(String title, String message) {
        swipe_refresh_layout.setRefreshing(false);
        Toast.makeText(mcontext, title + ", " + message, Toast.LENGTH_LONG).show();
    }

    private void setData(Dashboard dashboard) {
        // The general admin message pops up on every successful load, including each pull to
        // refresh. When a file is attached, only its image is shown, in a dialog with no buttons;
        // otherwise the text is shown with an OK button.
        if(!dashboard.getAdmin_message().getGeneral().isEmpty()) {

            if(!dashboard.getAdmin_message().getGeneral_file().isEmpty()){

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                View custom_dashboard_popup = getLayoutInflater().inflate(R.layout.custom_dashboard_popup, null);
                AppCompatImageView ivGeneralImageView = custom_dashboard_popup.findViewById(R.id.ivGeneralImageView);

                Glide.with(getActivity()).load(dashboard.getAdmin_message().getGeneral_file()).into(ivGeneralImageView);

                dialogBuilder.setView(custom_dashboard_popup);
                dialogBuilder.show();

            } else {

                new AlertDialog.Builder(getContext())
                        .setMessage(dashboard.getAdmin_message().getGeneral())
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
        // Faculty see the name field of the dashboard; all other users see the institute name.
        if(userShared.getUserData().getUserType().equals("faculty")){
            txt_institute_name.setText(dashboard.getmName());
        }
        else {
            txt_institute_name.setText(dashboard.getInstituteName());
        }
        // The account placeholder is shown while the photo loads.
        Glide.with(mcontext).load(dashboard.getmStudentPhoto())
                .placeholder(R.drawable.ic_account_circle_black_48px).into(img_user);
        txt_total_student.setText(String.valueOf(dashboard.getmNoOfStudent()));
        txt_total_exam.setText(String.valueOf(dashboard.getmNoOfExam()));
        // For example, 12 exams give the text "Total 12 Exam".
        txt_total_exam_chart.setText("Total "+dashboard.getmNoOfExam()+" Exam");
        txt_total_batch.setText(String.valueOf(dashboard.getmNoOfBatch()));
        txt_last_login.setText("Last Seen: "+dashboard.getLastLogin());
        txt_material_upload.setText(String.valueOf(dashboard.getmNoOfMaterial()));
        tvUsedAudio.setText(dashboard.getmUsedAudio());
        tvUsedSms.setText(dashboard.getmUsedSms());
        tvUsedEmail.setText(dashboard.getmUsedEmail());
        tvUsedNotification.setText(dashboard.getmNotificationUsed());


        // The adapter is replaced only when the exam list is non-empty. An empty or null list
        // leaves the previous list on screen.
        if (dashboard.getExam() != null && dashboard.getExam().size() > 0) {
            lastEnterdExamAdapter = new LastEnterdExamAdapter(mcontext,dashboard.getExam());
            rvLastExamList.setAdapter(lastEnterdExamAdapter);
        }
        // The bar chart is redrawn only when chart data exists; otherwise the last chart stays.
        if (dashboard.getChartModel() != null && dashboard.getChartModel().getExamCharts() != null && dashboard.getChartModel().getExamCharts().size() > 0) {
            setBarChart(dashboard.getChartModel().getExamCharts());
        }

        // setSlider reads the dashboard field rather than this parameter. The two are the same
        // object when called from getDashboard.
        setSlider();
    }

    @Override
    public void onRefresh() {
        // A pull reloads everything through the same path as the first load.
        getDashboard();
    }

    /**
     * Draws a two-slice pie: the progress value at x index 0 and the remainder at index 1, named
     * by the two labels. Each double is turned into a float through its string form; for example,
     * 75.5 becomes "75.5" and then 75.5f. Slice values are formatted as percentages, the hole and
     * center text are turned off, and both axes animate over 3 seconds. The first slice is orange
     * and the second grey.
     */
    public void pieChart(PieChart pieChart, double progressNum, double remainNum, String progressNumName, String remainNumName) {
        pieChart.setUsePercentValues(true);
        ArrayList<Entry> valsPie = new ArrayList<>();
        valsPie.add(new Entry(Float.parseFloat("" + progressNum), 0));
        valsPie.add(new Entry(Float.parseFloat("" + remainNum), 1));
        PieDataSet dataSetPi = new PieDataSet(valsPie, "");
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add(progressNumName);
        xVals.add(remainNumName);
        PieData dataPi = new PieData(xVals, dataSetPi);
        dataPi.setValueFormatter(new PercentFormatter());
        pieChart.setData(dataPi);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDrawSlicesUnderHole(false);
        pieChart.setAddStatesFromChildren(false);
        pieChart.setUsePercentValues(false);
        pieChart.setDrawCenterText(false);
        pieChart.setActivated(false);
        pieChart.setClipChildren(false);
        pieChart.setDescription(" ");
        pieChart.animateXY(3000, 3000);
        dataSetPi.setColors(new int[]{Color.rgb(230, 74, 28), Color.rgb(224, 224, 224)});
    }

    /**
     * Builds the same two-slice pie as pieChart; only the first slice color differs, green instead
     * of orange.
     */
    public void pieChart1(PieChart pieChart, double progressNum, double remainNum, String progressNumName, String remainNumName) {
        pieChart.setUsePercentValues(true);
        ArrayList<Entry> valsPie = new ArrayList<>();
        valsPie.add(new Entry(Float.parseFloat("" + progressNum), 0));
        valsPie.add(new Entry(Float.parseFloat("" + remainNum), 1));
        PieDataSet dataSetPi = new PieDataSet(valsPie, "");
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add(progressNumName);
        xVals.add(remainNumName);
        PieData dataPi = new PieData(xVals, dataSetPi);
        dataPi.setValueFormatter(new PercentFormatter());
        pieChart.setData(dataPi);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDrawSlicesUnderHole(false);
        pieChart.setAddStatesFromChildren(false);
        pieChart.setUsePercentValues(false);
        pieChart.setDrawCenterText(false);
        pieChart.setActivated(false);
        pieChart.setClipChildren(false);

        pieChart.setDescription(" ");
        pieChart.animateXY(3000, 3000);
        dataSetPi.setColors(new int[]{Color.rgb(102, 187, 106), Color.rgb(224, 224, 224)});
    }

    /**
     * Draws one bar per subject, labelled with the subject name, with the total mark parsed as a
     * whole number as its height. For example, Math "80" and Science "65" give labels [Math,
     * Science] and entries (80, 0) and (65, 1). A mark such as "45.5" throws
     * NumberFormatException; from setData that lands in getDashboard's catch and shows a generic
     * toast.
     */
    public void setBarChart(List<ExamChart> data) {

        // Values drawn inside the bars, no description, border, legend or grid, and no y labels.
        // Only the subject names on the bottom axis remain.
        barChart.setDrawValueAboveBar(false);
        barChart.setDescription("");
        barChart.setDrawBorders(false);

        Legend legend = barChart.getLegend();

        legend.setEnabled(false);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setDrawLabels(false);

        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setDrawLabels(false);

        ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            xLabels.add(data.get(i).getSubjectName());
            BarEntry entry = new BarEntry(Long.parseLong(data.get(i).getTotalMark()), i);
            entries.add(entry);
        }

        BarDataSet dataSet = new BarDataSet(entries, " ");
        // Colors come from the library's colorful template; bars after the template's last color
        // reuse it from the start.
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarData barData = new BarData(xLabels, dataSet);

        barChart.setData(barData);
        barChart.animateX(3000);
    }

    /**
     * Feeds the banner with the file URL of each gallery item, in server order. An empty gallery
     * starts the banner with no images; getGallery must not return null.
     */
    public void setSlider() {
        List<String> images = new ArrayList<>();
        if (dashboard.getGallery().size() > 0) {
            for (int j = 0; j < dashboard.getGallery().size(); j++) {
                images.add(dashboard.getGallery().get(j).getFile());
            }
        }
        banner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .start();
        // The page animation and indicator position are set after start, on the banner that is
        // already running.
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setIndicatorGravity(6);
    }

    /**
     * Builds the SDK parameters from the stored credentials' key and secret, with the zoom.us
     * domain and logging on, and starts initialization. Both listener methods are empty, so
     * neither the init result nor an expired identity is reported.
     */
    public void initializeSdk(Context context) {

        Log.d("TAG", "initializeSdk ap key: "+userShared.getUserData().getUserdata().getZoomCredentials().getSdkKey());
        Log.d("TAG", "initializeSdk secret key set");
        ZoomSDK sdk = ZoomSDK.getInstance();

        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = userShared.getUserData().getUserdata().getZoomCredentials().getSdkKey();
        params.appSecret = userShared.getUserData().getUserdata().getZoomCredentials().getSdkSecret();
        params.domain = "zoom.us";
        params.enableLog = true;

        sdk.initialize(context, new ZoomSDKInitializeListener() {
            @Override
            public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            }

            @Override
            public void onZoomAuthIdentityExpired() {

            }

        }, params);
    }


    /**
     * The view's listener on the meeting SDK goes with the view, so that the SDK holds no old home.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomSDK.getInstance().removeAuthenticationListener(authListener);
    }

    /**
     * Created once per fragment instance, so the object added in initialize is the same one
     * removed in onDestroyView. Only the logout result is logged; the other events are ignored.
     */
    private final ZoomSDKAuthenticationListener authListener = new ZoomSDKAuthenticationListener() {

        @Override
        public void onZoomSDKLoginResult(long result) {

        }

        @Override
        public void onZoomSDKLogoutResult(long result) {
            Log.d("TAG", "onZoomSDKLogoutResult: "+result);
        }

        @Override
        public void onZoomAuthIdentityExpired() {

        }

        @Override
        public void onZoomIdentityExpired() {

        }
    };
}
