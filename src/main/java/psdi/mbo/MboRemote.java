/*
 * Declares the remote operations callers use on a single business object: reading and setting
 * typed attribute values, flags, copying, deleting, selecting, checkpoints, and reaching its
 * owner, its own set, related sets and its transaction. As a Remote interface every method
 * declares RemoteException so it can be called through RMI stubs, and most also declare
 * MXException for business-rule failures. MboSet relies on several of these on its records and on
 * an owner, such as toBeAdded, isNull, getString, getMXTransaction and validate.
 */
package psdi.mbo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.util.MXException;
import psdi.util.MaxType;

/**
 * The remote operations of every business object (the 90 common operations of the generated
 * stubs).
 */
public interface MboRemote extends Remote
{
	/**
	 * MboSet.addAtIndex calls this on a new object after its defaults are set and init runs, and
	 * before autokeys; an MXException from it makes the set take the new object out again.
	 */
	public void add() throws RemoteException, MXException;

	public void checkMethodAccess(String p0) throws RemoteException, MXException;

	public MboRemote copy() throws RemoteException, MXException;

	public MboRemote copy(MboSetRemote p0) throws RemoteException, MXException;

	public void copyValue(MboRemote p0, String p1, String p2, long p3) throws RemoteException, MXException;

	/**
	 * The array form pairs source and target attribute names by position; MboSet.copy uses it with
	 * NOACCESSCHECK | NOVALIDATIONROUTINE on each record it adds.
	 */
	public void copyValue(MboRemote p0, String[] p1, String[] p2, long p3) throws RemoteException, MXException;

	/**
	 * A deleted object stays in its set, reported by toBeDeleted, until a commit removes it;
	 * MboSet.deleteAll calls this only on objects not already marked.
	 */
	public void delete() throws RemoteException, MXException;

	public void delete(long p0) throws RemoteException, MXException;

	public MboRemote duplicate() throws RemoteException, MXException;

	/**
	 * MboSet.addAtIndex calls this on a new object only while the set's autokey flag is on.
	 */
	public void generateAutoKey() throws RemoteException, MXException;

	public boolean getBoolean(String p0) throws RemoteException, MXException;

	public byte getByte(String p0) throws RemoteException, MXException;

	public byte[] getBytes(String p0) throws RemoteException, MXException;

	public Object getDatabaseValue(String p0) throws RemoteException, MXException;

	public Date getDate(String p0) throws RemoteException, MXException;

	public double getDouble(String p0) throws RemoteException, MXException;

	/**
	 * Unlike the value getters, the flag methods declare only RemoteException.
	 */
	public long getFlags() throws RemoteException;

	public float getFloat(String p0) throws RemoteException, MXException;

	public int getInt(String p0) throws RemoteException, MXException;

	public KeyValue getKeyValue() throws RemoteException, MXException;

	public MboSetRemote getList(String p0) throws RemoteException, MXException;

	public long getLong(String p0) throws RemoteException, MXException;

	/**
	 * For a related set with no transaction of its own, MboSet.getMXTransaction delegates to this
	 * method on the owner.
	 */
	public MXTransaction getMXTransaction() throws RemoteException;

	/**
	 * MboSet.getMboSetData packs one of these per record; it declares only RemoteException.
	 */
	public MboData getMboData(String[] p0) throws RemoteException;

	public MaxType getMboInitialValue(String p0) throws RemoteException, MXException;

	public MboSetRemote getMboSet(String p0) throws RemoteException, MXException;

	public MboValueData getMboValueData(String p0) throws RemoteException, MXException;

	public MboValueData[] getMboValueData(String[] p0) throws RemoteException, MXException;

	public String getName() throws RemoteException;

	public MboRemote getOwner() throws RemoteException;

	public boolean getPropagateKeyFlag() throws RemoteException, MXException;

	public String getString(String p0) throws RemoteException, MXException;

	public MboSetRemote getThisMboSet() throws RemoteException;

	public UserInfo getUserInfo() throws RemoteException;

	public String getUserName() throws RemoteException, MXException;

	public boolean hasHierarchyLink() throws RemoteException, MXException;

	public boolean isAutoKeyed(String p0) throws RemoteException, MXException;

	/**
	 * MboSet and MboData test flags the same way: every bit of the argument must be set.
	 */
	public boolean isFlagSet(long p0) throws RemoteException;

	public boolean isModified() throws RemoteException;

	/**
	 * MboSet.max and min skip records whose attribute is null here.
	 */
	public boolean isNull(String p0) throws RemoteException, MXException;

	/**
	 * MboSet.getSelection collects the records for which this is true.
	 */
	public boolean isSelected() throws RemoteException, MXException;

	public boolean isZombie() throws RemoteException;

	public void propagateKeyValue(String p0, String p1) throws RemoteException, MXException;

	public void rollbackToCheckpoint() throws RemoteException, MXException;

	public void select() throws RemoteException, MXException;

	public void setCopyDefaults() throws RemoteException, MXException;

	public void setESigFieldModified(boolean p0) throws RemoteException;

	public void setFieldFlag(String p0, long p1, boolean p2) throws RemoteException;

	public void setFieldFlag(String p0, long p1, boolean p2, MXException p3) throws RemoteException;

	public void setFieldFlag(String[] p0, long p1, boolean p2) throws RemoteException;

	public void setFieldFlag(String[] p0, long p1, boolean p2, MXException p3) throws RemoteException;

	public void setFieldFlag(String[] p0, boolean p1, long p2, boolean p3) throws RemoteException;

	public void setFieldFlag(String[] p0, boolean p1, long p2, boolean p3, MXException p4) throws RemoteException;

	public void setFieldFlags(String p0, long p1) throws RemoteException;

	public void setFlag(long p0, boolean p1) throws RemoteException, MXException;

	public void setFlag(long p0, boolean p1, MXException p2) throws RemoteException, MXException;

	public void setFlags(long p0) throws RemoteException, MXException;

	public void setPropagateKeyFlag(boolean p0) throws RemoteException, MXException;

	/**
	 * Every setValue type comes in a plain form and one with a trailing long access modifier;
	 * MboSet fills defaults through the second form with NOACCESSCHECK | NOVALIDATION, so defaults
	 * skip access checks and validation.
	 */
	public void setValue(String p0, byte p1) throws RemoteException, MXException;

	public void setValue(String p0, byte p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, double p1) throws RemoteException, MXException;

	public void setValue(String p0, double p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, float p1) throws RemoteException, MXException;

	public void setValue(String p0, float p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, int p1) throws RemoteException, MXException;

	public void setValue(String p0, int p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, long p1) throws RemoteException, MXException;

	public void setValue(String p0, long p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, String p1) throws RemoteException, MXException;

	public void setValue(String p0, String p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, Date p1) throws RemoteException, MXException;

	public void setValue(String p0, Date p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, short p1) throws RemoteException, MXException;

	public void setValue(String p0, short p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, boolean p1) throws RemoteException, MXException;

	public void setValue(String p0, boolean p1, long p2) throws RemoteException, MXException;

	public void setValue(String p0, byte[] p1) throws RemoteException, MXException;

	public void setValue(String p0, byte[] p1, long p2) throws RemoteException, MXException;

	/**
	 * Same pair of forms as setValue: without and with an access modifier.
	 */
	public void setValueNull(String p0) throws RemoteException, MXException;

	public void setValueNull(String p0, long p1) throws RemoteException, MXException;

	public void startCheckpoint() throws RemoteException, MXException;

	/**
	 * MboSet.readRows checks this on an owner: for a new owner, rows of records deleted in the
	 * same save are left out of the related set.
	 */
	public boolean toBeAdded() throws RemoteException;

	public boolean toBeDeleted() throws RemoteException;

	/**
	 * MboSet.toBeSaved asks this of each record before looking into the record's related sets.
	 */
	public boolean toBeSaved() throws RemoteException;

	public boolean toBeUpdated() throws RemoteException;

	public boolean toBeValidated() throws RemoteException;

	public void undelete() throws RemoteException, MXException;

	public void unselect() throws RemoteException, MXException;

	/**
	 * MboSet.validate calls this only on records whose toBeSaved is true.
	 */
	public void validate() throws RemoteException, MXException;

	public Hashtable validateAttributes() throws RemoteException;
}
