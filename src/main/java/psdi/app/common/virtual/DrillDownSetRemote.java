/*
 * Declares the calls a client makes on the drill-down set: passing in the originating set,
 * attribute and mode, reading back the equipment and location attribute names, and fetching the
 * site's top-level equipment or a record's ancestor chain.
 */
package psdi.app.common.virtual;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.util.MXException;

/**
 * Remote view of the asset/location drill-down set used by the drill-down lookup.
 */
public interface DrillDownSetRemote extends NonPersistentMboSetRemote
{
    public void setOriginatingInfo(MboSetRemote originatingSet, String attribute, int mode) throws MXException, RemoteException;

    public String getLocationField() throws MXException, RemoteException;

    public String getEquipmentField() throws MXException, RemoteException;

    public MboSetRemote findTopLevelEquipment() throws MXException, RemoteException;

    public MboSetRemote showHierarchy(MboRemote mbo) throws MXException, RemoteException;
}
