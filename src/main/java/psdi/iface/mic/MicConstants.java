package psdi.iface.mic;

/**
 * Constants shared by the integration classes: the stored yes/no text of controls and flags, the
 * key separator, the working directories and the log target codes.
 */
public interface MicConstants
{
    /** Stored yes/no text of IFACE_CONTROL values and of yes/no attributes. */
    public static final String sYes = "Y";
    public static final String sNo = "N";

    /** Separator inside cache keys; it never occurs in key values. */
    public static final String ESCAPECHAR = "\u0001";

    /**
     * Folder of the integration's files (log, last transactions, errors, redo): the system
     * property mxe.iface.dir, else the working directory.
     */
    public static final String IFACEDIR = System.getProperty("mxe.iface.dir", ".");
    public static final String LASTTRANSIN = IFACEDIR + java.io.File.separator + "lasttransin";
    public static final String INERROR = IFACEDIR + java.io.File.separator + "inerror";
    public static final String REDO = IFACEDIR + java.io.File.separator + "redo";

    /** Inbound control value: the interface goes through the continuous (batch) queue. */
    public static final String CONTINUOUSQUEUE = "C";

    /** Values of the BASICLOG, FLOWLOG and ERRORLOG controls. */
    public static final String LOGTOFILE = "F";
    public static final String LOGTOTABLE = "T";
    public static final String LOGTOFILEANDTABLE = "B";
    public static final String NOLOG = "N";
}
