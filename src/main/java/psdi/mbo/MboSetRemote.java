/*
 * Declares the operations a client can call on a set of business objects over RMI. They cover the
 * set's identity and owner, the where clauses and query-by-example filters, and moving through and
 * counting its objects. They also cover reading and writing attributes of the current object,
 * adding, removing and selecting objects, and flags, validation, saving and transaction control.
 * Because the interface extends Remote, every method declares RemoteException, and methods that
 * can also fail for application reasons declare MXException too. Dictionary and row data leave the
 * set as the Serializable MboSetInfo and MboSetData types.
 */
package psdi.mbo;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

import psdi.security.UserInfo;
import psdi.txn.MXTransaction;
import psdi.txn.Transactable;
import psdi.util.MXException;

/**
 * The remote operations of a set of business objects.
 */
public interface MboSetRemote extends Transactable, Remote
{
	/**
	 * getName, getUserInfo, getMboSetInfo, getOwner and getRelationship declare only
	 * RemoteException, so callers need not handle application errors from them, unlike setOwner
	 * and setRelationship.
	 */
	public String getName() throws RemoteException;

	public UserInfo getUserInfo() throws RemoteException;

	/**
	 * MboSetInfo is Serializable, so a remote caller receives it by value; its getMboValueInfo
	 * upper-cases the attribute name it is given.
	 */
	public MboSetInfo getMboSetInfo() throws RemoteException;

	public MboRemote getOwner() throws RemoteException;

	public void setOwner(MboRemote owner) throws MXException, RemoteException;

	public String getRelationship() throws RemoteException;

	public void setRelationship(String where) throws MXException, RemoteException;

	public String getApp() throws RemoteException;

	public void setApp(String app) throws RemoteException;

	// ---- where clauses

	public void setWhere(String where) throws MXException, RemoteException;

	public String getWhere() throws MXException, RemoteException;

	public void setAppWhere(String where) throws MXException, RemoteException;

	public String getAppWhere() throws MXException, RemoteException;

	public void setUserWhere(String where) throws MXException, RemoteException;

	public String getUserWhere() throws MXException, RemoteException;

	public String getUserAndQbeWhere() throws MXException, RemoteException;

	public String getCompleteWhere() throws MXException, RemoteException;

	public void setOrderBy(String orderBy) throws MXException, RemoteException;

	/**
	 * setQbe takes either one attribute or an array of attributes that share one value; getQbe
	 * likewise takes one attribute for a String or an array for a String array.
	 */
	public void setQbe(String attribute, String value) throws MXException, RemoteException;

	public void setQbe(String[] attributes, String value) throws MXException, RemoteException;

	public String getQbe(String attribute) throws MXException, RemoteException;

	public String[] getQbe(String[] attributes) throws MXException, RemoteException;

	public boolean hasQbe() throws MXException, RemoteException;

	public void resetQbe() throws MXException, RemoteException;

	public void setQbeExactMatch(boolean exact) throws MXException, RemoteException;

	public void setQbeCaseSensitive(boolean caseSensitive) throws MXException, RemoteException;

	public void useStoredQuery(String queryName) throws MXException, RemoteException;

	// ---- fetching and moving

	public MboRemote getMbo() throws RemoteException;

	/**
	 * getMbo() declares no MXException, while getMbo(int) and the move methods do, so only
	 * positional access can report application errors.
	 */
	public MboRemote getMbo(int index) throws MXException, RemoteException;

	public int getCurrentPosition() throws RemoteException;

	public MboRemote moveFirst() throws MXException, RemoteException;

	public MboRemote moveNext() throws MXException, RemoteException;

	public MboRemote movePrev() throws MXException, RemoteException;

	public MboRemote moveLast() throws MXException, RemoteException;

	public MboRemote moveTo(int index) throws MXException, RemoteException;

	public boolean isEmpty() throws MXException, RemoteException;

	/**
	 * count and isEmpty may fail with MXException, but getSize declares only RemoteException;
	 * count also has an overload taking a flag mask.
	 */
	public int count() throws MXException, RemoteException;

	public int count(int countFlags) throws MXException, RemoteException;

	public int getSize() throws RemoteException;

	/**
	 * The numeric aggregates return double and the date ones return Date, each for one named
	 * attribute.
	 */
	public double sum(String attribute) throws MXException, RemoteException;

	public double max(String attribute) throws MXException, RemoteException;

	public double min(String attribute) throws MXException, RemoteException;

	public Date earliestDate(String attribute) throws MXException, RemoteException;

	public Date latestDate(String attribute) throws MXException, RemoteException;

	public void reset() throws MXException, RemoteException;

	public void resetWithSelection() throws MXException, RemoteException;

	public void close() throws MXException, RemoteException;

	public void clear() throws MXException, RemoteException;

	public void cleanup() throws MXException, RemoteException;

	public MboRemote getZombie() throws RemoteException;

	// ---- values of the current object

	public String getString(String attribute) throws MXException, RemoteException;

	public boolean getBoolean(String attribute) throws MXException, RemoteException;

	public int getInt(String attribute) throws MXException, RemoteException;

	public boolean isNull(String attribute) throws MXException, RemoteException;

	public void setValue(String attribute, String value) throws MXException, RemoteException;

	/**
	 * Each setValue type comes in a plain form and one with a long access modifier placed last,
	 * and setValueNull follows the same pattern. MboValue's own setters read such a modifier as a
	 * bit mask of NOACCESSCHECK, NOVALIDATIONROUTINE, DELAYVALIDATION and NOACTIONROUTINE.
	 */
	public void setValue(String attribute, String value, long accessModifier) throws MXException, RemoteException;

	public void setValue(String attribute, boolean value) throws MXException, RemoteException;

	public void setValue(String attribute, boolean value, long accessModifier) throws MXException, RemoteException;

	public void setValue(String attribute, double value) throws MXException, RemoteException;

	public void setValue(String attribute, double value, long accessModifier) throws MXException, RemoteException;

	public void setValue(String attribute, int value) throws MXException, RemoteException;

	public void setValue(String attribute, int value, long accessModifier) throws MXException, RemoteException;

	public void setValue(String attribute, Date value) throws MXException, RemoteException;

	public void setValue(String attribute, Date value, long accessModifier) throws MXException, RemoteException;

	public void setValueNull(String attribute) throws MXException, RemoteException;

	public void setValueNull(String attribute, long accessModifier) throws MXException, RemoteException;

	public String getDefaultValue(String attribute) throws MXException, RemoteException;

	public void setDefaultValue(String attribute, String value) throws MXException, RemoteException;

	/**
	 * Attribute names and their default values are passed as two separate arrays.
	 */
	public void setDefaultValues(String[] attributes, String[] values) throws MXException, RemoteException;

	/**
	 * Both forms take a start, a count and the attributes wanted. The MboSetData form returns a
	 * Serializable wrapper whose getMboData gives null for any index outside what was copied.
	 */
	public MboValueData[][] getMboValueData(int start, int count, String[] attributes) throws MXException, RemoteException;

	public MboSetData getMboSetData(int start, int count, String[] attributes) throws MXException, RemoteException;

	public MboSetData getMboSetData(String[] attributes) throws MXException, RemoteException;

	/**
	 * Takes a row index and an attribute name and hands back another remote set.
	 */
	public MboSetRemote getList(int row, String attribute) throws MXException, RemoteException;

	// ---- changing the set

	public MboRemote add() throws MXException, RemoteException;

	/**
	 * add and addAtEnd take an optional access modifier. addAtIndex puts the modifier before the
	 * index, unlike setValue, where it comes last.
	 */
	public MboRemote add(long accessModifier) throws MXException, RemoteException;

	public MboRemote addAtEnd() throws MXException, RemoteException;

	public MboRemote addAtEnd(long accessModifier) throws MXException, RemoteException;

	public MboRemote addAtIndex(int index) throws MXException, RemoteException;

	public MboRemote addAtIndex(long accessModifier, int index) throws MXException, RemoteException;

	public void deleteAll() throws MXException, RemoteException;

	public void deleteAll(long accessModifier) throws MXException, RemoteException;

	public void undeleteAll() throws MXException, RemoteException;

	public void remove() throws MXException, RemoteException;

	/**
	 * remove and deleteAndRemove each come in three forms: no argument, an index, or the object
	 * itself.
	 */
	public void remove(int index) throws MXException, RemoteException;

	public void remove(MboRemote mbo) throws MXException, RemoteException;

	public void deleteAndRemove() throws MXException, RemoteException;

	public void deleteAndRemove(int index) throws MXException, RemoteException;

	public void deleteAndRemove(MboRemote mbo) throws MXException, RemoteException;

	public void copy(MboSetRemote target) throws MXException, RemoteException;

	/**
	 * The attribute lists for copying are given as two separate arrays, one for the source set and
	 * one for the target.
	 */
	public void copy(MboSetRemote target, String[] sourceAttributes, String[] targetAttributes) throws MXException, RemoteException;

	// ---- selection

	public void select(int index) throws MXException, RemoteException;

	/**
	 * select and unselect take one index, a start and count, or a Vector of objects. getSelection
	 * returns an untyped Vector, so callers cast its elements.
	 */
	public void select(int start, int count) throws MXException, RemoteException;

	public void select(Vector mbos) throws MXException, RemoteException;

	public void unselect(int index) throws MXException, RemoteException;

	public void unselect(int start, int count) throws MXException, RemoteException;

	public void unselect(Vector mbos) throws MXException, RemoteException;

	public void selectAll() throws MXException, RemoteException;

	public void unselectAll() throws MXException, RemoteException;

	public Vector getSelection() throws MXException, RemoteException;

	// ---- flags, saving

	public void setFlag(long flag, boolean state) throws MXException, RemoteException;

	/**
	 * setFlag changes one mask, while setFlags and getFlags work on the whole long; isFlagSet and
	 * getFlags declare only RemoteException.
	 */
	public void setFlags(long flags) throws MXException, RemoteException;

	public boolean isFlagSet(long flag) throws RemoteException;

	public long getFlags() throws RemoteException;

	public void checkMethodAccess(String methodName) throws MXException, RemoteException;

	public boolean toBeSaved() throws MXException, RemoteException;

	public void validate() throws MXException, RemoteException;

	public void save() throws MXException, RemoteException;

	/**
	 * save has a plain form and one taking a flag mask; commit and rollback are separate calls.
	 */
	public void save(long flags) throws MXException, RemoteException;

	public void commit() throws MXException, RemoteException;

	public void rollback() throws MXException, RemoteException;

	public MXTransaction getMXTransaction() throws RemoteException;

	public void setMXTransaction(MXTransaction txn) throws RemoteException;

	/**
	 * getWarnings returns an array and hasWarnings a boolean, and neither can raise MXException.
	 */
	public MXException[] getWarnings() throws RemoteException;

	public boolean hasWarnings() throws RemoteException;

	public void setOverrideOptimisticLock(boolean b) throws RemoteException;

	public boolean isESigNeeded(String option) throws MXException, RemoteException;
}
