package psdi.util;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * MaxType provides a generic data type class used to store all MAXIMO
 * supported data types. Each MaxType object stores both its associated MAXIMO
 * type and its associated data value. MaxType objects provide various set()
 * methods for user input of (String, Date, double). MaxType objects provide
 * various get() methods for type-safe access to the data value of the object.
 */

public class MaxType implements Cloneable, Serializable {
	public static final int ALN = 0;

	public static final int UPPER = 1;

	public static final int LOWER = 2;

	public static final int DATE = 3;

	public static final int DATETIME = 4;

	public static final int TIME = 5;

	public static final int INTEGER = 6;

	public static final int SMALLINT = 7;

	public static final int FLOAT = 8;

	public static final int DECIMAL = 9;

	public static final int DURATION = 10;

	public static final int AMOUNT = 11;

	public static final int YORN = 12;

	public static final int GL = 13;

	public static final int LONGALN = 14;

	public static final int UDTYPE = 99;

	/**
	 * Type code from the constants above. It picks which single value field holds the data:
	 * stringValue, dateValue, doubleValue, longValue or booleanValue.
	 */
	int type = ALN;

	/**
	 * Starts true and is cleared only after a setter stores a value. Going back to null never
	 * clears the value fields, so readers must check this flag first.
	 */
	boolean isNull = true;

	double doubleValue = 0.0;

	String stringValue = null;

	/**
	 * -1 means no length limit. Any other value is compared against the byte length of the text,
	 * not its character count.
	 */
	int maxLength = -1;

	Date dateValue = null;

	long longValue = 0;

	boolean booleanValue = false;

	// default scale if not set by the user
	int scale = 2;
	
	Locale locale;
	TimeZone timeZone;

	/**
	 * Construct a MaxType with the specified type and a default value.
	 * 
	 * @param type theMAXIMO domain type of this object
	 */
	public MaxType(int type) {
		this.type = type;
		locale = Locale.getDefault();
		timeZone = TimeZone.getDefault();
	}
	
	/**
	 * Construct a MaxType with the specified type and a default value.
	 * 
	 * @param locale the Locale to be used by this object
	 * @param timeZone the TimeZone to be used by this object
	 * @param type theMAXIMO domain type of this object
	 */
	public MaxType(Locale locale, TimeZone timeZone, int type) {
		this.type = type;
		this.locale = locale;
		this.timeZone = timeZone;
	}	

	/**
	 * Construct a MaxType of ALN type with the specified value.
	 * 
	 * @param value string value
	 * @exception MXException validation error
	 */
	public MaxType(String value) throws MXException {
		this(ALN);
		setValue(value);
	}

	/**
	 * Construct a MaxType with the specified MAXIMO domain type and value.
	 * 
	 * @param type the MAXIMO domain type
	 * @param value string value appropriate to the MAXIMO domain type
	 * @exception MXException validation error (for example : bad date)
	 */
	public MaxType(int type, String value) throws MXException {
		this(Locale.getDefault(), TimeZone.getDefault(), type, value);
	}

	/**
	 * Construct a MaxType with the specified Locale, MAXIMO domain type and
	 * value.
	 * 
	 * @param locale the locale to be used by this object
	 * @param timeZone the time zone to be used by this object
	 * @param type the MAXIMO domain type
	 * @param value value appropriate to the MAXIMO domain type and Locale
	 * @exception MXException validation error (for example : bad date)
	 */
	public MaxType(Locale locale, TimeZone timeZone, int type, String value) throws MXException {
		this(locale, timeZone, type);
		setValue(value);
	}

	/**
	 * Construct a MaxType with the specified Date value.
	 * 
	 * @param value date value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(Date value) throws MXException {
		this(Locale.getDefault(), TimeZone.getDefault(), value);
	}

	/**
	 * Construct a MaxType with the specified Locale and Date value.
	 * 
	 * @param locale the Locale to be used by this object
	 * @param timeZone the time zone to be used by this object
	 * @param value date value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(Locale locale, TimeZone timeZone, Date value) throws MXException { 
		this(locale, timeZone, DATETIME, value);
	}
	/**
	 * Construct a MaxType with the specified MAXIMO domain type and date value.
	 * 
	 * @param type the MAXIMO domain type
	 * @param value date value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(int type, Date value) throws MXException {
		this(Locale.getDefault(),TimeZone.getDefault(), type, value);
	}

	/**
	 * Construct a MaxType with the specified Locale, MAXIMO domain type and Date
	 * value.
	 * 
	 * @param locale the locale to be used by this object
	 * @param timeZone the time zone to be used by this object
	 * @param type the MAXIMO domain type
	 * @param value the date value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(Locale locale, TimeZone timeZone, int type, Date value) throws MXException {
		this(locale, timeZone, type);
		this.timeZone = timeZone;
		
		// Only the three date types accept a Date. Other types fail with invalidtype before any
		// value is stored.
		if (type != DATETIME && type != DATE && type != TIME)
			throw new MXApplicationException("system", "invalidtype");
		setValue(value);
	}

	/**
	 * Construct a MaxType of FLOAT type with specified double value.
	 * 
	 * @param value double value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(double value) throws MXException {
		this(Locale.getDefault(), value);
	}

	/**
	 * Construct a MaxType of FLOAT type with specified Locale and double value.
	 * 
	 * @param locale the Locale to be used by this object
	 * @param value double value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(Locale locale, double value) throws MXException {
		this(locale, TimeZone.getDefault(), FLOAT);
		setValue(value);
	}

	/**
	 * Construct a MaxType of FLOAT, DECIMAL, AMOUNT or DURATION type with
	 * specified double value.
	 * 
	 * @param type the MAXIMO type to use in this MaxType
	 * @param value double value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(int type, double value) throws MXException {
		this(Locale.getDefault(), type, value);
	}

	/**
	 * Construct a MaxType of FLOAT, DECIMAL, AMOUNT or DURATION type with
	 * specified Locale, type and double value.
	 * 
	 * @param locale the locale to be used by this object
	 * @param type the MAXIMO domain type
	 * @param value double value for this MaxType
	 * @exception MXException validation error
	 */
	public MaxType(Locale locale, int type, double value) throws MXException {
		this(locale, TimeZone.getDefault(), type);
		if (type != FLOAT && type != DECIMAL && type != AMOUNT
				&& type != DURATION)
			throw new MXApplicationException("system", "invalidtype");
		setValue(value);
	}

	/**
	 * Construct a MaxType of YORN type with specified boolean value.
	 * 
	 * @param value boolean value for this YORN MaxType
	 * @exception MXException validation error
	 */
	public MaxType(boolean value) throws MXException {
		this(YORN);
		setValue(value);
	}

	/**
	 * Construct an INTEGER MaxType with the specified long value.
	 * 
	 * @param value long value
	 * @exception MXException validation error
	 */
	public MaxType(long value) throws MXException {
		this(Locale.getDefault(), value);
	}

	/**
	 * Construct an INTEGER MaxType with specified Locale and long value.
	 * 
	 * @param locale the locale to be used by this MaxType
	 * @param value long value
	 * @exception MXException validation error
	 */
	public MaxType(Locale locale, long value) throws MXException {
		this(locale, TimeZone.getDefault(), INTEGER);
		setValue(value);
	}

	/**
	 * Get the maximum string length of the MaxType.
	 * 
	 * @return the maximum string length of the MaxType
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * Set the maximum string length of the MaxType.
	 * 
	 * @param ml the maximum string length of the MaxType
	 */
	public void setMaxLength(int ml) {
		maxLength = ml;
	}

	/**
	 * Get the scale of the MaxType. The scale of a MaxType indicates the number
	 * of digits available to the right of the decimal point.
	 * 
	 * @return the scale of the MaxType
	 */
	public int getScale() {
		return scale;
	}

	/**
	 * Set the scale of the MaxType. The scale of a MaxType indicates the number
	 * of digits available to the right of the decimal point.
	 * 
	 * @param s new scale of the MaxType
	 */
	public void setScale(int s) {
		scale = s;
	}

	/**
	 * Set this MaxType's data value to the specified string value.
	 * 
	 * @param value String value
	 * @exception MXException validation error (such as invalid string
	 *                length)
	 */
	public void setValue(String value) throws MXException {
		// Null, empty or whitespace-only text makes the value null instead of being parsed.
		// Non-blank text is stored untrimmed, surrounding spaces included.
		if (value != null && value.trim().length() != 0) {
			switch (getType()) {
			case ALN:
			case LONGALN:
				// Length is checked on the text as given, before any case conversion.
				checkLength(value);
				stringValue = value;
				break;
			case UPPER:
				checkLength(value);
				stringValue = value.toUpperCase();
				break;
			case LOWER:
				checkLength(value);
				stringValue = value.toLowerCase();
				break;
			case DATETIME:
				dateValue = MXFormat.stringToDateTime(value, locale, timeZone);						
				break;
			case DATE:
				dateValue = MXFormat.stringToDate(value, locale);
				break;
			case TIME:
				dateValue = MXFormat.stringToTime(value, locale);
				break;
			case INTEGER:
			case SMALLINT:
				// Goes through setValue(long) so INTEGER and SMALLINT share one store path.
				setValue(MXFormat.stringToLong(value, locale));
				break;
			case FLOAT:
			case DECIMAL:
				doubleValue = MXFormat.stringToDouble(value, locale);
				break;
			case DURATION:
				doubleValue = MXFormat.durationToDouble(value, locale);
				break;
			case AMOUNT:
				doubleValue = MXFormat.stringToAmount(value, locale);
				break;
			case YORN:
				booleanValue = MXFormat.stringToBoolean(value, locale);
				break;
			// GL text is stored without a length check.
			case GL:
				stringValue = value;
				break;
			default:
				throw new MXApplicationException("system", "invalidtype");
			}
			// Reached only if parsing did not throw. On a parse error the earlier value and null
			// flag stay as they were.
			isNull = false;
		} else {
			isNull = true;
		}
	}

	private void checkLength(String value) throws MXException {
		// getBytes uses the platform default charset, so a character may count as more than one
		// byte. In UTF-8, "é" counts as 2.
		if (maxLength != -1 && value.getBytes().length > getMaxLength()) {
			throw new MXApplicationException("system", "maxlength");
		}
	}

	/**
	 * Set the value of the MaxType to the specified date. The Date is stored
	 * verbatim.
	 * 
	 * @param value the date value of this MaxType
	 * @exception MXException validation error (is MaxType initialized to
	 *                date type?)
	 */
	public void setValue(Date value) throws MXException {
		// A null Date is accepted for any type. It clears the stored date and marks the value null
		// without a type check.
		if (value == null) {
			isNull = true;
			dateValue = value;
			return;
		}

		switch (getType()) {
		case DATETIME:
		case DATE:
		case TIME:
			dateValue = value;
			isNull = false;
			break;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
	}

	/**
	 * Set the value of this MaxType to the specified double value (if this
	 * MaxType is of a numeric type).
	 * 
	 * @param value double value (rounded to the MaxType's scale for DECIMAL)
	 * @exception MXException validation error
	 */
	public void setValue(double value) throws MXException {
		switch (getType()) {
		case DECIMAL:
			// DECIMAL is normalised by formatting to getScale() decimal places and parsing back.
			// With scale 2, 3.14159 is stored with two decimals.
			doubleValue = MXFormat.stringToDouble(MXFormat.doubleToString(value,
					getScale()));
			break;
		case FLOAT:
		case DURATION:
		case AMOUNT:
			doubleValue = value;
			break;
		case INTEGER:
		case SMALLINT:
			// The cast drops the fraction toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0,
			// and out-of-range values clamp to the long limits.
			setValue((long) value);
			break;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
		isNull = false;
	}

	/**
	 * Set the value of this MaxType to the specified float value (if this
	 * MaxType is of a numeric type).
	 * 
	 * @param value float value
	 * @exception MXException validation error
	 */
	public void setValue(float value) throws MXException {
		// Widening keeps the float's binary error. 0.1f arrives as 0.10000000149011612.
		setValue((double) value);
	}

	/**
	 * Set the value of this MaxType to the specified integer value (if this
	 * MaxType is of a numeric type).
	 * 
	 * @param value int value
	 * @exception MXException validation error
	 */
	public void setValue(int value) throws MXException {
		setValue((long) value);
	}

	/**
	 * Set the value of this MaxType to the specified long value (if this MaxType
	 * is of a numeric type).
	 * 
	 * @param value long value
	 * @exception MXException validation error
	 */
	public void setValue(long value) throws MXException {
		switch (getType()) {
		case DECIMAL:
			// Passing through setValue(double) makes DECIMAL get the same scale rounding as a
			// double input.
			setValue((double) value);
			break;
		case FLOAT:
		case DURATION:
		case AMOUNT:
			setValue((double) value);
			break;
		case INTEGER:
		case SMALLINT:
			longValue = value;
			break;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
		isNull = false;
	}

	/**
	 * Set the value of this MaxType to the specified boolean value (if this
	 * MaxType is of YORN type).
	 * 
	 * @param value boolean value
	 * @exception MXException validation error
	 */
	public void setValue(boolean value) throws MXException {
		switch (getType()) {
		case YORN:
			booleanValue = value;
			break;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
		isNull = false;
	}

	/**
	 * Retrieve the MaxType data value as a String value. If this MaxType is
	 * NULL, then returns an empty String ("").
	 * 
	 * @return String representation of this MaxType
	 */

	public String asString() {
		if (isNull())
			return "";
		switch (getType()) {
		case ALN:
		case UPPER:
		case LOWER:
		case DATE:
		case DATETIME:
		case TIME:
		case DURATION:
		case YORN:
		case GL:
		case LONGALN:
			// These types use this object's locale and zone, so date, duration and YORN text
			// varies by locale.
			return asLocaleString(); // Locale-based string representation
		case DECIMAL:
		case FLOAT:
		case AMOUNT:
			// Double.toString is locale-independent and ignores scale. 1234.5 gives "1234.5", and
			// 10000000.0 gives "1.0E7".
			return Double.valueOf(doubleValue).toString();
		case INTEGER:
		case SMALLINT: // return a locale independent string representation of
			// the
			// MaxType
			return Long.valueOf(longValue).toString();

		}
		// Reached only for a type not listed above, such as UDTYPE.
		return null;
	}

	/**
	 * Retrieve the MaxType's data value as a String, in a specified locale.
	 * 
	 * @param locale the specified locale
	 * @return the MaxType's data value as a String, in the specified locale.
	 */
	public String asLocaleString(Locale locale) {
		// Takes the caller's locale but keeps this object's time zone.
		return asLocaleString(locale, timeZone);
	}

	/**
	 * Retrieve the MaxType's data value as a String, in a specified locale.By taking care of
	 * Time Zone
	 * @param locale the specified locale
	 * @param zone the specified time zone
	 */
	public String asLocaleString(Locale locale, TimeZone zone) {
		if (isNull())
			return "";
		switch (getType()) {
		case ALN:
		case UPPER:
		case LOWER:
		case GL:
		case LONGALN:
			return stringValue;
		case DATETIME:
			// Only DATETIME is shifted into a zone. DATE and TIME are formatted with the locale
			// alone.
			return MXFormat.dateTimeToString(dateValue, locale, zone);
		case DATE:
			return MXFormat.dateToString(dateValue, locale);
		case TIME:
			return MXFormat.timeToString(dateValue, locale);
		case DECIMAL:
			return MXFormat.doubleToString(doubleValue, getScale(), locale);
		case FLOAT:
			return MXFormat.doubleToString(doubleValue, locale);
		case DURATION:
			return MXFormat.doubleToDuration(doubleValue, locale);
		case INTEGER:
		case SMALLINT:
			return MXFormat.longToString(longValue, locale);
		case AMOUNT:
			return MXFormat.amountToString(doubleValue, getScale(), locale);
		case YORN:
			return MXFormat.booleanToString(booleanValue, locale);
		}
		return null;
	}

	/**
	 * converts this MaxType to a String, using this MaxType's implicit Locale
	 * 
	 * @return a String of this MaxType's data value
	 */
	public String asLocaleString() {
		return asLocaleString(locale, timeZone);
	}

	/**
	 * as a Date associated with the data value of this MaxType.
	 * 
	 * @return as a Date associated with this MaxType
	 * @exception MXException not a date type
	 */
	public Date asDate() throws MXException {
		if (isNull())
			return null;
		switch (getType()) {
		case DATETIME:
		case TIME:
		case DATE:
			return dateValue;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
	}

	/**
	 * returns this MaxType as a double value (if MaxType is of a string or
	 * numeric type).
	 * 
	 * @return double representation of this MaxType
	 * @exception MXException not a string or numeric type
	 */
	public double asDouble() throws MXException {
		if (isNull())
			return 0.0;
		switch (getType()) {
		case ALN:
		case UPPER:
		case LOWER:
			// String types are parsed with this object's locale on every call, and unparsable text
			// surfaces as an exception here.
			return MXFormat.stringToDouble(stringValue, locale);
		case AMOUNT:
		case DECIMAL:
		case FLOAT:
			// Reading returns the value rounded to getScale() and leaves the stored value as is.
			// With the default scale of 2, a FLOAT set to 1.2345 reads with only two decimals.
			return MXFormat.stringToDouble(MXFormat.doubleToString(
					doubleValue, getScale()));
		case DURATION:
			// DURATION is returned unrounded.
			return doubleValue;
		case INTEGER:
		case SMALLINT:
			return longValue;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
	}

	/**
	 * returns this MaxType as a float value (if MaxType is of a string or
	 * numeric type).
	 * 
	 * @return float representation of this MaxType
	 * @exception MXException not a string or numeric type
	 */
	public float asFloat() throws MXException {
		return (float) asDouble();
	}

	/**
	 * returns this MaxType as an int value (if MaxType is of a string or
	 * numeric type).
	 * 
	 * @return int representation of this MaxType
	 * @exception MXException not a string or numeric type
	 */
	public int asInt() throws MXException {
		// Narrowing wraps values outside the int range. A long of 2147483648 becomes -2147483648.
		return (int) asLong();
	}

	/**
	 * returns this MaxType as a long value (if MaxType is of a string or
	 * numeric type).
	 * 
	 * @return long representation of this MaxType
	 * @exception MXException not a string or numeric type
	 */
	public long asLong() throws MXException {
		if (isNull())
			return 0;
		switch (getType()) {
		case ALN:
		case UPPER:
		case LOWER:
			// The text is parsed as a double, then the fraction is dropped. "7.9" gives 7 when the
			// locale's decimal mark is a dot.
			return (long) MXFormat.stringToDouble(stringValue, locale);
		case AMOUNT:
		case DECIMAL:
		case FLOAT:
		case DURATION:
			// Truncates the stored double without the scale rounding that asDouble applies.
			return (long) doubleValue;
		case INTEGER:
		case SMALLINT:
			return longValue;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
	}

	/**
	 * returns this MaxType as a boolean value (if MaxType is of YORN type).
	 * 
	 * @return boolean representation of this MaxType
	 * @exception MXException not a YORN (boolean) type
	 */
	public boolean asBoolean() throws MXException {
		// Unlike the numeric getters, which return 0 for null, a null YORN throws rather than
		// defaulting to false.
		if (isNull())
			throw new MXApplicationException("system", "booleannull");
		switch (getType()) {
		case YORN:
			return booleanValue;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
	}

	/**
	 * Determine if there is no data value associated with this MaxType.
	 * 
	 * @return if there is no data value associated with this MaxType
	 */
	public boolean isNull() {
		return isNull;
	}

	/**
	 * Sets this MaxType to NULL (that is , there will be no value associated
	 * with this MaxType )
	 */
	public void setValueNull() {
		// Only the flag changes. The old value stays in its field and becomes visible again if the
		// flag is cleared by a later set.
		isNull = true;
	}

	/**
	 * Get the MAXIMO domain type value for this MaxType.
	 * 
	 * @return the MAXIMO domain type for this MaxType
	 */
	public int getType() {
		return type;
	}

	/**
	 * returns a String representation of this MaxType.
	 * 
	 * @return a String representation of this MaxType.
	 */
	public String toString() {
		return asString();
	}

	/**
	 * Create a copy of this MaxType.
	 * 
	 * @return a copy of this MaxType
	 */
	public Object clone() {
		// Built through the constructor, so locale and zone are the same objects. The Date is
		// shared by reference, not copied.
		MaxType newmt = new MaxType(locale, timeZone, getType());
		newmt.stringValue = stringValue;
		newmt.doubleValue = doubleValue;
		newmt.longValue = longValue;
		newmt.dateValue = dateValue;
		newmt.booleanValue = booleanValue;
		newmt.maxLength = maxLength;
		newmt.scale = scale;
		newmt.isNull = isNull;
		return newmt;
	}

	/**
	 * set the data value of this MaxType to the data in another MaxType.
	 * 
	 * @param value another maxType whose value is used in setting this MaxType
	 * @exception MXException validation error
	 */
	public void setValue(MaxType value) throws MXException {
		// A null source makes this null whatever the two types are, without touching this object's
		// value fields.
		if (value.isNull()) { // bypass type checking (if MaxType is NULL)
			isNull = true;
			return;
		}

		switch (getType()) { // retrieve new value according to this MaxType's
			// type
		case ALN:
		case LONGALN:
			// The source is read through asString. Numbers arrive in locale-independent form, and
			// dates and YORN arrive in the source's locale format.
			String sval = value.asString();
			checkLength(sval);
			stringValue = sval;
			break;
		case UPPER:
			sval = value.asString();
			checkLength(sval);
			stringValue = sval.toUpperCase();
			break;
		case LOWER:
			sval = value.asString();
			checkLength(sval);
			stringValue = sval.toLowerCase();
			break;
		case GL:
			stringValue = value.asString();
			break;
		case DATETIME:
		case DATE:
		case TIME:
			// asDate throws invalidtype unless the source is a date type.
			dateValue = value.asDate();
			break;
		case DECIMAL:
		case FLOAT:
		case DURATION:
		case AMOUNT:
			// asDouble throws for date, YORN, GL and LONGALN sources. For AMOUNT, DECIMAL and
			// FLOAT sources the value read is rounded to the source's scale.
			doubleValue = value.asDouble();
			break;
		case INTEGER:
		case SMALLINT:
			setValue(value.asLong());
			break;
		case YORN:
			// asBoolean throws unless the source is YORN, and throws booleannull if it is null.
			booleanValue = value.asBoolean();
			break;
		default:
			throw new MXApplicationException("system", "invalidtype");
		}
		// Cleared only after the conversion above succeeded. A failed conversion leaves the
		// earlier null flag in place.
		isNull = false;
	}

	/**
	 * Determine if this MaxType has the same type and data value as another
	 * MaxType.
	 * 
	 * @param value another MaxType to be compared with
	 * @return if this MaxType has the same type and data value as another
	 *         MaxType
	 * @exception MXException conversion error
	 */
	public boolean equals(MaxType value) throws MXException {
		// This overloads rather than overrides Object.equals. Types must match exactly, so INTEGER
		// 5 and FLOAT 5.0 compare unequal.
		if (getType() != value.getType())
			return false;
		// Two nulls of the same type are equal. A null and a non-null are never equal.
		if (isNull() && value.isNull())
			return true;
		if (isNull() || value.isNull())
			return false;

		switch (getType()) {
		case ALN:
		case UPPER:
		case LOWER:
		case GL:
		case YORN:
		case LONGALN:
			// YORN is compared by its locale text, so two booleans match when they format to the
			// same string.
			if (value.asString().equals(asString()))
				return true;
			break;
		case DATETIME:
		case DATE:
		case TIME:
			if (dateValue.equals(value.asDate()))
				return true;
			break;
		case FLOAT:
		case DECIMAL:
		case DURATION:
		case AMOUNT:
			// Both sides are rounded to their own scale first, without changing their stored
			// values. The rounded doubles are then compared exactly.
			if (value.asDouble() == asDouble())
				return true;
			break;
		case INTEGER:
		case SMALLINT:
			if (value.asLong() == asLong())
				return true;
			break;
		}
		return false;
	}
}
