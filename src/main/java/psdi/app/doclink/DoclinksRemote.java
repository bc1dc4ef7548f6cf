/*
 * DoclinksRemote is the remote interface for a document link: it creates the link's docinfo,
 * copies docinfo fields and runs the work-order add check.
 */
package psdi.app.doclink;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

public interface DoclinksRemote extends MboRemote
{
    public abstract void appValidateAddInfo() throws MXException, RemoteException;

    public abstract void copyFromDocinfo(MboRemote docinfo) throws MXException, RemoteException;

    public abstract void canAdd() throws MXException, RemoteException;
}
