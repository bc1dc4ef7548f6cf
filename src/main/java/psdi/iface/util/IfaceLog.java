/*
 * Routes integration log lines to a file, database tables, both or nowhere, and keeps error text
 * for a later e-mail. init reads the destinations from controls, or a command-line tool passes its
 * own. Every public log call ends in write, which appends to the file and hands table lines to
 * writeTable. writeException also stores each error in pendingErrors, and addEmailRecipient
 * collects addresses; emailErrors drains both, sends them over a plain SMTP exchange and puts them
 * back if sending fails. All settings and buffers are static, so they are shared by every caller
 * in the JVM.
 */
package psdi.iface.util;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.Socket;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.StringTokenizer;

import com.wm.util.Values;

import psdi.iface.app.control.IfaceControl;
import psdi.iface.mic.MicConstants;
import psdi.iface.mic.MicService;
import psdi.iface.mic.MicSet;
import psdi.security.ConnectionKey;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * The integration log. Three kinds of lines: the basic log (writeLog, queue entries), the flow log
 * (enterProc/returnProc) and the error log (writeException/writeErr). Where each kind goes is set
 * by the ADMINCTL controls BASICLOG, FLOWLOG and ERRORLOG: F = the file named by LOGFLNAME,
 * T = the tables MAX_INTERFACE_LOG / _FLOW / _ERR, B = both, N = nowhere. A relative file name is taken
 * in the folder MicConstants.IFACEDIR. Errors are also kept for
 * an e-mail to ADMINEMAILADDRS (and the acting users) when EMAILERRORS is yes. Nothing here throws
 * out of writeException, because every IfaceException constructor calls it.
 */
public class IfaceLog
{
    /** 0 = install ok, 1 = tolerated warnings, 2 = errors. */
    public static int InstallMIGStatus = 0;

    /**
     * These defaults apply until init runs, and they stay for any control that cannot be read.
     */
    private static String logFileName = "apilog.txt";
    private static String basicLog = MicConstants.LOGTOFILE;
    private static String flowLog = MicConstants.NOLOG;
    private static String errorLog = MicConstants.LOGTOFILE;
    /** Connection of a command-line tool; the server uses the MIC service's connections. */
    private static Connection toolConnection = null;
    /**
     * When set, every line is echoed to standard output, even for kinds whose mode is N.
     */
    private static boolean toConsole = false;

    /**
     * Addresses of acting users, kept in insertion order with duplicates dropped, until
     * emailErrors drains them.
     */
    private static final LinkedHashSet emailRecipients = new LinkedHashSet();
    /**
     * Error text waiting for the next e-mail. It is guarded by its own monitor.
     */
    private static final StringBuffer pendingErrors = new StringBuffer();
    /**
     * A shared counter that gives each table row its line number across all three tables.
     */
    private static int lineNum = 0;

    /**
     * Reads the log settings from the ADMINCTL controls. Without controls (no database yet) the
     * defaults stay: basic and error lines to apilog.txt, no flow lines.
     */
    public static synchronized void init()
    {
        // Each control replaces its default only when it is non-empty. A failure partway through
        // keeps the controls already read and the defaults for the rest.
        try
        {
            String s = IfaceControl.getControl("ADMINCTL", "LOGFLNAME");
            if (s != null && s.length() > 0)
                logFileName = s;
            s = IfaceControl.getControl("ADMINCTL", "BASICLOG");
            if (s != null && s.length() > 0)
                basicLog = s;
            s = IfaceControl.getControl("ADMINCTL", "FLOWLOG");
            if (s != null && s.length() > 0)
                flowLog = s;
            s = IfaceControl.getControl("ADMINCTL", "ERRORLOG");
            if (s != null && s.length() > 0)
                errorLog = s;
        }
        catch (Throwable t)
        {
            // no controls: keep the defaults
        }
    }

    /**
     * Settings of a command-line tool: its own log file and connection; toConsole also echoes
     * every line to standard output.
     */
    public static synchronized void init(String fileName, Connection conn, String basic, String flow, String error, boolean toConsole)
    {
        if (fileName != null)
            logFileName = fileName;
        // Set even when null, which sends table lines back through the MIC service connections.
        toolConnection = conn;
        if (basic != null)
            basicLog = basic;
        if (flow != null)
            flowLog = flow;
        if (error != null)
            errorLog = error;
        IfaceLog.toConsole = toConsole;
    }

    public static void writeLog(Object source, String text) throws MXException, RemoteException
    {
        write(basicLog, "MAX_INTERFACE_LOG", source, sourceName(source), text);
    }

    public static void writeLog(String source, String text) throws MXException, RemoteException
    {
        write(basicLog, "MAX_INTERFACE_LOG", null, source, text);
    }

    public static void writeLog(Object source, String title, String text) throws MXException, RemoteException
    {
        write(basicLog, "MAX_INTERFACE_LOG", source, sourceName(source), title + " " + text);
    }

    public static void writeLog(String source, String title, String text) throws MXException, RemoteException
    {
        write(basicLog, "MAX_INTERFACE_LOG", null, source, title + " " + text);
    }

    public static void enterProc(Object source, String proc)
    {
        // The mode is also checked here so that no text is built while flow logging is off.
        if (!MicConstants.NOLOG.equals(flowLog))
            write(flowLog, "MAX_INTERFACE_FLOW", source, sourceName(source), "enter " + proc);
    }

    public static void enterProc(Object source, String proc, String text)
    {
        if (!MicConstants.NOLOG.equals(flowLog))
            write(flowLog, "MAX_INTERFACE_FLOW", source, sourceName(source), "enter " + proc + " " + text);
    }

    public static void returnProc(Object source, String proc)
    {
        if (!MicConstants.NOLOG.equals(flowLog))
            write(flowLog, "MAX_INTERFACE_FLOW", source, sourceName(source), "return " + proc);
    }

    public static void returnProc(Object source, String proc, String text)
    {
        if (!MicConstants.NOLOG.equals(flowLog))
            write(flowLog, "MAX_INTERFACE_FLOW", source, sourceName(source), "return " + proc + " " + text);
    }

    public static void writeException(String source, Throwable t)
    {
        writeException(source, t, null);
    }

    public static void writeException(String source, Throwable t, String message)
    {
        try
        {
            StringBuffer sb = new StringBuffer();
            // An explicit message takes the place of the exception's own message.
            if (message != null)
                sb.append(message);
            else if (t != null)
                sb.append(t.getMessage());
            // MXException lines carry only their message. Other throwables add the full stack
            // trace.
            if (t != null && !(t instanceof MXException))
            {
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                sb.append('\n').append(sw);
            }
            String text = sb.toString();
            write(errorLog, "MAX_INTERFACE_ERR", null, source, text);
            synchronized (pendingErrors)
            {
                // The cap is checked before appending, so the buffer can pass 100000 characters by
                // one entry but does not keep growing while no e-mail goes out.
                if (pendingErrors.length() < 100000)
                    pendingErrors.append(stamp()).append(' ').append(source).append(": ").append(text).append('\n');
            }
        }
        catch (Throwable ignore)
        {
        }
    }

    public static void writeErr(Object source, String group, String text) throws MXException, RemoteException
    {
        // Error lines with a group go through writeException, so they also reach the pending
        // e-mail text.
        writeException(sourceName(source), null, group + " " + text);
    }

    public static void enterQueue(Object source, Values data, String queue)
    {
        write(basicLog, "MAX_INTERFACE_LOG", source, sourceName(source), "enter queue " + queue + ": " + docName(data));
    }

    public static void processQueue(Object source, Values data, String queue)
    {
        write(basicLog, "MAX_INTERFACE_LOG", source, sourceName(source), "process queue " + queue + ": " + docName(data));
    }

    public static void leaveQueue(Object source, Values data, String queue)
    {
        write(basicLog, "MAX_INTERFACE_LOG", source, sourceName(source), "leave queue " + queue + ": " + docName(data));
    }

    public static void addEmailRecipient(String address)
    {
        // Blank addresses are ignored, and the others are trimmed before they are stored.
        if (address == null || address.trim().length() == 0)
            return;
        synchronized (emailRecipients)
        {
            emailRecipients.add(address.trim());
        }
    }

    /**
     * Sends the errors gathered since the last call to ADMINEMAILADDRS and the acting users when
     * the EMAILERRORS control is yes, through the SMTP host of mxe.smtp.host (port mxe.smtp.port).
     * A mail that cannot be sent is written to the log and thrown, so that the queue row is not
     * marked as mailed; false when none was sent (EMAILERRORS not yes, no recipient).
     */
    public static boolean emailErrors(String queue) throws Exception
    {
        String body;
        // Both buffers are emptied up front, so errors logged while mailing go into the next
        // e-mail.
        synchronized (pendingErrors)
        {
            body = pendingErrors.toString();
            pendingErrors.setLength(0);
        }
        LinkedHashSet to = new LinkedHashSet();
        synchronized (emailRecipients)
        {
            to.addAll(emailRecipients);
            emailRecipients.clear();
        }
        // A copy of the acting users alone, made before the admin addresses are added, so only
        // these are put back on failure.
        LinkedHashSet users = new LinkedHashSet(to);
        try
        {
            // When e-mailing is off, the drained errors and recipients are dropped rather than
            // restored.
            if (!IfaceControl.isControlYes("ADMINCTL", "EMAILERRORS"))
                return false;
            String admins = IfaceControl.getControl("ADMINCTL", "ADMINEMAILADDRS");
            if (admins != null)
                for (StringTokenizer st = new StringTokenizer(admins, ",;"); st.hasMoreTokens();)
                    to.add(st.nextToken().trim());
            String from = IfaceControl.getControl("ADMINCTL", "EMAILSENDERNAME");
            Properties config = MXServer.getMXServer() == null ? null : MXServer.getMXServer().getConfig();
            String host = config == null ? null : config.getProperty("mxe.smtp.host");
            if (host == null || host.length() == 0)
                throw new Exception("No mxe.smtp.host: error e-mail for " + queue + " to " + to + " not sent");
            // The port defaults to 25. A non-numeric value lands in the catch below like any other
            // send failure.
            int port = Integer.parseInt(config.getProperty("mxe.smtp.port", "25"));
            sendMail(host, port, from, to, "Integration errors in " + queue, body);
            // sendMail does nothing when there are no recipients, and that case is reported as
            // false.
            return !to.isEmpty();
        }
        catch (Throwable t)
        {
            synchronized (pendingErrors)
            {
                // The unsent text goes back in front of anything logged meanwhile, so the original
                // order is kept.
                pendingErrors.insert(0, body);
            }
            synchronized (emailRecipients)
            {
                emailRecipients.addAll(users);
            }
            try
            {
                write(errorLog, "MAX_INTERFACE_ERR", null, "IfaceLog", "Error e-mail for " + queue + " failed: " + t);
            }
            catch (Throwable ignore)
            {
            }
            // Rethrown so the caller knows the mail was not sent, with the cause attached.
            throw new Exception("Error e-mail for " + queue + " failed: " + t, t);
        }
    }

    private static void sendMail(String host, int port, String from, LinkedHashSet to, String subject, String body) throws Exception
    {
        if (to.isEmpty())
            return;
        try (Socket socket = new Socket(host, port))
        {
            // A 30-second read timeout stops a silent server from blocking the caller
            // indefinitely.
            socket.setSoTimeout(30000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            reply(in, "220");
            command(out, in, "HELO localhost", "250");
            command(out, in, "MAIL FROM:<" + from + ">", "250");
            for (Object r : to)
                command(out, in, "RCPT TO:<" + r + ">", "25");
            command(out, in, "DATA", "354");
            StringBuffer msg = new StringBuffer();
            msg.append("From: ").append(from).append("\r\n");
            msg.append("To: ").append(String.join(", ", to)).append("\r\n");
            msg.append("Subject: ").append(subject).append("\r\n\r\n");
            for (String line : body.split("\n"))
                msg.append(line.startsWith(".") ? "." + line : line).append("\r\n");
            // Together with the CRLF that command appends, this forms the CRLF.CRLF sequence that
            // ends the data.
            msg.append(".");
            command(out, in, msg.toString(), "250");
            command(out, in, "QUIT", "221");
        }
    }

    private static void command(Writer out, BufferedReader in, String cmd, String expect) throws Exception
    {
        out.write(cmd + "\r\n");
        out.flush();
        reply(in, expect);
    }

    private static void reply(BufferedReader in, String expect) throws Exception
    {
        String line;
        do
        {
            line = in.readLine();
            if (line == null)
                throw new java.io.IOException("SMTP connection closed");
        }
        while (line.length() > 3 && line.charAt(3) == '-');
        if (!line.startsWith(expect))
            throw new java.io.IOException("SMTP: " + line);
    }

    private static String docName(Values data)
    {
        if (data == null)
            return "null";
        java.util.Enumeration e = data.keys();
        // The first top-level key names the document. An empty document gives empty text.
        return e.hasMoreElements() ? (String) e.nextElement() : "";
    }

    private static String sourceName(Object source)
    {
        if (source == null)
            return "";
        if (source instanceof String)
            return (String) source;
        // Objects other than strings are named by their class.
        return source.getClass().getName();
    }

    private static String stamp()
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss SSS").format(new Date());
    }

    /** Writes one line to the file and/or the table as the mode says; failures go to stderr. */
    private static void write(String mode, String table, Object source, String sourceName, String text)
    {
        // Lines of a disabled kind still reach the console when echo is on.
        if (mode == null || MicConstants.NOLOG.equals(mode))
        {
            if (toConsole)
                System.out.println(text);
            return;
        }
        String ts = stamp();
        if (toConsole)
            System.out.println(text);
        if (MicConstants.LOGTOFILE.equals(mode) || MicConstants.LOGTOFILEANDTABLE.equals(mode))
        {
            // File writes are serialized on the class, so lines from different threads do not
            // interleave.
            synchronized (IfaceLog.class)
            {
                java.io.File file = new java.io.File(logFileName);
                // A relative name is resolved against MicConstants.IFACEDIR, and missing folders
                // are created.
                if (!file.isAbsolute())
                    file = new java.io.File(MicConstants.IFACEDIR, logFileName);
                if (file.getParentFile() != null)
                    file.getParentFile().mkdirs();
                // The file is opened in append mode and closed after each line. A failure goes to
                // stderr together with the text.
                try (PrintWriter pw = new PrintWriter(new FileWriter(file, true)))
                {
                    pw.println(ts + " [" + sourceName + "] " + text);
                }
                catch (Exception e)
                {
                    System.err.println("IfaceLog: " + e.getMessage() + " / " + text);
                }
            }
        }
        if (MicConstants.LOGTOTABLE.equals(mode) || MicConstants.LOGTOFILEANDTABLE.equals(mode))
            writeTable(table, source, sourceName, ts, text);
    }

    private static void writeTable(String table, Object source, String sourceName, String ts, String text)
    {
        // A tool's connection is used as given. Otherwise one is borrowed from the MIC service and
        // freed in finally.
        Connection con = toolConnection;
        ConnectionKey key = null;
        MicService mic = null;
        PreparedStatement ps = null;
        try
        {
            if (con == null)
            {
                mic = (MicService) MXServer.getMXServer().lookup("MIC");
                key = new ConnectionKey(mic.getServiceUserInfo());
                con = mic.getDBConnection(key);
            }
            String tid = "0";
            String pid = "0";
            // Only MicSet sources carry transaction and process ids. All other sources log "0".
            if (source instanceof MicSet)
            {
                tid = ((MicSet) source).getTID();
                pid = ((MicSet) source).getPID();
            }
            int line;
            synchronized (IfaceLog.class)
            {
                // The counter is shared by all three tables, so line numbers within one table can
                // have gaps.
                line = ++lineNum;
            }
            // Detail is cut to 2000 characters, and the application name below is cut to 240.
            // Empty values become a single blank.
            String detail = text == null ? " " : (text.length() > 2000 ? text.substring(0, 2000) : text);
            // The flow table is written without application or timestamp columns.
            if (table.equals("MAX_INTERFACE_FLOW"))
            {
                ps = con.prepareStatement("insert into max_interface_flow (tid, pid, apisite, linenum, detail) values (?,?,?,?,?)");
                ps.setString(1, tid);
                ps.setString(2, pid);
                ps.setString(3, " ");
                ps.setString(4, String.valueOf(line));
                ps.setString(5, detail);
            }
            else
            {
                // The table is one of the fixed names passed by write and becomes part of the SQL
                // text. Every value is bound as a parameter.
                ps = con.prepareStatement("insert into " + table + " (tid, pid, apisite, application, timestamp, linenum, detail) values (?,?,?,?,?,?,?)");
                ps.setString(1, tid);
                ps.setString(2, pid);
                ps.setString(3, " ");
                ps.setString(4, sourceName == null || sourceName.length() == 0 ? " " : (sourceName.length() > 240 ? sourceName.substring(0, 240) : sourceName));
                ps.setString(5, ts);
                ps.setString(6, String.valueOf(line));
                ps.setString(7, detail);
            }
            ps.executeUpdate();
            // Commits only on a borrowed service connection. A tool's own connection is not
            // committed here.
            if (mic != null)
                con.commit();
        }
        catch (Throwable t)
        {
            // A failed table write is reported to stderr and is never thrown.
            System.err.println("IfaceLog: cannot write " + table + ": " + t.getMessage() + " / " + text);
        }
        finally
        {
            try
            {
                if (ps != null)
                    ps.close();
            }
            catch (Exception e)
            {
            }
            if (mic != null && key != null)
            {
                try
                {
                    mic.freeDBConnection(key);
                }
                catch (Throwable e)
                {
                }
            }
        }
    }
}
