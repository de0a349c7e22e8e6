/*
 * Tests the update check end to end: RemoteConfigFetcher.safeFetch, UpdateInfoSource.load,
 * UpdatePrompt and UrlValidator, run against a local HttpServer on a free port that answers like a
 * releases site. setUp points the static UpdateInfoSource.releasesAddress at that server and
 * clears the fetcher's cached instance and fetch time. tearDown stops the server and restores the
 * default address. Tests steer the server's redirects through the tag and extraHops fields, and
 * call the Kotlin suspend functions from Java through runBlocking.
 */
package io.github.selectionmenucontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import unnamed.NoticeType;
import unnamed.Notices;
import unnamed.RemoteConfigFetcher;
import unnamed.UpToDate;
import unnamed.UpdateAvailable;
import unnamed.UpdateCheckFailed;
import unnamed.UpdateInfo;
import unnamed.UpdateInfoSource;
import unnamed.UpdatePrompt;
import unnamed.UpdateState;
import unnamed.UrlValidator;

/** The update check against a stand-in release server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final String DEFAULT_ADDRESS = "https://github.com/example-owner/txtoi/releases";
    private HttpServer server;
    private String base;
    /** The latest release's tag, and how many extra redirects come before its page. */
    private volatile String tag = "v1.0.0";
    /**
     * Both fields are volatile because the server's handler reads them on its own thread after the
     * test thread writes them.
     */
    private volatile int extraHops;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back when base is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String releases = "/owner/app/releases";
        server.createContext(releases + "/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // rest is the path after the releases prefix and its slash:
            // "/owner/app/releases/hop/1" gives "hop/1".
            String rest = path.substring(releases.length() + 1);
            String location = null;
            if (rest.equals("latest")) {
                // With extraHops = 2 the chain is latest → hop/1 → hop/2 → tag/v3.1, three
                // redirects. With 3, hop/3 is added, making four.
                location = extraHops > 0 ? "hop/1" : "tag/" + tag;
            } else if (rest.startsWith("hop/")) {
                int hop = Integer.parseInt(rest.substring(4));
                // The relative location "n+1" resolves beside hop/n to hop/n+1, and "../tag/..."
                // climbs out of hop/ to reach the tag page.
                location = hop < extraHops ? String.valueOf(hop + 1) : "../tag/" + tag;
            }
            if (location != null) {
                exchange.getResponseHeaders().add("Location", location);
                // A length of -1 sends the 302 with no body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                byte[] body = "release".getBytes(StandardCharsets.UTF_8);
                // Only tag pages answer 200; any other path gets a 404 carrying the same body.
                exchange.sendResponseHeaders(rest.startsWith("tag/") ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + releases;
        UpdateInfoSource.releasesAddress = base;
        RemoteConfigFetcher.INSTANCE.setInstance(null);
        // Clearing the instance and fetch time keeps one test's cached result from leaking into
        // the next.
        RemoteConfigFetcher.INSTANCE.setLastFetchTime(-1L);
    }

    @After
    public void tearDown() {
        server.stop(0);
        UpdateInfoSource.releasesAddress = DEFAULT_ADDRESS;
    }

    private static UpdateState fetch(boolean force) throws InterruptedException {
        // The Java lambda stands in for the suspend block: it receives the scope and the
        // continuation, and hands the continuation to safeFetch.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RemoteConfigFetcher.INSTANCE.safeFetch(force, cont));
    }

    private static UpdateInfo load() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> UpdateInfoSource.INSTANCE.load(Long.MAX_VALUE / 2, cont));
    }

    /** A manual check as the screen runs it, through the prompt. */
    private static UpdatePrompt checkThroughPrompt() throws InterruptedException {
        // MainScope runs on the main looper, so the loop must idle that looper until the job
        // completes, failing if 30 seconds pass.
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        UpdatePrompt prompt = new UpdatePrompt();
        Job job = prompt.check(scope, true);
        long end = System.nanoTime() + 30_000_000_000L;
        while (!job.isCompleted()) {
            assertTrue(System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return prompt;
    }

    @Test
    public void newerTagOpensThePromptWithThatTag() throws Exception {
        // The prompt's URL is the tag page the redirect led to, resolved against base.
        tag = "v1.2.0";
        UpdatePrompt prompt = checkThroughPrompt();
        assertEquals("v1.2.0", prompt.getUpdate().getVersion());
        assertEquals(base + "/tag/v1.2.0", prompt.getUpdate().getUrl());
        // Turning automatic checks off dismisses it.
        prompt.setDismissed(true);
        assertNull(prompt.getUpdate());
    }

    @Test
    public void sameTagIsUpToDate() throws Exception {
        UpdatePrompt prompt = checkThroughPrompt();
        assertSame(UpToDate.INSTANCE, prompt.getResult());
        assertNull(prompt.getUpdate());
        assertEquals("已是最新版本", prompt.describe());
    }

    @Test
    public void stoppedServerFails() throws Exception {
        // With the server stopped, the connection fails; safeFetch returns UpdateCheckFailed
        // instead of throwing and also posts an UPDATE_FAILED notice.
        server.stop(0);
        assertSame(UpdateCheckFailed.INSTANCE, fetch(true));
        assertTrue(Notices.getState().getValue().contains(NoticeType.UPDATE_FAILED));
    }

    @Test
    public void resultsAreCachedUnlessForced() throws Exception {
        // Worked timeline: a success is reused 14 minutes later but refetched after 16 more. A
        // failure is reused after 50 s but refetched once 61 s have passed. A forced fetch always
        // goes to the server.
        assertSame(UpToDate.INSTANCE, fetch(false));
        tag = "v2.0.0";
        ShadowSystemClock.advanceBy(Duration.ofMinutes(14));
        assertSame(UpToDate.INSTANCE, fetch(false));
        assertTrue(fetch(true) instanceof UpdateAvailable);

        // Port 1 on localhost refuses connections, so this forced fetch fails and its failure
        // becomes the cached result.
        UpdateInfoSource.releasesAddress = "http://127.0.0.1:1/owner/app/releases";
        assertSame(UpdateCheckFailed.INSTANCE, fetch(true));
        UpdateInfoSource.releasesAddress = base;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        assertSame(UpdateCheckFailed.INSTANCE, fetch(false));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        assertTrue(fetch(false) instanceof UpdateAvailable);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        tag = "v1.0.0";
        assertSame(UpToDate.INSTANCE, fetch(false));
    }

    @Test
    public void threeRedirectsAreFollowedAndFourAreTooMany() throws Exception {
        tag = "v3.1";
        extraHops = 2;
        assertEquals("v3.1", load().getVersion());
        // Four redirects make load throw IllegalStateException with the message checked below.
        extraHops = 3;
        try {
            load();
            fail("four redirects were followed");
        } catch (IllegalStateException e) {
            assertEquals("Too many update redirects", e.getMessage());
        }
    }

    @Test
    public void addressesAreValidatedAgainstTheReleases() {
        // Validation is measured against releasesAddress, so it is set to the default address
        // first. The second argument decides whether the /latest address is accepted: true accepts
        // it, false rejects it. Tag pages pass with false, even with an upper-case host and an
        // explicit port 443. Other schemes, hosts, user info, ports, owners, dot segments,
        // queries, encoded slashes and non-URLs all fail.
        UpdateInfoSource.releasesAddress = DEFAULT_ADDRESS;
        assertTrue(UrlValidator.validate(DEFAULT_ADDRESS + "/latest", true));
        assertTrue(UrlValidator.validate("https://GitHub.com:443/example-owner/txtoi/releases/tag/v1.2", false));
        assertFalse(UrlValidator.validate(DEFAULT_ADDRESS + "/latest", false));
        assertFalse(UrlValidator.validate("http://github.com/example-owner/txtoi/releases/latest", true));
        assertFalse(UrlValidator.validate("https://github.com.evil.example/example-owner/txtoi/releases/latest", true));
        assertFalse(UrlValidator.validate("https://github.com@evil.example/example-owner/txtoi/releases/latest", true));
        assertFalse(UrlValidator.validate("https://github.com:8443/example-owner/txtoi/releases/latest", true));
        assertFalse(UrlValidator.validate("https://github.com/other/txtoi/releases/latest", true));
        assertFalse(UrlValidator.validate("https://github.com/example-owner/txtoi/releases/tag/../../x", true));
        assertFalse(UrlValidator.validate("https://github.com/example-owner/txtoi/releases/tag/v1?x=1", false));
        assertFalse(UrlValidator.validate("https://github.com/example-owner/txtoi/releases/tag/v1%2F..", false));
        assertFalse(UrlValidator.validate("not a url", true));
    }
}
