package com.Pelnevel.jeeadvancesolvedpapers;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import stubs.PaperServer;
import stubs.YouTubeServer;

/**
 * Starts the stand-in servers of stubs/ on loopback once, points the app's settings at them, and
 * creates Picasso's provider as Android would.
 */
final class StubServers {
    static File paperFolder;

    private StubServers() {
    }

    static synchronized void start() {
        if (paperFolder == null) {
            try {
                paperFolder = Files.createTempDirectory("papers").toFile();
                System.setProperty("paperServerUrl", "http://127.0.0.1:" + PaperServer.start(paperFolder).getAddress().getPort() + "/");
                System.setProperty("youtubeRootUrl", "http://127.0.0.1:"
                        + YouTubeServer.start(new File("stubs/servers/youtube-data.json")).getAddress().getPort() + "/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.Pelnevel.jeeadvancesolvedpapers.com.squareup.picasso");
    }
}
