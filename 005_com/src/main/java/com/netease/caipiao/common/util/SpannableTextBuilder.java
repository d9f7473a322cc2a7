/*
 * Builds styled text in pieces. Each append adds to one string, and a piece with a size ratio or a
 * color also records its character range in a Bucket. build turns the recorded ranges into
 * relative-size and foreground-color spans over the whole string. A color of 10086 and a ratio of
 * 1 mean no styling, and the shorter append overloads pass these values.
 */
package com.netease.caipiao.common.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;

public class SpannableTextBuilder {
    StringBuilder text = new StringBuilder();

    ArrayList<Bucket> spans = new ArrayList<Bucket>();

 public static  SpannableTextBuilder create()
    {
        SpannableTextBuilder spannableTextBuilder = new SpannableTextBuilder();
        return spannableTextBuilder;
    }


    public SpannableTextBuilder append(String text)
    {
        append(text,1f, 10086);
        return this;
    }

    public SpannableTextBuilder append(String text,float ratio)
    {
        append(text, ratio, 10086);
        return this;
    }

    public SpannableTextBuilder append(String text,int textColor)
    {
        append(text,1.0f,textColor);
        return this;
    }

    public SpannableTextBuilder append(String text,float ratio,int textColor)
    {
        
        // Null or empty text becomes "", so a styled append still records a range; that range is
        // empty, and build skips it.
        if(StringUtils.isEmpty(text)) text = "";


        if(ratio == 1.0f&&textColor == 10086)
        {
            this.text.append(text);
        }
        else
        {
            // size holds the piece's start offset, hits its end and misses its color. Example:
            // after "Total " (6 chars), appending "12" with a color records 6 to 8.
            Bucket bucket = new Bucket(this);
            bucket.size = this.text.length();
            bucket.hits = bucket.size+text.length();
            bucket.misses = textColor;
            bucket.ratio = ratio;
            this.spans.add(bucket);
            this.text.append(text);
        }

        return this;
    }

    public SpannableString build()
    {
        SpannableString spannableString = new SpannableString(text.toString());
        for (Bucket bucket : spans) {
            // Each span is set only when its own setting differs from the default, so a piece with
            // just a ratio gets no color span.
            if(bucket.misses!=10086&& bucket.size!= bucket.hits)
                spannableString.setSpan(new ForegroundColorSpan(bucket.misses),
                                                    bucket.size,bucket.hits,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(bucket.ratio!= 1.0f&& bucket.size!= bucket.hits)
                spannableString.setSpan(new RelativeSizeSpan(bucket.ratio),
                        bucket.size,bucket.hits,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


}
