package psdi.util;

import java.rmi.RemoteException;

import psdi.app.doclink.DoclinksRemote;
import psdi.mbo.MboRemote;

/**
 * <p>This class is used to create a URL to a Document Management System object.  The MAXIMO item, DOCINFO or DOCLINKS
 * points to a document managment system.  This document managment system is defined by the DMS table. The DMS table
 * indicates the name of the Document Manager Class (DMS Manager).  The Doc Manager performs the actual work of
 * building the document URL.  The Doc Manager, run as a Factory, is passed the DMS Mbo.  The name of the DMS is
 * used as the key of a hash of DMSManagers.
 * <ul>
 * <li>public String getDocumentURL (MboRemote doc, MboRemote doclink) - Returns the document URL
 * </ul>
 */
public abstract class DMSManager
{
	String dmsName = null;
	MboRemote dmsMbo = null;

	/**
	 * Constructor for dynamic class instantiation
	 */
	public DMSManager()
	{
	}

	/*
	 * Use for one time initialization.
	 */
	public DMSManager (MboRemote dms) throws MXException, RemoteException
	{
		// A DMS row can only build the class it names. The classname must equal this object's
		// runtime class name exactly.
		if (dms==null || dms.isNull("dmsname") || dms.isNull("classname"))
			throw new MXApplicationException("doclink","noDmsApiSetting");
		String classname = dms.getString("classname");
		if (!getClass().getName().equals(classname))
				throw new MXApplicationException("doclink","noDmsApiSetting");
		dmsMbo = dms;
		dmsName = dms.getString("dmsname");
	}

	/**
	 * This per-document state lives in a manager the factory shares per DMS name, so each call
	 * overwrites it.
	 */
	MboRemote docMbo = null;
	MboRemote doclinkMbo = null;
	String urlName = null;
	boolean getLatestVersion = false;
	String docVersion = null;
	String urlparam1 = null;
	String urlparam2 = null;
	String urlparam3 = null;
	String urlparam4 = null;
	String urlparam5 = null;
	String reference = null;

	/**
	 * There are 2 cases: passed in object is a Doclinks, or a Docinfo. Only a Doclinks carries its own
	 * version settings.
	 */
	void initDocument(MboRemote doc) throws MXException, RemoteException
	{
		if (doc==null)
			throw new MXApplicationException("doclink","noDoclinks");
		if (doc.isNull("dmsname") || !doc.getString("dmsname").equals(dmsName))
		{
			String[] sp ={doc.getString("dmsname")};
			throw new MXApplicationException("doclink","badDMSName",sp);
		}
		// The same document object, compared by identity, keeps the values loaded last time
		// without reloading them, unless a doclink overrode them.
		if (doc==docMbo && doclinkMbo==null)
			return;
		
		clearDocument();
		urlName=doc.getString("urlname");
		// A DOCINFO always asks for the latest version. Only a DOCLINKS can pin docversion.
		getLatestVersion=true;
		if (doc instanceof DoclinksRemote)
		{
			getLatestVersion=doc.getBoolean("getlatestversion");
			if (!getLatestVersion && !doc.isNull("docversion"))
				docVersion=doc.getString("docversion");
		}
		// A URL parameter is read only when the DMS enables it. Disabled ones stay null.
		if (dmsMbo.getBoolean("useparameter1"))
			urlparam1=doc.getString("urlparam1");
		if (dmsMbo.getBoolean("useparameter2"))
			urlparam2=doc.getString("urlparam2");
		if (dmsMbo.getBoolean("useparameter3"))
			urlparam3=doc.getString("urlparam3");
		if (dmsMbo.getBoolean("useparameter4"))
			urlparam4=doc.getString("urlparam4");
		if (dmsMbo.getBoolean("useparameter5"))
			urlparam5=doc.getString("urlparam5");
				
		docMbo = doc;
	}
	
	void initDoclink(MboRemote doclink) throws MXException, RemoteException
	{
		// A null doclink keeps the settings taken from the document.
		if (doclink==null)
			return;
		// Doclink version settings override those taken from the document.
		getLatestVersion=doclink.getBoolean("getlatestversion");
		if (!getLatestVersion && !doclink.isNull("docversion"))
			docVersion=doclink.getString("docversion");
		reference=doclink.getString("reference");	
		doclinkMbo = doclink;
	}
	
	void clearDocument ()
	{
		docMbo = null;
		doclinkMbo = null;
		urlName = null;
		getLatestVersion = false;
		docVersion = null;
		urlparam1 = null;
		urlparam2 = null;
		urlparam3 = null;
		urlparam4 = null;
		urlparam5 = null;
		reference = null;
	}

	/*
	 * Set and get a Doc URL.
	 */
	public String getDocumentURL (MboRemote doc, MboRemote doclink) throws MXException, RemoteException
	{
		initDocument(doc);
		initDoclink(doclink);
		return getDocumentURL();		
	}
	
	public String getDocumentURL () throws MXException
	{
		// The base class builds no URL and returns null. Subclasses supply the URL.
		return null;
	}
}
