import java.io.IOException;
import java.net.Socket;
import java.net.URI;

import javax.print.*;
import javax.print.attribute.*;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.*;

/**
 * A raw network printer at socket://ip:port: each job goes over one connection as PostScript.
 */
public class SocketPrintService extends HashPrintServiceAttributeSet implements PrintService {

    public SocketPrintService(String ip, String port) {
        super(new PrinterName("socket://" + ip + ":" + port, null));
    }

    public String getName() { return getAttribute(PrinterName.class).getValue(); }

    public DocPrintJob createPrintJob() {
        return new DocPrintJob() {
            public PrintService getPrintService() { return SocketPrintService.this; }
            public PrintJobAttributeSet getAttributes() { return new HashPrintJobAttributeSet(); }
            public void addPrintJobListener(PrintJobListener listener) { }
            public void removePrintJobListener(PrintJobListener listener) { }
            public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) { }
            public void removePrintJobAttributeListener(PrintJobAttributeListener listener) { }

            // The socket stays open until the nested job's print returns, so the whole PostScript
            // stream is written before try-with-resources closes the connection; a failure to
            // connect or write surfaces as a PrintException wrapping the IOException.
            public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                URI url = URI.create(getName());
                try (Socket socket = new Socket(url.getHost(), url.getPort())) {
                    // Uses the first factory found for this flavor-to-PostScript conversion, bound
                    // to the socket's output stream.
                    StreamPrintServiceFactory.lookupStreamPrintServiceFactories(doc.getDocFlavor(), "application/postscript")[0]
                            .getPrintService(socket.getOutputStream()).createPrintJob().print(doc, attributes);
                } catch (IOException e) {
                    throw new PrintException(e);
                }
            }
        };
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) { }
    /**
     * Callers get the service itself, so they see the same PrinterName that getName reads.
     */
    public PrintServiceAttributeSet getAttributes() { return this; }
    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) { return category.cast(get(category)); }

    /**
     * Only service-formatted Pageable and Printable documents are advertised; isDocFlavorSupported
     * checks membership in this list.
     */
    public DocFlavor[] getSupportedDocFlavors() {
        return new DocFlavor[] {DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return java.util.Arrays.asList(getSupportedDocFlavors()).contains(flavor);
    }

    public Class<?>[] getSupportedAttributeCategories() { return new Class<?>[0]; }
    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) { return false; }
    public Object getDefaultAttributeValue(Class<? extends Attribute> category) { return null; }
    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) { return null; }
    public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor, AttributeSet attributes) { return false; }
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) { return null; }
    public ServiceUIFactory getServiceUIFactory() { return null; }
}
