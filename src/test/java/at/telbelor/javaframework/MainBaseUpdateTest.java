/*
 * Tests the automatic update of MainBase against a local HTTP server that serves the byte arrays
 * in the site map by request path. Each test fills the site, builds a temporary home and an
 * installed jar through mainBase, then checks what update fetched, replaced and wrote back to the
 * ini. The request counter shows whether the site was contacted at all.
 */
package at.telbelor.javaframework;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.tools.ToolProvider;

import org.ini4j.Wini;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The automatic update, against an update site on 127.0.0.1.
 */
class MainBaseUpdateTest {

    private HttpServer server;
    private final Map<String, byte[]> site = new HashMap<>();
    /**
     * Counts every request, answered or 404; JUnit makes a new instance per test, so counts never
     * carry over.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private File home;
    private File installed;

    @BeforeEach
    void startSite() throws Exception {
        // Port 0 lets the system pick a free port, which mainBase reads back for the updateurl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = site.get(exchange.getRequestURI().getPath());
            // A path missing from the site gets 404 with length -1, so no body is sent.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @AfterEach
    void stopSite() {
        server.stop(0);
    }

    /** Builds a home whose ini points at the site, and an installed framework jar; returns the initialized MainBase. */
    private TestSupport.KeptMainBase mainBase(long nextAutomaticUpdate) throws Exception {
        // Sets home and installed, so each test calls it before reading them. nextAutomaticUpdate
        // is a time in milliseconds: 0 lies far in the past, so the update is due.
        File javaBaseDir = Files.createTempDirectory("javabase").toFile();
        installed = new File(javaBaseDir, "lib/vendor.example/JavaFramework.jar");
        installed.getParentFile().mkdirs();
        Files.writeString(installed.toPath(), "installed");
        home = TestSupport.newHome("JavaFramework.ini", "updateAutomatically = 1", "nextAutomaticUpdate = " + nextAutomaticUpdate,
                "updateurl = http://127.0.0.1:" + server.getAddress().getPort() + "/", "updateuseproxy = 0",
                "javaBaseDir = " + javaBaseDir.getPath());
        TestSupport.KeptMainBase mainBase = new TestSupport.KeptMainBase();
        mainBase.determineArgs(new String[0]);
        mainBase.init();
        return mainBase;
    }

    /** A jar whose main prints 500 as its revision. */
    private static byte[] newFrameworkJar() throws Exception {
        File dir = Files.createTempDirectory("newjar").toFile();
        File source = new File(dir, "Revision.java");
        Files.writeString(source.toPath(), "public class Revision { public static void main(String[] a) { System.out.println(500); } }");
        // Compiles with the running JDK's compiler, where 0 means success, so these tests need a
        // JDK and not a runtime alone.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.getPath()));
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // With Main-Class set, the jar runs under java -jar and prints 500, above the 426 that
        // jfrevision prints in MainCommandTest.
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "Revision");
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        try (JarOutputStream out = new JarOutputStream(jar, manifest)) {
            out.putNextEntry(new JarEntry("Revision.class"));
            out.write(Files.readAllBytes(new File(dir, "Revision.class").toPath()));
        }
        return jar.toByteArray();
    }

    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The folder entry JavaFramework/ comes first, and the file entry follows with no
            // entries for its inner folders.
            out.putNextEntry(new ZipEntry("JavaFramework/"));
            out.putNextEntry(new ZipEntry(name));
            out.write(content);
        }
        return zip.toByteArray();
    }

    @Test
    void newerVersionIsDownloadedAndInstalled() throws Exception {
        byte[] jar = newFrameworkJar();
        site.put("/version.info", "1.10.1980\nJavaFramework-1.10.1980.zip\n".getBytes());
        site.put("/JavaFramework-1.10.1980.zip", zip("JavaFramework/lib/lib/JavaFramework.jar", jar));
        TestSupport.KeptMainBase mainBase = mainBase(0);

        // update runs off the test thread because it shows a modal hint. The test waits for that
        // dialog, checks that it holds a JOptionPane and closes it so that update can finish.
        CompletableFuture<Boolean> update = CompletableFuture.supplyAsync(() -> mainBase.update(null));
        JDialog hint = TestSupport.waitForWindow(JDialog.class);
        assertNotNull(TestSupport.find(hint.getContentPane(), JOptionPane.class));
        TestSupport.disposeOnEdt(hint);

        // The downloaded jar replaces the installed one, the old jar stays beside it as
        // JavaFramework1.jar, and the next check lies seven days ahead, give or take five minutes.
        assertTrue(update.get(60, TimeUnit.SECONDS));
        assertArrayEquals(jar, Files.readAllBytes(installed.toPath()));
        assertEquals("installed", Files.readString(new File(installed.getParentFile(), "JavaFramework1.jar").toPath()));
        Wini ini = new Wini(new File(home, ".JavaFramework/JavaFramework.ini"));
        long weekAhead = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7);
        assertTrue(Math.abs(Long.parseLong(ini.get("JavaFramework", "nextAutomaticUpdate")) - weekAhead) < TimeUnit.MINUTES.toMillis(5));
    }

    @Test
    void sameVersionInstallsNothing() throws Exception {
        site.put("/version.info", "1.10.1971\nJavaFramework-1.10.1971.zip\n".getBytes());
        // 1.10.1971 is the version that the about box shows, so only version.info is fetched, with
        // one request, and nothing is replaced.
        assertFalse(mainBase(0).update(null));
        assertEquals(1, requests.get());
        assertEquals("installed", Files.readString(installed.toPath()));
        assertFalse(new File(installed.getParentFile(), "JavaFramework1.jar").exists());
    }

    @Test
    void defaultUpdateSiteIsReachedOverHttps() throws Exception {
        // This home has no updateurl line, so the value after init comes from the program's
        // default.
        TestSupport.newHome("JavaFramework.ini");
        MainBase mainBase = new TestSupport.KeptMainBase();
        mainBase.init();
        assertTrue(mainBase.getConfigFile().getConfigFileValue("JavaFramework", "updateurl").startsWith("https://"));
    }

    @Test
    void updateNotDueDownloadsNothing() throws Exception {
        // Due one day from now, so update returns false without a single request.
        assertFalse(mainBase(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)).update(null));
        assertEquals(0, requests.get());
    }
}
