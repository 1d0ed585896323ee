/*
 * LinearLayout that shows one update: its source, date, bookmark and view counts, headline and
 * share button, plus an ad view, all inflated from one layout. Each setter takes raw strings and
 * formats them; setSource, setTime and setHeading leave the text unchanged for empty input, while
 * the count setters clear it. Child fields are found in onFinishInflate, which the inflater calls
 * for the XML constructors and the code-only constructor calls itself, so the setters only work
 * after that.
 */
package com.torrevo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torrevo.R;
import com.torrevo.common.CountFormatter;
import com.google.android.gms.ads.NativeExpressAdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WidgetUpdatesView extends LinearLayout {
    public NativeExpressAdView adView;
    public WidgetCustomTextView sourceText;
    public WidgetCustomTextView timeText;
    public WidgetCustomTextView saveCountText;
    public WidgetCustomTextView viewCountText;
    public WidgetCustomTextView headingText;
    public WidgetCustomTextView shareText;

    public WidgetUpdatesView(Context context) {
        super(context);
        initView(context);
        // Created in code, so no inflater calls onFinishInflate to look up the child fields.
        onFinishInflate();
    }

    public WidgetUpdatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WidgetUpdatesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_updates_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        sourceText = (WidgetCustomTextView) findViewById(R.id.txt_category_news_source);
        timeText = (WidgetCustomTextView) findViewById(R.id.txt_news_time);
        saveCountText = (WidgetCustomTextView) findViewById(R.id.txt_save_count);
        viewCountText = (WidgetCustomTextView) findViewById(R.id.txt_view_count);
        headingText = (WidgetCustomTextView) findViewById(R.id.txt_headline);
        shareText = (WidgetCustomTextView) findViewById(R.id.txt_btn_share);
        adView = (NativeExpressAdView) findViewById(R.id.adView);
    }

    /**
     * Both values give "category | source"; when one is empty the other is shown alone, and when
     * both are empty the previous text stays.
     */
    public void setSource(String category, String newsSource) {
        if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(newsSource))
            sourceText.setText(category + " | " + newsSource);
        else {
            if (!TextUtils.isEmpty(category)) {
                sourceText.setText(category);
            } else if (!TextUtils.isEmpty(newsSource)) {
                sourceText.setText(newsSource);
            }
        }

    }

    /**
     * Parses input in the form "yyyy-MM-dd HH:mm:ss" and shows it with the pattern "dd MMM, yyyy";
     * a string in any other shape throws ParseException, which is only logged, so the old text
     * stays. Both formatters use the default locale and time zone, so month names follow the
     * device language.
     */
    public void setTime(String timeString) {
        if (!TextUtils.isEmpty(timeString)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdfOut = new SimpleDateFormat("dd MMM, yyyy");
            Date date = null;
            try {
                date = sdf.parse(timeString);
                timeText.setText(sdfOut.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zero clears the text, one uses the singular label, and any other value, negatives included,
     * uses the plural, each with CountFormatter's form of the number. Empty input, or text that is
     * not an int (for example a value above Integer.MAX_VALUE), clears the text, the latter
     * through the caught NumberFormatException.
     */
    public void setSaveCount(String saveCount) {
        if (!TextUtils.isEmpty(saveCount)) {
            try {
                if (Integer.parseInt(saveCount) == 0)
                    saveCountText.setText("");
                else if (Integer.parseInt(saveCount) == 1)
                    saveCountText.setText(String.format("%s Bookmark", CountFormatter.formatCount(Long.parseLong(saveCount))));
                else
                    saveCountText.setText(String.format("%s Bookmarks", CountFormatter.formatCount(Long.parseLong(saveCount))));
            } catch (NumberFormatException e) {
                saveCountText.setText("");
                e.printStackTrace();
            }
        } else {
            saveCountText.setText("");
        }
    }

    public void setViewCount(String viewCount) {
        if (!TextUtils.isEmpty(viewCount)) {
            // The rules match setSaveCount.
            try {
                if (Integer.parseInt(viewCount) == 0)
                    viewCountText.setText("");
                else if (Integer.parseInt(viewCount) == 1)
                    viewCountText.setText(String.format("%s View", CountFormatter.formatCount(Long.parseLong(viewCount))));
                else
                    viewCountText.setText(String.format("%s Views", CountFormatter.formatCount(Long.parseLong(viewCount))));
            } catch (NumberFormatException e) {
                viewCountText.setText("");
                e.printStackTrace();
            }
        } else {
            viewCountText.setText("");
        }
    }

    /**
     * An empty headline keeps the previous text.
     */
    public void setHeading(String headline) {
        if (!TextUtils.isEmpty(headline)) {
            headingText.setText(headline);
        }

    }

    /**
     * The share text view acts as the button; passing null removes its click listener.
     */
    public void setOnShareClickListener(View.OnClickListener shareClickListener) {
        shareText.setOnClickListener(shareClickListener);
    }
}
