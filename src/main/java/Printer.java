/*
 * Reads -printer, -file, -_port and -_ip options, echoes them, and prints the file through
 * PDFPrinter by name, over a socket, or both.
 */
import java.awt.print.PrinterException;
import java.io.IOException;

public class Printer
{

    public static void main( String[] args ) throws IOException, PrinterException {
        String _printer = null;
        String _ip = null;
        String _port = null;
        String _file = null;

        int i = 0;
        for (String k: args) {
            // Each flag takes the argument that follows it as its value, and a repeated flag
            // overwrites the earlier value.
            if (k.equals("-printer")) _printer = args[i + 1];
            if (k.equals("-file"))_file = args[i + 1];
            if (k.equals("-_port"))_port = args[i + 1];
            if (k.equals("-_ip"))_ip = args[i + 1];
            i++;
        }
        System.out.println(_printer);
        System.out.println(_file);
        System.out.println(_port);
        System.out.println(_ip);
        if (_printer != null && _file != null){
            new PDFPrinter().Direct(_file, _printer);
        }

        // If both option sets are given, the direct print runs first and then the remote one.
        if (_ip != null && _file != null && _port != null){
            new PDFPrinter().Remote(_file, _ip, _port);
        }
        System.out.println("exit");
        System.exit(0);

    }



}
