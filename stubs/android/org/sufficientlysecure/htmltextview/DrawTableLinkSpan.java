/*
 * Stand-in for DrawTableLinkSpan of the html-textview library, which no registry serves.
 * It holds the link text for tables that the app sets.
 */
package org.sufficientlysecure.htmltextview;

public class DrawTableLinkSpan {

    private String tableLinkText;

    public void setTableLinkText(String tableLinkText) {
        this.tableLinkText = tableLinkText;
    }
}
