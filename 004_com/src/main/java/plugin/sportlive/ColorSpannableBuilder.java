/*
 * A SpannableStringBuilder whose append methods return this type, so plain and colored pieces can
 * be chained in one expression; appendValue and appendColoredValue call toString, so a null value
 * throws NullPointerException.
 */
package plugin.sportlive;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ColorSpannableBuilder extends SpannableStringBuilder {


    public ColorSpannableBuilder() {
    }

    public ColorSpannableBuilder(CharSequence text) {
        super(text);
    }

    @Override
    public ColorSpannableBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    public ColorSpannableBuilder appendValue(Object value) {
        super.append(value.toString());
        return this;
    }

    /**
     * The span runs from the length before the append to the length after; INCLUSIVE_EXCLUSIVE
     * means text later inserted at the span's start takes the color, while text inserted at its
     * end does not.
     */
    public ColorSpannableBuilder appendColored(CharSequence text, int textColor) {
        int mark = length();
        append(text);
        setSpan(new ForegroundColorSpan(textColor), mark, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ColorSpannableBuilder appendColoredValue(Object value, int textColor) {
        int mark = length();
        append(value.toString());
        setSpan(new ForegroundColorSpan(textColor), mark, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }
}
