/*
 * Stand-in for ClickableTableSpan of the html-textview library, which no registry serves.
 * A span carrying one table's HTML; the app's subclass opens it in onClick.
 */
package org.sufficientlysecure.htmltextview;

import android.text.style.ClickableSpan;

public abstract class ClickableTableSpan extends ClickableSpan {

    private String tableHtml;

    public abstract ClickableTableSpan newInstance();

    public String getTableHtml() {
        return tableHtml;
    }

    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }
}
