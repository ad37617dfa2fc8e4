package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the PDF viewer library, whose served build renders only through native libraries
 * that don't load here. It is a plain View: it opens the document (from the assets or from a file)
 * with the password, counts its pages with pdfbox-android, and reports the load and page changes
 * to the listeners; pages are not drawn. A document that can't be opened goes to onError.
 */
public class PDFView extends View {
    private int currentPage;
    private int pageCount;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> getContext().getAssets().open(assetName));
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * withAnimation is ignored, so the page changes at once, where the library can scroll to it
     * with animation.
     */
    public void jumpTo(int page, boolean withAnimation) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    public final class Configurator {
        private final Source source;
        private String password;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageChangeListener onPageChange;
        private boolean nightMode;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /**
         * Ignored here, so no annotations are drawn, whereas the library draws them when this is
         * enabled.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /**
         * The handle is dropped, so nothing is attached to the view as the library would attach
         * it.
         */
        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            return this;
        }

        public void load() {
            // The document is opened and counted on the calling thread, and the listeners run
            // before load returns, while the library decodes in the background and reports later.
            try (InputStream in = source.open(); PDDocument document = PDDocument.load(in, password)) {
                pageCount = document.getNumberOfPages();
            } catch (IOException e) {
                if (onError != null) {
                    onError.onError(e);
                }
                return;
            }
            setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
            pageChangeListener = onPageChange;
            jumpTo(0, false);
            if (onLoad != null) {
                onLoad.loadComplete(pageCount);
            }
        }
    }
}
