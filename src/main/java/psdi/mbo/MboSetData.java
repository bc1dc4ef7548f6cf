/*
 * Carries a serializable array of MboData and a flag mask to clients; a null array, or an index
 * outside it, gives null or a count of 0.
 */
package psdi.mbo;

import java.io.Serializable;

/**
 * A copy of a range of objects of a set, for clients.
 */
public class MboSetData implements Serializable
{
	MboData[] data;
	long flags;

	public MboSetData(MboData[] data, long flags)
	{
		this.data = data;
		this.flags = flags;
	}

	public MboData getMboData(int i)
	{
		return data == null || i < 0 || i >= data.length ? null : data[i];
	}

	public int getMboCount()
	{
		return data == null ? 0 : data.length;
	}

	public boolean isFlagSet(long flag)
	{
		return (flags & flag) == flag;
	}
}
