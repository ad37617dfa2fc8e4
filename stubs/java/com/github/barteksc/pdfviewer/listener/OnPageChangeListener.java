package com.github.barteksc.pdfviewer.listener;

/** Stand-in listener of the PDF view (see PDFView); page is zero-based. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
