/*
 * Defines the callbacks an attribute's field class or domain receives. MboValueAdapter implements
 * each one as a no-op with no list, so implementers can extend it and override only what they
 * need.
 */
package psdi.mbo;

import java.rmi.RemoteException;

import psdi.util.MXException;

/**
 * A field class or domain attached to an attribute: init and initValue once, validate and action
 * on each change, and the value list.
 */
public interface MboValueListener
{
	public void init() throws MXException, RemoteException;

	public void initValue() throws MXException, RemoteException;

	public void validate() throws MXException, RemoteException;

	public void action() throws MXException, RemoteException;

	public MboSetRemote getList() throws MXException, RemoteException;

	public boolean hasList();
}
