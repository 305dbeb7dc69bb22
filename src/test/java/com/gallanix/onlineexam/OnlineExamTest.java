/*
 * Exercises a student's online exams across three activities. OnlineExamActivity lists exams in
 * pages and searches them. ExamAttendActivity builds a text and radio group per question and
 * submits the choices. ViewResultActivity shows marks, a per-answer status list and a pie chart.
 * The submit test reads its own result back through ViewResultActivity, so answers are stored on
 * the server between activities. The helpers scroll to a position and lay out before reading a
 * row, and capture chart labels by drawing onto a recording Canvas.
 */
package com.gallanix.onlineexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallanix.AppTestCase;
import com.gallanix.progressreport285.R;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A student's online exams: the list with its pages and search, taking an exam, and its result.
 */
public class OnlineExamTest extends AppTestCase {

    /**
     * Shorthand for the measure mode used by every measure call in these helpers.
     */
    private static final int EXACTLY = View.MeasureSpec.EXACTLY;

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView rv, int position) {
        // `findViewHolderForAdapterPosition` returns null for rows that are not attached.
        // Scrolling then laying out attaches the wanted row, so `.itemView` does not throw.
        rv.scrollToPosition(position);
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts the view writes when drawn at 600 x 600. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        // The view needs a non-zero measured size and layout before `draw` will render its
        // contents.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, EXACTLY), View.MeasureSpec.makeMeasureSpec(600, EXACTLY));
        view.layout(0, 0, 600, 600);
        // The Canvas subclass overrides only the four-argument `drawText(String, float, float,
        // Paint)`. Text drawn through other overloads is not recorded.
        view.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static ViewResultActivity result(String examId) {
        // The exam id travels as a string extra, matching how the list passes "examid" on.
        return Robolectric.buildActivity(ViewResultActivity.class,
                new Intent().putExtra("examid", examId)).setup().get();
    }

    @Test
    public void listShowsTheInstitutesExamsPageByPageAndSearches() {
        logIn("student@example.edu", "student123");
        OnlineExamActivity activity = Robolectric.buildActivity(OnlineExamActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rvOnlineExam);
        // The first page holds five exams. Waiting on that exact count ensures the rows read next
        // come from a full first page.
        waitFor(() -> rv.getAdapter().getItemCount() == 5);

        View first = row(rv, 0);
        assertEquals("Physics Chapter 2: Light", text(first, R.id.txt_exam_name));
        assertEquals("Class 11 Science", text(first, R.id.txt_standard));
        assertEquals("Morning Batch, Evening Batch", text(first, R.id.txt_batch));
        assertEquals("25/07/2024", text(first, R.id.txt_date));
        assertEquals("11:00", text(first, R.id.txt_time));
        assertEquals("3", text(first, R.id.txt_no_of_student));
        assertEquals(View.VISIBLE, first.findViewById(R.id.btn_start_exam).getVisibility());
        // For an exam not yet taken, the start button shows and the view-result button is hidden.
        // The taken exam below is the reverse.
        assertEquals(View.GONE, first.findViewById(R.id.btn_view_result).getVisibility());
        first.findViewById(R.id.btn_start_exam).performClick();
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamAttendActivity.class.getName(), start.getComponent().getClassName());
        // The first row's exam is passed on as the string "6".
        assertEquals("6", start.getStringExtra("examid"));

        // The last row asks for page 2, which holds the oldest exam, already taken; the Evening
        // Batch's "Physics Chapter 1: Motion" is not listed for this Morning Batch student.
        row(rv, 4);
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        View taken = row(rv, 5);
        assertEquals("Science Quiz", text(taken, R.id.txt_exam_name));
        // A taken exam hides start, and its view-result button opens the result with its own id,
        // "2".
        assertEquals(View.GONE, taken.findViewById(R.id.btn_start_exam).getVisibility());
        taken.findViewById(R.id.btn_view_result).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("examid"));

        PersistentSearchView searchView = activity.findViewById(R.id.searchview);
        searchView.setInputQuery("science");
        // `confirmSearchAction` submits the query. The list is replaced by the two matches. The
        // Physics exam, whose standard reads "Class 11 Science", is not among them, so the search
        // does not match the standard.
        searchView.confirmSearchAction();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Science Revision", text(row(rv, 0), R.id.txt_exam_name));
        assertEquals("Science Quiz", text(row(rv, 1), R.id.txt_exam_name));
    }

    @Test
    public void takingAnExamSendsThePickedAnswersAndSkipsTheRest() {
        logIn("student@example.edu", "student123");
        ExamAttendActivity activity = Robolectric.buildActivity(ExamAttendActivity.class,
                new Intent().putExtra("examid", "1")).setup().get();
        LinearLayout questions = activity.findViewById(R.id.lnr_questions);
        // Each question adds a TextView and then a RadioGroup, so six children are three
        // questions. Even indices hold question text and odd indices hold the choices.
        waitFor(() -> questions.getChildCount() == 6);
        assertEquals("Mathematics Unit Test 1", text(activity.getWindow().getDecorView(), R.id.txt_exam_name));
        assertEquals("1. What is 7 x 8?", ((TextView) questions.getChildAt(0)).getText().toString());

        ((RadioGroup) questions.getChildAt(1)).getChildAt(1).performClick();   // 56: right
        ((RadioGroup) questions.getChildAt(3)).getChildAt(0).performClick();   // 7: wrong
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the activity. Waiting for that makes sure the toast read next is the
        // score.
        waitFor(activity::isFinishing);
        // The toast reports the marks for one right, one wrong and one untouched question out of
        // the exam's 6.
        assertEquals("Exam submitted. You scored 2 of 6.", ShadowToast.getTextOfLatestToast());

        ViewResultActivity result = result("1");
        // The result loads asynchronously, so the test waits until the marks field shows the
        // submitted score.
        waitFor(() -> text(result.getWindow().getDecorView(), R.id.txt_result_marks).equals("2"));
        RecyclerView answers = result.findViewById(R.id.rvAnswerList);
        assertEquals("Wrong", text(row(answers, 1), R.id.txt_status));
        // The third question was never touched and is recorded as a skip, not as wrong.
        assertEquals("Skip", text(row(answers, 2), R.id.txt_status));
    }

    @Test
    public void resultShowsTheStoredAnswersMarked() {
        logIn("student@example.edu", "student123");
        ViewResultActivity activity = result("2");
        View screen = activity.getWindow().getDecorView();
        // Waits on the exam name because every field fills in only after the result loads.
        waitFor(() -> text(screen, R.id.txt_exam_name).equals("Science Quiz"));
        assertEquals("Science", text(screen, R.id.txt_subject));
        assertEquals("05/07/2024", text(screen, R.id.txt_date));
        assertEquals("6", text(screen, R.id.txt_total_marks));
        assertEquals("2", text(screen, R.id.txt_result_marks));

        RecyclerView answers = activity.findViewById(R.id.rvAnswerList);
        View first = row(answers, 0);
        assertEquals("Carbon dioxide", text(first, R.id.txt_correct_answer));
        assertEquals("Correct", text(first, R.id.txt_status));
        View second = row(answers, 1);
        assertEquals("90 C", text(second, R.id.txt_your_answer));
        assertEquals("Wrong", text(second, R.id.txt_status));
        // A skipped question shows "-" as its answer.
        assertEquals("-", text(row(answers, 2), R.id.txt_your_answer));
        assertEquals("Skip", text(row(answers, 2), R.id.txt_status));
        // One each of correct, wrong and skipped: each slice is a third of the answers.
        List<String> chart = drawnTexts(activity.findViewById(R.id.pcResultGraph));
        // With one correct, one wrong and one skipped answer, each slice is 1/3, drawn with one
        // decimal as 33.3 %. Passing the list as the message shows the captured labels if the
        // check fails.
        assertTrue(chart.toString(), chart.contains("33.3 %"));
    }

    @Test
    public void resultOfAnExamWithoutAPaperShowsTheMarks() {
        logIn("student2@example.edu", "student234");
        ViewResultActivity activity = result("8");
        View screen = activity.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.txt_exam_name).equals("Mathematics Practice"));
        assertEquals("0", text(screen, R.id.txt_result_marks));
        // An exam without a paper leaves the WebView with no loaded URL, while the marks still
        // show.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.wvQuestionPaper)).getLastLoadedUrl());
    }

    @Test
    public void resultOfAnExamNotTakenSaysNoExamFound() {
        logIn("student2@example.edu", "student234");
        ViewResultActivity activity = result("2");
        waitFor(() -> "No Exam Found".equals(ShadowToast.getTextOfLatestToast()));
        // When no attempt exists, the screen keeps its empty defaults; the exam name stays blank.
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.txt_exam_name));
    }
}
