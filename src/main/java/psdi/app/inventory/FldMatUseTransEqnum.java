/*
 * Equipment field for material use rows. It forbids using the same value as the rotating equipment
 * and wires the work order, location, item, storeroom and debit account fields into the parent's
 * action. It also clears the meter readings whenever the equipment changes.
 */
package psdi.app.inventory;

import java.rmi.RemoteException;

import psdi.app.common.FldCommonEqnum;
import psdi.mbo.MboValue;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MaxType;

public class FldMatUseTransEqnum extends FldCommonEqnum
{

	public FldMatUseTransEqnum(MboValue mbv)
			throws MXException, RemoteException
	{
		super(mbv, null);
	}

	public void validate()
		throws MXException, RemoteException
	{
		super.validate();
		if(getMboValue().isNull())
			return;
		// The parent's validation runs first. The comparison with roteqnum is exact and
		// case-sensitive.
		if(!getMboValue("roteqnum").isNull() && getMboValue().getString().equals(getMboValue("roteqnum").getString()))
			throw new MXApplicationException("inventory", "SameEqAndRoteq");
		else
			return;
	}

	public void action()
		throws MXException, RemoteException
	{
		// These field names must be registered before super.action(), which uses them. The
		// storeroom is registered with false.
		setWonumField("wonum");
		setLocationField("location");
		setItemnumField("itemnum");
		setStoreLocField("storeloc", false);
		MatUseTrans mbo = (MatUseTrans)getMboValue().getMbo();
		setGLDebitAcctField("gldebitacct");
		super.action();
		// Returns with no item have their GL accounts recomputed after the parent's action.
		if(mbo.isReturn() && mbo.isNull("itemnum"))
			mbo.updateGlAccounts();
		// Flag 7 on both meter readings follows whether the equipment is empty.
		mbo.setFieldFlag("meterreading", 7L, getMboValue().isNull());
		mbo.setFieldFlag("meterreading2", 7L, getMboValue().isNull());
		MaxType previousValue = getMboValue().getPreviousValue();
		// The readings are cleared only when a previous value existed and differs ignoring case.
		// The first assignment from empty keeps them.
		if(!previousValue.isNull() && !previousValue.toString().equalsIgnoreCase(getMboValue().getString()))
		{
			mbo.setValueNull("meterreading", NOACCESSCHECK);
			mbo.setValueNull("meterreading2", NOACCESSCHECK);
		}
	}
}
