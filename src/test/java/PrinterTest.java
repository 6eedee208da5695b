/*
 * Checks printing end to end against a fake printer. Each setup writes a blank two-page PDF and
 * starts a thread that accepts one loopback connection and records every byte until the client
 * closes. Tests print through a separate Printer process or through PDFPrinter.Direct with a
 * registered SocketPrintService, then inspect the captured PostScript.
 */
import static org.junit.Assert.*;

import java.io.*;
import java.net.*;

import javax.print.PrintServiceLookup;

import org.apache.pdfbox.pdmodel.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class PrinterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String pdf;
    private String port;
    private Thread listener;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    @Before
    public void setUp() throws IOException {
        pdf = folder.newFile("doc.pdf").getPath();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // Port 0 lets the system choose a free port; backlog 1 fits the single accepted
        // connection.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        port = String.valueOf(server.getLocalPort());
        listener = new Thread(() -> {
            try (server; Socket socket = server.accept()) {
                socket.getInputStream().transferTo(received);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // A listener still blocked in accept, as in the unknown-printer test, cannot keep the JVM
        // alive.
        listener.setDaemon(true);
        listener.start();
    }

    private String received() throws InterruptedException {
        // Waits at most five seconds; if no client connected, the captured text is empty.
        listener.join(5000);
        return received.toString();
    }

    private void assertTwoPages() throws InterruptedException {
        String postScript = received();
        assertTrue(postScript.startsWith("%!PS"));
        // Limit -1 keeps trailing empty pieces, so exactly two showpage occurrences give three
        // parts even when the text ends with one.
        assertEquals(3, postScript.split("showpage", -1).length);
    }

    @Test
    public void remotePrint() throws Exception {
        Process printer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), "Printer", "-_ip", "127.0.0.1", "-_port", port, "-file", pdf)
                .inheritIO().start();
        assertEquals(0, printer.waitFor());
        assertTwoPages();
    }

    @Test
    public void directPrintByPartOfName() throws Exception {
        PrintServiceLookup.registerService(new SocketPrintService("127.0.0.1", port));
        new PDFPrinter().Direct(pdf, "127.0.0.1:" + port);
        assertTwoPages();
    }

    @Test
    public void unknownPrinterSendsNothing() throws Exception {
        PrintServiceLookup.registerService(new SocketPrintService("127.0.0.1", port));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Captures standard output for the not-found message; finally restores it even if Direct
        // throws.
        System.setOut(new PrintStream(out, true));
        try {
            new PDFPrinter().Direct(pdf, "no such printer");
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("Printer not found!"));
        assertEquals("", received());
    }
}
