/*
 * Server-side failure code record with no behaviour beyond the base Mbo; FailureCodeSet creates
 * one for each row.
 */
package psdi.app.failure;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboSet;
import psdi.util.MXException;

/**
 * A failure code (FAILURECODE): a code and its description, used at any level of the failure hierarchy.
 */
public class FailureCode extends Mbo implements FailureCodeRemote
{
	public FailureCode(MboSet ms) throws MXException, RemoteException
	{
		super(ms);
	}
}
