/*
 * Holds a serializable snapshot of one attribute: its name, typed value, display text, type code,
 * length and read-only, required and long-description flags. The getters turn the held MaxType
 * into Java values. Each one gives a fixed default when the value is absent or null, so callers
 * that must tell null from zero or false should check isNull first.
 */
package psdi.mbo;

import java.io.Serializable;
import java.util.Date;

import psdi.util.MXException;
import psdi.util.MaxType;

/**
 * A copy of one attribute's value and state, for clients.
 */
public class MboValueData implements Serializable
{
	String name;
	MaxType value;
	String data;
	int type;
	int length;
	boolean readOnly;
	boolean required;
	boolean hasLongDescription;

	public MboValueData(String name, MaxType value, String data, int type, int length, boolean readOnly, boolean required, boolean hasLongDescription)
	{
		this.name = name;
		this.value = value;
		this.data = data;
		this.type = type;
		this.length = length;
		this.readOnly = readOnly;
		this.required = required;
		this.hasLongDescription = hasLongDescription;
	}

	public String getName()
	{
		return name;
	}

	public String getData()
	{
		// Unset display text reads as an empty string, never null.
		return data == null ? "" : data;
	}

	/**
	 * The value as an object: a Date, Long, Double or Boolean, or the text ("" for a null
	 * character value; null for a null date or number).
	 */
	public Object getDataAsObject() throws MXException
	{
		// The type is classified before the null check so that a null value can give "" for text
		// types but null for dates and numbers.
		boolean character = type == MaxType.ALN || type == MaxType.UPPER || type == MaxType.LOWER || type == MaxType.GL || type == MaxType.LONGALN;
		if(value == null || value.isNull())
			return character ? getData() : null;
		switch(type)
		{
		case MaxType.DATE:
		case MaxType.DATETIME:
		case MaxType.TIME:
			return value.asDate();
		case MaxType.INTEGER:
		case MaxType.SMALLINT:
			// INTEGER and SMALLINT both widen to Long, so callers get a single numeric class for
			// whole numbers.
			return Long.valueOf(value.asLong());
		case MaxType.FLOAT:
		case MaxType.DECIMAL:
		case MaxType.DURATION:
		case MaxType.AMOUNT:
			return Double.valueOf(value.asDouble());
		case MaxType.YORN:
			return Boolean.valueOf(value.asBoolean());
		// Any type code not listed above, including the text types, comes back as its string form.
		default:
			return value.asString();
		}
	}

	public boolean isNull()
	{
		return value == null || value.isNull();
	}

	public MaxType getClonedMaxType()
	{
		// Gives the caller a clone, not the held MaxType, or null when no value was captured.
		return value == null ? null : (MaxType)value.clone();
	}

	public int getDataAsInt() throws MXException
	{
		// Null maps to 0 here, to false, null and 0.0 below, so a null and a real zero look the
		// same without isNull.
		return isNull() ? 0 : value.asInt();
	}

	public boolean getDataAsBoolean() throws MXException
	{
		return isNull() ? false : value.asBoolean();
	}

	public Date getDataAsDate() throws MXException
	{
		return isNull() ? null : value.asDate();
	}

	public double getDataAsDouble() throws MXException
	{
		return isNull() ? 0.0 : value.asDouble();
	}

	public int getTypeAsInt()
	{
		return type;
	}

	public int getLength()
	{
		return length;
	}

	public boolean hasLongDescription()
	{
		return hasLongDescription;
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public boolean isRequired()
	{
		return required;
	}
}
