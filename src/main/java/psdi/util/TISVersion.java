/*
 * Holds fixed identification strings and, when run as a program, prints the product name followed
 * by the build label between blank lines.
 */
package psdi.util;

public class TISVersion {
    public static final String productName = "MAXIMO Transportation 5.2 Release 2.0";
    public static final String majorVersion = "";
    public static final String build = "070";

    public static String getString() {
        return (" Build " + build);
    }

    public static void main(String args[]) {
        System.out.println("\n" + productName + " " + getString() + "\n");
    }
}
