package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/** Stand-in for the PDF view's scroll handle (see PDFView); it draws nothing. */
public class DefaultScrollHandle {
    /**
     * The context is ignored, and unlike the library's handle this is not a View at all.
     */
    public DefaultScrollHandle(Context context) {
    }
}
