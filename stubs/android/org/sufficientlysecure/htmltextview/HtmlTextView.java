/*
 * Stand-in for HtmlTextView of the html-textview library, which no registry serves.
 * setHtml renders with android.text.Html.fromHtml. When a ClickableTableSpan is set, each <table>...</table>
 * is replaced by a link text (the DrawTableLinkSpan's text, else "[tap for table]") whose span is a fresh
 * ClickableTableSpan (newInstance()) carrying that table's HTML. Nested tables are not told apart.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTextView extends TextView {

    private static final Pattern TABLE = Pattern.compile("<table\\b.*?</table\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final String TABLE_LINK = "htmltextview-table:";

    private ClickableTableSpan clickableTableSpan;
    private DrawTableLinkSpan drawTableLinkSpan;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickableTableSpan(ClickableTableSpan clickableTableSpan) {
        this.clickableTableSpan = clickableTableSpan;
    }

    public void setDrawTableLinkSpan(DrawTableLinkSpan drawTableLinkSpan) {
        this.drawTableLinkSpan = drawTableLinkSpan;
    }

    public void setHtml(String html) {
        List<String> tables = new ArrayList<>();
        if (clickableTableSpan != null) {
            String linkText = drawTableLinkSpan != null && drawTableLinkSpan.getTableLinkText() != null
                    ? drawTableLinkSpan.getTableLinkText() : "[tap for table]";
            StringBuffer replaced = new StringBuffer();
            Matcher matcher = TABLE.matcher(html);
            while (matcher.find()) {
                matcher.appendReplacement(replaced, Matcher.quoteReplacement(
                        "<a href=\"" + TABLE_LINK + tables.size() + "\">" + TextUtils.htmlEncode(linkText) + "</a>"));
                tables.add(matcher.group());
            }
            matcher.appendTail(replaced);
            html = replaced.toString();
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            if (link.getURL().startsWith(TABLE_LINK)) {
                ClickableTableSpan span = clickableTableSpan.newInstance();
                span.setTableHtml(tables.get(Integer.parseInt(link.getURL().substring(TABLE_LINK.length()))));
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }
}
