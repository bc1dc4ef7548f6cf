/*
 * Holds flags as bits of a single long, set and cleared by mask.
 */
package psdi.util;

import java.io.Serializable;

/**
 * A set of bit flags in a long.
 */
public class BitFlag implements Serializable
{
	long flags;

	public BitFlag()
	{
		flags = 0L;
	}

	public BitFlag(long flags)
	{
		this.flags = flags;
	}

	public boolean isFlagSet(long flag)
	{
		// Every bit of the mask must be set: with flags 5 (101), mask 5 gives true and mask 6
		// (110) gives false, and mask 0 always gives true.
		return (flags & flag) == flag;
	}

	public void setFlag(long flag, boolean state)
	{
		if(state)
			flags |= flag;
		else
			flags &= ~flag;
	}

	public void setFlags(long flags)
	{
		this.flags = flags;
	}

	public long getFlags()
	{
		return flags;
	}
}
