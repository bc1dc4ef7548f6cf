/*
 * Holds DOCLINKS rows and works out, from the data dictionary, which table and key column a link
 * of a given owner object stores.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboServerInterface;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetInfo;
import psdi.server.MXServer;
import psdi.util.MXException;

/**
 * Set of document links (DOCLINKS).
 */
public class DoclinksSet extends MboSet
{
    public DoclinksSet(MboServerInterface ms) throws MXException, RemoteException
    {
        super(ms);
    }

    protected Mbo getMboInstance(MboSet ms) throws MXException, RemoteException
    {
        return new Doclinks(ms);
    }

    /**
     * The key table and key column a link of an owner object records: the object name and its
     * first key attribute other than SITEID and ORGID. Null for an unknown object.
     */
    public String[] getOwnerInfo(String ownerName) throws MXException, RemoteException
    {
        MboSetInfo msi = MXServer.getMXServer().getMaximoDD().getMboSetInfo(ownerName);
        if (msi == null)
            return null;
        String[] keys = msi.getKeyAttributes();
        // Key attributes are taken in the order the dictionary lists them: for WORKORDER with keys
        // SITEID then WONUM the result is {WORKORDER, WONUM}. The result is also null when the
        // object has no key besides SITEID and ORGID.
        for (int i = 0; keys != null && i < keys.length; i++)
        {
            if (!keys[i].equalsIgnoreCase("SITEID") && !keys[i].equalsIgnoreCase("ORGID"))
                return new String[] { ownerName.toUpperCase(), keys[i].toUpperCase() };
        }
        return null;
    }
}
