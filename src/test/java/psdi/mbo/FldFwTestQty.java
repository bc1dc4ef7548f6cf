/*
 * Field behaviour for the FWTEST quantity: validate refuses values below zero, and action refuses
 * values above 1000 and otherwise sets the record's flag to true. Both log each call with the
 * current value to a shared list, so tests can check which of the two ran and in what order.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Field class of FWTEST.QTY for the framework tests: the quantity may not be negative, and its
 * action refuses one above 1000; a change marks the record (FLAG); every call is recorded in CALLS.
 */
public class FldFwTestQty extends MboValueAdapter
{
	/**
	 * Static, so every instance in the JVM appends here; callers clear it before the calls they
	 * want to check.
	 */
	public static final List CALLS = new ArrayList();

	public FldFwTestQty(MboValue mv)
	{
		super(mv);
	}

	public void validate() throws MXException, RemoteException
	{
		CALLS.add("validate " + getMboValue().getString());
		if(getMboValue().getDouble() < 0)
			throw new MXApplicationException("fwtest", "negative", new Object[] {getMboValue().getColumnTitle()});
	}

	public void action() throws MXException, RemoteException
	{
		CALLS.add("action " + getMboValue().getString());
		if(getMboValue().getDouble() > 1000)
			throw new MXApplicationException("fwtest", "toolarge");
		// NOVALIDATION_AND_NOACTION keeps setting flag from running flag's own checks, and
		// NOACCESSCHECK lets the change through even when flag is read-only.
		getMboValue("flag").setValue(true, NOACCESSCHECK | NOVALIDATION_AND_NOACTION);
	}
}
