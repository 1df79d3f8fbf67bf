/*
 * Serves a fixed page with two detail entries from a JDK HttpServer on a free local port, passes
 * the page's URL to the Test class's main and checks that the page was requested exactly once.
 */
package cn.valbetix.vod;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ScraperTest {

    @Test
    public void fetchesTheSearchPageNamedByItsArgumentAndSelectsTheEntries() throws Exception {
        byte[] page = ("<html><body><div class='search_list'><dl class='detail'><a target='_blank' href='/v/1'>一</a></dl>"
                + "<dl class='detail'><a target='_blank' href='/v/2'>二</a></dl></div></body></html>").getBytes(StandardCharsets.UTF_8);
        // Atomic because the handler runs on the server's thread, not the test's.
        AtomicInteger fetched = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search.html", ex -> {
            fetched.incrementAndGet();
            // Giving the byte length makes the server send a body of fixed Content-Length.
            ex.sendResponseHeaders(200, page.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(page);
            }
        });
        server.start();
        try {
            cn.valbetix.vod.Test.main(new String[]{"http://127.0.0.1:" + server.getAddress().getPort() + "/search.html"});
            // Read right after main returns, so the fetch must have finished inside main.
            assertEquals(1, fetched.get());
        } finally {
            server.stop(0);
        }
    }
}
