/*
 * Declares the Retrofit endpoints the app uses for batches, students, exams, gallery, inquiries,
 * study material, meetings, notifications, online exams, chat, orders, live lectures and faculty.
 * Older calls are form-encoded or multipart and pack their whole payload into one field or part
 * named webdata, getting back an untyped Gson JsonObject; later calls send a request class as the
 * JSON body and mostly get a typed response class. Retrofit builds the implementation from these
 * annotations, and each method only returns a Call, so nothing reaches the network until the
 * caller executes or enqueues it. Paths are relative and resolve against the Retrofit instance's
 * base URL.
 */
package com.gallanix.api;

import com.google.gson.JsonObject;
import com.gallanix.api.request.RequestAddChatMessageThread;
import com.gallanix.api.request.RequestAddLiveLecture;
import com.gallanix.api.request.RequestChatMessageThread;
import com.gallanix.api.request.RequestChatThread;
import com.gallanix.api.request.RequestDeleteChatThread;
import com.gallanix.api.request.RequestDeleteLiveLecture;
import com.gallanix.api.request.RequestFaculty;
import com.gallanix.api.request.RequestFacultyList;
import com.gallanix.api.request.RequestGetChatThread;
import com.gallanix.api.request.RequestGetExamResult;
import com.gallanix.api.request.RequestGetLiveLectureList;
import com.gallanix.api.request.RequestGetOnlineExamDetails;
import com.gallanix.api.request.RequestGetOnlineExamList;
import com.gallanix.api.request.RequestGetOrderHistory;
import com.gallanix.api.request.RequestGetReplayImageList;
import com.gallanix.api.request.RequestGetReplayList;
import com.gallanix.api.request.RequestSubmitAnswer;
import com.gallanix.api.response.ResponseAddChatThread;
import com.gallanix.api.response.ResponseChatMessage;
import com.gallanix.api.response.ResponseChatThread;
import com.gallanix.api.response.ResponseChatThreadReadTime;
import com.gallanix.api.response.ResponseFaculty;
import com.gallanix.api.response.ResponseLiveLectureList;
import com.gallanix.api.response.ResponseOnlineExamDetails;
import com.gallanix.api.response.ResponseOnlineExamList;
import com.gallanix.api.response.ResponseOnlineExamResult;
import com.gallanix.api.response.ResponseOrderHistory;
import com.gallanix.api.response.ResponsePaymentInfo;
import com.gallanix.api.response.ResponseReplayImageList;
import com.gallanix.api.response.ResponseReplayList;
import com.gallanix.api.response.ResponseSubmitExam;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface DataAPI {
    /**
     * The JSONObject goes out as the single form field webdata, so every value the server needs
     * must be put into that object first; Retrofit leaves the field out when the object is null.
     */
    @FormUrlEncoded
    @POST("batch/getBatch")
    Call<JsonObject> getBatch(
            @Field("webdata") JSONObject batch
    );
    @FormUrlEncoded
    @POST("batch/getStandard")
    Call<JsonObject> getStandard(
            @Field("webdata") JSONObject standard
    );
    @FormUrlEncoded
    @POST("batch/getMedium")
    Call<JsonObject> getMedium(
            @Field("webdata") JSONObject medium
    );
    @FormUrlEncoded
    @POST("batch/getBoard")
    Call<JsonObject> getBoard(
            @Field("webdata") JSONObject board
    );
    @FormUrlEncoded
    @POST("batch/getStream")
    Call<JsonObject> getStream(
            @Field("webdata") JSONObject stream
    );
    @FormUrlEncoded
    @POST("batch/getSubject")
    Call<JsonObject> getSubject(
            @Field("webdata") JSONObject subject
    );

    /**
     * Write call for batch attendance; reads and writes share the same webdata form shape, so only
     * the path tells the server what to do.
     */
    @FormUrlEncoded
    @POST("batch/addBatchAttandance")
    Call<JsonObject> addBatchAttandance(
            @Field("webdata") JSONObject addBatch
    );
    @FormUrlEncoded
    @POST("exam/addExamResult")
    Call<JsonObject> addExamResult(
            @Field("webdata") JSONObject addExam
    );
    /**
     * Fetches the student list from the getStudent route; the Java name and the path differ, so
     * match by path when tracing a call on the server side.
     */
    @FormUrlEncoded
    @POST("student/getStudent")
    Call<JsonObject> getStudentList(
            @Field("webdata") JSONObject getStudentList
    );
    /**
     * Bound to the sendBulkSMSNew route even though the method is named sendBulkSMS.
     */
    @FormUrlEncoded
    @POST("student/sendBulkSMSNew")
    Call<JsonObject> sendBulkSMS(
            @Field("webdata") JSONObject sendBulkSMS
    );

    @FormUrlEncoded
    @POST("student/applyLeave")
    Call<JsonObject> applyLeave(
            @Field("webdata") JSONObject applyLeave
    );

    /**
     * Multipart: the webdata RequestBody becomes a part of that name and the image part carries
     * its own name and headers; passing a null image makes Retrofit omit that part, so the request
     * then holds only webdata.
     */
    @Multipart
    @POST("student/addStudent")
    Call<JsonObject> addStudent(
            @Part("webdata") RequestBody addStudent,
            @Part MultipartBody.Part image
    );

    /**
     * Same two-part shape as addStudent, so the webdata payload must be built as a RequestBody by
     * the caller, not passed as a JSONObject.
     */
    @Multipart
    @POST("student/updateStudent")
    Call<JsonObject> updateStudent(
            @Part("webdata") RequestBody updateStudent,
            @Part MultipartBody.Part image
    );

    @FormUrlEncoded
    @POST("student/deleteStudent")
    Call<JsonObject> deleteStudent(
            @Field("webdata") JSONObject deleteStudent
    );


    @FormUrlEncoded
    @POST("batch/getAttandanceVirtualReport")
    Call<JsonObject> getAttandanceVirtualReport(
            @Field("webdata") JSONObject getAttandanceVirtualReport
    );

    @FormUrlEncoded
    @POST("batch/getBatchStudent")
    Call<JsonObject> getBatchStudent(
            @Field("webdata") JSONObject getBatchStudent
    );

    @FormUrlEncoded
    @POST("exam/addExam")
    Call<JsonObject> addExam(
            @Field("webdata") JSONObject addExam
    );

    @FormUrlEncoded
    @POST("exam/updateExam")
    Call<JsonObject> updateExam(
            @Field("webdata") JSONObject updateExam
    );

    @FormUrlEncoded
    @POST("exam/deleteExam")
    Call<JsonObject> deleteExam(
            @Field("webdata") JSONObject deleteExam
    );

    @FormUrlEncoded
    @POST("exam/getExam")
    Call<JsonObject> getExam(
            @Field("webdata") JSONObject getExam
    );

    @FormUrlEncoded
    @POST("exam/getExamStudent")
    Call<JsonObject> getExamStudent(
            @Field("webdata") JSONObject getExamStudent
    );

    @FormUrlEncoded
    @POST("exam/getExamVirtualReport")
    Call<JsonObject> getExamVirtualReport(
            @Field("webdata") JSONObject webdata
    );
    /**
     * Plain GET with no parameters or body; both template lists are fetched without any webdata
     * payload.
     */
    @GET("student/bulkSMSTemplates")
    Call<JsonObject> bulkSMSTemplates();

    @GET("student/reasonTemplates")
    Call<JsonObject> reasonTemplates();

    @FormUrlEncoded
    @POST("gallery/getGallery")
    Call<JsonObject> getGallery(
            @Field("webdata") JSONObject gallery
    );

    /**
     * Form-encoded, so this call cannot carry a file; only the values inside webdata reach the
     * server.
     */
    @FormUrlEncoded
    @POST("gallery/addGallery")
    Call<JsonObject> addGallery(
            @Field("webdata") JSONObject addGallery
    );

    @FormUrlEncoded
    @POST("gallery/deleteGallery")
    Call<JsonObject> deleteGallery(
            @Field("webdata") JSONObject deleteGallery
    );
    /**
     * The dashboard call targets the dashboard2 route under auth, not a batch or student path.
     */
    @FormUrlEncoded
    @POST("auth/dashboard2")
    Call<JsonObject> dashboard(
            @Field("webdata") JSONObject dashboard
    );
    @FormUrlEncoded
    @POST("auth/referToFreind")
    Call<JsonObject> referToFreind(
            @Field("webdata") JSONObject refer
    );

    @FormUrlEncoded
    @POST("inquiry/getInquiry")
    Call<JsonObject> getInquiry(
            @Field("webdata") JSONObject inquiry
    );

    @FormUrlEncoded
    @POST("inquiry/addInquiry")
    Call<JsonObject> addInquiry(
            @Field("webdata") JSONObject addInquiry
    );
    @FormUrlEncoded
    @POST("inquiry/deleteInquiry")
    Call<JsonObject> deleteInquiry(
            @Field("webdata") JSONObject deleteInquiry
    );
    @FormUrlEncoded
    @POST("inquiry/sendInquirySMS")
    Call<JsonObject> sendInquirySMS(
            @Field("webdata") JSONObject sendInquirySMS
    );
    @FormUrlEncoded
    @POST("inquiry/getInquiryComment")
    Call<JsonObject> getInquiryComment(
            @Field("webdata") JSONObject getInquiryComment
    );

    @FormUrlEncoded
    @POST("inquiry/addInquiryComment")
    Call<JsonObject> addInquiryComment(
            @Field("webdata") JSONObject addInquiryComment
    );
    /**
     * The material and materialVideo routes come in matching pairs for get, delete, view count,
     * add and update; each video method mirrors its material counterpart with only the path prefix
     * changed.
     */
    @FormUrlEncoded
    @POST("material/getMaterial")
    Call<JsonObject> getMaterial(
            @Field("webdata") JSONObject getMaterial
    );

    @FormUrlEncoded
    @POST("materialVideo/getMaterial")
    Call<JsonObject> getMaterialVideo(
            @Field("webdata") JSONObject getMaterial
    );

    @FormUrlEncoded
    @POST("material/deleteMaterial")
    Call<JsonObject> deleteMaterial(
            @Field("webdata") JSONObject deleteMaterial
    );

    @FormUrlEncoded
    @POST("materialVideo/deleteMaterial")
    Call<JsonObject> deleteMaterialVideo(
            @Field("webdata") JSONObject deleteMaterial
    );

    /**
     * Form-encoded count update for one material item; the video variant below differs only by
     * path.
     */
    @FormUrlEncoded
    @POST("material/addMaterialCount")
    Call<JsonObject> addMaterialCount(
            @Field("webdata") JSONObject addMaterialCount
    );

    @FormUrlEncoded
    @POST("materialVideo/addMaterialCount")
    Call<JsonObject> addMaterialVideoCount(
            @Field("webdata") JSONObject addMaterialCount
    );

    /**
     * Multipart upload: webdata as a named part plus one file part; a null file is skipped by
     * Retrofit, leaving a webdata-only request.
     */
    @Multipart
    @POST("material/addMaterialFormData")
    Call<JsonObject> addMaterial(
            @Part("webdata") RequestBody addMaterial,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("materialVideo/addMaterialFormData")
    Call<JsonObject> addMaterialVideo(
            @Part("webdata") RequestBody addMaterial,
            @Part MultipartBody.Part file
    );
    @Multipart
    @POST("material/updateMaterialFormData")
    Call<JsonObject> updateMaterial(
            @Part("webdata") RequestBody updateMaterial,
            @Part MultipartBody.Part file
    );

    @Multipart
    @POST("materialVideo/updateMaterialFormData")
    Call<JsonObject> updateMaterialVideo(
            @Part("webdata") RequestBody updateMaterial,
            @Part MultipartBody.Part file
    );

    /**
     * Takes a list of file parts; Retrofit adds each list element as its own part in list order,
     * so an empty list sends webdata alone.
     */
    @Multipart
    @POST("material/addStudentReply")
    Call<JsonObject> studentReply(
            @Part("webdata") RequestBody studentReply,
            @Part List<MultipartBody.Part> file
    );

    /**
     * Meeting endpoints live under auth rather than a meeting prefix; creating, listing, and
     * listing for students each use their own route.
     */
    @FormUrlEncoded
    @POST("auth/create_zoom_meeting")
    Call<JsonObject> createMeeting(
            @Field("webdata") JSONObject createMeeting
    );

    @FormUrlEncoded
    @POST("auth/zoom_meetings")
    Call<JsonObject> getMeetings(
            @Field("webdata") JSONObject getMeetings
    );

    @FormUrlEncoded
    @POST("auth/student_zoom_meetings")
    Call<JsonObject> getStudentMeetings(
            @Field("webdata") JSONObject getStudentMeetings
    );


//    auth/meeting_delete
    @FormUrlEncoded
    @POST("auth/meeting_delete")
    Call<JsonObject> deleteMeetings(
            @Field("webdata") JSONObject deleteMeetings
    );

    /**
     * Two notification routes, a general one and a student-specific one, each taking its filters
     * inside webdata.
     */
    @FormUrlEncoded
    @POST("auth/getNotification")
    Call<JsonObject> getNotification(
            @Field("webdata") JSONObject getNotification
    );

    @FormUrlEncoded
    @POST("auth/getStudentNotification")
    Call<JsonObject> getStudentNotification(
            @Field("webdata") JSONObject getStudentNotification
    );

    @FormUrlEncoded
    @POST("auth/snapShare")
    Call<JsonObject> snapShare(
            @Field("webdata") JSONObject snapShare
    );



    /**
     * From here on requests go as a JSON body serialized by the converter the Retrofit instance
     * was built with, with no webdata wrapper, and most replies map straight to typed response
     * classes.
     */
    @POST("material/getReply")
    Call<ResponseReplayList>  getViewReplayList (
            @Body RequestGetReplayList getReplayList
    );

    /**
     * Both reply-asset calls share RequestGetReplayImageList and ResponseReplayImageList; only the
     * path separates the general route from the student route.
     */
    @POST("material/getReplyAssets")
    Call<ResponseReplayImageList>  getReplayImageList (
            @Body RequestGetReplayImageList getReplayImageList
    );

    @POST("material/getStudentReplyAssets")
    Call<ResponseReplayImageList>  getStudetnReplayImageList (
            @Body RequestGetReplayImageList getReplayImageList
    );


    /**
     * Online exam calls each have their own request and response types: list, detail, answer
     * submission and result.
     */
    @POST("onlineExam/getExam")
    Call<ResponseOnlineExamList> getOnlineExamList(
            @Body RequestGetOnlineExamList getOnlineExamList
    );

    @POST("onlineExam/getExamDetail")
    Call<ResponseOnlineExamDetails> getOnlineExamDetails(
            @Body RequestGetOnlineExamDetails getOnlineExamDetails
    );

    @POST("onlineExam/submitExamResult ")
    Call<ResponseSubmitExam> getSubmitExamResult(
            @Body RequestSubmitAnswer submitAnswer
    );
    @POST("onlineExam/getExamResult")
    Call<ResponseOnlineExamResult> getExamResult(
            @Body RequestGetExamResult getExamResult
    );

    /**
     * Unlike the other inbox calls, the thread list reply is left as a raw JsonObject, so callers
     * parse its fields by hand.
     */
    @POST("inbox/home")
    Call<JsonObject> getChatThreadList(
            @Body RequestChatThread threadRequest
    );

    /**
     * Takes the same RequestGetChatThread as getChatThreadReadTime below, so one request object
     * can drive both the thread detail and the read-time lookup.
     */
    @POST("inbox/thread_detail")
    Call<ResponseChatThread> getChatThread(
            @Body RequestGetChatThread chatThread
    );

    @POST("inbox/sendMessage")
    Call<ResponseChatMessage> setChatThread(
            @Body RequestChatMessageThread chatThread
    );

    @POST("inbox/addThread")
    Call<ResponseAddChatThread> AddChatThread(
            @Body RequestAddChatMessageThread addThread
    );

    @POST("fieldOrders/getOrders")
    Call<ResponseOrderHistory> getOrderHistory(
            @Body RequestGetOrderHistory orderHistory
    );

    /**
     * Payment info reuses RequestGetOrderHistory as its body, so both calls take the same request
     * fields.
     */
    @POST("institute/getInstitutePayment")
    Call<ResponsePaymentInfo> getPaymentInfo(
            @Body RequestGetOrderHistory paymentInfo
    );

    /**
     * Adding and deleting a live lecture schedule return raw JsonObject replies, while listing
     * returns the typed ResponseLiveLectureList.
     */
    @POST("liveLecture/addSchedule")
    Call<JsonObject> addLiveLecture(
            @Body RequestAddLiveLecture addLiveLecture
    );

    @POST("liveLecture/deleteSchedule")
    Call<JsonObject> deleteLiveLecture(
            @Body RequestDeleteLiveLecture deleteLiveLecture
    );

    @POST("liveLecture/getSchedule")
    Call<ResponseLiveLectureList> getLiveLectureList(
            @Body RequestGetLiveLectureList liveLectureList
    );


    /**
     * Chat deletion replies with ResponseChatThread, the same type as the thread detail call.
     */
    @POST("inbox/chat_delete")
    Call<ResponseChatThread> deleteChatThread(
            @Body RequestDeleteChatThread chatThread
    );

    @POST("inbox/msg_read_list")
    Call<ResponseChatThreadReadTime> getChatThreadReadTime(
            @Body RequestGetChatThread getChatThreadReadTime
    );

    /**
     * Both faculty calls return ResponseFaculty; the dropdown route takes RequestFaculty and the
     * full list takes RequestFacultyList.
     */
    @POST("faculty/getBatchFacultyDropDown")
    Call<ResponseFaculty> getFaculty(
            @Body RequestFaculty faculty
    );

    @POST("faculty/getFaculty")
    Call<ResponseFaculty> getFacultyList(
            @Body RequestFacultyList faculty
    );

}
