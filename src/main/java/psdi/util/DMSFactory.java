package psdi.util;

import java.rmi.RemoteException;
import java.util.HashMap;

import psdi.app.doclink.DocinfoRemote;
import psdi.app.doclink.DoclinksRemote;
import psdi.mbo.MboRemote;

/**
 * A static factory class to build an instance of the DMSManager class.  If a matching object cannot be built, an
 * MXApplicationException is thrown. The DMS record contains (among other things) the name of the DMS implementation
 * to use.  The class is instantiated by calling its constructor via Class.forName().  The following static methods
 * are provided so that a URL can be calculated for a DOCLINKS or DOCINFO record.
 * <ul>
 * <li>public static DMSManager getDMSManager (MboRemote dmsMbo) - Returns the appropriate DMSManager class for the
 * passed in MBO
 * <li>public String getDocumentURL (MboRemote dms, MboRemote doc, MboRemote doclink) - Given a DMS, a DOCLINKS or
 * DOCINFO, and a DOCLINKS, returns the URL
 * </ul>
 */
public class DMSFactory
{
	// maintain a hashtable of all the created DMS managers, keyed by dms name
	private static HashMap managers = new HashMap();

	/**
	 * Creates a single instance of the DMSManager class.
	 * 
	 * @param dmsMbo The DMS MBO
	 */
	public static DMSManager getDMSManager (MboRemote dmsMbo) throws MXException, RemoteException
	{
		// find the given dms
		DMSManager manager = null;
		String dmsName=null;
		String dmsClass=null;
		try
		{
			// This throw is caught below and rethrown as noDMSManager with a null class argument.
			if (dmsMbo.isNull("dmsname") || dmsMbo.isNull("classname"))
				throw new MXApplicationException("doclink", "noDMSManager");
			dmsName = dmsMbo.getString("dmsname");
			
			// The cache is keyed by DMS name only. A cached manager keeps the DMS Mbo and class it
			// was built with, even if the row's classname changes later.
			if (managers.containsKey(dmsName))
				manager = (DMSManager)managers.get(dmsName);
			
			if (manager==null)
			{	
				dmsClass=dmsMbo.getString("classname");
				// The named class needs a public constructor taking MboRemote. Any failure here,
				// such as a missing class, a missing constructor or a constructor exception,
				// becomes noDMSManager carrying the class name.
				manager = (DMSManager) Class.forName(dmsClass).
					getConstructor(new Class[] { Class.forName("psdi.mbo.MboRemote")}).newInstance(new Object[] { dmsMbo });	
			}	
		}
		catch (Exception e){
			manager=null;
		}

		if (manager==null)
		{	
			Object args[]=new Object[] {dmsClass};
			throw new MXApplicationException("doclink","noDMSManager",args);
		}else
		{	
			// The manager is stored on every success, including cache hits, which just rewrite the
			// same entry.
			managers.put(dmsName,manager);	
		}

		return manager;
	}
	
	/**
	 * Returns the URL String of a DOCLINKS or DOCINFO item.
	 * 
	 * @param dms The DMS MBO.
	 * @param doc The DOCLINKS or DOCINFO MBO.
	 * @param doclink The DOCLINKS MBO.
	 */
	public static synchronized String getDocumentURL (MboRemote dms, MboRemote doc, MboRemote doclink) throws MXException, RemoteException
	{
	 	// Only DOCLINKS and DOCINFO records get a URL. Anything else fails with an empty name
	 	// argument.
	 	if (!(doc instanceof DoclinksRemote) && !(doc instanceof DocinfoRemote))
		{
			String[] sp = { "" };
			throw new MXApplicationException("doclink", "badDMSName", sp);
	 	}
		// The document must belong to the given DMS. Otherwise the document's own DMS name is
		// reported.
		if (!dms.getString("dmsname").equals(doc.getString("dmsname")))
		{
			String[] sp = { doc.getString("dmsname") };
			throw new MXApplicationException("doclink", "badDMSName", sp);
		}
		return getDMSManager(dms).getDocumentURL(doc,doclink);
	}
}
