/*
 * Stand-in for com.wm.app.b2b.client.Context of the B2B integration server's client API (an
 * outside product that no Maven registry serves). The "server" is a folder on this machine: the
 * host given to connect is a directory path. invoke writes the input document there as XML, one
 * file per call under <host>/<folder>/<service>/, where the receiving side (or a person) can read
 * it, and answers errorCode=OK. The service "ping" only answers ret=OK.
 */
package com.wm.app.b2b.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.wm.app.b2b.services.RecordToDocumentService;
import com.wm.util.Values;

public class Context extends BaseContext
{
    private File root = null;

    private static int counter = 0;

    public Context()
    {
    }

    /**
     * user and password are never read here. The real integration server client uses them to log
     * in to the server at host, while this stub only checks that host names a folder it can write
     * to.
     */
    public void connect(String host, String user, String password) throws ServiceException
    {
        if (host == null || host.trim().length() == 0)
            throw new ServiceException("No B2B server folder given");
        File dir = new File(host.trim());
        if (!dir.isDirectory() && !dir.mkdirs())
            throw new ServiceException("B2B server folder " + dir.getAbsolutePath() + " cannot be reached");
        if (!dir.canWrite())
            throw new ServiceException("B2B server folder " + dir.getAbsolutePath() + " is not writable");
        root = dir;
        connected = true;
    }

    public Values invoke(String folder, String service, Values in) throws ServiceException
    {
        if (!connected)
            throw new ServiceException("Not connected");
        Values out = new Values();
        if ("ping".equals(service))
        {
            out.put("ret", "OK");
            return out;
        }
        else
        {
            File dir = new File(new File(root, folder), service);
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new ServiceException("Cannot create " + dir.getAbsolutePath());
            String name;
            synchronized (Context.class)
            {
                name = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + "-" + (++counter) + ".xml";
            }
            Values doc = new Values();
            doc.put("boundNode", in);
            try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, name)), "UTF-8"))
            {
                w.write(RecordToDocumentService.getDocument(doc));
            }
            catch (Exception e)
            {
                throw new ServiceException(e.toString());
            }
        }
        out.put("errorCode", "OK");
        return out;
    }

    public void disconnect()
    {
        connected = false;
        root = null;
    }
}
