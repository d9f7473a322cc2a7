/*
 * Collects plain text in a StringBuilder and, for each piece with a color or relative size, a
 * SpanRange holding its positions; build() then turns both into a SpannableString with foreground
 * color and relative size spans.
 */
package plugin.sportlive;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;

public class ColorTextBuilder {
    StringBuilder text = new StringBuilder();
    ArrayList<SpanRange> ranges = new ArrayList<SpanRange>();

    // 10086 marks "no color set"
    public ColorTextBuilder append(String txt) {
        append(txt, 1.0f, 10086);
        return this;
    }

    public ColorTextBuilder append(String txt, float relativeSize) {
        append(txt, relativeSize, 10086);
        return this;
    }

    public ColorTextBuilder append(String txt, int color) {
        append(txt, 1.0f, color);
        return this;
    }

    /**
     * A piece with size 1.0 and the 10086 color adds no range. Otherwise its range is taken from
     * the current length before the text is appended: append("ab") then append("cd", red) gives a
     * range from 2 to 4. A real color equal to 10086 is treated as unset.
     */
    public ColorTextBuilder append(String txt, float relativeSize, int color) {

        if (SportUtils.isEmpty(txt)) {
            txt = "";
        }

        if (relativeSize == 1.0f && color == 10086) {
            text.append(txt);
        } else {
            SpanRange range = new SpanRange(this);
            range.start = text.length();
            range.end = range.start + txt.length();
            range.color = color;
            range.relativeSize = relativeSize;

            ranges.add(range);

            text.append(txt);
        }

        return this;
    }

    public SpannableString build() {
        SpannableString ss = new SpannableString(text.toString());

        // Empty pieces still leave ranges, but ranges of zero length get no spans.
        for (SpanRange range : ranges) {
            if (range.color != 10086
                    && range.start != range.end) {
                ss.setSpan(new ForegroundColorSpan(range.color), range.start,
                        range.end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (range.relativeSize != 1.0f && range.start != range.end) {
                ss.setSpan(new RelativeSizeSpan(range.relativeSize),
                        range.start, range.end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }
}
