/*
 * Provides the default field class for one attribute: it keeps the MboValue it is attached to and
 * reaches the owning object through it, and every validation and action hook does nothing.
 * Subclasses override only the hooks they need.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * Base of the field classes: attached to one MboValue, it validates and acts on the changes of
 * that attribute. The default hooks do nothing.
 */
public class MboValueAdapter implements MboValueListener, MboConstants
{
	protected MboValue mboValue;

	public MboValueAdapter()
	{
	}

	public MboValueAdapter(MboValue mboValue)
	{
		this.mboValue = mboValue;
	}

	public MboValue getMboValue()
	{
		return mboValue;
	}

	/**
	 * Another attribute of the same object.
	 */
	public MboValue getMboValue(String attribute) throws MXException
	{
		// Goes through the owning object, so mboValue must be set; after the no-argument
		// constructor it is null and this call throws NullPointerException.
		return mboValue.getMbo().getMboValue(attribute);
	}

	public Translate getTranslator()
	{
		return mboValue.getMbo().getTranslator();
	}

	public void init() throws MXException, RemoteException
	{
	}

	public void initValue() throws MXException, RemoteException
	{
	}

	public void validate() throws MXException, RemoteException
	{
	}

	public void action() throws MXException, RemoteException
	{
	}

	public MboSetRemote getList() throws MXException, RemoteException
	{
		return null;
	}

	public boolean hasList()
	{
		return false;
	}
}
