/*
 * Represents one special charge record; it adds no logic beyond its constructor, so it behaves as
 * a plain Mbo.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A special (service) charge code with its description, default proration, GL account and tax
 * codes.
 */
public class SCharges extends Mbo implements SChargesRemote
{
	public SCharges(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
