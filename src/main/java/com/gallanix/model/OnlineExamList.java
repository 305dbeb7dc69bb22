/*
 * Describes one online exam as Gson decodes it. It records where the exam belongs (institute,
 * board, medium, stream, standard, subject, batches), its schedule and size, and nested data that
 * Gson builds from the same JSON object: PaperList entries, QuestionList entries and an
 * ExamResultData. Two Boolean flags, start_exam and view_result, come with it. There are getters
 * only, so fields are set solely by deserialization, though the returned lists are the stored
 * objects themselves.
 */
package com.gallanix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineExamList {

    @SerializedName("institute_id")
    private String mInstituteId;

    @SerializedName("board_name")
    private String mBoardName;

    @SerializedName("medium_name")
    private String mMediumName;

    @SerializedName("stream_name")
    private String mStreamName;

    @SerializedName("standard_name")
    private String mStandardName;

    @SerializedName("subject_name")
    private String mSubjectName;

    @SerializedName("exam_id")
    private String mExamId;

    @SerializedName("exam_name")
    private String mExamName;

    /**
     * Start time, duration, marks and the question and student counts are kept as raw strings.
     * Callers must parse them, and nothing here relates the start time to the duration.
     */
    @SerializedName("exam_start_at")
    private String mExamStartAt;

    @SerializedName("exam_duration")
    private String mExamDuration;

    @SerializedName("total_mark")
    private String mTotalMark;

    @SerializedName("total_questions")
    private String mTotalQuestions;

    /**
     * batch_id is a JSON array held as a List, while batch_name is a single string.
     */
    @SerializedName("batch_id")
    private List<String> mBatchId;

    @SerializedName("batch_name")
    private String mBatchName;

    @SerializedName("total_students")
    private String mTotalStudents;

    /**
     * The keys paperList, resultData and questionList are camel case, unlike the snake-case keys
     * above, and must match the JSON exactly.
     */
    @SerializedName("paperList")
    private List<PaperList> mPaperList;

    /**
     * Boxed Booleans: null when the key is missing, so unboxing them in a condition throws.
     */
    @SerializedName("start_exam")
    private Boolean mStartExam;

    @SerializedName("view_result")
    private Boolean mViewResult;

    @SerializedName("resultData")
    private ExamResultData mExamResultData;

    @SerializedName("questionList")
    private List<QuestionList> mQuestionList;


    public String getmInstituteId() {
        return mInstituteId;
    }

    public String getmSubjectName() {
        return mSubjectName;
    }

    public String getmStandardName() {
        return mStandardName;
    }

    public String getmStreamName() {
        return mStreamName;
    }

    public String getmMediumName() {
        return mMediumName;
    }

    public String getmBoardName() {
        return mBoardName;
    }

    public String getmExamId() {
        return mExamId;
    }

    public String getmExamName() {
        return mExamName;
    }

    public String getmExamStartAt() {
        return mExamStartAt;
    }

    public String getmExamDuration() {
        return mExamDuration;
    }

    public String getmTotalMark() {
        return mTotalMark;
    }

    public String getmTotalQuestions() {
        return mTotalQuestions;
    }

    public List<String> getmBatchId() {
        return mBatchId;
    }

    public String getmBatchName() {
        return mBatchName;
    }

    public String getmTotalStudents() {
        return mTotalStudents;
    }

    public Boolean getmStartExam() {
        return mStartExam;
    }

    public Boolean getmViewResult() {
        return mViewResult;
    }

    public List<PaperList> getmPaperList() {
        return mPaperList;
    }

    public List<QuestionList> getmQuestionList() {
        return mQuestionList;
    }

    public ExamResultData getmExamResultData() {
        return mExamResultData;
    }

}
