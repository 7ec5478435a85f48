/*
 * Tests sending error reports and capturing crashes against a local AdServer that records report
 * posts. Reports are JSON files named error_log_ plus the timestamp plus .json in the reports
 * directory; save and write create them, and the sender picks them up when its feature is switched
 * on. sentReports unpacks the posted body, whose error_reports array holds each report as a JSON
 * string. Sending runs on a thread named error-report-sender, so teardown waits for that thread to
 * end before it stops the server.
 */
package com.facebook.internal.errorreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;

import app.graph.SdkSettings;

import com.facebook.common.SharedUtils;
import com.facebook.internal.errorreport.crash.CrashHandler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welleza.dls.TestSupport;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {
    private AdServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server choose a free port; the settings send reports to its /reports
        // path, which errorAnswerKeepsReportFiles swaps for /missing.
        server = AdServer.start(0, Paths.get("stubs/adserver/ads.json"));
        SdkSettings.setUp(RuntimeEnvironment.getApplication(), server.url() + "/reports");
    }

    @After
    public void stopServer() {
        TestSupport.waitFor("sending to end", ErrorReportTest::noSenderRunning);
        server.stop();
    }

    @Test
    public void senderSendsSavedReportAndDeletesItsFileOnSuccess() throws IOException {
        File saved = save(1700000000L, "boom");

        new ErrorReportSender().onFeatureChanged(true);

        // The file is deleted only when the send succeeds, so this wait ends only after the server
        // has answered.
        TestSupport.waitFor("the sent report's file to be deleted", () -> !saved.exists());
        assertEquals(1, server.reports().size());
        List<JsonObject> sent = sentReports(server.reports().get(0));
        assertEquals(1, sent.size());
        assertEquals(1700000000L, sent.get(0).get("timestamp").getAsLong());
        assertEquals("boom", sent.get(0).get("error_message").getAsString());
    }

    @Test
    public void handlerSendsSavedReportsInstallsCrashHandlerOnceAndSavesCrashes() throws IOException {
        // The default handler is saved and replaced by a recorder so the crash handler's hand-off
        // can be checked. finally restores it and clears CrashHandler.instance so other tests
        // start without a crash handler.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        try {
            File saved = save(1700000000L, "earlier crash");

            new ErrorReportHandler().onFeatureChanged(true);

            TestSupport.waitFor("the saved report to be sent", () -> !saved.exists());
            assertEquals("earlier crash", sentReports(server.reports().get(0)).get(0).get("error_message").getAsString());
            CrashHandler handler = CrashHandler.instance;
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

            // A second enable must keep the same handler and log Already enabled rather than set
            // up another one.
            new ErrorReportHandler().onFeatureChanged(true);

            assertSame(handler, CrashHandler.instance);
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
            assertTrue(ShadowLog.getLogsForTag(CrashHandler.TAG).stream().anyMatch(l -> l.msg.equals("Already enabled!")));

            RuntimeException crash = new IllegalStateException("crashed here");
            // Calling the handler directly writes the crash report without ending the test thread;
            // the recorder above shows the throwable is also passed on.
            CrashHandler.instance.uncaughtException(Thread.currentThread(), crash);

            // The pattern matches only report files, and the earlier report was deleted when it
            // was sent, so the single match is the new crash.
            File[] files = SharedUtils.getReportsDirectory().listFiles((d, name) -> name.matches("error_log_[0-9]+\\.json"));
            assertEquals(1, files.length);
            JsonObject report = JsonParser.parseString(Files.readString(files[0].toPath())).getAsJsonObject();
            assertTrue(report.get("error_message").getAsString().contains("crashed here"));
            // The file name is built from the timestamp stored inside the report.
            assertEquals("error_log_" + report.get("timestamp").getAsLong() + ".json", files[0].getName());
            assertEquals(List.of(crash), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
            CrashHandler.instance = null;
        }
    }

    @Test
    public void errorAnswerKeepsReportFiles() throws IOException {
        SdkSettings.setUp(RuntimeEnvironment.getApplication(), server.url() + "/missing");
        File saved = save(1700000000L, "boom");

        new ErrorReportSender().onFeatureChanged(true);

        // The error answer leaves no deletion to wait for, so the test waits for the sender thread
        // to end instead.
        TestSupport.waitFor("sending to end", ErrorReportTest::noSenderRunning);
        assertTrue(saved.exists());
    }

    @Test
    public void onlyAnEnabledSenderSendsAndOnlyReportsWithAMessage() throws IOException {
        File withMessage = save(1700000001L, "boom");
        File withoutMessage = write(1700000002L, "{\"timestamp\": 1700000002}");

        // The disabled call must send nothing; only the enabled one does, which the single
        // received post shows.
        new ErrorReportSender().onFeatureChanged(false);
        new ErrorReportSender().onFeatureChanged(true);

        TestSupport.waitFor("the report's file to be deleted", () -> !withMessage.exists());
        TestSupport.waitFor("sending to end", ErrorReportTest::noSenderRunning);
        assertEquals(1, server.reports().size());
        List<JsonObject> sent = sentReports(server.reports().get(0));
        assertEquals(1, sent.size());
        assertEquals(1700000001L, sent.get(0).get("timestamp").getAsLong());
        // A report without error_message is neither sent nor deleted.
        assertTrue(withoutMessage.exists());
    }

    @Test
    public void atMostTheNewest1000ReportsAreSentNewestFirst() throws IOException {
        // Timestamps 1 to 1001 make one report more than the limit of 1000.
        for (long timestamp = 1; timestamp <= 1001; timestamp++) {
            save(timestamp, "crash " + timestamp);
        }

        new ErrorReportSender().onFeatureChanged(true);

        TestSupport.waitFor("the reports to arrive", () -> !server.reports().isEmpty());
        List<JsonObject> sent = sentReports(server.reports().get(0));
        assertEquals(1000, sent.size());
        // Newest first: the list runs from 1001 down to 2, and 1, the oldest, is left out.
        assertEquals(1001L, sent.get(0).get("timestamp").getAsLong());
        assertEquals(2L, sent.get(999).get("timestamp").getAsLong());
        assertFalse(sent.stream().anyMatch(r -> r.get("timestamp").getAsLong() == 1L));
    }

    private static File save(long timestamp, String message) throws IOException {
        return write(timestamp, "{\"timestamp\": " + timestamp + ", \"error_message\": \"" + message + "\"}");
    }

    private static File write(long timestamp, String content) throws IOException {
        File file = new File(SharedUtils.getReportsDirectory(), "error_log_" + timestamp + ".json");
        Files.writeString(file.toPath(), content, StandardCharsets.UTF_8);
        return file;
    }

    private static List<JsonObject> sentReports(JsonObject body) {
        JsonArray array = body.getAsJsonArray("error_reports");
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement element : array) {
            // Each array element is a string holding one report's JSON, so it is parsed a second
            // time.
            reports.add(JsonParser.parseString(element.getAsString()).getAsJsonObject());
        }
        return reports;
    }

    /**
     * Scans every live thread by name; it is also true when no sender has started yet.
     */
    private static boolean noSenderRunning() {
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("error-report-sender") && t.isAlive());
    }
}
