/*
 * Tests NetworkClient.uploadFile against a local MockWebServer. The fake MainController counts
 * showProgress calls, counts hideProgress calls as semaphore permits and fails the test on any
 * error, while each response body lands in the result queue. upload() writes a 5000-byte temp file
 * and starts the upload. One test checks the multipart request and when the hides arrive, the
 * other points at a server that is already shut down. Waits use timeouts, and the counters are
 * safe to touch across threads, because progress calls may come from any thread.
 */
package com.lanvetec.app.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvetec.app.ui.main.MainController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the result::add callback passed to uploadFile, so poll with a timeout both waits
     * for the body and returns null when none came.
     */
    private final BlockingQueue<String> result = new LinkedBlockingQueue<>();
    private final AtomicInteger shown = new AtomicInteger();
    /**
     * Starts with zero permits, so availablePermits equals the number of hideProgress calls so far
     * and tryAcquire can block until the first one arrives.
     */
    private final Semaphore hidden = new Semaphore(0);
    private final MainController controller = new MainController() {
        public void showProgress() { shown.incrementAndGet(); }
        public void hideProgress() { hidden.release(); }
        public void showError(String message) { fail(message); }
        public void showError(int message) { fail(); }
    };

    private File upload() throws Exception {
        byte[] bytes = new byte[5000];
        // The cast wraps every 256 bytes, giving known content that is not all one value; for
        // example, index 300 holds 44.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), bytes);
        // The tests never assume the call has finished on return; they wait with takeRequest, poll
        // or tryAcquire instead.
        NetworkClient.getInstance().uploadFile(server.url("/up").toString(), "image/jpeg", file,
                result::add, controller);
        return file;
    }

    @Test
    public void uploadsFileAsDataPartAndHidesProgressAt100() throws Exception {
        // Queued before the upload starts, so the first request gets this body.
        server.enqueue(new MockResponse().setBody("{\"id\":1}"));
        File file = upload();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("{\"id\":1}", result.poll(5, TimeUnit.SECONDS));

        MediaType type = MediaType.get(request.getHeader("Content-Type"));
        // The boundary parameter of the request's Content-Type is needed to split the body, and
        // nextPart reads only the first part.
        MultipartReader.Part part = new MultipartReader(request.getBody(),
                type.parameter("boundary")).nextPart();
        assertEquals("form-data; name=\"data\"; filename=\"" + file.getName() + "\"",
                part.headers().get("Content-Disposition"));
        assertEquals("image/jpeg", part.headers().get("Content-Type"));
        assertArrayEquals(Files.readAllBytes(file.toPath()), part.body().readByteArray());

        // one hide from the response, one posted to the main looper at exactly 100 %
        assertEquals(1, hidden.availablePermits());
        // The second hide waits in Robolectric's paused main looper until idle() runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, hidden.availablePermits());
        // A successful upload shows progress exactly once.
        assertEquals(1, shown.get());
        server.shutdown();
    }

    @Test
    public void failingServerHidesProgressAndCallsNothing() throws Exception {
        // url() starts the server so it has a port, and shutting it down then leaves an address
        // where connecting fails.
        server.url("/");
        server.shutdown();
        upload();
        // The failure path must still hide progress; this waits up to 10 seconds for it.
        assertTrue(hidden.tryAcquire(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.get());
        // No body is delivered within 200 ms, because a failed upload calls no result callback.
        assertNull(result.poll(200, TimeUnit.MILLISECONDS));
    }
}
