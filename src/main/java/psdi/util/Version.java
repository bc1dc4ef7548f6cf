/*
 * Exposes fixed build identifiers as constants and simple accessor methods, and when run as a
 * program prints the product name followed by the composed version string to standard output.
 */
package psdi.util;

public class Version {
    public static final String productName = "MAXIMO Application Server";
    public static final String majorVersion = "5";
    public static final String minorVersion = "2";
    public static final String build = "08";
    public static final String DBBuild = "V520-14";
    public static final String patchBuild = "633";
    public static final String lastReleaseDBbuild="V510-38";

    /**
     * Joins the major, minor and build parts with dots, then appends the patch build and the
     * database build, each after its own label.
     */
    public static String getString() {
        return (majorVersion + "." + minorVersion + "." + build + " Build " +
                patchBuild + ", DB Build " + DBBuild);
    }

    public static String getDBBuildString() {
        return (DBBuild);
    }

    public static String getlastRelDBBuildString(){
		return(lastReleaseDBbuild);
	}
    public static String getBuildString() {
        return build;
    }

      public static String getPatchBuildString() {
        return patchBuild;
    }

    /**
     * Surrounds the printed line with a blank line before and after.
     */
    public static void main(String args[]) {
        System.out.println("\n" + productName + " " + getString() + "\n");
    }
}
