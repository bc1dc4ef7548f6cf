/*
 * Holds one business object: its attribute values, the raw row it was read from, and the related
 * sets it owns, all keyed by upper-case name. Attribute value objects and related sets are both
 * built on first request and then cached in the values and relatedSets maps; most reads, writes,
 * validations and checkpoints go through those caches. The object's state (toBeAdded, toBeDeleted,
 * modified, written) moves from fetch or add, through validate, to a write and then committed().
 * The static exported map lets a stub that a client hands back be turned into the server-side
 * object again by local().
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.lang.ref.WeakReference;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MaxType;

/**
 * A business object: one row of its object's table (or a row in memory for non-persistent
 * objects), its attribute values, and its related sets. Subclasses override the hooks init, add,
 * canDelete, delete, undelete, appValidate, save, getValidateOrder, skipCopyField,
 * initRelationship, propagateKeyValue, modify, duplicate and generateAutoKey.
 */
public class Mbo extends UnicastRemoteObject implements MboRemote, MboConstants
{
	/**
	 * Owning set; name, dictionary info, server, user, owner and transaction are all taken from
	 * it.
	 */
	MboSet thisMboSet;
	/**
	 * Upper-case attribute name to MboValue, filled lazily by getMboValue; insertion order is the
	 * order attributes were first used, which is the order validate, checkpoints and commits visit
	 * them.
	 */
	Map values = new LinkedHashMap();
	/**
	 * Raw column values of the row read, looked up by upper-case name; empty for an object made in
	 * memory, so lookups there return null.
	 */
	Map fetched = new HashMap();
	/**
	 * Null for an object made in memory; isRow then compares key values instead.
	 */
	Object rowId;
	/**
	 * Upper-case relation name to the set made for it; keeps creation order for propagateKeyValue
	 * and committed.
	 */
	Map relatedSets = new LinkedHashMap();
	/**
	 * Snapshot taken by startCheckpoint; null when no checkpoint is open.
	 */
	Map checkpoint;
	boolean toBeAdded = false;
	boolean toBeDeleted = false;
	/**
	 * Set through setModified; isModified also reports true when a persistent value changed even
	 * if this stays false.
	 */
	boolean modified = false;
	boolean zombie = false;
	boolean selected = false;
	boolean gone = false;	// its row left its set when the set was read again (changed or deleted since)
	/**
	 * When false, valueChanged no longer pushes changed key values into related sets.
	 */
	boolean propagateKeyFlag = true;
	boolean hierarchyLink = false;
	/**
	 * Read only by autoKeyLater(), which numbers missing autokeys only when this and toBeAdded are
	 * both true.
	 */
	boolean autoKeyLater = false;
	boolean esigFieldModified = false;
	boolean eauditFieldModified = false;
	/**
	 * Bit set of object flags: NOUPDATE is read by isUpdatable and NODELETE by checkMethodAccess.
	 */
	long flags = 0L;

	/**
	 * Every object registers itself in the exported map so local() can later map its stub back to
	 * it.
	 */
	public Mbo(MboSet ms) throws RemoteException
	{
		super();
		thisMboSet = ms;
		// Runs after super(), which exports the object through UnicastRemoteObject, so toStub here
		// finds a stub rather than failing.
		exported(this);
	}

	// the objects and sets this server exported, by their stubs
	static final Map exported = Collections.synchronizedMap(new WeakHashMap());

	/**
	 * Keys are the stubs, held weakly by the WeakHashMap; values are weak references so the map
	 * never keeps an object or set alive by itself.
	 */
	static void exported(Remote obj) throws RemoteException
	{
		// The map is synchronized because objects are made and looked up from concurrent RMI
		// calls.
		exported.put(RemoteObject.toStub(obj), new WeakReference(obj));
	}

	/**
	 * The object or set itself for a stub of one that this server exported (a client handed it
	 * back); anything else as it is.
	 */
	public static Object local(Object obj)
	{
		// Only Remote values are looked up; stubs compare equal by their remote reference, so a
		// stub that came back from a client finds the entry made at export.
		WeakReference ref = obj instanceof Remote ? (WeakReference)exported.get(obj) : null;
		// A cleared reference, or a stub this server never exported, falls back to returning the
		// argument unchanged.
		Object local = ref == null ? null : ref.get();
		return local == null ? obj : local;
	}

	// ---- hooks

	/**
	 * Called once when the object is made (after its row is read, or after add()).
	 */
	public void init() throws MXException
	{
	}

	/**
	 * Called when a new object is added to its set, after the defaults are set.
	 */
	public void add() throws MXException, RemoteException
	{
	}

	/**
	 * Called by delete() unless NOACCESSCHECK is given; a subclass refuses the delete by throwing.
	 */
	public void canDelete() throws MXException, RemoteException
	{
	}

	/**
	 * Last step of validate(), after field checks and required checks; also the only step run for
	 * a deleted record in a same-object hierarchy.
	 */
	public void appValidate() throws MXException, RemoteException
	{
	}

	/**
	 * Called for each object just before its row is written.
	 */
	protected void save() throws MXException, RemoteException
	{
	}

	/**
	 * Attributes whose deferred validation runs first, in this order.
	 */
	public String[] getValidateOrder()
	{
		// Null means no priority: validate then takes values in the order they were made.
		return null;
	}

	/**
	 * copy() asks this for each persistent attribute; returning true leaves that attribute at the
	 * copy's default.
	 */
	protected boolean skipCopyField(MboValueInfo mvi) throws MXException, RemoteException
	{
		return false;
	}

	/**
	 * Called when a related set is first made.
	 */
	public void initRelationship(String relationName, MboSetRemote mboSet) throws MXException, RemoteException
	{
	}

	/**
	 * Called the first time the object changes.
	 */
	public void modify() throws MXException, RemoteException
	{
	}

	/**
	 * A key attribute changed: the records of the instantiated related sets whose relationship
	 * binds an attribute to it ("ponum = :ponum") take the new value.
	 */
	public void propagateKeyValue(String keyName, String keyValue) throws MXException, RemoteException
	{
		// Walks only sets already made; a relationship never asked for holds no records to update.
		for(Iterator it = relatedSets.values().iterator(); it.hasNext();)
		{
			Object o = it.next();
			// Other MboSetRemote implementations in the map are skipped because mboVec and
			// boundOwnerAttribute exist only on MboSet.
			if(!(o instanceof MboSet))
				continue;
			MboSet set = (MboSet)o;
			// Sets with no where clause bind no owner attribute, so nothing in them depends on the
			// key.
			if(set.relationship == null || set.relationship.length() == 0)
				continue;
			for(Iterator ai = set.getMboSetInfo().getAttributes(); ai.hasNext();)
			{
				MboValueInfo mvi = (MboValueInfo)ai.next();
				// boundOwnerAttribute gives the owner attribute a child attribute is bound to; for
				// "ponum = :ponum" and key PONUM changed to 1002, each child's PONUM becomes 1002.
				if(!keyName.equalsIgnoreCase(set.boundOwnerAttribute(mvi.getName())))
					continue;
				// Records marked for deletion keep their old value; the others are set without
				// access checks or validation so the update cannot be refused by their flags.
				for(int i = 0; i < set.mboVec.size(); i++)
				{
					Mbo m = (Mbo)set.mboVec.elementAt(i);
					if(!m.toBeDeleted())
						m.setValue(mvi.getName(), keyValue, NOACCESSCHECK | NOVALIDATION);
				}
			}
		}
	}

	/**
	 * Sets the next autokey of every attribute marked canautonum.
	 */
	public void generateAutoKey() throws MXException, RemoteException
	{
		// Only autonumbered attributes that are still null get a key, so calling this twice does
		// not renumber an object.
		for(Iterator it = getMboSetInfo().getAttributes(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			if(mvi.canAutoNum() && isNull(mvi.getName()))
				getMboValue(mvi.getName()).autoKey();
		}
	}

	// ---- identity

	public String getName()
	{
		return thisMboSet.getMboSetInfo().getName();
	}

	public MboSet getThisMboSet()
	{
		return thisMboSet;
	}

	public MboSetInfo getMboSetInfo()
	{
		return thisMboSet.getMboSetInfo();
	}

	public MboServerInterface getMboServer()
	{
		return thisMboSet.getMboServer();
	}

	public UserInfo getUserInfo()
	{
		return thisMboSet.getUserInfo();
	}

	public String getUserName() throws MXException, RemoteException
	{
		return getUserInfo().getUserName();
	}

	public Locale getClientLocale()
	{
		UserInfo ui = getUserInfo();
		// Without user info the server's own locale and time zone are used.
		return ui == null ? Locale.getDefault() : ui.getLocale();
	}

	public TimeZone getClientTimeZone()
	{
		UserInfo ui = getUserInfo();
		return ui == null ? TimeZone.getDefault() : ui.getTimeZone();
	}

	public Translate getTranslator()
	{
		return getMboServer().getMaximoDD().getTranslator();
	}

	public MboRemote getOwner()
	{
		return thisMboSet.getOwner();
	}

	public MXTransaction getMXTransaction() throws RemoteException
	{
		return thisMboSet.getMXTransaction();
	}

	public KeyValue getKeyValue() throws MXException, RemoteException
	{
		// Values are taken in string form, in the dictionary's key order; an object with no key
		// attributes gives an empty KeyValue.
		String[] keys = getMboSetInfo().getKeyAttributes();
		String[] vals = new String[keys.length];
		for(int i = 0; i < keys.length; i++)
			vals[i] = getString(keys[i]);
		return new KeyValue(keys, vals);
	}

	// ---- values

	Object getFetchedValue(String attribute)
	{
		// The row map must therefore be keyed by upper-case column names.
		return fetched.get(attribute.toUpperCase());
	}

	/**
	 * The map is kept as given, not copied; later changes to it by the caller show through
	 * getFetchedValue.
	 */
	void setFetched(Map row, Object rowId)
	{
		fetched = row;
		this.rowId = rowId;
	}

	/**
	 * Whether it is the row read: the same row id or, made in memory (no row id), the same key
	 * values.
	 */
	boolean isRow(Map row, Object rowId) throws MXException
	{
		// With a row id the key values are ignored, even if they were changed in memory.
		if(this.rowId != null)
			return this.rowId.equals(rowId);
		String[] keys = getMboSetInfo().getKeyAttributes();
		for(int i = 0; i < keys.length; i++)
		{
			// The current value is cloned only to get a MaxType of the attribute's type; the raw
			// row value is loaded into it so both sides are compared after the same conversion.
			MaxType v = (MaxType)getMboValue(keys[i]).getCurrentValue().clone();
			MboValue.setRaw(v, row.get(keys[i]));
			if(!MboValue.sameValue(v, getMboValue(keys[i]).getCurrentValue()))
				return false;
		}
		// Without row id or key attributes nothing identifies the row, so the answer is false.
		return keys.length > 0;
	}

	/**
	 * Its row as read again: its persistent values become the values read now.
	 */
	void refetched(Map row, Object rowId) throws MXException
	{
		// Non-persistent values are left as they are; only persistent ones take the newly read
		// row.
		setFetched(row, rowId);
		for(Iterator it = values.values().iterator(); it.hasNext();)
		{
			MboValue mv = (MboValue)it.next();
			if(mv.getMboValueInfo().isPersistent())
				mv.refetched();
		}
	}

	/**
	 * The value object of an attribute, made (with its domain and field class) on first use.
	 */
	public MboValue getMboValue(String attribute) throws MXException
	{
		// A null name fails the same way as an unknown one, with the object name in the message.
		if(attribute == null)
			throw new MXApplicationException("system", "noattribute", new Object[] {null, getMboSetInfo().getName()});
		String name = attribute.toUpperCase();
		MboValue mv = (MboValue)values.get(name);
		if(mv != null)
			return mv;
		MboValueInfo mvi = getMboSetInfo().getMboValueInfo(name);
		if(mvi == null)
			throw new MXApplicationException("system", "noattribute", new Object[] {attribute, getMboSetInfo().getName()});
		// A non-persistent long-description attribute gets the long-text value class; every other
		// attribute gets a plain MboValue.
		if(name.endsWith("_LONGDESCRIPTION") && !mvi.isPersistent())
			mv = new MboLONGALNValue();
		else
			mv = new MboValue();
		// Cached before construct so code run by construct or the listeners that asks for the same
		// attribute gets this object instead of starting a second one; on failure it is removed so
		// the next call tries again.
		values.put(name, mv);
		try
		{
			mv.construct(this, mvi);
			mv.attachListeners();
		}
		catch(MXException e)
		{
			values.remove(name);
			throw e;
		}
		catch(RemoteException e)
		{
			values.remove(name);
			// Callers only see MXException: a remote failure while building the value is wrapped.
			throw new psdi.util.MXSystemException("system", "remoteexception", e);
		}
		return mv;
	}

	/**
	 * The value object when it was already made, else null.
	 */
	public MboValue getInstanciatedMboValue(String attribute)
	{
		// Never builds a value, so validate and checkRequired can look at an attribute without
		// making it.
		return attribute == null ? null : (MboValue)values.get(attribute.toUpperCase());
	}

	Collection getInstanciatedMboValues()
	{
		return values.values();
	}

	/**
	 * For "REL.ATTR" (or "REL1.REL2.ATTR"): the first record of the relationship(s), or null when
	 * there is none.
	 */
	Mbo relatedRecord(String path) throws MXException, RemoteException
	{
		// For "POLINE.VENDOR.NAME" this takes the first POLINE record, then its first VENDOR
		// record, and returns that; the caller reads NAME from it with lastPart. The path must
		// contain a dot, which callers check with isPath.
		int dot = path.indexOf('.');
		MboSetRemote set = getMboSet(path.substring(0, dot));
		Mbo first = (Mbo)set.getMbo(0);
		if(first == null)
			return null;
		String rest = path.substring(dot + 1);
		// Any missing record along the way ends the walk with null.
		return rest.indexOf('.') >= 0 ? first.relatedRecord(rest) : first;
	}

	static String lastPart(String path)
	{
		// "A.B.C" gives "C"; a name without a dot is returned whole.
		return path.substring(path.lastIndexOf('.') + 1);
	}

	static boolean isPath(String attribute)
	{
		// A dot in first position, as in ".X", is not a path, so getMboValue reports it as an
		// unknown attribute.
		return attribute != null && attribute.indexOf('.') > 0;
	}

	public String getString(String attribute) throws MXException, RemoteException
	{
		// When the related record is missing the string getter gives "" and the other getters give
		// 0, false or null instead of failing.
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? "" : r.getString(lastPart(attribute));
		}
		return getMboValue(attribute).getString();
	}

	public boolean getBoolean(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? false : r.getBoolean(lastPart(attribute));
		}
		return getMboValue(attribute).getBoolean();
	}

	public byte getByte(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? 0 : r.getByte(lastPart(attribute));
		}
		return getMboValue(attribute).getByte();
	}

	public byte[] getBytes(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? null : r.getBytes(lastPart(attribute));
		}
		return getMboValue(attribute).getBytes();
	}

	public int getInt(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? 0 : r.getInt(lastPart(attribute));
		}
		return getMboValue(attribute).getInt();
	}

	public long getLong(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? 0L : r.getLong(lastPart(attribute));
		}
		return getMboValue(attribute).getLong();
	}

	public float getFloat(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? 0.0f : r.getFloat(lastPart(attribute));
		}
		return getMboValue(attribute).getFloat();
	}

	public double getDouble(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? 0.0 : r.getDouble(lastPart(attribute));
		}
		return getMboValue(attribute).getDouble();
	}

	public Date getDate(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			return r == null ? null : r.getDate(lastPart(attribute));
		}
		return getMboValue(attribute).getDate();
	}

	public boolean isNull(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			// A missing related record counts as null.
			return r == null || r.isNull(lastPart(attribute));
		}
		return getMboValue(attribute).isNull();
	}

	public MaxType getMboInitialValue(String attribute) throws MXException, RemoteException
	{
		return getMboValue(attribute).getInitialValue();
	}

	public Object getDatabaseValue(String attribute) throws MXException, RemoteException
	{
		// Called only so an unknown attribute throws noattribute; the result is the raw value
		// read, or null for an object made in memory.
		getMboValue(attribute);
		return getFetchedValue(attribute);
	}

	public MboValueData getMboValueData(String attribute) throws MXException, RemoteException
	{
		if(isPath(attribute))
		{
			Mbo r = relatedRecord(attribute);
			if(r != null)
				return r.getMboValueData(lastPart(attribute));
			// Placeholder data for a missing related record: an empty ALN value under the path
			// name.
			return new MboValueData(attribute.toUpperCase(), null, "", MaxType.ALN, 0, true, false, false);
		}
		return getMboValue(attribute).getMboValueData();
	}

	public MboValueData[] getMboValueData(String[] attributes) throws MXException, RemoteException
	{
		MboValueData[] d = new MboValueData[attributes.length];
		for(int i = 0; i < attributes.length; i++)
			d[i] = getMboValueData(attributes[i]);
		return d;
	}

	/**
	 * One failing attribute does not fail the call: its entry in the result is null.
	 */
	public MboData getMboData(String[] attributes)
	{
		MboValueData[] d = new MboValueData[attributes.length];
		for(int i = 0; i < attributes.length; i++)
		{
			try
			{
				d[i] = getMboValueData(attributes[i]);
			}
			catch(Exception e)
			{
				d[i] = null;
			}
		}
		return new MboData(attributes, d, flags, toBeAdded, toBeDeleted);
	}

	public MboSetRemote getList(String attribute) throws MXException, RemoteException
	{
		return getMboValue(attribute).getList();
	}

	// ---- setting values

	public void setValue(String attribute, String value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, String value) throws MXException, RemoteException
	{
		// Overloads without a modifier pass NONE, so access checks and validation apply.
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, boolean value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, boolean value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, byte value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, byte value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, byte[] value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, byte[] value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, short value, long accessModifier) throws MXException, RemoteException
	{
		// Shorts are widened to int; MboValue is called with no short overload.
		getMboValue(attribute).setValue((int)value, accessModifier);
	}

	public void setValue(String attribute, short value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, int value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, int value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, long value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, long value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, float value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, float value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, double value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, double value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, Date value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValue(String attribute, Date value) throws MXException, RemoteException
	{
		setValue(attribute, value, NONE);
	}

	public void setValue(String attribute, MaxType value, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValue(value, accessModifier);
	}

	public void setValueNull(String attribute, long accessModifier) throws MXException, RemoteException
	{
		getMboValue(attribute).setValueNull(accessModifier);
	}

	public void setValueNull(String attribute) throws MXException, RemoteException
	{
		setValueNull(attribute, NONE);
	}

	public void copyValue(MboRemote source, String sourceAttribute, String targetAttribute, long accessModifier) throws MXException, RemoteException
	{
		// A null source value stays null; a local object hands over its typed current value, while
		// a remote one goes through its string form and is parsed again.
		if(source.isNull(sourceAttribute))
			setValueNull(targetAttribute, accessModifier);
		else if(source instanceof Mbo)
			setValue(targetAttribute, ((Mbo)source).getMboValue(sourceAttribute).getCurrentValue(), accessModifier);
		else
			setValue(targetAttribute, source.getString(sourceAttribute), accessModifier);
	}

	public void copyValue(MboRemote source, String[] sourceAttributes, String[] targetAttributes, long accessModifier) throws MXException, RemoteException
	{
		// Both arrays are walked by the source length, so a shorter target array throws an index
		// error partway, after earlier values were already copied.
		for(int i = 0; i < sourceAttributes.length; i++)
			copyValue(source, sourceAttributes[i], targetAttributes[i], accessModifier);
	}

	/**
	 * Unless NOACCESSCHECK is given: may this object be changed?
	 */
	void checkUpdateAccess(String attribute) throws MXException, RemoteException
	{
		// Throws notupdatable with the object and attribute names.
		if(!isUpdatable())
			throw new MXAccessException("access", "notupdatable", new Object[] {getMboSetInfo().getName(), attribute});
	}

	public boolean isUpdatable()
	{
		// New objects are always updatable, whatever the NOUPDATE flags say.
		if(toBeAdded)
			return true;
		// NOUPDATE on either the object or its set blocks changes.
		if((flags & NOUPDATE) != 0 || (thisMboSet.flags & NOUPDATE) != 0)
			return false;
		return true;
	}

	/**
	 * Called by MboValue after a change.
	 */
	void valueChanged(MboValue mv) throws MXException, RemoteException
	{
		// Only key attributes trigger propagation, and only when at least one related set exists.
		if(propagateKeyFlag && mv.getMboValueInfo().isKey() && !relatedSets.isEmpty())
			propagateKeyValue(mv.getName(), mv.getString());
	}

	/**
	 * Values set while a fetched record runs init() do not make it modified.
	 */
	boolean initializing = false;

	/**
	 * Runs init() on a record just read and then makes whatever init() set count as its initial
	 * state.
	 */
	void initFetched() throws MXException
	{
		initializing = true;
		try
		{
			init();
		}
		finally
		{
			initializing = false;
		}
		// After init() these steps make values set by init() look unchanged; if init() throws they
		// are skipped.
		modified = false;
		for(Iterator it = values.values().iterator(); it.hasNext();)
			((MboValue)it.next()).commitValue();
	}

	void setModified(boolean b) throws MXException, RemoteException
	{
		if(initializing)
			return;
		// A record whose row left its set on a re-read cannot be changed; the first attempt throws
		// rowchanged with the record's keys from toString.
		if(b && gone)
			throw new MXApplicationException("system", "rowchanged", new Object[] {toString()});
		// The modify() hook runs only on the change from unmodified to modified;
		// setModified(false) rearms it for the next change.
		boolean first = b && !modified;
		modified = b;
		if(first)
			modify();
	}

	// ---- field flags

	public void setFieldFlag(String attribute, long flag, boolean state)
	{
		// An unknown attribute is printed to the server's error stream rather than thrown.
		try
		{
			getMboValue(attribute).setFlag(flag, state);
		}
		catch(MXException e)
		{
			MXServer.err.println("setFieldFlag " + attribute + ": " + e.getMessage());
		}
	}

	/**
	 * The reason is not used; the call behaves like the overload without it.
	 */
	public void setFieldFlag(String attribute, long flag, boolean state, MXException reason)
	{
		setFieldFlag(attribute, flag, state);
	}

	public void setFieldFlag(String[] attributes, long flag, boolean state)
	{
		for(int i = 0; i < attributes.length; i++)
			setFieldFlag(attributes[i], flag, state);
	}

	public void setFieldFlag(String[] attributes, long flag, boolean state, MXException reason)
	{
		setFieldFlag(attributes, flag, state);
	}

	/**
	 * With inclusive true, the flag is set on the listed attributes; otherwise on every attribute
	 * of the object except the listed ones.
	 */
	public void setFieldFlag(String[] attributes, boolean inclusive, long flag, boolean state)
	{
		if(inclusive)
		{
			setFieldFlag(attributes, flag, state);
			return;
		}
		// Listed names are upper-cased before comparing with the dictionary names.
		java.util.Set skip = new java.util.HashSet();
		for(int i = 0; i < attributes.length; i++)
			skip.add(attributes[i].toUpperCase());
		// Each attribute not listed is built with getMboValue so it can carry the flag.
		for(Iterator it = getMboSetInfo().getAttributes(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			if(!skip.contains(mvi.getName()))
				setFieldFlag(mvi.getName(), flag, state);
		}
	}

	public void setFieldFlag(String[] attributes, boolean inclusive, long flag, boolean state, MXException reason)
	{
		setFieldFlag(attributes, inclusive, flag, state);
	}

	public void setFieldFlags(String attribute, long flags)
	{
		try
		{
			getMboValue(attribute).setFlags(flags);
		}
		catch(MXException e)
		{
			MXServer.err.println("setFieldFlags " + attribute + ": " + e.getMessage());
		}
	}

	// ---- object flags

	public long getFlags()
	{
		return flags;
	}

	public void setFlags(long flags) throws MXException
	{
		this.flags = flags;
	}

	public void setFlag(long flag, boolean state) throws MXException
	{
		// Sets or clears every bit of the mask at once.
		if(state)
			flags |= flag;
		else
			flags &= ~flag;
	}

	public void setFlag(long flag, boolean state, MXException reason) throws MXException
	{
		setFlag(flag, state);
	}

	public boolean isFlagSet(long flag)
	{
		// True only when all bits of the mask are set: with flags 0b100 and mask 0b110 the result
		// is false.
		return (flags & flag) == flag;
	}

	public boolean toBeAdded()
	{
		return toBeAdded;
	}

	public boolean toBeDeleted()
	{
		return toBeDeleted;
	}

	/**
	 * Only existing rows that changed count as updates; new and deleted rows are covered by
	 * toBeSaved.
	 */
	public boolean toBeUpdated()
	{
		return !toBeAdded && !toBeDeleted && isModified();
	}

	public boolean toBeSaved()
	{
		return toBeAdded || toBeDeleted || isModified();
	}

	/**
	 * Only values already made can be pending validation.
	 */
	public boolean toBeValidated()
	{
		for(Iterator it = values.values().iterator(); it.hasNext();)
			if(((MboValue)it.next()).isToBeValidated())
				return true;
		return false;
	}

	public boolean isModified()
	{
		// A change to a non-persistent value alone does not make the object modified.
		if(modified)
			return true;
		for(Iterator it = values.values().iterator(); it.hasNext();)
		{
			MboValue mv = (MboValue)it.next();
			if(mv.getMboValueInfo().isPersistent() && mv.isModified())
				return true;
		}
		return false;
	}

	public boolean isNew()
	{
		return toBeAdded;
	}

	public boolean isZombie()
	{
		return zombie;
	}

	void setZombie(boolean b)
	{
		zombie = b;
	}

	public boolean isSelected() throws MXException
	{
		return selected;
	}

	public void select() throws MXException
	{
		selected = true;
	}

	public void unselect() throws MXException
	{
		selected = false;
	}

	public boolean getPropagateKeyFlag() throws MXException
	{
		return propagateKeyFlag;
	}

	public void setPropagateKeyFlag(boolean b) throws MXException
	{
		propagateKeyFlag = b;
	}

	public boolean hasHierarchyLink() throws MXException
	{
		return hierarchyLink;
	}

	public void setHierarchyLink(boolean b) throws MXException
	{
		hierarchyLink = b;
	}

	public void setESigFieldModified(boolean b)
	{
		esigFieldModified = b;
	}

	public void setEAuditFieldModified(boolean b)
	{
		eauditFieldModified = b;
	}

	public boolean isAutoKeyed(String attribute) throws MXException
	{
		MboValueInfo mvi = getMboSetInfo().getMboValueInfo(attribute);
		// An unknown attribute gives false rather than an error.
		return mvi != null && mvi.canAutoNum();
	}

	public void checkMethodAccess(String methodName) throws RemoteException, MXException
	{
		checkMethodAccess(methodName, NONE);
	}

	/**
	 * Unless NOACCESSCHECK: add/delete/save are refused by the object's and set's flags.
	 */
	public void checkMethodAccess(String methodName, long accessModifier) throws RemoteException, MXException
	{
		// The name is compared case-insensitively; names other than delete and save are always
		// allowed.
		if((accessModifier & NOACCESSCHECK) != 0 || methodName == null)
			return;
		String m = methodName.toLowerCase();
		if(m.equals("delete") && (isFlagSet(NODELETE) || thisMboSet.isFlagSet(NODELETE)))
			throw new MXAccessException("access", "notdeletable", new Object[] {getName()});
		// Only the set's NOSAVE flag is checked, not the object's.
		if(m.equals("save") && thisMboSet.isFlagSet(NOSAVE))
			throw new MXAccessException("access", "notsavable", new Object[] {getName()});
	}

	// ---- delete

	public void delete() throws MXException, RemoteException
	{
		delete(NONE);
	}

	public void delete(long accessModifier) throws MXException, RemoteException
	{
		// NOACCESSCHECK skips both the flag check and the canDelete hook.
		if((accessModifier & NOACCESSCHECK) == 0)
		{
			checkMethodAccess("delete", accessModifier);
			canDelete();
		}
		// Only marks the record; nothing is removed until the save, and related sets are left as
		// they are.
		toBeDeleted = true;
	}

	public void undelete() throws MXException, RemoteException
	{
		// Clears the mark with no checks.
		toBeDeleted = false;
	}

	// ---- validation

	/**
	 * Deferred field validations (getValidateOrder first), required attributes, then appValidate;
	 * a record marked for deletion under a parent of its own object gets only appValidate.
	 */
	public void validate() throws MXException, RemoteException
	{
		if(toBeDeleted)
		{
			// deleted in its parent's set of the same object (a hierarchy): appValidate decides
			// whether it is deleted or only detached
			if(getOwner() != null && getOwner().getName().equals(getName()))
				appValidate();
			return;
		}
		// Values validated in the priority pass are remembered so the second pass does not
		// validate them twice.
		List done = new ArrayList();
		String[] order = getValidateOrder();
		for(int i = 0; order != null && i < order.length; i++)
		{
			MboValue mv = getInstanciatedMboValue(order[i]);
			if(mv != null && mv.isToBeValidated())
			{
				mv.validate();
				done.add(mv);
			}
		}
		// Iterates a copy because validating can create new values through getMboValue, and
		// changing the live map while iterating it would throw ConcurrentModificationException.
		for(Iterator it = new ArrayList(values.values()).iterator(); it.hasNext();)
		{
			MboValue mv = (MboValue)it.next();
			if(!done.contains(mv) && mv.isToBeValidated())
				mv.validate();
		}
		// The owner's missing keys are numbered before this record's, so the owner's key exists
		// when this record is checked.
		if(getOwner() instanceof Mbo)
			((Mbo)getOwner()).autoKeyLater();
		autoKeyLater();
		// Runs after autoKeyLater so generated keys already satisfy required attributes;
		// appValidate sees a record that passed all field checks.
		checkRequired();
		appValidate();
	}

	/**
	 * Added with autokey switched off and a key never set: numbered now, before it or the
	 * objects of its related sets are validated.
	 */
	void autoKeyLater() throws MXException, RemoteException
	{
		boolean keyMissing = false;
		// The loop condition holds the flags, so nothing is scanned unless the object is new and
		// autoKeyLater is set.
		for(Iterator it = getMboSetInfo().getAttributes(); autoKeyLater && toBeAdded && it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			keyMissing |= mvi.canAutoNum() && isNull(mvi.getName());
		}
		if(keyMissing)
			generateAutoKey();
	}

	void checkRequired() throws MXException, RemoteException
	{
		for(Iterator it = getMboSetInfo().getAttributes(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			MboValue mv = getInstanciatedMboValue(mvi.getName());
			// A value already made carries its current required state, which flags may have
			// changed; otherwise the dictionary decides.
			boolean required = mv != null ? mv.isRequired() : mvi.isRequired();
			if(!required)
				continue;
			// Attributes never made are tested on the raw row value, so for an object made in
			// memory an untouched required attribute is null and fails.
			boolean isNull = mv != null ? mv.isNull() : getFetchedValue(mvi.getName()) == null;
			if(isNull)
				throw new MXApplicationException("system", "null", new Object[] {mvi.getColumnTitle(), getMboSetInfo().getName()});
		}
	}

	/**
	 * Runs every pending field validation and collects failures by attribute name instead of
	 * stopping at the first; required checks and appValidate are not run.
	 */
	public Hashtable validateAttributes() throws RemoteException
	{
		Hashtable errors = new Hashtable();
		for(Iterator it = new ArrayList(values.values()).iterator(); it.hasNext();)
		{
			MboValue mv = (MboValue)it.next();
			if(mv.isToBeValidated())
			{
				try
				{
					mv.validate();
				}
				catch(MXException e)
				{
					errors.put(mv.getName(), e);
				}
			}
		}
		return errors;
	}

	// ---- checkpoints

	public void startCheckpoint() throws MXException
	{
		// Only values already made are saved; an attribute first used after this point keeps its
		// later value on rollback.
		checkpoint = new HashMap();
		for(Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			checkpoint.put(e.getKey(), ((MboValue)e.getValue()).getCurrentValue().clone());
		}
	}

	/**
	 * Without an open checkpoint this does nothing.
	 */
	public void rollbackToCheckpoint() throws MXException
	{
		if(checkpoint == null)
			return;
		for(Iterator it = checkpoint.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			MboValue mv = (MboValue)values.get(e.getKey());
			if(mv != null)
				mv.currentValue = (MaxType)e.getValue();
		}
		checkpoint = null;
	}

	// ---- copies

	public void setCopyDefaults() throws MXException
	{
	}

	public MboRemote copy() throws MXException, RemoteException
	{
		return copy(thisMboSet);
	}

	/**
	 * A new object in the target set with this object's persistent attributes (less the ones
	 * skipCopyField names, the target's autokeyed keys and unique id, and the attributes the target
	 * set's relationship takes from its owner). The target set's canAdd rule still applies.
	 */
	public MboRemote copy(MboSetRemote target) throws MXException, RemoteException
	{
		((MboSet)local(target)).canAdd();
		// canAdd is checked on the local set first, so the NOACCESSCHECK add below skips only the
		// access check, not the add rule.
		Mbo copy = (Mbo)local(target.add(NOACCESSCHECK));
		MboSetInfo tinfo = copy.getMboSetInfo();
		for(Iterator it = getMboSetInfo().getAttributes(); it.hasNext();)
		{
			MboValueInfo mvi = (MboValueInfo)it.next();
			if(!mvi.isPersistent() || skipCopyField(mvi))
				continue;
			MboValueInfo tmvi = tinfo.getMboValueInfo(mvi.getName());
			if(tmvi == null || !tmvi.isPersistent())
				continue;
			// A target autokey already filled by add() keeps its generated value.
			if(tmvi.canAutoNum() && !copy.isNull(tmvi.getName()))
				continue;
			// The unique id, named after the object plus "ID" (for PO, POID), keeps the value
			// add() gave it.
			if(tmvi.getName().equals(tinfo.getName() + "ID") && !copy.isNull(tmvi.getName()))
				continue;
			MboSet tset = copy.getThisMboSet();
			// Attributes the target set's where clause binds to its owner keep the value add()
			// took from that owner.
			if(tset.owner != null && tset.relationship != null && tset.relationship.length() > 0 && tset.boundOwnerAttribute(tmvi.getName()) != null)
				continue;
			// Values are copied without access checks or validation, so the target's read-only
			// flags and field rules do not block the copy.
			if(isNull(mvi.getName()))
				copy.setValueNull(mvi.getName(), NOACCESSCHECK | NOVALIDATION);
			else
				copy.setValue(mvi.getName(), getMboValue(mvi.getName()).getCurrentValue(), NOACCESSCHECK | NOVALIDATION);
		}
		// Runs last so it can override any copied value.
		copy.setCopyDefaults();
		return copy;
	}

	public MboRemote duplicate() throws MXException, RemoteException
	{
		// A duplicate is a copy into this object's own set.
		return copy();
	}

	// ---- related sets

	/**
	 * The set of a relationship of this object (from the dictionary or a service), made once
	 * per name with this object as owner.
	 */
	public MboSetRemote getMboSet(String relationName) throws MXException, RemoteException
	{
		String key = relationName.toUpperCase();
		MboSetRemote set = (MboSetRemote)relatedSets.get(key);
		if(set != null)
		{
			// re-read when the values its where clause binds have changed, or its rows may have
			// changed since it read them (and it holds no changes); the latter keeps the objects
			// of the rows still there
			if(set instanceof MboSet && ((MboSet)set).fetched && ((MboSet)set).boundRelationship != null && set.getRelationship() != null)
			{
				// SqlFormat binds this object's current values into the where clause; for "ponum =
				// :ponum" after PONUM changed from 1001 to 1002 the bound text differs from the
				// one used to read, so the set is reset.
				String bound = new SqlFormat(this, set.getRelationship()).format();
				if(!bound.equals(((MboSet)set).boundRelationship) && !set.toBeSaved())
					set.reset();
			}
			// Rows changed since reading are read again, but a set holding unsaved changes is
			// never refreshed.
			if(set instanceof MboSet && ((MboSet)set).changedSinceRead() && !set.toBeSaved())
				((MboSet)set).reread();
			return set;
		}
		// Unknown relation names fail with norelationship, naming this object.
		RelationInfo ri = getMboServer().getMaximoDD().getRelationInfo(getMboSetInfo().getName(), key);
		if(ri == null)
			throw new MXApplicationException("system", "norelationship", new Object[] {relationName, getMboSetInfo().getName()});
		return makeRelatedSet(key, ri.getChild(), ri.getWhereClause());
	}

	/**
	 * An ad-hoc relationship under the given name: the object's rows that meet the where clause
	 * (bound to this object). Asked again with another where clause, or after rows of it or of
	 * its object were saved, the set is re-read.
	 */
	public MboSetRemote getMboSet(String name, String objectName, String where) throws MXException, RemoteException
	{
		return getRelatedSet(name, objectName, where);
	}

	public MboSetRemote getMboSet(String name, String objectName) throws MXException, RemoteException
	{
		return getRelatedSet(name, objectName, "");
	}

	MboSetRemote getRelatedSet(String name, String objectName, String where) throws MXException, RemoteException
	{
		String key = name.toUpperCase();
		MboSetRemote set = (MboSetRemote)relatedSets.get(key);
		if(set != null && !set.getName().equalsIgnoreCase(objectName))
			set = null;	// the name was last given to a set of another object: a new set takes it
		if(set != null)
		{
			String old = set.getRelationship();
			// A null where clause counts as changed only when the set had one.
			boolean changed = where == null ? old != null : !where.equals(old);
			if(!changed && set instanceof MboSet && ((MboSet)set).fetched && where != null)
			{
				String bound = ((MboSet)set).boundRelationship;
				// The same where clause can still bind different values; the set is refreshed
				// then, unless it holds unsaved changes.
				changed = bound != null && !bound.equals(new SqlFormat(this, where).format()) && !set.toBeSaved();
			}
			// After rows were saved since the fetch the set is read again, again only when it
			// holds no unsaved changes.
			if(!changed && set instanceof MboSet && ((MboSet)set).savedSinceFetch)
				changed = !set.toBeSaved();
			if(changed)
			{
				// The new clause is set before reset so the next read uses it.
				set.setRelationship(where);
				set.reset();
			}
			else if(set instanceof MboSet && ((MboSet)set).changedSinceRead() && !set.toBeSaved())
				((MboSet)set).reread();
			return set;
		}
		return makeRelatedSet(key, objectName, where);
	}

	MboSetRemote makeRelatedSet(String key, String objectName, String where) throws MXException, RemoteException
	{
		// A fresh set of the named object for this user; cached before initRelationship so a hook
		// asking for the same name gets this set, and joined to the transaction so it is saved
		// with this object.
		MboSetRemote set = MXServer.getMXServer().getMboSet(objectName, getUserInfo());
		set.setRelationship(where);
		set.setOwner(this);
		relatedSets.put(key, set);
		getMXTransaction().add(set);
		initRelationship(key, set);
		return set;
	}

	public MboSetRemote getInstanciatedMboSet(String name) throws RemoteException
	{
		return name == null ? null : (MboSetRemote)relatedSets.get(name.toUpperCase());
	}

	Collection getRelatedSets()
	{
		return relatedSets.values();
	}

	// ---- writing and committing

	/**
	 * Written in the open transaction (cleared by its commit or rollback).
	 */
	boolean written = false;
	/**
	 * The delete mark at the time of the last write, so flipping it afterwards asks for another
	 * write.
	 */
	boolean writtenDeleted = false;

	/**
	 * Before the first write in a transaction the normal toBeSaved test decides; afterwards a
	 * write is needed only when the delete mark flipped or a persistent value changed since that
	 * write, for example one set by another record's save.
	 */
	boolean needsWrite() throws RemoteException
	{
		if(!written)
			return toBeSaved();
		if(toBeDeleted != writtenDeleted)
			return true;
		for(Iterator it = values.values().iterator(); it.hasNext();)
		{
			MboValue mv = (MboValue)it.next();
			if(mv.getMboValueInfo().isPersistent() && mv.changedSinceWrite(true))
				return true;
		}
		return false;
	}

	/**
	 * Records the written state for needsWrite on the record and each of its values.
	 */
	void markWritten()
	{
		written = true;
		writtenDeleted = toBeDeleted;
		for(Iterator it = values.values().iterator(); it.hasNext();)
			((MboValue)it.next()).markWritten();
	}

	/**
	 * Called after commit: the record is no longer new, unmodified, and its current values become
	 * its initial ones.
	 */
	void committed() throws MXException, RemoteException
	{
		written = false;
		toBeAdded = false;
		modified = false;
		for(Iterator it = values.values().iterator(); it.hasNext();)
			((MboValue)it.next()).commitValue();
		// the sets it holds with no changes are read again when next asked: other sets of the save may have changed their rows
		for(Iterator it = relatedSets.values().iterator(); it.hasNext();)
		{
			Object set = it.next();
			// Only persistent sets holding no unsaved changes are flagged ownerCommitted.
			if(set instanceof MboSet && ((MboSet)set).mboSetInfo.isPersistent() && !((MboSet)set).toBeSaved())
				((MboSet)set).ownerCommitted = true;
		}
	}

	/**
	 * Gives, for example, "PO[PONUM=1001,SITEID=A]"; a key that fails to read is left out, so this
	 * never throws from getString.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(getMboSetInfo().getName()).append("[");
		String[] keys = getMboSetInfo().getKeyAttributes();
		for(int i = 0; i < keys.length; i++)
		{
			try
			{
				sb.append(i == 0 ? "" : ",").append(keys[i]).append("=").append(getString(keys[i]));
			}
			catch(Exception e)
			{
			}
		}
		return sb.append("]").toString();
	}
}
