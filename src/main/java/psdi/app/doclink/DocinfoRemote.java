/*
 * Declares the remote operations on a document record: checking an upload from the application,
 * creating a document together with its links to records of a key table, and adding links for an
 * existing document to several key values.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote view of a document: upload validation and programmatic registration with links.
 */
public interface DocinfoRemote extends MboRemote
{
    public abstract void appValidateUpload() throws MXException, RemoteException;

    public abstract void addDocinfoAndLinks(String urlname, String description, String urlparams[], String document, String urltype, String keytable,
            String keycolumn, String keyvalues[], boolean autokey, String appltarget) throws MXException, RemoteException;

    public abstract void addDoclinks(String document, String keytable, String keycolumn, String keyvalues[]) throws MXException, RemoteException;
}
