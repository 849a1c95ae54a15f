// Stand-in for MarkedView: a WebView showing Markdown rendered to HTML by commonmark.
package com.selleno.markedview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkedView extends WebView {
    private String mMarkdown = "";
    private boolean mCodeScrollDisabled;

    public MarkedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMDText(String markdown) {
        mMarkdown = markdown;
        render();
    }

    /** Wraps code blocks instead of scrolling them sideways. */
    public void setCodeScrollDisable() {
        mCodeScrollDisabled = true;
        render();
    }

    private void render() {
        // Renders Markdown in Java with commonmark; the library renders it inside the WebView with
        // JavaScript.
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(mMarkdown));
        String style = mCodeScrollDisabled ? "<style>pre,code{white-space:pre-wrap;word-wrap:break-word}</style>" : "";
        loadDataWithBaseURL(null, "<html><head>" + style + "</head><body>" + html + "</body></html>", "text/html", "UTF-8", null);
    }
}
