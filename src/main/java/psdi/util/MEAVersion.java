/*
 * Holds the adapter's version constants and turns them into display strings. getString joins the
 * major, minor and build values with dots, then appends the patch build and the DB build; main
 * prints the product name together with that string.
 */
package psdi.util;

/**
* This class holds the MEA version.
 */

public  class MEAVersion
{
	public static final String productName = "MAXIMO Enterprise Adapter (MEA)";
	public static final String majorVersion = "5";
	public static final String minorVersion = "2";
	public static final String build = "07";
    public static final String DBBuild = "V520MEA-6";
	// lastReleaseMEADBbuild used for MEA migrations
    public static final String lastReleaseMEADBbuild = "V510MEA-21";
	public static final String patchBuild ="601";
		
	public MEAVersion()
	{
		
	}
    
    /**
     * With the constants as set, this yields "5.2.07 Build 601, DB Build V520MEA-6".
     */
    public static String getString () 
    {
        StringBuffer sb = new StringBuffer();

        sb.append(majorVersion);
        sb.append(".");
        sb.append(minorVersion);
        sb.append(".");
        sb.append(build);
        sb.append(" Build ");
        sb.append(patchBuild);
		sb.append(", DB Build ");
        sb.append(DBBuild);

        return sb.toString();
    }
    
    public static String getDBBuildString () 
    {
        return DBBuild;
    }
    
    public static String getlastRelDBBuildString () 
    {
        return lastReleaseMEADBbuild;
    }
   
    
    public static String getBuildString () 
    {
        return build;
    }
		
    
    /**
     * Arguments are ignored; the output is wrapped in blank lines.
     */
    public static void main (String args[])
    {        
            System.out.println("\n" + productName + " "+ getString() + "\n");
    }    
     
}
