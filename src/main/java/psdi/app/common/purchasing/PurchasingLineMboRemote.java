/*
 * Remote methods that purchasing lines expose to clients; setMRPassedIn and getMRPassedIn store
 * and return an MR on the line.
 */
package psdi.app.common.purchasing;

import java.rmi.RemoteException;
import psdi.app.mr.MRRemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of PurchasingLineMbo.
 */
public interface PurchasingLineMboRemote extends MboRemote
{
    public boolean checkItemValidityOnPriceAgreement() throws MXException, RemoteException;

    public void getTaxCodes() throws MXException, RemoteException;

    public void setMRPassedIn(MRRemote mrPassedIn) throws MXException, RemoteException;

    public MRRemote getMRPassedIn() throws MXException, RemoteException;

    public void isValidMRIfAny() throws MXException, RemoteException;

    public void setDefaultOrderPrice() throws MXException, RemoteException;
}
