/*
 * Declares the RMI calls on one equipment specification row beyond the shared specification
 * contract: filling in detail from an equipment and a second record, flagging copied values, and
 * building descriptions. Each may throw MXException or RemoteException.
 */
package psdi.app.equipment;

import java.rmi.RemoteException;
import psdi.app.assetcatalog.SpecificationMboRemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of EquipmentSpec: the public methods that clients call, each of which may cross RMI.
 */
public interface EquipmentSpecRemote extends SpecificationMboRemote
{
	public void addDetailInfor(MboRemote equipment, MboRemote som)
		throws MXException, RemoteException;

	public void setCopyValueChanged(boolean changedstatus)
		throws MXException, RemoteException;

	public MboRemote canGenerateDesc()
		throws MXException, RemoteException;

	public void appendDescription(String desc)
		throws MXException, RemoteException;
}
