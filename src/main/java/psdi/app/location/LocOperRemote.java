/*
 * Exposes over RMI LocOper's two setters; the memo and date they keep go onto the next LOCSTATUS
 * history row written at save.
 */
package psdi.app.location;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of the LocOper objects; every method may cross RMI.
 */
public interface LocOperRemote extends MboRemote
{
	public void setMemo(String memo)
		throws MXException, RemoteException;

	public void setStatusDate(Date statusDate)
		throws MXException, RemoteException;
}
