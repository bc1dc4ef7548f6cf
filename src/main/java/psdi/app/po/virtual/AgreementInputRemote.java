/*
 * Remote interface of one agreement picker row. It copies the chosen agreement into a PO line, or
 * the agreement PO into the current PO.
 */
package psdi.app.po.virtual;

import java.rmi.RemoteException;
import psdi.mbo.MboRemote;
import psdi.mbo.NonPersistentMboRemote;
import psdi.util.MXException;

/**
 * Remote interface of AgreementInput.
 */
public interface AgreementInputRemote extends NonPersistentMboRemote
{
    public void copyToPOLine(MboRemote theMbo, MboRemote parentMbo) throws MXException, RemoteException;

    public void copyFromAgreementToCurrentPO(MboRemote parentmbo, MboRemote theAgreementPO) throws MXException, RemoteException;
}
