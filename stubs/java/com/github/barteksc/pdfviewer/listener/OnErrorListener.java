package com.github.barteksc.pdfviewer.listener;

/** Stand-in listener of the PDF view (see PDFView). */
public interface OnErrorListener {
    void onError(Throwable t);
}
