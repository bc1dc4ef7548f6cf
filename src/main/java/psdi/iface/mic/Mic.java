package psdi.iface.mic;

import com.wm.util.Values;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Hashtable;

import psdi.mbo.MboRemote;
import psdi.util.MXException;
import psdi.util.MXFormat;

/**
 * This class is the main class for the Maximo Integration Client,
 * MIC.  It is used to hold the data of a single integration record
 * for later processing. There are methods to 
 * get and set data from this record.
 * 
 */
public class Mic extends UnicastRemoteObject implements MicRemote, MicConstants
{
	/** {@link MboRemote } in this mic object. 
	 */
	protected MboRemote mbos;
	/** {@link Hashtable } of all {@link MboRemote } in this mic object. 
	 */
	protected Hashtable micmbos;
	/** The {@link Values} in this mic object. 
	 */
	protected Values micdata;
	/** The {@link MicSet} which this mic object is contained in. 
	 */
	protected MicSet micSet;
	
	/** This is an indicator used to track if a RESERVE event has already been used to post this mic object.
	 */
	protected boolean rsvPreviouslySent;
	
	/** The integration level of this Mic Object.
	 */
	private String level;
	/** A {@link Hashtable} to keep track of how many times a particular level instance is used.
	 */
	private Hashtable levelCount;
	
	/** Whether or not this is an inbound or outbound entry point.
	 */
	private boolean isInbound;
	
	/** MicSetUtil object used for initial parsing.
	 */
	private MicSetUtil micsetutil;

	/** 
	 * Creates a Mic object.  Within a MicSet, many method calls work with Mic objects. This class 
	 * holds the data of a single record and the Maximo MBOs bound to it.
	 * 
	 * @param v_micset a MicSet object, which is the integration set to which this Mic object belongs
	 * @param misu the MicSetUtil used to read integration controls
	 * @param inbound whether this is an inbound entry point
	 * @exception MXException When an MXSystemException occurs.
	 */
	public Mic(MicSet v_micset, MicSetUtil misu, boolean inbound) throws MXException, RemoteException
	{
		micSet = v_micset;
		micmbos = new Hashtable();
		micdata = new Values();
		level = null;
		levelCount = new Hashtable();
		
		micsetutil = misu;
		isInbound = inbound;
		
		rsvPreviouslySent = false;	//default
		
		// Paired with decrementMboCount in finalize, so each Mic counts once while it exists.
		micSet.getMboServer().incrementMboCount("MIC");

		
	}

	/** 
	 * Returns the {@link Hashtable} of {@link MboRemote}s that are bound to this object.
	 * 
	 * @return the {@link Hashtable} of {@link MboRemote}s bound to this object.
	 */
	public Hashtable getMicMbos() throws MXException, RemoteException
	{
		// Returns the live table, so changes made by the caller are seen by this object.
		return micmbos;
	}

	/** 
	 * This sets an {@link MboRemote} to this mic object under the given key.
	 * 
	 * @param mbo the {@link MboRemote} being set to this object.
	 * @param mbokey the name of this {@link MboRemote} which is used as a key in the {@link Hashtable} 
	 * used to store all {@link MboRemote}s bound to this mic object.
	 */
	public void setMicMbos(MboRemote mbo, String mbokey) throws MXException, RemoteException
	{
		micmbos.put(mbokey, mbo);
	}

	/** 
	 * Gets the {@link Values} of data bound to this object.
	 * 
	 * @return the {@link Values} of data bound to this object.
	 */
	public Values getMicData() throws MXException, RemoteException
	{
		return micdata;
	}

	/** 
	 *Gets specified data the {@link Values} object
	 * 
	 * @param columnname the column name to get the data for.
	 * @return the String value of the data in this Mic value for the specified <b>columnname</b>.  Returns 
	 * null there is no data in the corresponding column.
	 */
	public String getMicColumnData(String columnname) throws MXException, RemoteException
	{
		// If there is no data under the supplied column name then return NULL
		if (micdata.get(columnname) == null)
		{ return null; }
		// If the column is a type integer then convert this and return the string
		else if (micdata.get(columnname) instanceof Integer)
		{ return MXFormat.intToString(((Integer)micdata.get(columnname)).intValue()); }
		// If the column is of type double then convert this and return the string.
		//	If the column is inbound, use the endecimal variable to determine how to parse the string
		else if (micdata.get(columnname) instanceof Double)
		{
			// Inbound doubles use Double.toString only when GLOBALCTL ENDECIMAL exists and is YES;
			// otherwise MXFormat formats them. Outbound always uses Double.toString.
			if (isInbound)
			{
				//If endecimal exists and is YES, include decimal separator
				if (micsetutil.isControlExists("GLOBALCTL","ENDECIMAL") && micsetutil.isControlYes("GLOBALCTL","ENDECIMAL"))
				{
					return ((Double)micdata.get(columnname)).toString();
				}
				else
				{
					return MXFormat.doubleToString(((Double)micdata.get(columnname)).doubleValue());
				}
			}
			else
			{ return ((Double)micdata.get(columnname)).toString(); }
		}
		// If the column is of type date then convert this and return the string
		else if (micdata.get(columnname) instanceof Date)
		{ return MicUtil.dateToJmigString((Date)micdata.get(columnname)); }
		else if (micdata.get(columnname) instanceof java.sql.Date)
		{ return MicUtil.dateToJmigString((java.sql.Date)micdata.get(columnname)); }
		// If there is no data return null
		else if (micdata.getString(columnname).equals(""))
		{ return null; }
		// else return the String value of the data in this Mic value for the specified columnname
		else
		{ return micdata.getString(columnname).trim(); }
	}
	
	/**
	 * Determines whether the value of the specified column is null or simply an empty string
	 * @param columnname the name of the column to evaluate
	 * @return a <b>true</b> value if the column data is null or an empty string, <b>false</b> otherwise
	 * @throws MXException
	 * @throws RemoteException
	 */
	public boolean isMicColumnNull(String columnname)	throws MXException, RemoteException
	{
		if (getMicColumnData(columnname) == null)
			return true;
		// Catches values that were only whitespace, which getMicColumnData trims to "" instead of
		// returning null.
		if (getMicColumnData(columnname).equals(""))
			return true;
		return false;
	}

	/** 
	 * Gets specified data in the {@link Values} object as a {@link Double}
	 * 
	 * @param columnname the column name to get the data for.
	 * @return the double value of the data in this Mic value for the specified <b>columnname</b>.
	 */
	public double getMicColumnDataAsDouble(String columnname) throws MXException, RemoteException
	{
		// A missing column reads as 0.0 rather than null.
		if (micdata.get(columnname) == null)
		{ return 0.0; }
		else if (micdata.get(columnname) instanceof Double)
		{ return ((Double)micdata.get(columnname)).doubleValue(); }
		else if (!isInbound)
		{ return Double.parseDouble(micdata.getString(columnname));	}
		else if (micsetutil.isControlExists("GLOBALCTL","ENDECIMAL") && micsetutil.isControlYes("GLOBALCTL","ENDECIMAL"))
		{ return Double.parseDouble(micdata.getString(columnname));	}
		else
		{ return MXFormat.stringToDouble(micdata.getString(columnname)); }
	}

	/** 
	 * Gets specified data in the {@link Values} object as an integer
	 * 
	 * @param columnname the column name to get the data for.
	 * @return the integer value of the data in this Mic value for the specified <b>columnname</b>.
	 */
	public int getMicColumnDataAsInt(String columnname)	throws MXException, RemoteException
	{
		// Only Integer objects are returned directly; any other type, Double included, is parsed
		// from its string form.
		if (micdata.get(columnname) == null)
		{ return 0; }
		else if (micdata.get(columnname) instanceof Integer)
		{ return ((Integer)micdata.get(columnname)).intValue();	}
		else
		{ return MXFormat.stringToInt(micdata.getString(columnname)); }
	}

	/** 
	 * Gets specified data in the {@link Values} object as a long
	 * 
	 * @param columnname the column name to get the data for.
	 * @return the long value of the data in this Mic value for the specified <b>columnname</b>.
	 */
	public long getMicColumnDataAsLong(String columnname) throws MXException, RemoteException
	{
		// Only Long objects are returned directly; Integer and others are parsed from their string
		// form.
		if (micdata.get(columnname) == null)
		{ return (long)0; }
		else if (micdata.get(columnname) instanceof Long)
		{ return ((Long)micdata.get(columnname)).longValue(); }
		else
		{ return MXFormat.stringToLong(micdata.getString(columnname)); }
	}

	/** 
	 * Gets specified data in the {@link Values} object as a date
	 * 
	 * @param columnname the column name to get the data for.
	 * @return the date value of the data in this Mic value for the specified <b>columnname</b>.
	 */
	public Date getMicColumnDataAsDate(String columnname)	throws MXException, RemoteException
	{
		if (micdata.get(columnname) == null)
		{ return null; }
		else if (micdata.get(columnname) instanceof Date)
		{ return (Date)micdata.get(columnname); }
		else
		{ return MXFormat.stringToDateTime(micdata.getString(columnname)); }
		 
	}

	/** 
	 * Sets the {@link Values} object for this mic object.  All the values in the <b>micdata</b> object
	 * get set to this Mic object.
	 * 
	 * @param micdata the {@link Values} object containing the data being set.
	 */
	public void setMicData(Values micdata) throws MXException, RemoteException
	{
		// Stores the given object itself, so the caller and this Mic share one Values instance.
		this.micdata = micdata;
	}
	
	/** 
	 * Sets the <b>columnname</b> contained in this {@link Values} to an empty value.
	 * 
	 * @param columnname the columnname being set to an empty value.
	 */
	public void setMicDataNull(String columnname) throws MXException, RemoteException
  {
    // Stores "" rather than null; getMicColumnData reports it as null.
    micdata.put(columnname,"");
  }

	/** 
	 * Sets the <b>columnname</b> contained in this {@link Values} to the specified String value.
	 * 
	 * @param columnname the columnname being set.
	 * @param value the value being set for this columnname.
	 */
	public void setMicData(String columnname, String value)	throws MXException, RemoteException
	{
		micdata.put(columnname, value);
	}

	/** 
	 * Sets the <b>columnname</b> contained in this {@link Values} to the specified {@link Date} value.
	 * 
	 * @param columnname the columnname being set.
	 * @param value the value being set for this columnname.
	 */
	public void setMicData(String columnname, Date value)	throws MXException, RemoteException
	{
		micdata.put(columnname, value);
	}

	/** 
	 * Sets the <b>columnname</b> contained in this {@link Values} to the specified {@link Double} value.
	 * 
	 * @param columnname the columnname being set.
	 * @param value the value being set for this columnname.
	 */
	public void setMicData(String columnname, Double value)	throws MXException, RemoteException
	{
		micdata.put(columnname, value);
	}

	/** 
	 * Sets the <b>columnname</b> contained in this {@link Values} to the specified {@link Integer} value.
	 * 
	 * @param columnname the columnname being set.
	 * @param value the value being set for this columnname.
	 */
	public void setMicData(String columnname, Integer value)	throws MXException, RemoteException
	{
		micdata.put(columnname, value);
	}

	/** 
	 * Gets the MboRemote object that was bound to this mic object under the key 'mbokey'.
	 * 
	 * @param mbokey the key used to store the MboRemote object in this object.
	 * @return the {@link MboRemote} object.
	 */
	public MboRemote getMicMbos(String mbokey) throws MXException, RemoteException
	{
		return (MboRemote) micmbos.get(mbokey);
	}

	/** 
	 * Gets the {@link MicSet} that this mic object is bound to.
	 * 
	 * @return the {@link MicSet} object.
	 */
	public MicSet getThisMicSet() throws MXException, RemoteException
	{
		return micSet;
	}

	/** 
	 * Replaces this mic object's {@link Hashtable} of {@link MboRemote}s with a copy of it.
	 * 
	 * @param the_mic a {@link MicRemote} object; it is not used.
	 */
	public void copyMicMbos(MicRemote the_mic)	throws MXException, RemoteException
	{
		// The clone is shallow: both tables refer to the same MboRemote objects, but later puts
		// affect only this one.
		micmbos = (Hashtable) getMicMbos().clone();
	}

	/** 
	 * Replaces this mic object's {@link Values} with a copy of it.
	 * 
	 * @param the_mic a {@link MicRemote} object; it is not used.
	 */
	public void copyMicData(MicRemote the_mic)	throws MXException, RemoteException
	{
		micdata = (Values)getMicData().clone();
	}
	
	/**
	 * Sets this mic object's RSV Sent Flag indicator to the specified value
	 * 
	 * @param rsvstatus value specifying the status of the RSV Sent Flag
	 * @throws MXException
	 * @throws RemoteException
	 */
	public void setRsvSentFlag(boolean rsvstatus) throws MXException, RemoteException
	{
		rsvPreviouslySent = rsvstatus;
	}
	
	
	/**
	 * Returns the current value of the RSV Sent Flag
	 * 
	 * @return the current value of the RSV Sent Flag
	 * @throws MXException
	 * @throws RemoteException
	 */
	public boolean getRsvSentFlag() throws MXException, RemoteException
	{
		return rsvPreviouslySent;
	}
	
	public void finalize()
	{
		try
		{
			// Exceptions are ignored so that finalization never fails.
			micSet.getMboServer().decrementMboCount("MIC");
		}
		catch(Exception e)
		{
		}
	}
}
