/*
 * Pairs the key attribute names of an object with their values and compares two instances by both
 * arrays, element by element. The arrays are kept as passed, not copied.
 */
package psdi.mbo;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The key attribute names and values of one object.
 */
public class KeyValue implements Serializable
{
	String[] names;
	String[] values;

	public KeyValue(String[] names, String[] values)
	{
		this.names = names;
		this.values = values;
	}

	public String[] getKeyNames()
	{
		return names;
	}

	public String[] getKeyValues()
	{
		return values;
	}

	public boolean equals(Object o)
	{
		return o instanceof KeyValue && Arrays.equals(names, ((KeyValue)o).names) && Arrays.equals(values, ((KeyValue)o).values);
	}

	public int hashCode()
	{
		// Hashing only the values stays consistent with equals, since instances that are equal
		// always have equal values.
		return Arrays.hashCode(values);
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Gives e.g. SITEID=A,ASSETNUM=1; values must be at least as long as names.
		for(int i = 0; i < names.length; i++)
			sb.append(i == 0 ? "" : ",").append(names[i]).append("=").append(values[i]);
		return sb.toString();
	}
}
