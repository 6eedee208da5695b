/*
 * Prints a PDF file through the Java print service API, either on a printer found by name or on a
 * socket printer at an IP and port. Both public methods load the file with PDFBox, pick a
 * PrintService from the lookup and wrap the document in a PDFPrintable. They then pass both to the
 * shared Print helper and close the document afterwards. When no service matches, nothing is
 * printed and a message is logged.
 */
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPrintable;

public class PDFPrinter {


    public void Direct(String path,String printername) throws IOException {
        PDDocument document = PDDocument.load(new File(path));
        PrintService[] Printers = PrintServiceLookup.lookupPrintServices(null, null);
        PrintService MyPrinter = null;
        // Takes the first service whose name contains the given text, so "Office" matches a
        // printer named "Office Laser 2"; with no match MyPrinter stays null.
        for (PrintService printer : Printers) {
            if (printer.getName().contains(printername)) {
                MyPrinter = printer;
                break;
            }

        }
        Print(MyPrinter, new PDFPrintable(document));
        document.close();
    }

    public void Remote(String path, String printerIP, String port) throws IOException {
        PDDocument document = PDDocument.load(new File(path));
        String url = "socket://" + printerIP + ":" + port;
        PrintServiceLookup.registerService(new SocketPrintService(printerIP, port));
        PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
        PrintService MyPrinter = null;

        for (PrintService printer : printServices) {
            if (printer instanceof HashPrintServiceAttributeSet && printer.getName().equals(url)) {
                MyPrinter = printer;
                break;
            }
        }
        Print(MyPrinter, new PDFPrintable(document));
        document.close();
    }

    /**
     * A null service only logs a message; a PrinterException is rethrown as an IOException.
     */
    private static void Print(PrintService MyPrinter, PDFPrintable pdfPrintable) throws IOException {
        if (MyPrinter != null) {
            try {
                PrinterJob job = PrinterJob.getPrinterJob();
                job.setPrintService(MyPrinter);
                PrintRequestAttributeSet patts = new HashPrintRequestAttributeSet();
                // Each job prints one copy, using the page format from the job's default page.
                patts.add(new Copies(1));
                job.setPrintable(pdfPrintable,  job.defaultPage());
                job.print(patts);
            } catch (PrinterException e) {
                throw new IOException(e);
            }
        } else {
            System.out.println("Printer not found!");
        }
    }



}
