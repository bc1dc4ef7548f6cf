/*
 * Rejects a document-management system name that matches no DMS row.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Listener on the document-management system of a new link: it must name a DMS.
 */
public class FldDocinfoDmsname extends MboValueAdapter
{
    public FldDocinfoDmsname(MboValue mbv)
    {
        super(mbv);
    }

    public void validate() throws MXException, RemoteException
    {
        // An empty value passes; a filled value with no DMS row is rejected, and the message names
        // the value given.
        if (getMboValue().isNull())
            return;
        SqlFormat sqf = new SqlFormat(getMboValue().getMbo(), "dmsname = :1");
        sqf.setObject(1, "DMS", "dmsname", getMboValue().getString());
        if (getMboValue().getMbo().getMboSet("$dms", "DMS", sqf.format()).isEmpty())
        {
            Object[] params = { getMboValue().getString() };
            throw new MXApplicationException("doclink", "badDMSName", params);
        }
    }
}
