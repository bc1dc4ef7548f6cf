/*
 * Business object for one SITEUSER row; it adds no behavior of its own, and SiteUserSet creates
 * one for each row it holds.
 */
package psdi.app.signature;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A user's authorization for one site (SITEUSER), with the labor record the user works as there.
 */
public class SiteUser extends Mbo implements SiteUserRemote
{
    public SiteUser(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }
}
