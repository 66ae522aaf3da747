/*
 * Stand-in for DrawTableLinkSpan of the html-textview library, which no registry serves.
 * It holds the text that HtmlTextView shows in place of each <table>.
 */
package org.sufficientlysecure.htmltextview;

public class DrawTableLinkSpan {

    private String tableLinkText;

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }

    String getTableLinkText() {
        return tableLinkText;
    }
}
