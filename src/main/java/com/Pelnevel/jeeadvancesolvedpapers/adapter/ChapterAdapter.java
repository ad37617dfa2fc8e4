/*
 * Shows a book's chapters as cards and moves each chapter through not downloaded, downloading, and
 * downloaded or failed. A tap on the main button starts DownloadService with the chapter's URL,
 * target file path, position and a DownloadResultReceiver. That receiver writes byte counts and
 * percentage into the shared ChapterModel list. It then asks for a payload rebind that redraws
 * only the progress views, or a full rebind once the download ends or fails. A BroadcastReceiver
 * gives a second completion path keyed by download id. All row state lives in the ChapterModel
 * objects, and onBindViewHolder redraws every view from their flags.
 */
package com.Pelnevel.jeeadvancesolvedpapers.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Pelnevel.jeeadvancesolvedpapers.AppConfig;
import com.Pelnevel.jeeadvancesolvedpapers.DownloadService;
import com.Pelnevel.jeeadvancesolvedpapers.R;
import com.Pelnevel.jeeadvancesolvedpapers.ViewIds;
import com.Pelnevel.jeeadvancesolvedpapers.model.ChapterModel;
import com.Pelnevel.jeeadvancesolvedpapers.util.UtilsKt;

import java.util.ArrayList;
import java.util.List;

public final class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {

    /**
     * The caller's own list, not a copy; the adapter changes the models' flags, progress and byte
     * counts in place.
     */
    private final List<ChapterModel> chapters;
    private final Context context;
    private final ChapterClickListener listener;
    /**
     * Holds one slot per chapter index, which the receiver compares against a broadcast's download
     * id; the ViewHolder constructor fills it with 0L.
     */
    private final ArrayList<Long> downloadIds;
    /**
     * Passed as the payload to notifyItemChanged, so the three-argument bind can tell a
     * progress-only update from a full one.
     */
    private String payloadName;
    /**
     * Holds the last id read from a broadcast, or -1 when the intent carried none.
     */
    private long downloadId;
    private String bookTitle;
    private String bookPath;

    private final BroadcastReceiver receiver;
    /**
     * The only Companion instance created here, used for formatBytes.
     */
    public static final Companion companion = new Companion();

    public ChapterAdapter(List<ChapterModel> chapterModels, String booktitle, String bookpath, Context context, ChapterClickListener listener) {
        this.chapters = chapterModels;
        this.context = context;
        this.listener = listener;
        this.downloadIds = new ArrayList<>();
        this.payloadName = "PAYLOAD_NAME";

        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Falls back to -1 when the intent lacks the extra.
                setDownloadId(intent.getLongExtra("extra_download_id", -1L));

                try {

                    // Walks indexes 0 to chapters.size()-1 and reads the same index of
                    // downloadIds, so that list must hold at least as many entries as chapters; a
                    // shorter one throws and lands in the catch below.
                    int lastPosition = chapters.size() - 1;
                    if (lastPosition >= 0) {
                        int t = 0;
                        while (true) {
                            int i = t + 1;
                            Long id = downloadIds.get(t);
                            if (id != null && getDownloadId() == id.longValue()) {

                                // A matching chapter that is marked failed only has that flag
                                // cleared and does not become downloaded; any other match counts
                                // as a finished download, gets a full rebind and is reported to
                                // the listener.
                                if (chapters.get(t).isFailed()) {
                                    chapters.get(t).setFailed(false);
                                } else {
                                    Log.d("Broadcast recieve", String.valueOf(downloadIds.get(t).longValue()));
                                    chapters.get(t).setDownloaded(true);
                                    chapters.get(t).setDownloading(false);
                                    notifyItemChanged(t);
                                    listener.onDownloadComplete(t);
                                }
                            }
                            if (i > lastPosition)
                                break;
                            else
                                t = i;
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, such as an index past the end of downloadIds, is logged and
                    // ends the walk.
                    Log.d("exception", ex.toString());
                }
            }
        };

        this.bookPath = bookpath;
        this.bookTitle = booktitle;
    }

    public final String getBookTitle() {
        return this.bookTitle;
    }

    public final String getPayloadName() {
        return this.payloadName;
    }

    public final long getDownloadId() {
        return this.downloadId;
    }

    /**
     * Full rebind: the downloaded flag is tested first, then downloading, else the idle layout.
     * Every branch sets each view's visibility so a recycled card keeps nothing from its earlier
     * row.
     */
    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position) {
        holder.getTitleText().setText(this.chapters.get(position).getSubtitle());
        if (this.chapters.get(position).getTitle() != null) {
            TextView sizeText = holder.getSizeText();
            // The trimmed title is shown as it is, percent signs included.
            String format = String.valueOf(this.chapters.get(position).getTitle()).trim();
            sizeText.setText(format);
        }
        if (this.chapters.get(position).isDownloaded()) {
            holder.getStatusText().setText(" ");
            holder.getProgressBar().setVisibility(View.GONE);
            holder.getOnlineButton().setVisibility(View.GONE);
            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other views that share the same background drawable.
            holder.getDownloadButton().getBackground().mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.lightgreen500), PorterDuff.Mode.MULTIPLY);
            holder.getDownloadButton().setText("Read Offline");
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getDownloadButton().setEnabled(true);
            holder.getDeleteButton().setVisibility(View.GONE);
            holder.getDownloadButton().setVisibility(View.VISIBLE);
            holder.getStatusText().setVisibility(View.GONE);
            // The downloaded layout zeroes progress and byte counts in the model, so a later
            // download starts from the indeterminate "Downloading.." display.
            this.chapters.get(position).setProgress(0);
            this.chapters.get(position).setDownloadedBytes(0);
            return;
        }
        if (this.chapters.get(position).isDownloading()) {
            holder.getOnlineButton().setVisibility(View.GONE);
            holder.getProgressBar().setVisibility(View.VISIBLE);
            // Progress 0 means no report has come yet, so the bar spins indeterminate instead of
            // showing 0%.
            if (this.chapters.get(position).getProgress() != 0) {
                Companion companion2 = companion;
                String formatBytes = companion2.formatBytes(this.chapters.get(position).getDownloadedBytes(), true);
                String formatBytes2 = companion2.formatBytes(this.chapters.get(position).getTotalBytes(), true);
                holder.getStatusText().setText(formatProgress(this.chapters.get(position).getProgress(), formatBytes, formatBytes2));
                holder.getProgressBar().invalidate();
                holder.getProgressBar().setIndeterminate(false);
                holder.getProgressBar().setProgress(this.chapters.get(position).getProgress());
            } else {
                holder.getStatusText().setText("Downloading..");
                holder.getProgressBar().setIndeterminate(true);
            }
            holder.getDownloadButton().setVisibility(View.GONE);
            holder.getStatusIcon().setVisibility(View.GONE);
            holder.getDownloadButton().setEnabled(false);
            holder.getDeleteButton().setVisibility(View.GONE);
            holder.getStatusText().setVisibility(View.VISIBLE);
        } else {
            // Button texts are reset only when the model has no file; otherwise the texts already
            // on the recycled views stay.
            if (this.chapters.get(position).getFile() == null) {
                holder.getDownloadButton().setText(this.context.getResources().getString(R.string.download));
                holder.getOnlineButton().setText(this.context.getResources().getString(R.string.online));
            }
            holder.getOnlineButton().setVisibility(View.GONE);
            holder.getDownloadButton().getBackground().mutate().setColorFilter(ContextCompat.getColor(this.context, R.color.blue_500), PorterDuff.Mode.MULTIPLY);
            holder.getStatusIcon().setVisibility(View.GONE);
            holder.getDownloadButton().setEnabled(true);
            holder.getDeleteButton().setVisibility(View.GONE);
            holder.getStatusText().setText(" ");
            holder.getProgressBar().setVisibility(View.GONE);
            holder.getDownloadButton().setVisibility(View.VISIBLE);
            holder.getStatusText().setVisibility(View.GONE);
        }
    }

    /**
     * Partial rebind for progress reports tagged with payloadName: only the status text and bar
     * are refreshed here.
     */
    @Override
    public void onBindViewHolder(ChapterViewHolder holder, int position, List<Object> list) {
        // Only the first payload is checked, so a batch whose first entry is some other object
        // skips the progress refresh.
        if (!list.isEmpty() && list.get(0).toString().equals(this.payloadName)) {
            if (this.chapters.get(position).getProgress() != 0) {
                Companion companion2 = companion;
                String formatBytes = companion2.formatBytes(this.chapters.get(position).getDownloadedBytes(), true);
                String formatBytes2 = companion2.formatBytes(this.chapters.get(position).getTotalBytes(), true);
                holder.getStatusText().setText(formatProgress(this.chapters.get(position).getProgress(), formatBytes, formatBytes2));
                holder.getProgressBar().invalidate();
                holder.getProgressBar().setIndeterminate(false);
                holder.getProgressBar().setProgress(this.chapters.get(position).getProgress());
            } else {
                holder.getStatusText().setText("Downlaoding..");
                holder.getProgressBar().setIndeterminate(true);
            }
        }

        // RecyclerView's base version of this method calls the two-argument onBindViewHolder, so
        // every call here also ends in a full rebind.
        super.onBindViewHolder(holder, position, list);
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View chapcard = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_card, parent, false);
        return new ChapterViewHolder(chapcard);
    }

    public final void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Example: progress 40 with "2.0 MB" and "5.0 MB" gives "2.0 MB/5.0 MB     (40%completed)".
     */
    public final String formatProgress(int progress, String downloadedBytes, String totalBytes) {
        return downloadedBytes + "/" + totalBytes + "     (" + progress + "%completed)";
    }

    @Override
    public int getItemCount() {
        return this.chapters.size();
    }

    /**
     * Unregistering a receiver the context does not hold throws IllegalArgumentException; catching
     * it lets this be called more than once.
     */
    public final void unregisterReceiver() {
        try {
            if (this.receiver != null)
                this.context.unregisterReceiver(this.receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public final String formatBytes(long bytes, boolean si) {
            int unit = si ? 1000 : 1024;
            if (bytes < unit) {
                return bytes + " B";
            }
            double dbytes = (double) bytes;
            double d = (double) unit;
            // exp is the highest power of unit not above bytes: 1500 with si gives log 1500 / log
            // 1000 ≈ 1.06, so 1. Any value from unit up gives at least 1, so charAt(exp - 1)
            // starts at the first letter.
            int exp = (int) (Math.log(dbytes) / Math.log(d));
            char exponent = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1);
            StringBuilder sb = new StringBuilder();
            sb.append(exponent);
            sb.append(si ? "" : "i");
            // Example: 1500 with si gives "1.5 kB"; 2048 without si gives "2.0 KiB". String.format
            // uses the default locale, so the decimal mark can be a comma.
            String format = String.format("%.1f %sB", dbytes / Math.pow(d, (double) exp), sb.toString());
            return format;
        }
    }


    public final class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatButton downloadButton;
        private AppCompatButton onlineButton;
        private ImageView deleteButton;


        private TextView sizeText;
        private TextView titleText;
        private ImageView statusIcon;
        private ProgressBar progressBar;
        private TextView statusText;

        private boolean ready;

        public ChapterViewHolder(View itemView) {
            super(itemView);

            this.sizeText = (TextView) itemView.findViewById(ViewIds.text_size);
            this.titleText = (TextView) itemView.findViewById(ViewIds.chapter_title);
            this.downloadButton = (AppCompatButton) itemView.findViewById(ViewIds.button_text);
            this.statusIcon = (ImageView) itemView.findViewById(ViewIds.button_icon);
            this.deleteButton = (ImageView) itemView.findViewById(ViewIds.deletebtn);
            this.progressBar = (ProgressBar) itemView.findViewById(ViewIds.progressBar);
            this.statusText = (TextView) itemView.findViewById(ViewIds.status_text);
            ready = true;
            this.onlineButton = itemView.findViewById(ViewIds.button_text_online);

            // All six views share this holder's onClick, which dispatches on the clicked view's
            // id.
            this.downloadButton.setOnClickListener(this);
            this.statusIcon.setOnClickListener(this);
            this.sizeText.setOnClickListener(this);
            this.titleText.setOnClickListener(this);
            this.deleteButton.setOnClickListener(this);
            this.onlineButton.setOnClickListener(this);

            // one placeholder download id per chapter
            int lastPosition = chapters.size() - 1;
            if (lastPosition >= 0) {
                int i = 0;
                do {
                    i++;
                    downloadIds.add(0L);
                } while (i <= lastPosition);
            }
            // Lifts every StrictMode thread check for the thread running this constructor,
            // normally the UI thread, from the first holder onward.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        }

        public final AppCompatButton getDownloadButton() {
            return this.downloadButton;
        }

        public final AppCompatButton getOnlineButton() {
            return this.onlineButton;
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }


        public final TextView getSizeText() {
            return this.sizeText;
        }


        public final TextView getTitleText() {
            return this.titleText;
        }

        public final ImageView getStatusIcon() {
            return this.statusIcon;
        }

        public final ProgressBar getProgressBar() {
            return this.progressBar;
        }

        public final TextView getStatusText() {
            return this.statusText;
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the item was removed or a layout is pending, so the tap is
            // dropped.
            int elementPosition = getAdapterPosition();
            if (elementPosition != RecyclerView.NO_POSITION) {

                switch (v.getId()) {
                    // The listener hears every main-button tap first; a download starts only when
                    // the chapter is not yet downloaded and a network is connected.
                    case R.id.button_text:
                        listener.onReadClick(v, elementPosition);
                        if (!chapters.get(elementPosition).isDownloaded()) {

                            if (!UtilsKt.isNetworkConnected(context)) {
                                UtilsKt.showToast(context, "Please Connect to Internet");
                                return;
                            } else {
                                // v is the tapped button itself, so this disables it at once,
                                // before the rebind below hides it for the downloading layout.
                                v.findViewById(R.id.button_text).setEnabled(false);
                                Intent intent = new Intent(context, DownloadService.class);
                                AppConfig config = AppConfig.INSTANCE;
                                // The URL is baseUrl followed directly by chapterId and title; the
                                // file path is pdfDir + bookTitle + "/" + title.
                                intent.putExtra(config.getUrlKey(), config.getBaseUrl() + chapters.get(elementPosition).getChapterId() + chapters.get(elementPosition).getTitle());
                                intent.putExtra("file", config.getPdfDir() + ChapterAdapter.this.getBookTitle() + "/" + chapters.get(elementPosition).getTitle());
                                intent.putExtra(config.getPositionKey(), elementPosition);
                                // The Handler is created on the thread handling this tap, so the
                                // service's results are delivered back on that thread.
                                intent.putExtra("receiver", new DownloadResultReceiver(new Handler(), elementPosition));

                                int lastPosition = chapters.size() - 1;
                                if (lastPosition >= 0) {
                                    int i = 0;
                                    while (true) {
                                        int i2 = i + 1;
                                        chapters.get(i).isDownloading();
                                        if (i2 > lastPosition) {
                                            break;
                                        }
                                        i = i2;
                                    }
                                }
                                // Setting downloading before notifyItemChanged makes the rebind
                                // show the progress layout before the service sends its first
                                // report.
                                chapters.get(elementPosition).setDownloading(true);
                                notifyItemChanged(elementPosition);
                                context.startService(intent);
                                return;
                            }
                        } else {
                            return;
                        }
                    case R.id.button_text_online:
                        listener.onOnlineClick(v, elementPosition);
                        return;
                    // After the listener call this case falls through to default, which only
                    // returns.
                    case R.id.deletebtn:
                        listener.onDeleteClick(v, elementPosition);
                    default:
                        return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Every callback receives an adapter position; onDownloadComplete is called from both the
     * broadcast path and the result-receiver path.
     */
    public interface ChapterClickListener {

        void onReadClick(View view, int i);

        void onDownloadComplete(int i);

        void onOnlineClick(View view, int i);

        void onDeleteClick(View view, int i);

    }

    /**
     * Takes the service's progress reports on the Handler's thread; the row to update comes from
     * the position key in the result bundle.
     */
    private final class DownloadResultReceiver extends ResultReceiver {


        public DownloadResultReceiver(Handler handler, final int i2) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Results with any other code are ignored.
            if (resultCode == DownloadService.Companion.getResultCode()) {
                AppConfig config = AppConfig.INSTANCE;
                int progress = resultData.getInt(config.getProgressKey());
                final int itemPosition = resultData.getInt(config.getPositionKey());
                chapters.get(itemPosition).setDownloadedBytes(resultData.getInt(config.getDownloadedKey()));
                chapters.get(itemPosition).setTotalBytes(resultData.getInt(config.getTotalSizeKey()));
                chapters.get(itemPosition).setProgress(progress);
                // The payload update redraws the text and bar first; a finished or failed download
                // then also gets a full rebind.
                notifyItemChanged(itemPosition, getPayloadName());

                // Progress 100 takes precedence over an error string; a report with neither only
                // updates the progress views.
                if (progress == 100) {
                    chapters.get(itemPosition).setDownloading(false);
                    chapters.get(itemPosition).setDownloaded(true);
                    notifyItemChanged(itemPosition);
                    listener.onDownloadComplete(itemPosition);
                } else if (resultData.getString("err") != null) {
                    UtilsKt.showToast(context, String.valueOf(resultData.getString("err")));
                    chapters.get(itemPosition).setDownloading(false);
                    chapters.get(itemPosition).setFailed(true);
                    notifyItemChanged(itemPosition);
                }
            }
        }
    }
}
