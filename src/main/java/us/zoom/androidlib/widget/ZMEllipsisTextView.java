package us.zoom.androidlib.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that, when the text is too wide, puts the ellipsis before the text's last characters
 * so that an end such as a count stays readable.
 */
public class ZMEllipsisTextView extends AppCompatTextView {

    private String mFullText;
    private int mKeepTail;

    public ZMEllipsisTextView(Context context) {
        super(context);
    }

    public ZMEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMEllipsisTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the text; keepTail is how many of its last characters stay when it is cut (0 leaves
     * the cutting to the view's own ellipsize setting).
     */
    public void setEllipsisText(String text, int keepTail) {
        mFullText = text;
        // Clamped to 0 to the text length so the substrings below stay in range. Null text gives
        // 0.
        mKeepTail = text == null ? 0 : Math.max(0, Math.min(keepTail, text.length()));
        setText(text);
        // Forces onMeasure to run again for the new text.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a kept tail, the view's own measuring and ellipsize setting stand.
        if (mFullText == null || mKeepTail == 0) {
            return;
        }
        TextPaint paint = getPaint();
        // Width left for text after compound padding and drawables.
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        String shown = mFullText;
        // Before layout the width can be 0 or less, and the full text is shown.
        if (width > 0 && paint.measureText(mFullText) > width) {
            String tail = mFullText.substring(mFullText.length() - mKeepTail);
            String head = mFullText.substring(0, mFullText.length() - mKeepTail);
            // The head gets the width left after the tail, never below 0. E.g. width 200 px and
            // tail 40 px leave 160 px for the head and its ellipsis.
            shown = TextUtils.ellipsize(head, paint, Math.max(0, width - paint.measureText(tail)),
                    TextUtils.TruncateAt.END) + tail;
        }
        // Text is set only on change. Each setText requests a new layout, so setting it every time
        // would measure forever.
        if (!TextUtils.equals(getText(), shown)) {
            setText(shown);
            // Measures again so the view's size follows the shown text.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
