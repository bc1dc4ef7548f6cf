package psdi.app.pm.virtual;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

/**
 * Utility class for collecting and storing key data for MBOs
 */
public class KeyDataCollector implements Enumeration, java.io.Serializable
{
	/**
	 * the key value arrays, handed out in order (kept as a Vector so the collector can be sent to
	 * the server)
	 */
	private Vector elements;

	private int next = 0;

	/**
	 * names of key attribute columns
	 */
	private String[] keyColumnNames;

	/**
	 * The constructor
	 */
	public KeyDataCollector(MboRemote mbo) throws MXException, RemoteException
	{
		// initialize the key columns
		this.keyColumnNames = mbo.getThisMboSet().getMboSetInfo().getKeyAttributes();
		// retrieve the key values for this MBO
		String[] values = this.getKeyValues(mbo);
		// A single MBO gives a one-element enumeration. Each element is a String[] in the same
		// order as keyColumnNames.
		Vector v = new Vector(1);
		v.add(values);
		this.elements = v;
	}

	/**
	 * The constructor.
	 */
	public KeyDataCollector(MboSetRemote mboset) throws MXException, RemoteException
	{
		// initialize the key columns
		this.keyColumnNames = mboset.getMboSetInfo().getKeyAttributes();
		// instantiate a Vector of key values
		Vector allKeyValues = new Vector();
		// now let's get the MBOs in the MboSetRemote
		Vector selectedMbos = mboset.getSelection();
		int mboCount = selectedMbos.size();
		// With no selection, every MBO is read by repeatedly taking and removing index 0 until the
		// set returns null. The caller's set is then reset.
		if (mboCount == 0)
		{
			// nothing selected: collect every MBO, removing each from the set after reading it
			MboRemote mbo = mboset.getMbo(0);
			while (mbo != null)
			{
				allKeyValues.add(this.getKeyValues(mbo));
				mboset.remove(0);
				mbo = mboset.getMbo(0);
			}
			mboset.reset();
		}
		else
		{
			// With a selection, only the selected MBOs are collected and the set is left
			// unchanged.
			for (int i=0; i<mboCount; i++)
			{
				allKeyValues.add(this.getKeyValues((MboRemote)selectedMbos.elementAt(i)));
			}
		}
		this.elements = allKeyValues;
	}

	/**
	 * The enumeration is single-pass, because the collected values cannot be rewound.
	 */
	public boolean hasMoreElements()
	{
		return (next < this.elements.size());
	}

	public Object nextElement()
	{
		return (this.elements.elementAt(next++));
	}

	/**
	 * Retrieves the key values for each key attribute.
	 */
	private String[] getKeyValues(MboRemote mbo) throws MXException, RemoteException
	{
		// With no key attributes, each MBO yields an empty array.
		int keyCount = this.keyColumnNames.length;
		String[] keyValues = new String[keyCount];
		for (int i=0; i<keyCount; i++)
		{
			keyValues[i] = mbo.getString(this.keyColumnNames[i]);
		}
		return (keyValues);
	}

}
