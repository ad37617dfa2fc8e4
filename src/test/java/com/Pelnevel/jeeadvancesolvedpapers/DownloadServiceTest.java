/*
 * Runs DownloadService's intent handler directly on the test thread. A ResultReceiver records
 * every bundle the service sends, and the test then checks the saved copy and those bundles. Good
 * files come from the paper server that setUp starts through AppHarness; its base URL is read from
 * the paperServerUrl system property. One test builds its own loopback socket server to cut a
 * transfer short. The results list and the firstResult latch are filled by the receiver and read
 * by the tests and by that server thread.
 */
package com.Pelnevel.jeeadvancesolvedpapers;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 14: the download service's progress and error bundles. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Bundle> results = new ArrayList<>();
    /**
     * Opens when the first bundle arrives. The dropping server thread waits on it, so the
     * connection is cut only after at least one progress report has been sent.
     */
    private final CountDownLatch firstResult = new CountDownLatch(1);

    @Before
    public void setUp() {
        AppHarness.start();
    }

    private void download(String url) {
        // With a null handler, onReceiveResult runs on the thread that calls send. Every bundle is
        // therefore already in results by the time onHandleIntent returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Progress bundles and error bundles must both carry the service's single result
                // code.
                assertEquals(DownloadService.Companion.getResultCode(), resultCode);
                results.add(resultData);
                firstResult.countDown();
            }
        };
        // The copy is read back from the files directory as copy.bin, so the service places the
        // file extra there. Position 7 must be echoed in every bundle.
        Intent intent = new Intent(app, DownloadService.class).putExtra(AppConfig.urlKey, url).putExtra("file", "/copy.bin")
                .putExtra(AppConfig.positionKey, 7).putExtra("receiver", receiver);
        // Calling onHandleIntent instead of starting the service makes the whole download finish
        // before download returns.
        Robolectric.buildService(DownloadService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void streamsTheFileAndReportsProgressToTheCaller() throws Exception {
        // The bytes follow i wrapped to a byte (0..255, then again), so a dropped or misplaced
        // chunk changes the compared content.
        byte[] content = new byte[2500];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        Files.write(new File(AppHarness.paperFolder, "served.bin").toPath(), content);
        download(System.getProperty("paperServerUrl") + "served.bin");

        assertArrayEquals(content, Files.readAllBytes(new File(app.getFilesDir(), "copy.bin").toPath()));
        int previous = 0;
        for (Bundle result : results) {
            assertEquals(7, result.getInt(AppConfig.positionKey));
            assertEquals(2500, result.getInt(AppConfig.totalSizeKey));
            // Downloaded counts must rise strictly from one report to the next.
            assertTrue(result.getInt(AppConfig.downloadedKey) > previous);
            previous = result.getInt(AppConfig.downloadedKey);
            // Progress is an integer percentage of the total. For example, 1000 bytes give 1000 *
            // 100 / 2500 = 40.
            assertEquals(previous * 100 / 2500, result.getInt(AppConfig.progressKey));
        }
        // The last report must cover all 2500 bytes.
        assertEquals(2500, previous);
    }

    @Test
    public void failureSendsThePositionAndAnErrorChosenByItsCause() {
        // Three causes, checked in order: a file missing on the server, a host that cannot be
        // resolved, and a string that is not a URL at all.
        download(System.getProperty("paperServerUrl") + "absent.pdf");
        download("http://nohost.invalid/paper.pdf");
        download("no url at all");
        String[] errors = {"File Not Found , Please tell us we will fix it soon", "Please Connect to Internet to Download", "Downloading Failed!! Please Contact Us"};
        for (int i = 0; i < errors.length; i++) {
            assertEquals(errors[i], results.get(i).getString("err"));
            assertEquals(7, results.get(i).getInt(AppConfig.positionKey));
            // Error bundles carry the position but no progress value.
            assertFalse(results.get(i).containsKey(AppConfig.progressKey));
        }
    }

    @Test
    public void aConnectionDroppedMidwayLeavesNoPartOfTheFile() throws Exception {
        // Port 0 picks any free port on the loopback address, with a backlog of one connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread drop = new Thread(() -> {
                try (Socket client = server.accept()) {
                    // The header promises 5000 bytes, but only 1000 are ever sent.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n".getBytes());
                    client.getOutputStream().write(new byte[1000]);
                    firstResult.await();
                    // A zero linger time makes the close send a reset, so the client sees a read
                    // failure rather than a clean end of stream.
                    client.setSoLinger(true, 0);
                } catch (IOException | InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            drop.start();
            download("http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/paper.pdf");
            // Joining before the server socket closes ensures the drop has happened before the
            // results are checked.
            drop.join();
        }
        assertEquals("Downloading Failed!! Please Contact Us", results.get(results.size() - 1).getString("err"));
        // After a failed transfer, no partial copy may remain.
        assertFalse(new File(app.getFilesDir(), "copy.bin").exists());
    }
}
