/*
 * Declares remote read and write access to a company's disabled state as a boolean, on top of the
 * generic record operations of MboRemote.
 */
package psdi.app.company;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote view of a company (vendor, manufacturer, courier): the disabled flag.
 */
public interface CompanyRemote extends MboRemote
{
    public boolean isDisabled() throws MXException, RemoteException;

    public void setDisabled(boolean disabled) throws MXException, RemoteException;
}
