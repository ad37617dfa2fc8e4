package com.github.barteksc.pdfviewer.listener;

/** Stand-in listener of the PDF view (see PDFView). */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
