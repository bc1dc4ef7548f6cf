/*
 * Holds one attribute value of a business object as a MaxType, with its initial value (as read or
 * last saved), its previous value (before the last set) and, during a transaction, the value last
 * written. construct fills the value from the object's fetched row. attachListeners then adds the
 * domain and the dictionary's field class and runs their init and initValue. Every public setValue
 * goes through set, which checks access, stores the new value, validates it, marks the value and
 * its object modified and runs listener actions, restoring its own state if a step throws.
 * commitValue and refetched reset the baseline after a save or a reread, while getDatabaseObject
 * and setRaw convert between MaxType and column values.
 */
package psdi.mbo;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import psdi.security.ConnectionKey;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSystemException;
import psdi.util.MaxType;

/**
 * One attribute of one business object: its value (as MaxType), its initial and previous value,
 * its field flags, and the listeners (domain, then field class) that validate and act on
 * changes.
 */
public class MboValue implements MboConstants
{
	/**
	 * set replaces this object wholesale with a clone when a change fails, so a reference taken
	 * earlier from getCurrentValue then points at the abandoned object.
	 */
	protected MaxType currentValue;
	/**
	 * Cloned by each _setValue just before writing. set puts back the one from before the call
	 * when the value did not change, so a set that changes nothing leaves it as it was.
	 */
	protected MaxType previousValue;
	/**
	 * Baseline for changedSinceWrite; set by construct and by commitValue.
	 */
	protected MaxType initialValue;
	protected MboValueInfo mbovalueinfo;
	/**
	 * Set when a change uses DELAYVALIDATION; cleared by validate and commitValue.
	 */
	protected boolean toBeValidated = false;
	protected boolean guaranteedUnique = false;

	Mbo mbo;
	/**
	 * Bit mask such as READONLY, REQUIRED and SAMEVALUEVALIDATION; isFlagSet needs every bit asked
	 * for.
	 */
	long fieldFlags = 0L;
	/**
	 * Modifier of the set in progress, readable by listeners while they run. set restores the old
	 * one only on failure, so after a success it keeps the last modifier.
	 */
	long currentFieldAccess = 0L;
	/**
	 * True once a differing value was set outside initValues; cleared by commitValue and otherwise
	 * only changed through setModified.
	 */
	boolean modified = false;
	/**
	 * Domain listener first, then the field class; validate and action follow this order, while
	 * getList searches it from the end.
	 */
	List listeners = new ArrayList();

	public MboValue()
	{
	}

	/**
	 * Sets the value from the object's fetched row (or empty for a new object).
	 */
	protected void construct(Mbo mbo, MboValueInfo info) throws MXException
	{
		this.mbo = mbo;
		this.mbovalueinfo = info;
		// Type, client locale and time zone fix how the MaxType parses and formats; the length cap
		// applies only to character types.
		currentValue = new MaxType(mbo.getClientLocale(), mbo.getClientTimeZone(), info.getTypeAsInt());
		if(info.getLength() > 0 && isCharType(info.getTypeAsInt()))
			currentValue.setMaxLength(info.getLength());
		currentValue.setScale(info.getScale());
		// A null fetched value, as for a new object or a null column, leaves the value null.
		Object raw = mbo.getFetchedValue(info.getName());
		if(raw != null)
			setRaw(currentValue, raw);
		// Independent clones, so later changes to currentValue do not alter the baseline.
		initialValue = (MaxType)currentValue.clone();
		previousValue = (MaxType)currentValue.clone();
		// Dictionary-required only adds REQUIRED; it never clears a flag.
		if(info.isRequired())
			fieldFlags |= REQUIRED;
	}

	static boolean isCharType(int t)
	{
		// GL is counted as a character type, so it also gets a maximum length.
		return t == MaxType.ALN || t == MaxType.UPPER || t == MaxType.LOWER || t == MaxType.GL;
	}

	/**
	 * Puts a database value into a MaxType without checks.
	 */
	static void setRaw(MaxType mt, Object raw) throws MXException
	{
		if(raw == null)
		{
			mt.setValueNull();
			return;
		}
		switch(mt.getType())
		{
		case MaxType.DATE:
		case MaxType.DATETIME:
		case MaxType.TIME:
			// Dates are copied, so later changes to the caller's Date do not reach the value;
			// other objects are parsed as text.
			if(raw instanceof Date)
				mt.setValue(new Date(((Date)raw).getTime()));
			else
				mt.setValue(raw.toString());
			break;
		case MaxType.YORN:
			// Numbers give true when non-zero. Text gives true only for "1" or "Y" in any case, so
			// "N", "0" or "yes" give false.
			if(raw instanceof Number)
				mt.setValue(((Number)raw).intValue() != 0);
			else if(raw instanceof Boolean)
				mt.setValue(((Boolean)raw).booleanValue());
			else
				mt.setValue(raw.toString().equals("1") || raw.toString().equalsIgnoreCase("Y"));
			break;
		case MaxType.INTEGER:
		case MaxType.SMALLINT:
			// Non-numbers are trimmed and parsed with Long.parseLong, which throws
			// NumberFormatException rather than MXException on bad text.
			if(raw instanceof Number)
				mt.setValue(((Number)raw).longValue());
			else
				mt.setValue(Long.parseLong(raw.toString().trim()));
			break;
		case MaxType.FLOAT:
		case MaxType.DECIMAL:
		case MaxType.DURATION:
		case MaxType.AMOUNT:
			if(raw instanceof Number)
				mt.setValue(((Number)raw).doubleValue());
			else
				mt.setValue(Double.parseDouble(raw.toString().trim()));
			break;
		default:
			// The cap is set to -1 while the stored text goes in and then put back, so later sets
			// see the dictionary length again.
			int ml = mt.getMaxLength();
			mt.setMaxLength(-1);
			mt.setValue(raw.toString());
			mt.setMaxLength(ml);
		}
	}

	/**
	 * The value to write to the database.
	 */
	Object getDatabaseObject() throws MXException
	{
		// A null value goes to the database as null for every type.
		if(currentValue.isNull())
			return null;
		switch(currentValue.getType())
		{
		// e.g. 5,750 ms becomes 5,000. floorDiv also cuts downward before the epoch, so -1,500 ms
		// becomes -2,000, where plain division would give -1,000.
		case MaxType.DATE:
		case MaxType.TIME:
			// whole-second columns: the fraction is cut, so the database does not round it up
			return new java.sql.Timestamp(Math.floorDiv(currentValue.asDate().getTime(), 1000L) * 1000L);
		case MaxType.DATETIME:
			// DATETIME keeps its milliseconds.
			return new java.sql.Timestamp(currentValue.asDate().getTime());
		case MaxType.YORN:
			// Yes/no is written as 1 or 0, which setRaw reads back through its Number branch.
			return Integer.valueOf(currentValue.asBoolean() ? 1 : 0);
		case MaxType.INTEGER:
		case MaxType.SMALLINT:
			return Long.valueOf(currentValue.asLong());
		case MaxType.FLOAT:
		case MaxType.DECIMAL:
		case MaxType.DURATION:
		case MaxType.AMOUNT:
			return Double.valueOf(currentValue.asDouble());
		default:
			return currentValue.asString();
		}
	}

	/**
	 * Attaches the domain and the field class named in the dictionary, then runs their init
	 * and initValue.
	 */
	void attachListeners() throws MXException, RemoteException
	{
		// The domain is added first, so it validates and acts before the field class.
		DomainInfo di = mbovalueinfo.getDomainInfo();
		if(di != null)
			addMboValueListener(di.getDomainObject(this));
		String cls = mbovalueinfo.getCustomClassName();
		if(cls != null && cls.trim().length() > 0)
		{
			try
			{
				// The field class must have a public constructor taking one MboValue, and it
				// receives this value.
				Constructor c = Class.forName(cls.trim()).getConstructor(new Class[] {MboValue.class});
				addMboValueListener((MboValueListener)c.newInstance(new Object[] {this}));
			}
			catch(java.lang.reflect.InvocationTargetException e)
			{
				// MXException or RemoteException thrown inside the constructor passes on
				// unchanged. Anything else, including a missing class or constructor, becomes a
				// noclass system error.
				Throwable t = e.getTargetException();
				if(t instanceof MXException)
					throw (MXException)t;
				if(t instanceof RemoteException)
					throw (RemoteException)t;
				throw new MXSystemException("system", "noclass", new Object[] {cls}, t);
			}
			catch(Exception e)
			{
				throw new MXSystemException("system", "noclass", new Object[] {cls}, e);
			}
		}
		// values that field classes set while they initialize do not make their records modified
		boolean was = mbo.thisMboSet.initValues;
		// The old flag is saved and restored in finally, so nested initialization keeps an outer
		// true and an exception still resets it.
		mbo.thisMboSet.initValues = true;
		try
		{
			// Every init finishes before any initValue runs. Both loops read the size on each
			// pass, so a listener added during init also runs.
			for(int i = 0; i < listeners.size(); i++)
				((MboValueListener)listeners.get(i)).init();
			for(int i = 0; i < listeners.size(); i++)
				((MboValueListener)listeners.get(i)).initValue();
		}
		finally
		{
			mbo.thisMboSet.initValues = was;
		}
	}

	public void addMboValueListener(MboValueListener l)
	{
		// Null and already attached listeners are ignored, so attaching twice does not double
		// validation or action.
		if(l != null && !listeners.contains(l))
			listeners.add(l);
	}

	public void removeMboValueListener(MboValueListener l)
	{
		listeners.remove(l);
	}

	public List getMboValueListeners()
	{
		// Returns the live list, so changes made through it alter which listeners run.
		return listeners;
	}

	// ---- identity

	public Mbo getMbo()
	{
		return mbo;
	}

	public MboValueInfo getMboValueInfo()
	{
		return mbovalueinfo;
	}

	public String getName()
	{
		return mbovalueinfo.getName();
	}

	public String getAttributeName()
	{
		return mbovalueinfo.getAttributeName();
	}

	public String getColumnTitle()
	{
		return mbovalueinfo.getColumnTitle();
	}

	public String getDBTableName()
	{
		return mbovalueinfo.getDBTableName();
	}

	public int getType()
	{
		return mbovalueinfo.getTypeAsInt();
	}

	public int getScale()
	{
		return mbovalueinfo.getScale();
	}

	public int getLength()
	{
		return mbovalueinfo.getLength();
	}

	public LanguageInfo getLanguage()
	{
		return new LanguageInfo(mbo.getClientLocale().getLanguage());
	}

	// ---- values

	public MaxType getCurrentValue()
	{
		return currentValue;
	}

	public MaxType getInitialValue()
	{
		return initialValue;
	}

	public MaxType getPreviousValue()
	{
		return previousValue;
	}

	/**
	 * The value last written in the open transaction.
	 */
	MaxType savedValue;

	void markWritten()
	{
		// Snapshot for changedSinceWrite; cleared by commitValue.
		savedValue = (MaxType)currentValue.clone();
	}

	/**
	 * Whether the value is to be written: changed since its last write in this transaction, or
	 * (not written yet) changed since it was read.
	 */
	boolean changedSinceWrite(boolean written)
	{
		// Example: a value read as 5, set to 7, written, then set back to 5. With written true it
		// compares the saved 7 with 5 and reports a change. Before any write, modified alone makes
		// it true even though the value is back to its initial 5.
		if(written && savedValue != null)
			return !sameValue(savedValue, currentValue);
		return modified || !sameValue(initialValue, currentValue);
	}

	/**
	 * After a save: the current value becomes the initial one.
	 */
	void commitValue()
	{
		savedValue = null;
		// Fresh clones, so the new baseline does not follow later changes to currentValue.
		initialValue = (MaxType)currentValue.clone();
		previousValue = (MaxType)currentValue.clone();
		modified = false;
		toBeValidated = false;
	}

	/**
	 * Its object's row was read again: the value read now becomes the current and initial one.
	 */
	void refetched() throws MXException
	{
		// A null fetched value makes the value null; the value read becomes the new baseline and
		// any pending validation is dropped.
		setRaw(currentValue, mbo.getFetchedValue(mbovalueinfo.getName()));
		commitValue();
	}

	public boolean isNull()
	{
		return currentValue.isNull();
	}

	public String getString()
	{
		// Conversion errors give empty text here, so toString never throws for a bad value;
		// _getString passes the error on.
		try
		{
			return _getString();
		}
		catch(MXException e)
		{
			return "";
		}
	}

	public String getLocaleString() throws MXException
	{
		return _getLocaleString();
	}

	public boolean getBoolean() throws MXException
	{
		return _getBoolean();
	}

	public byte getByte() throws MXException
	{
		return _getByte();
	}

	public byte[] getBytes() throws MXException
	{
		return _getBytes();
	}

	public int getInt() throws MXException
	{
		return _getInt();
	}

	public long getLong() throws MXException
	{
		return _getLong();
	}

	public float getFloat() throws MXException
	{
		return _getFloat();
	}

	public double getDouble() throws MXException
	{
		return _getDouble();
	}

	public Date getDate() throws MXException
	{
		return _getDate();
	}

	public String _getString() throws MXException
	{
		return currentValue.asString();
	}

	public String _getLocaleString() throws MXException
	{
		return currentValue.asLocaleString();
	}

	public boolean _getBoolean() throws MXException
	{
		// The typed getters give false, 0 or null for a null value instead of converting it.
		return currentValue.isNull() ? false : currentValue.asBoolean();
	}

	public byte _getByte() throws MXException
	{
		// The int value is cast, so values outside -128..127 wrap; e.g. 300 becomes 44.
		return currentValue.isNull() ? 0 : (byte)currentValue.asInt();
	}

	public byte[] _getBytes() throws MXException
	{
		// The text's bytes use the platform default charset, as _setValue(byte[]) does when
		// turning bytes back into text.
		return currentValue.isNull() ? null : currentValue.asString().getBytes();
	}

	public int _getInt() throws MXException
	{
		return currentValue.isNull() ? 0 : currentValue.asInt();
	}

	public long _getLong() throws MXException
	{
		return currentValue.isNull() ? 0L : currentValue.asLong();
	}

	public float _getFloat() throws MXException
	{
		return currentValue.isNull() ? 0.0f : currentValue.asFloat();
	}

	public double _getDouble() throws MXException
	{
		return currentValue.isNull() ? 0.0 : currentValue.asDouble();
	}

	public Date _getDate() throws MXException
	{
		return currentValue.isNull() ? null : currentValue.asDate();
	}

	public void _setValue(String value) throws MXException
	{
		// The raw setters only save the previous value and store the new one: no access check,
		// validation, modified flag or action, which set adds around them.
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValue(value);
	}

	public void _setValue(boolean value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValue(value);
	}

	public void _setValue(byte value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValue((int)value);
	}

	public void _setValue(byte[] value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		// A null array stores a null string.
		currentValue.setValue(value == null ? null : new String(value));
	}

	public void _setValue(int value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValue(value);
	}

	public void _setValue(long value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValue(value);
	}

	public void _setValue(float value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValue(value);
	}

	public void _setValue(double value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValue(value);
	}

	/**
	 * A DATE attribute keeps the day only (midnight).
	 */
	public void _setValue(Date value) throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		if(value == null)
			currentValue.setValueNull();
		else if(currentValue.getType() == MaxType.DATE)
			currentValue.setValue(psdi.util.MXFormat.getDateOnly(value));
		else
			currentValue.setValue(value);
	}

	public void _setValueNull() throws MXException
	{
		previousValue = (MaxType)currentValue.clone();
		currentValue.setValueNull();
	}

	// ---- setting with access flags, validation and action

	interface Setter
	{
		/**
		 * The one change that set runs between its snapshot and its checks; the lambdas in
		 * setValue call the matching _setValue.
		 */
		void set() throws MXException;
	}

	/**
	 * Unless NOACCESSCHECK: the field and the object must be updatable.
	 */
	void checkFieldAccess(long accessModifier) throws MXException, RemoteException
	{
		// NOACCESSCHECK skips both the field's READONLY flag and the object's update check.
		if((accessModifier & NOACCESSCHECK) != 0)
			return;
		if(isReadOnly())
			throw new MXAccessException("access", "readonly", new Object[] {getColumnTitle()});
		mbo.checkUpdateAccess(getName());
	}

	/**
	 * Runs one change through the access check, the change itself, the same-value test,
	 * validation, the modified flags and action, then tells the object through valueChanged.
	 */
	void set(Setter setter, long accessModifier) throws MXException, RemoteException
	{
		// Access is checked before any state is touched, so a refused set changes nothing.
		checkFieldAccess(accessModifier);
		// currentValue is cloned for comparison and rollback. previousValue is only referenced,
		// since _setValue replaces it with a new clone rather than changing it.
		MaxType before = (MaxType)currentValue.clone();
		MaxType beforePrevious = previousValue;
		long beforeAccess = currentFieldAccess;
		boolean beforeModified = modified;
		currentFieldAccess = accessModifier;
		setter.set();
		boolean same = sameValue(before, currentValue);
		// An unchanged value ends here without validation, action or valueChanged unless
		// SAMEVALUEVALIDATION is set. previousValue is put back, but currentFieldAccess keeps the
		// new modifier.
		if(same && !isFlagSet(SAMEVALUEVALIDATION))
		{
			previousValue = beforePrevious;
			return;
		}
		try
		{
			// Validation runs before the modified flags and before action, so a failed validate
			// leaves this value and its object unmarked. DELAYVALIDATION only flags the value for
			// a later validate call.
			if((accessModifier & NOVALIDATIONROUTINE) == 0)
			{
				if((accessModifier & DELAYVALIDATION) != 0)
					toBeValidated = true;
				else
					validate();
			}
			// While initValues is on (see attachListeners) nothing is marked modified; a
			// non-persistent attribute marks only itself, not its object.
			if(!same && !mbo.thisMboSet.initValues)
			{
				modified = true;
				if(mbovalueinfo.isPersistent())
					mbo.setModified(true);
			}
			if((accessModifier & NOACTIONROUTINE) == 0)
				action();
		}
		catch(MXException e)
		{
			// Only these four fields are restored; changes made by listeners, or to the object,
			// before the failure stay.
			currentValue = before;
			previousValue = beforePrevious;
			currentFieldAccess = beforeAccess;
			modified = beforeModified;
			throw e;
		}
		catch(RemoteException e)
		{
			currentValue = before;
			previousValue = beforePrevious;
			currentFieldAccess = beforeAccess;
			modified = beforeModified;
			throw e;
		}
		// Reached only after a set that succeeded and was not cut short as unchanged.
		mbo.valueChanged(this);
	}

	static boolean sameValue(MaxType a, MaxType b)
	{
		// Two nulls are equal and one null is not; a comparison that throws counts as different,
		// so such a set goes on to validation.
		if(a.isNull() || b.isNull())
			return a.isNull() && b.isNull();
		try
		{
			return a.equals(b);
		}
		catch(MXException e)
		{
			return false;
		}
	}

	/**
	 * A value "!X!" of an attribute with a value list stands for the list's default synonym of
	 * the internal value X.
	 */
	public void setValue(String value, long accessModifier) throws MXException, RemoteException
	{
		// Needs at least three characters and a domain id, so "!!" stays as it is; when the
		// translator returns null the literal text is kept.
		if(value != null && value.length() > 2 && value.startsWith("!") && value.endsWith("!") && mbovalueinfo.getDomainId() != null)
		{
			String external = mbo.getTranslator().toExternalDefaultValue(mbovalueinfo.getDomainId(), value.substring(1, value.length() - 1));
			if(external != null)
				value = external;
		}
		// Copied into a final local for the lambda, since value may have been reassigned.
		final String v = value;
		set(() -> _setValue(v), accessModifier);
	}

	public void setValue(String value) throws MXException, RemoteException
	{
		setValue(value, NONE);
	}

	public void setValue(final boolean value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(boolean value) throws MXException, RemoteException
	{
		setValue(value, NONE);
	}

	public void setValue(final byte value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(final byte[] value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(final int value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(int value) throws MXException, RemoteException
	{
		setValue(value, NONE);
	}

	public void setValue(final long value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(final float value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(final double value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(double value) throws MXException, RemoteException
	{
		setValue(value, NONE);
	}

	public void setValue(final Date value, long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValue(value), accessModifier);
	}

	public void setValue(Date value) throws MXException, RemoteException
	{
		setValue(value, NONE);
	}

	public void setValue(MaxType value, long accessModifier) throws MXException, RemoteException
	{
		// A non-null MaxType goes through its text form, so the String path and its !X! handling
		// apply.
		if(value == null || value.isNull())
			setValueNull(accessModifier);
		else
			setValue(value.asString(), accessModifier);
	}

	public void setValueNull(long accessModifier) throws MXException, RemoteException
	{
		set(() -> _setValueNull(), accessModifier);
	}

	public void setValueNull() throws MXException, RemoteException
	{
		setValueNull(NONE);
	}

	/**
	 * Runs every listener's validate (domain first, then the field class).
	 */
	public void validate() throws MXException, RemoteException
	{
		// Cleared before the listeners run, so it stays cleared even if one of them throws.
		toBeValidated = false;
		for(int i = 0; i < listeners.size(); i++)
			((MboValueListener)listeners.get(i)).validate();
	}

	public void validate(long accessModifier) throws MXException, RemoteException
	{
		// Only the NOVALIDATIONROUTINE bit is tested here.
		if((accessModifier & NOVALIDATIONROUTINE) == 0)
			validate();
	}

	public void action() throws MXException, RemoteException
	{
		for(int i = 0; i < listeners.size(); i++)
			((MboValueListener)listeners.get(i)).action();
	}

	public MboSetRemote getList() throws MXException, RemoteException
	{
		// Searched from the last listener, so the field class's list wins over the domain's when
		// both have one; null when none has a list.
		for(int i = listeners.size() - 1; i >= 0; i--)
		{
			MboValueListener l = (MboValueListener)listeners.get(i);
			if(l.hasList())
				return l.getList();
		}
		return null;
	}

	public boolean hasList()
	{
		for(int i = 0; i < listeners.size(); i++)
			if(((MboValueListener)listeners.get(i)).hasList())
				return true;
		return false;
	}

	// ---- flags

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean b)
	{
		// Sets only this value's flag; unlike set, it does not touch the object.
		modified = b;
	}

	public void setFlag(long flag, boolean state)
	{
		if(state)
			fieldFlags |= flag;
		else
			fieldFlags &= ~flag;
	}

	public void setFlags(long flags)
	{
		// Replaces all flags, including REQUIRED from the dictionary.
		fieldFlags = flags;
	}

	public long getFlags()
	{
		return fieldFlags;
	}

	public boolean isFlagSet(long flag)
	{
		// Every bit of a combined mask must be set.
		return (fieldFlags & flag) == flag;
	}

	public boolean isReadOnly()
	{
		return (fieldFlags & READONLY) == READONLY;
	}

	public void setReadOnly(boolean b)
	{
		setFlag(READONLY, b);
	}

	public boolean isRequired()
	{
		return (fieldFlags & REQUIRED) == REQUIRED;
	}

	public void setRequired(boolean b)
	{
		setFlag(REQUIRED, b);
	}

	public long getCurrentFieldAccess()
	{
		return currentFieldAccess;
	}

	public void setCurrentFieldAccess(long l)
	{
		currentFieldAccess = l;
	}

	public boolean isToBeValidated()
	{
		return toBeValidated;
	}

	public void setToBeValidated(boolean b)
	{
		toBeValidated = b;
	}

	public void setGuaranteedUnique(boolean b)
	{
		guaranteedUnique = b;
	}

	public boolean isGuaranteedUnique()
	{
		return guaranteedUnique;
	}

	// ---- keys

	/**
	 * Sets the next autokey of this attribute (table autokey).
	 */
	public void autoKey() throws MXException, RemoteException
	{
		// The connection is freed in finally even if nextValue throws; a null autokey raises
		// noautokey and nothing is set.
		ConnectionKey key = mbo.getUserInfo().getConnectionKey();
		Connection con = mbo.getMboServer().getDBConnection(key);
		try
		{
			AutoKey ak = new AutoKey(con, mbovalueinfo, mbo.getUserInfo(), mbo.getMboSetInfo());
			String v = ak.nextValue();
			if(v == null)
				throw new MXApplicationException("system", "noautokey", new Object[] {getName()});
			setValue(v, NOACCESSCHECK | NOVALIDATION);
		}
		finally
		{
			mbo.getMboServer().freeDBConnection(key);
		}
	}

	/**
	 * Sets a new unique number (from maxsequence) as this attribute's value.
	 */
	public void generateUniqueID() throws MXException
	{
		// The connection is freed only when a key was obtained. RemoteException is wrapped, since
		// this method declares only MXException.
		ConnectionKey key = null;
		try
		{
			key = mbo.getUserInfo().getConnectionKey();
			Connection con = mbo.getMboServer().getDBConnection(key);
			long id = generateKey(con, getDBTableName(), getName());
			setValue(id, NOACCESSCHECK | NOVALIDATION);
		}
		catch(RemoteException e)
		{
			throw new MXSystemException("system", "remoteexception", e);
		}
		finally
		{
			if(key != null)
				mbo.getMboServer().freeDBConnection(key);
		}
	}

	/**
	 * The next number of TABLE.COLUMN from maxsequence (the row is made from the column's
	 * largest value on first use). Committed at once, outside the caller's work.
	 */
	public long generateKey(Connection con, String table, String column) throws MXException
	{
		return nextSequence(table, column);
	}

	/**
	 * Synchronized on the class, so within this JVM two callers cannot both find no row and both
	 * insert it. Example: with no row and a column maximum of 41, it inserts 42 and returns 42;
	 * the next call updates the row to 43.
	 */
	static synchronized long nextSequence(String table, String column) throws MXException
	{
		table = table.toUpperCase();
		column = column.toUpperCase();
		psdi.server.DBManager db;
		try
		{
			db = psdi.server.MXServer.getMXServer().getDBManager();
		}
		catch(RemoteException e)
		{
			throw new MXSystemException("system", "remoteexception", e);
		}
		psdi.security.UserInfo ui = new psdi.security.UserInfo("MAXSEQUENCE");
		ConnectionKey key = ui.getConnectionKey();
		Connection con = db.getConnection(key);
		try
		{
			PreparedStatement up = con.prepareStatement("update maxsequence set maxreserved = maxreserved + 1 where tbname = ? and name = ?");
			up.setString(1, table);
			up.setString(2, column);
			int n = up.executeUpdate();
			up.close();
			if(n == 0)
			{
				long start = 0;
				try
				{
					Statement st = con.createStatement();
					// If this query fails, start stays 0 and numbering begins at 1. An empty
					// table's max is SQL null, which getLong reads as 0.
					ResultSet rs = st.executeQuery("select max(" + column.toLowerCase() + ") from " + table.toLowerCase());
					if(rs.next())
						start = rs.getLong(1);
					rs.close();
					st.close();
				}
				catch(SQLException e)
				{
					start = 0;
				}
				PreparedStatement ins = con.prepareStatement("insert into maxsequence(tbname, name, maxreserved) values(?, ?, ?)");
				ins.setString(1, table);
				ins.setString(2, column);
				ins.setLong(3, start + 1);
				ins.executeUpdate();
				ins.close();
			}
			PreparedStatement q = con.prepareStatement("select maxreserved from maxsequence where tbname = ? and name = ?");
			q.setString(1, table);
			q.setString(2, column);
			ResultSet rs = q.executeQuery();
			rs.next();
			long v = rs.getLong(1);
			rs.close();
			q.close();
			con.commit();
			return v;
		}
		catch(SQLException e)
		{
			try
			{
				// A failed rollback is ignored, so the original SQL error is the one reported.
				con.rollback();
			}
			catch(SQLException e2)
			{
			}
			throw new MXSystemException("system", "sql", new Object[] {e.getMessage()}, e);
		}
		finally
		{
			db.freeConnection(key);
		}
	}

	public MboValueData getMboValueData() throws MXException
	{
		// Read-only when the field flag says so or the object is not updatable; if asking the
		// object throws, only the field flag counts.
		boolean readOnly = isReadOnly();
		try
		{
			readOnly = readOnly || !mbo.isUpdatable();
		}
		catch(Exception e)
		{
		}
		// The value is cloned, so the client copy does not follow later changes.
		return new MboValueData(getName(), (MaxType)currentValue.clone(), getLocaleString(), getType(), getLength(), readOnly, isRequired(), mbovalueinfo.hasLongDescription());
	}

	public String toString()
	{
		// Uses getString, so it never throws for a value that fails to convert.
		return getName() + "=" + getString();
	}
}
