/*
 * Remote type of MRLineSet; it adds nothing to MboSetRemote.
 */
package psdi.app.mr;

import java.rmi.RemoteException;

import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public interface MRLineSetRemote extends MboSetRemote
{
}
