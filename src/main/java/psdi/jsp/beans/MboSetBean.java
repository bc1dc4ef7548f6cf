/*
 * Wraps one server-side MBO set for JSP pages, caching the current row index and the values of
 * bound attributes, plus query-by-example (QBE) values, default values and permission flags. A
 * top-level bean creates its set in connect() from the MXSession stored in the HTTP session. A
 * child bean, linked by setParent, gets its set lazily in noMboSetRemote() from the parent's
 * current mbo through the relationship name. Changes move through listener calls: structure events
 * from a parent set resetRemote so each child fetches its set again. Data changes from a child go
 * up to forwarding parents and then down to listeners. setPageContext (or initialize) must run
 * before connect, because the session and request URI come from it.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.jsp.PageContext;

import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboData;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetData;
import psdi.mbo.MboSetInfo;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueData;
import psdi.mbo.NonPersistentMboSetRemote;
import psdi.server.MXServer;
import psdi.server.MaxVarServiceRemote;
import psdi.util.BitFlag;
import psdi.util.MXException;
import psdi.util.MXSession;
import psdi.util.MXSystemException;

/**
 * MboSetBean orchestrates communication between an MBOSet on the server and
 * other parts of the application.
 */
public class MboSetBean implements HttpSessionBindingListener, MboSetBeanListener
{
	/**
	 * Null means not connected. For a child bean it is filled again on demand by noMboSetRemote()
	 * whenever resetRemote is set.
	 */
	protected MboSetRemote mboSetRemote = null;	// the MBOSet we're paired with
	/**
	 * Event codes passed to structureChangedEvent; a child forwards any parent code other than
	 * CLOSE_EVENT to its own listeners as REMOTE_EVENT.
	 */
	public static final int REMOTE_EVENT = 0;
	public static final int ROWCHANGE_EVENT = 1;
	public static final int CLOSE_EVENT = 2;
	protected MboRemote mbo = null;          // pointer used more as a convenience for outside classes
	/**
	 * Cached result of getZombie(), used when a value is read for a negative row. It is set back
	 * to null whenever the attribute list grows, so the next negative-row read fetches it again.
	 */
	protected MboRemote zombie = null;
	/**
	 * Last data block fetched from the server. refreshMboSetData reads its flags to work out the
	 * can*Mbos fields, and getSetInfo refetches it only while it is null.
	 */
	protected MboSetData mboSetData = null;
	protected HttpSession session = null;
	protected String requestURI = null;
	protected String appName = null;
	/**
	 * -1 means no current row. getCurrentRow() reports -1 while resetRemote is pending, whatever
	 * this field holds.
	 */
	protected int currentRow = -1;

	/**
	 * Filled lazily by getKeyAttribute/getKeyAttributes and cleared by resetMboSetBean, so a new
	 * remote set gets its keys looked up again.
	 */
	protected String keyAttribute = null;
	protected String[] keyAttributes = null;
	
	/**
	 * Set to true by resetWithSelection and cleared by resetMboSetBean.
	 */
	protected boolean mboSetRefined = false;

	protected String mboName = null;
	/**
	 * whereClause, appWhere and orderBy are kept even while disconnected, so connect() can apply
	 * them to the set it creates.
	 */
	protected String whereClause = null;// used whenever we connect
	protected String appWhere = null;	// used whenever we connect
	protected String orderBy = null;	// used whenever we connect
	/**
	 * Sort order used by the no-argument sort().
	 */
	private String defaultOrderBy = null;
	/**
	 * Listeners are notified in the order they were added; addListener does not check for
	 * duplicates, so a listener added twice is called twice.
	 */
	private Vector listeners = null;

	/**
	 * Relationship name used on the parent's current mbo to reach this bean's set. connect()
	 * treats "NONE" as having no relationship.
	 */
	protected String parentRelationship = null;
	protected MboSetBean parent = null;
	/**
	 * When true, the remote set is stale and noMboSetRemote() must fetch it again from the parent
	 * before use.
	 */
	protected boolean resetRemote = false;

	/**
	 * Keys are upper-cased attribute names. Each value is either the MboValueData last loaded or
	 * the String "EMPTY", which means the attribute is registered but not yet loaded.
	 */
	private Hashtable attributes = null;
	/**
	 * Server-side permissions taken from mboSetData flags. The can*Mbos() methods combine them
	 * with clientUIFlags before answering.
	 */
	protected boolean canAddMbos = false;
	protected boolean canUpdateMbos = false;
	protected boolean canDeleteMbos = false;
    protected boolean newRowUnedited = false;
    /**
     * Page-level vetoes using the same bits as the server flags (1 add, 2 update, 4 delete).
     * resetMboSetBean replaces it, so vetoes do not outlive a reset.
     */
    BitFlag clientUIFlags = new BitFlag();

	/**
	 * Key under which this bean is stored. CLOSE_EVENT handling removes the bean under this key
	 * from the page context or the session.
	 */
	protected String mboSetBeanId = "";
	/**
	 * PAGE_SCOPE means the bean lives in the SAContext for the session and request URI; any other
	 * scope means a plain session attribute.
	 */
	protected int scope = PageContext.PAGE_SCOPE;
	protected PageContext pageContext = null;

	/**
	 * True means the attribute cache no longer matches the current row. The next getMboValueData
	 * for a row reloads it through refreshCache.
	 */
	protected boolean invalidData = true;
	/**
	 * True means the values in qbeAttributes may be stale, so getQbe fetches all of them again in
	 * one remote call.
	 */
	private boolean refreshQbe = true;
	/**
	 * Upper-cased attribute name to current QBE text, with "" for no value. savedQbeAttributes is
	 * a snapshot that restoreSavedQbeSettings can replay.
	 */
	private Hashtable qbeAttributes = null;
	private Hashtable savedQbeAttributes = null;
	/**
	 * Value last applied to every bound attribute by setQbe(String), returned by getQbe().
	 */
	protected String multiQbe = "";
	private String returnPage = null;
	/**
	 * When false, data changes in this bean are forwarded to parent.listenerChangedEvent.
	 * setParent makes it true when there is no parent, and noMboSetRemote makes it true for
	 * non-persistent sets.
	 */
	protected boolean nonListener = true;
	/**
	 * Set during valueUnbound; from then on removeListener leaves the listener list unchanged.
	 */
	boolean closingBean = false;
	
	/**
	 * Attributes bound with flag 2. refreshCache marks them on the loaded mbo with field flag 8.
	 */
	protected Vector requiredFields = null;

	/**
	 * True after setQbe(name, value). Cleared by resetQbe, the saved-QBE methods, setUserWhere and
	 * useStoredQuery.
	 */
	protected boolean beenFiltered = false;
	/**
	 * Looked up at most once, in structureChangedEvent. clrDfltValues holds its CLRDEFDATA
	 * setting, which decides whether user defaults are blanked when the parent changes row.
	 */
	private MaxVarServiceRemote maxVarService = null;
	private boolean clrDfltValues = false;

	public void setMboSetBeanId(String mboSetBeanId)
	{
		this.mboSetBeanId = mboSetBeanId;
	}
	public String getMboSetBeanId()
	{
		return this.mboSetBeanId;
	}
	public void setScope(int scope)
	{
		this.scope = scope;
	}
	public int getScope()
	{
		return this.scope;
	}
	/**
	 * Caches the request URI and the session (request.getSession() creates one if there is none).
	 * connect, setApp and CLOSE_EVENT handling all depend on these fields.
	 */
	public void setPageContext(PageContext pageContext)
	{
		this.pageContext = pageContext;
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        this.requestURI = request.getRequestURI();
		this.session = request.getSession();
	}
	public PageContext getPageContext()
	{
		// Prefers the page context stored under "pagecontext" in the SAContext for this session
		// and URI, so a bean reused across requests returns the latest one. Otherwise the field is
		// kept.
		if (session != null && requestURI != null)
		{
			PageContext pagecontext = (PageContext) SAContext.get(session, requestURI).getValue("pagecontext");
			if (pagecontext != null)
				pageContext = pagecontext;
		}

		return pageContext;
	}
    public HttpSession getSession()
    {
        return session;
    }
	public void setReturnPage(String returnPage)
	{
		this.returnPage = returnPage;
	}

	public String getReturnPage()
	{
		return this.returnPage;
	}

	/**
	 * The order matters: connect() returns early without a session, and the session comes from
	 * setPageContext.
	 */
	public void initialize(PageContext pageContext)
	{
		setPageContext(pageContext);
		connect();
	}

	public void setNewRowUnedited(boolean value) {
        this.newRowUnedited = value;
    }
    public boolean isNewRowUnedited() {
        return newRowUnedited;
    }

	/**
	 * defaultValues holds application defaults, sent to each new remote set. defaultUserValues
	 * holds user defaults from setDefaultValue, which are sent again by setUserDefaults and may be
	 * blanked on a parent row change.
	 */
	private Hashtable defaultValues = null;
	private Hashtable defaultUserValues = null;

	/**
	 * Only records the pair; nothing reaches the server until setAppDefaults or noMboSetRemote
	 * runs. A null attribute or value is ignored.
	 */
	public synchronized void setAppDefault(String attribute, String value) throws MXException, RemoteException
	{
		if (attribute != null && value != null)
		{
			if (defaultValues == null)
			{
				defaultValues = new Hashtable();
			}
			defaultValues.put(attribute, value);
		}
	}

	/**
	 * Copies the table into parallel arrays filled by the same enumeration, so attributes[i] pairs
	 * with values[i]. For example {A→x, B→y} gives [A,B] and [x,y] in enumeration order.
	 * Non-persistent sets are skipped here; noMboSetRemote applies these defaults to them itself.
	 * Any error is printed and swallowed.
	 */
	public void setAppDefaults()
	{
		if (defaultValues != null)
		{
			try{
				if (mboSetRemote == null || mboSetRemote instanceof NonPersistentMboSetRemote)
				{
					return;
				}
				int size = defaultValues.size();
				String[] attributes = new String[size];
				String[] values = new String[size];
				int ndx = 0;
				Enumeration e = defaultValues.keys();
				while (e.hasMoreElements())
				{
					String key = (String) e.nextElement();
					attributes[ndx] = key;
					values[ndx++] = (String) defaultValues.get(key);
				}
				invalidData = true;
				mboSetRemote.setDefaultValues(attributes, values);
			}catch(Throwable t){t.printStackTrace();}
		}
	}

	/**
	 * Setting resetRemote makes the next access fetch the child set from the parent's current mbo.
	 */
	public void setParent(MboSetBean parent, String relationship, boolean nonListener)
	{
		resetRemote = true;
		this.parent = parent;
		parentRelationship = relationship;
		this.nonListener = parent == null || nonListener;
	}

	public MboSetBean getParent()
	{
		return parent;
	}

	/**
	 * The vector is created on the first call even when lis is null, but null listeners are not
	 * stored.
	 */
	public void addListener(MboSetBeanListener lis)
	{
		if (listeners == null)
		{
			listeners = new Vector();
		}
		if (lis != null)
		{
			listeners.addElement(lis);
		}
	}

	public void removeListener(MboSetBeanListener lis)
	{
		if (!closingBean && listeners != null)
		{
			listeners.removeElement(lis);
		}
	}

	/**
	 * Marks this bean's own cache invalid before notifying anyone. Each listener that is itself a
	 * bean calls fireDataChangedEvent again in dataChangedEvent, so the notice cascades down the
	 * tree with the original source.
	 */
	public void fireDataChangedEvent(MboSetBean source)
	{
		invalidData = true;
		if (listeners == null)
		{
			return;
		}
		for (int i = 0; i < listeners.size(); i++)
		{
			((MboSetBeanListener)listeners.elementAt(i)).dataChangedEvent(source);
		}
	}

	public void fireDataChangedEvent()
	{
		fireDataChangedEvent(this);
	}

	/**
	 * Besides invalidating the cache, a structure change clears newRowUnedited, because the
	 * current row may no longer be the new one.
	 */
	public void fireStructureChangedEvent(int eventCode)
	{
        newRowUnedited = false;
		invalidData = true;
		if (listeners == null)
		{
			return;
		}
		for (int i = 0; i < listeners.size(); i++)
		{
			((MboSetBeanListener)listeners.elementAt(i)).structureChangedEvent(this, eventCode);
		}
	}

	/**
	 * Sends the notice up first, then down. If child A of B of C changes, B passes A to
	 * C.listenerChangedEvent (when B forwards), C notifies its listeners, and then B notifies its
	 * own.
	 */
	public void listenerChangedEvent(MboSetBean source)
	{
		if (!nonListener)
		{
			parent.listenerChangedEvent(source);
		}

		fireDataChangedEvent(source);
	}

	public void dataChangedEvent(MboSetBean source)
	{
		fireDataChangedEvent(source);
	}

	/**
	 * Only events from this bean's own parent matter, and only when a relationship links them. Any
	 * such event marks the remote set stale, because the parent's current mbo may have changed.
	 */
	public void structureChangedEvent(MboSetBean source, int eventCode)
	{
		if (source != parent || parentRelationship == null)
		{
			return;
		}
		resetRemote = true;
		// On close, the bean removes itself from wherever its scope stored it. Errors are ignored,
		// and no event is sent on to listeners.
		if (eventCode == CLOSE_EVENT)
		{
			try
			{
				if (session != null)
				{
					if (scope == PageContext.PAGE_SCOPE)
					{
						if (session != null && requestURI != null)
						{
			    			SAContext context = SAContext.get(session, requestURI);
			    			context.remove(mboSetBeanId);
						}
					}
					else
					{
						session.removeAttribute(mboSetBeanId);
					}
				}
			}
			catch (Throwable t)
			{
			}
			return;
		}

		// A null MXSession makes getUserInfo throw NullPointerException, which is ignored and
		// leaves clrDfltValues false. Because maxVarService is already assigned by then, the
		// lookup is not tried again.
		if (defaultUserValues != null && maxVarService==null)
		{
			try
			{
				maxVarService = (MaxVarServiceRemote) MXServer.getMXServer().
								 lookup("MAXVARS");
				clrDfltValues = maxVarService.getBoolean(
										 "CLRDEFDATA", getMXSession().getUserInfo());
			}
			catch(NullPointerException e)
			{
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		// When CLRDEFDATA is on and the parent changes row, each non-empty user default is removed
		// from the table and set to "" on the remote set. setDefaultValue then stores that ""
		// back, so the entry stays with an empty value. Entries that are already empty are
		// skipped.
		if (eventCode == ROWCHANGE_EVENT && defaultUserValues != null && mboSetRemote != null&&clrDfltValues)
		{
			try
			{

				Enumeration enumeration = defaultUserValues.keys();
				while (enumeration.hasMoreElements())
				{
					String attributeName = (String) enumeration.nextElement();
					String attributeValue = (String) defaultUserValues.get(attributeName);
					if (attributeValue==null||attributeValue.equals(""))
						continue;
					defaultUserValues.remove(attributeName);
					setDefaultValue(attributeName,"");
				}
			}catch(Throwable t){t.printStackTrace();}
		}

		// CLOSE_EVENT has already returned above, so children of this bean receive REMOTE_EVENT
		// here.
		fireStructureChangedEvent(eventCode == CLOSE_EVENT ? eventCode : REMOTE_EVENT);
	}

	public void fireChildChangedEvent()
	{
		if (!nonListener)
		{
			parent.listenerChangedEvent(this);
		}

		fireDataChangedEvent();
	}

	private Hashtable inputFlags = new Hashtable();

	/**
	 * Registers the field, records its flags and sorts the attribute into the QBE list or the
	 * normal value list. For example, flags 0x12 make it a required QBE field. The id returned
	 * comes from the input registry.
	 */
	public String bindField(String registryId, String attribute, long flags)
	{
		return bindField(registryId, attribute, flags, null);
	}
	public String bindField(String registryId, String attribute, long flags, String currentValue)
	{
		String baseId = Util.getInputRegistry(session).registerField(registryId, this, attribute, flags, null, currentValue);

		// Zero flags are not stored, so isRequired and isReadOnly fall back to the server's field
		// metadata.
		if (flags != 0)
		{
			inputFlags.put(attribute, new Long(flags));
		}

		// 0x10 marks a QBE field
		if ((flags & 0x10L) == 16L)
		{
			addQbeAttribute(attribute);
		}
		else
		{
			addAttribute(attribute);
		}

		// 2 marks a required field
		if ((flags & 2L) == 2L)
		{
			if (requiredFields == null)
				requiredFields = new Vector();
			
			if (!requiredFields.contains(attribute))
				requiredFields.add(attribute);
		}

		return baseId;
	}

	public void setMboName(String mboName)
	{
		this.mboName = mboName;
	}

	public String getMboName()
	{
		return this.mboName;
	}

	/**
	 * Null when no session is known yet; otherwise the "MXSession" session attribute, which may
	 * itself be absent.
	 */
	public MXSession getMXSession()
	{
		if (session == null)
		{
			return null;
		}
		return (MXSession)session.getAttribute("MXSession");
	}

	/**
	 * Only beans without a parent, or with relationship "NONE", create their own set here; other
	 * child beans get theirs in noMboSetRemote. It returns quietly when there is no MXSession or
	 * no mbo name. Errors are printed, not thrown.
	 */
	public synchronized void connect()
	{
		if (isConnected() || mboName == null)
		{
			return;
		}
		if (parent != null && parentRelationship != null && !parentRelationship.equals("NONE"))
		{
			return;
		}
		MXSession mxSession = getMXSession();
		if (mxSession == null)
		{
			return;
		}
		try
		{
			if (!mxSession.isConnected())
			{
				mxSession.connect();
			}
			if (mboSetRemote==null)
			{
				mboSetRemote = mxSession.getMboSet(mboName);
			}
			if (mboSetRemote==null)
			{
				return;
			}
			boolean reset = false;
			if (whereClause != null)
			{
				mboSetRemote.setWhere(whereClause);
				reset = true;
			}
			if (appWhere != null)
			{
				mboSetRemote.setAppWhere(appWhere);
				reset = true;
			}
			if (orderBy != null)
			{
				mboSetRemote.setOrderBy(orderBy);
				reset = true;
			}
			// reset() runs only when a where or order was applied; it also sets the row to -1 and
			// fires REMOTE_EVENT.
			if (reset)
			{
				reset();
			}
			setApp();
		}
		catch (MXException me)
		{
			me.printStackTrace();
		}
		catch (RemoteException re)
		{
			re.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public boolean isConnected()
	{
		return (mboSetRemote != null);
	}

	/**
	 * Drops the reference without calling close() on the remote set, clears both attribute tables
	 * and tells listeners that the set changed.
	 */
	public synchronized void disconnect()
	{
		if (mboSetRemote == null)
		{
			return;
		}
		mboSetRemote = null;
		clearAttributes();
		fireStructureChangedEvent(REMOTE_EVENT);
	}

	/**
	 * Stores the clause for later connects and passes it to a connected set; no reset is issued
	 * here.
	 */
	public void setWhereClause(String where) throws MXException, RemoteException
	{
		whereClause = where;
		if (mboSetRemote == null)
		{
			return;
		}
		mboSetRemote.setWhere(whereClause);
	}

	public String getWhereClause()
	{
		return whereClause;
	}
	
	/**
	 * Also makes the order current, so a later sort() without an argument returns to it.
	 */
	public void setDefaultOrderBy(String orderBy) throws MXException, RemoteException
	{
		this.defaultOrderBy = orderBy;
		setOrderBy(orderBy);
	}

	public String getDefaultOrderBy()
	{
		return this.defaultOrderBy;
	}

	public synchronized void setOrderBy(String orderBy) throws MXException, RemoteException
	{
		this.orderBy = orderBy;
		if (mboSetRemote == null)
		{
			return;
		}
		mboSetRemote.setOrderBy(orderBy);
	}

	public String getOrderBy()
	{
		return this.orderBy;
	}

	public void setAppWhere(String where) throws MXException, RemoteException
	{
		appWhere = where;
		if (mboSetRemote == null)
		{
			return;
		}
		mboSetRemote.setAppWhere(appWhere);
	}

	/**
	 * Reads the server's current value, not the field; null while not connected.
	 */
	public synchronized String getAppWhere() throws MXException, RemoteException
	{
		if (mboSetRemote == null)
		{
			return null;
		}
		return mboSetRemote.getAppWhere();
	}

	/**
	 * Calling noMboSetRemote lets a child bean fetch its set again before returning. Any exception
	 * gives null.
	 */
	public MboSetRemote getMboSet()
	{
		try
		{
			noMboSetRemote();		// force MboSetRemote refresh
		}
		catch (Exception e)
		{
			return null;
		}
		return mboSetRemote;
	}

	/**
	 * Clears state tied to one particular remote set. Attribute names, where clauses, listeners
	 * and defaults survive.
	 */
	protected void resetMboSetBean()
	{
		mboSetData = null;
		currentRow = -1;
		keyAttribute = null;
		keyAttributes = null;
		canAddMbos = false;
		canUpdateMbos = false;
		canDeleteMbos = false;
        clientUIFlags = new BitFlag();
		invalidData = true;
        newRowUnedited = false;
        
        mboSetRefined = false;
	}

	/**
	 * Replaces the set from outside. A null set leaves resetRemote true, so a child bean falls
	 * back to its parent on the next access. The stored order is applied with a reset only for a
	 * persistent set without unsaved changes. Listeners always get REMOTE_EVENT.
	 */
	public synchronized void setMboSet(MboSetRemote msr) throws MXException, RemoteException
	{
		this.mboSetRemote = msr;
		resetRemote = this.mboSetRemote == null;
		resetMboSetBean();

		if (mboSetRemote != null)
		{
			setApp();
			setAppDefaults();
			setUserDefaults();
			if (orderBy != null && !(mboSetRemote instanceof NonPersistentMboSetRemote) && !mboSetRemote.toBeSaved())
			{
				mboSetRemote.setOrderBy(orderBy);
				mboSetRemote.reset();
			}

		}
		fireStructureChangedEvent(REMOTE_EVENT);
	}

	/**
	 * Only pages whose package is "app" name an application.
	 */
	public void setApp(PageContext pageContext) throws RemoteException
	{
		if (null == mboSetRemote)
		{
			return;
		}

		if (Util.getPackage(pageContext).equals("app"))
		{
			setApp(Util.getApp(pageContext));
		}
	}

	public void setApp(String app) throws RemoteException
	{
		if (null == mboSetRemote)
		{
			return;
		}
		appName = app;
		mboSetRemote.setApp(app);
	}

	/**
	 * Works out appName once from the request URI. An app page gives the app from the URI; a
	 * common page borrows it from the session's "currentPage" when that is an app page; anything
	 * else gives "". An empty name is not sent to the server.
	 */
	protected void setApp() throws RemoteException
	{
		if (appName == null && requestURI != null)
		{
			String pkg = Util.getPackage(Util.getActualURI(requestURI));
			if (pkg.equals("app"))
			{
				appName = Util.getApp(requestURI);
			}
			else if (pkg.equals("common"))
			{
				String lastPage = (String) session.getAttribute("currentPage");
				if (lastPage != null && Util.getPackage(lastPage).equals("app"))
				{
					appName = Util.getApp(lastPage);
				}
				else
					appName = "";
			}
			else
			{
				appName = "";
			}
		}
		if (mboSetRemote != null && !Util.isNull(appName))
		{
			mboSetRemote.setApp(appName);
		}
	}

	/**
	 * Returns the first key after position 0 that is neither SITEID nor ORGID, or else the first
	 * key. For example [SITEID, X] gives X, and [ASSETNUM, SITEID] gives ASSETNUM. The result is
	 * cached until resetMboSetBean.
	 */
	public String getKeyAttribute()
	{
		if (keyAttribute == null && mboSetRemote != null)
		{
			try
			{
				MboSetInfo info = mboSetRemote.getMboSetInfo();
				if (info == null)
				{
					return keyAttribute;
				}

				String[] l = info.getKeyAttributes();
				keyAttribute = l[0]; // if all else fails, use the first one
				for (int i = 1; i < l.length; i++)
				{
					if (l[i].equalsIgnoreCase("SITEID") || l[i].equalsIgnoreCase("ORGID"))
					{
		                // this not part of your key
			        }
					else
					{
						keyAttribute = l[i];
						break;
					}
				}
					
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
		return keyAttribute;
	}

	public String[] getKeyAttributes()
	{
		if (keyAttributes == null && mboSetRemote != null)
		{
			try
			{
				MboSetInfo info = mboSetRemote.getMboSetInfo();
				if (info == null)
				{
					return keyAttributes;
				}
				keyAttributes = info.getKeyAttributes();
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
		return keyAttributes;
	}

	/**
	 * The order follows Hashtable enumeration, not the order in which attributes were bound.
	 */
	public String[] getAttributes()
	{
		if (attributes == null)
		{
			return new String[0];
		}
		String[] l = new String[attributes.size()];
		int ndx = 0;
		Enumeration e = attributes.keys();
		while (e.hasMoreElements())
		{
			l[ndx++] = (String) e.nextElement();
		}
		return l;
	}

	/**
	 * Compared upper-cased; a null name throws NullPointerException.
	 */
	public boolean isAttribute(String name)
	{
		if (attributes == null)
		{
			return false;
		}
		return attributes.containsKey(name.toUpperCase());
	}

	/**
	 * A new attribute forces a reload of the cache and drops the zombie, so the next read includes
	 * it.
	 */
	public void addAttribute(String name)
	{
		if (isAttribute(name))
		{
			return;
		}
		setAttributeValue(name, null);
		zombie = null;
		invalidData = true;
	}

	private void reloadQbe()
	{
		refreshQbe = true;
	}
	
	/**
	 * A new name starts with "" and marks all QBE values for refetch. Names already present are
	 * left alone.
	 */
	public void addQbeAttribute(String name)
	{
		if (name == null)
		{
			return;
		}
		name = name.toUpperCase();
		if (qbeAttributes == null)
		{
			qbeAttributes = new Hashtable();
		}
		else if (qbeAttributes.containsKey(name))
		{
			return;
		}
		qbeAttributes.put(name, "");
		
		reloadQbe();
	}

	/**
	 * Same as addAttribute(String).
	 */
	public void setAttribute(String name)
	{
		addAttribute(name);
	}

	/**
	 * "SELECT_ROW" is never cached. A null value is stored as the "EMPTY" placeholder because a
	 * Hashtable cannot hold null values, and that placeholder marks the cache invalid.
	 */
	private void setAttributeValue(String name, MboValueData mav)
	{
		if (name == null || name.equals("SELECT_ROW"))
		{
			return;
		}
		if (attributes == null)
		{
			attributes = new Hashtable();
			invalidData = true;          
		}
		if (mav == null)
		{
			attributes.put(name.toUpperCase(), "EMPTY");
			invalidData = true;             
		}
		else
		{
			attributes.put(name.toUpperCase(), mav);
		}
	}

	/**
	 * Replaces the whole list; each name goes in as a placeholder, which marks the cache invalid.
	 * An empty array leaves an empty table.
	 */
	public void setAttributes(String[] names)
	{
		if (names == null)
		{
			return;
		}
		attributes = new Hashtable();

		for (int i = 0; i < names.length; i++)
		{
			setAttributeValue(names[i], null);
		}
		zombie = null;
	}

	/**
	 * Keeps the registered names but blanks their values.
	 */
	private void clearQbeAttributes()
	{
		if (qbeAttributes == null)
		{
			return;
		}
		Enumeration e = qbeAttributes.keys();
		while (e.hasMoreElements())
		{
			qbeAttributes.put(e.nextElement(), "");
		}
	}

	/**
	 * Drops both tables, so attributes must be bound or read again before values are cached.
	 */
	private void clearAttributes()
	{
		this.attributes = null;
		this.qbeAttributes = null;
		invalidData = true;
	}

	/**
	 * 0 when there is no remote set, including a child whose parent has no current row.
	 */
	public synchronized int count() throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return 0;
		}
		return mboSetRemote.count();
	}

	/**
	 * A new user where makes the saved QBE snapshot meaningless, so it is discarded.
	 */
	public synchronized void setUserWhere(String where) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		mboSetRemote.setUserWhere(where);
		clearSavedQbeSettings();
		beenFiltered = false;
	}

	public synchronized String getUserWhere() throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return null;
		}
		return mboSetRemote.getUserWhere();
	}

	public String getUserAndQbeWhere() throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return null;
		}
		return mboSetRemote.getUserAndQbeWhere();
	}

	/**
	 * Replaces the query, so the old row index is dropped and listeners are told to refetch.
	 */
	public synchronized void useStoredQuery(String where) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		mboSetRemote.useStoredQuery(where);
		clearSavedQbeSettings();
		currentRow = -1;
		beenFiltered = false;
		fireStructureChangedEvent(REMOTE_EVENT);
	}

	/**
	 * Registers the name first, so it is included in the batch fetch. When values are stale, every
	 * QBE attribute is read in one call into the parallel arrays attrs and vals. For example [A,B]
	 * returning [null,"5"] stores A→"" and B→"5". refreshQbe stays false until the next change.
	 */
	public synchronized String getQbe(String name) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return "";
		}
		addQbeAttribute(name);
		if (refreshQbe && !qbeAttributes.isEmpty())
		{
			String[] attrs = new String[qbeAttributes.size()];
			int ndx = 0;
			Enumeration e = qbeAttributes.keys();
			while (e.hasMoreElements())
			{
				attrs[ndx++] = (String) e.nextElement();
			}
			String[] vals = mboSetRemote.getQbe(attrs);
			refreshQbe = false;
			for (int i = 0; i < vals.length; i++)
			{
				qbeAttributes.put(attrs[i], vals[i] == null ? "" : vals[i]);
			}
		}
		String result = (String) qbeAttributes.get(name.toUpperCase());
		return result == null ? "" : result;
	}

	public boolean hasSetBeenFiltered()
	{
		return beenFiltered;
	}

	/**
	 * Takes a shallow copy, so later setQbe calls do not change the snapshot.
	 */
	public void saveCurrentQbeSettings()
	{
		if (qbeAttributes != null && !qbeAttributes.isEmpty())
		{
			savedQbeAttributes = new Hashtable(qbeAttributes);
		}
		beenFiltered = false;
	}

	public void clearSavedQbeSettings()
	{
		savedQbeAttributes = null;
	}

	/**
	 * Clears all QBE values first, then replays each saved pair to the server and makes the
	 * snapshot the current table. Without a saved snapshot, it only resets.
	 */
	public void restoreSavedQbeSettings() throws MXException, RemoteException
	{
		resetQbe();
		if (savedQbeAttributes != null)
		{
			if (mboSetRemote == null)
			{
				return;
			}
			Enumeration keys   = savedQbeAttributes.keys();
			Enumeration values = savedQbeAttributes.elements();
			while (keys.hasMoreElements())
			{
				mboSetRemote.setQbe((String) keys.nextElement(), (String) values.nextElement());
			}
			qbeAttributes = new Hashtable(savedQbeAttributes);
		}
		beenFiltered = false;
	}

	/**
	 * Updates the cached value directly rather than marking a refetch, and records that the set is
	 * now filtered.
	 */
	public synchronized void setQbe(String name, String value) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		mboSetRemote.setQbe(name, value);
		if (qbeAttributes == null)		
		{
			qbeAttributes = new Hashtable();
		}
		beenFiltered = true;
		qbeAttributes.put(name.toUpperCase(), value);
	}

	/**
	 * The local table is not updated here, so it is marked stale for the next getQbe.
	 */
	public synchronized void setQbe(String[] names, String value) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		reloadQbe();
		mboSetRemote.setQbe(names, value);
	}

	/**
	 * Applies one value to every bound attribute, as listed by getAttributes.
	 */
	public synchronized void setQbe(String value) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		multiQbe = value;
		reloadQbe();
		mboSetRemote.setQbe(getAttributes(), value);
	}
	public synchronized String getQbe() throws MXException, RemoteException
	{
		return multiQbe;
	}

	public synchronized void setQbeExactMatch(boolean flag) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}

		mboSetRemote.setQbeExactMatch(flag);
	}

	public synchronized void setQbeCaseSensitive(boolean flag) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}

		mboSetRemote.setQbeCaseSensitive(flag);
	}

	/**
	 * Blanks the local values and clears the filtered flag and the multi-attribute value along
	 * with the server QBE.
	 */
	public synchronized void resetQbe() throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}

		clearQbeAttributes();
		mboSetRemote.resetQbe();

		beenFiltered = false;

		multiQbe = "";
	}

	public synchronized boolean getBoolean(String attribute) throws MXException, RemoteException
	{
		return getBoolean(getCurrentRow(), attribute);
	}

	public synchronized boolean getBoolean(Integer row, String attribute) throws MXException, RemoteException
	{
		return getBoolean(row.intValue(), attribute);
	}

	/**
	 * False when there is no set, no row or no such value.
	 */
	public synchronized boolean getBoolean(int row, String attribute) throws MXException, RemoteException
	{
		MboValueData data = getMboValueData(row, attribute);
		if (data == null)
		{
			return false;
		}
		return data.getDataAsBoolean();
	}

	/**
	 * Unlike the other overloads, any exception here is printed and turned into "".
	 */
	public synchronized String getString(String attribute)
	{
		try
		{
			return getString(getCurrentRow(), attribute);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "";
		}
	}

	public synchronized String getString(Integer row, String attribute) throws MXException, RemoteException
	{
		return getString(row.intValue(), attribute);
	}

	public synchronized String getString(int row, String attribute) throws MXException, RemoteException
	{
		MboValueData data = getMboValueData(row, attribute);
		if (data == null)
		{
			return "";
		}
		return data.getData();
	}	

	public synchronized String getURLString(String attribute) throws MXException, RemoteException
	{
		return getURLString(getCurrentRow(), attribute);
	}

	public synchronized String getURLString(Integer row, String attribute) throws MXException, RemoteException
	{
		return getURLString(row.intValue(), attribute);
	}

	public synchronized String getURLString(int row, String attribute) throws MXException, RemoteException
	{
		return Util.encodeURL(getString(row, attribute));
	}	

	public synchronized String getDisplayString(String attribute) throws MXException, RemoteException
	{
		return getDisplayString(getCurrentRow(), attribute);
	}

	public synchronized String getDisplayString(Integer row, String attribute) throws MXException, RemoteException
	{
		return getDisplayString(row.intValue(), attribute);
	}

	/**
	 * A null or empty value becomes the HTML non-breaking space entity.
	 */
	public synchronized String getDisplayString(int row, String attribute) throws MXException, RemoteException
	{
		String result = getString(row, attribute);
		if (result == null)
		{
			result = "&nbsp;";
		}
		else
		if (result.equals(""))
		{
			result = "&nbsp;";
		}
		return result;
	}

	public synchronized Date getDate(Integer row, String attribute) throws MXException, RemoteException
	{
		return getDate(row.intValue(), attribute);
	}

	public synchronized Date getDate(int row, String attribute) throws MXException, RemoteException
	{
		MboValueData data = getMboValueData(row, attribute);
		if (data != null)
		{
			return data.getDataAsDate();
		}
		return null;
	}

	public synchronized Date getDate(String attribute) throws MXException, RemoteException
	{
		return getDate(getCurrentRow(), attribute);
	}

	public synchronized MboValueData getMboValueData(String attribute) throws MXException, RemoteException
	{
		return getMboValueData(getCurrentRow(), attribute);
	}

	public synchronized MboValueData getMboValueData(Integer row, String attribute) throws MXException, RemoteException
	{
		return getMboValueData(row.intValue(), attribute);
	}

	/**
	 * A negative row reads from the zombie mbo. Otherwise the bean moves to the row (a real move
	 * fires ROWCHANGE_EVENT, which invalidates the cache) and then either reloads every bound
	 * attribute through refreshCache, or, when the cache is valid, fetches only a newly seen
	 * attribute from the current mbo. A cached "EMPTY" placeholder yields null.
	 */
	public synchronized MboValueData getMboValueData(int row, String attribute) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return null;
		}

		if (attribute == null)
		{
			return null;
		}

		// Worked out before any cache change, because the steps below register the attribute.
		boolean fadd = !isAttribute(attribute);

		if (row < 0)
		{
			if (fadd)
			{
				setAttributeValue(attribute, null);
				zombie = null;
			}

			if (zombie == null)
			{
				zombie = mboSetRemote.getZombie();
				if (zombie == null)
					return null;
			}
			return zombie.getMboValueData(attribute);
		}

		// False covers an out-of-range row or no remote set.
		if (!setCurrentRow(row))
		{
			return null;
		}
		if (invalidData)
		{
			// The attribute is registered before the reload so refreshCache fetches it with the
			// others.
			if (fadd)
			{
				setAttributeValue(attribute, null);
				zombie = null;
			}
			if (!refreshCache())
			{
				return null;
			}
		}
		else
		{
			if (fadd)
			{
				try
				{
					// getMbo() uses the currentRow that setCurrentRow just set. Any failure gives
					// null.
					MboRemote mbo = getMbo();
					MboValueData data = mbo.getMboValueData(attribute);
					setAttributeValue(attribute, data);
					zombie = null;
					return data;
				}
				catch (Exception exception)
				{
					return null;
				}
			}
		}
		Object temp = attributes.get(attribute.toUpperCase());
        if (temp instanceof MboValueData) {
            return (MboValueData) temp;
        }
		return null;
	}

	public synchronized MboSetRemote getList(String relationship) throws MXException, RemoteException
	{
		return getList(getCurrentRow(), relationship);
	}

	public synchronized MboSetRemote getList(Integer row, String relationship) throws MXException, RemoteException
	{
		return getList(row.intValue(), relationship);
	}

	public synchronized MboSetRemote getList(int row, String relationship) throws MXException, RemoteException
	{
		if (mboSetRemote == null)
		{
			return null;
		}
		return mboSetRemote.getList(row, relationship);
	}

	public void validate() throws MXException, RemoteException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		mboSetRemote.validate();
	}

    public void validateMbo() throws MXException, RemoteException
    {
        MboRemote mbo = getMbo();
        if (mbo != null)
        {
            mbo.validate();
        }
    }

	/**
	 * A non-empty "authenticated" session attribute is removed and false is returned, so that flag
	 * covers exactly one check. Otherwise the server decides whether an electronic signature is
	 * needed for the key.
	 */
	public synchronized boolean needToAuthenticate(PageContext pageContext, String eSigKey) throws MXException, RemoteException
	{
		if (mboSetRemote == null || Util.isNull(eSigKey))
		{
			return false;
		}

		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		HttpSession session = request.getSession(false);
		if (!Util.isNull((String)session.getAttribute("authenticated")))
		{
			// The application page has already done authentication
			// so we don't need to do it here again.
			session.removeAttribute("authenticated");
			return false;
		}
		return mboSetRemote.isESigNeeded(eSigKey);
	}

	/**
	 * A non-persistent set runs execute() instead of save(). A persistent set saves and then tries
	 * to return to the current row, falling back to -1. Listeners get ROWCHANGE_EVENT either way.
	 */
	public synchronized void save() throws MXException, RemoteException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		if (mboSetRemote instanceof NonPersistentMboSetRemote)
		{
			((NonPersistentMboSetRemote)mboSetRemote).execute();
		}
		else
		{
			mboSetRemote.save();
			if (mboSetRemote.moveTo(getCurrentRow()) == null)
			{
				// the current row could not be restored after the save
				currentRow = -1;
			}
		}
		
		fireStructureChangedEvent(ROWCHANGE_EVENT);
	}
	
	/**
	 * Acts only on non-persistent sets; for persistent sets this overload does nothing.
	 */
	public synchronized void save(MboRemote mbo) throws MXException, RemoteException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		if (mboSetRemote instanceof NonPersistentMboSetRemote)
		{
			((NonPersistentMboSetRemote)mboSetRemote).execute(mbo);
		}
	}

	/**
	 * Requerying invalidates the row position, so the row goes to -1 and listeners get
	 * REMOTE_EVENT.
	 */
	public synchronized void reset() throws MXException, RemoteException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		mboSetRemote.reset();
		currentRow = -1;
		fireStructureChangedEvent(REMOTE_EVENT);
	}

	/**
	 * Closes the server set, clears cached state and detaches through disconnect, which also drops
	 * the attribute tables and notifies listeners.
	 */
	public synchronized void close() throws MXException, RemoteException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		mboSetRemote.close();
		resetMboSetBean();
		disconnect();
		fireStructureChangedEvent(REMOTE_EVENT);
	}

	public synchronized boolean setCurrentRow(Integer index) throws MXException, RemoteException
	{
	    return setCurrentRow(index.intValue());
	}
	/**
	 * Moving to the row already current returns true without a server call or event. Otherwise it
	 * pauses 60 ms, asks the server to move, and on success records the row and fires
	 * ROWCHANGE_EVENT, which invalidates the cache and marks child beans stale.
	 */
	public synchronized boolean setCurrentRow(int index) throws MXException, RemoteException
	{
		if (index < 0 || noMboSetRemote())
		{
			return false;
		}
		if (getCurrentRow() == index)
		{
			return true;
		}
		
		try
		{
			Thread.sleep(60);
		}
		catch (Throwable t)
		{
		}
		
		if (mboSetRemote.moveTo(index) != null)
		{
			currentRow = index;
			fireStructureChangedEvent(ROWCHANGE_EVENT);
			return true;
		}
		return false;
	}

	/**
	 * While a refetch is pending, callers see no row, even if currentRow still holds an older
	 * index.
	 */
	public int getCurrentRow()
	{
		if (resetRemote)
		{
			return -1;
		}
		return currentRow;
	}

	/**
	 * The local index is advanced only when the server reports a next row.
	 */
	public synchronized boolean next() throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return false;
		}
		if (mboSetRemote.moveNext() != null)
		{
			currentRow++;
			invalidData = true;
			fireStructureChangedEvent(ROWCHANGE_EVENT);
			return true;
		}
		return false;
	}

	/**
	 * Row 0, or no row at all, cannot move back, so no server call is made.
	 */
	public synchronized boolean previous() throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return false;
		}
	   	if (getCurrentRow() <= 0)
			return false;	
		if (mboSetRemote.movePrev() != null)
		{
			currentRow--;
			fireStructureChangedEvent(ROWCHANGE_EVENT);
			return true;
		}
		return false;
	}

	/**
	 * The new row's index comes from the server. A valid position ends any pending refetch, and
	 * the cache invalidated by the event is reloaded for that row.
	 */
	public synchronized void insert(int index) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		mboSetRemote.addAtIndex(index);
		currentRow = mboSetRemote.getCurrentPosition();
		if (resetRemote && currentRow != -1)
		{
			resetRemote = false;
		}
		fireStructureChangedEvent(ROWCHANGE_EVENT);
		refreshCache(currentRow);
	}

	public synchronized void insert() throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		mboSetRemote.add();
		currentRow = mboSetRemote.getCurrentPosition();
		if (resetRemote && currentRow != -1)
		{
			resetRemote = false;
		}
		fireStructureChangedEvent(ROWCHANGE_EVENT);
		refreshCache(currentRow);
	}

    public void insertAtEnd() throws MXException, RemoteException
    {
        if (noMboSetRemote())
        {
            return;
        }
        mboSetRemote.addAtEnd();
        currentRow = mboSetRemote.getCurrentPosition();
        if (resetRemote && currentRow != -1)
        {
            resetRemote = false;
        }
        fireStructureChangedEvent(ROWCHANGE_EVENT);
        refreshCache(currentRow);
    }

	public synchronized void remove() throws MXException, RemoteException
	{
		remove(getCurrentRow());
	}

	/**
	 * After removal the bean follows the server's current position; if it cannot move there, the
	 * row becomes -1.
	 */
	public synchronized void remove(int index) throws MXException, RemoteException
	{
		if (mboSetRemote == null || index < 0)
		{
			return;
		}
		
		mboSetRemote.remove(index);
		if (!setCurrentRow(mboSetRemote.getCurrentPosition()))
		{
			currentRow = -1;
		}
		fireStructureChangedEvent(ROWCHANGE_EVENT);
	}

	public synchronized void delete() throws MXException, RemoteException
	{
		delete(getCurrentRow());
	}
	
	/**
	 * Marks the row for deletion but keeps it in the set, so only a data change is reported, to
	 * the parent and to listeners.
	 */
	public synchronized void delete(int index) throws MXException, RemoteException
	{
		if (mboSetRemote == null || index < 0)
		{
			return;
		}
		
		MboRemote mbo = getMbo(index);
		if (mbo != null)
		{
			mbo.delete(16L);
			fireChildChangedEvent();
		}
	}

	public synchronized void deleteAndRemove() throws MXException, RemoteException
	{
		deleteAndRemove(getCurrentRow());
	}

	/**
	 * If the removed row was current, the same index is kept when a row still exists there;
	 * otherwise it steps back one. For example, removing row 2 of 3 finds no row 2 and moves to 1.
	 * If no row remains, the state is cleared. Removing a row that is not current only reports a
	 * data change.
	 */
	public synchronized void deleteAndRemove(int index) throws MXException, RemoteException
	{
		if (mboSetRemote == null || index < 0)
		{
			return;
		}
		mboSetRemote.deleteAndRemove(index);
		if (currentRow == index)
		{
			MboRemote mbo = mboSetRemote.getMbo(currentRow);
			if (mbo == null && index > 0)
			{
				currentRow = index - 1;
				mbo = mboSetRemote.getMbo(currentRow);
			}
			if (mbo == null)
			{
				resetMboSetBean();
			}
			fireStructureChangedEvent(ROWCHANGE_EVENT);
		}
		else
		{
			fireDataChangedEvent();
		}
	}

	public synchronized void undelete() throws MXException, RemoteException
	{
		undelete(getCurrentRow());
	}

	public synchronized void undelete(int index) throws MXException, RemoteException
	{
		if (mboSetRemote == null || index < 0)
		{
			return;
		}
		MboRemote mbo = getMbo(index);
		if (mbo != null)
		{
			mbo.undelete();
			fireChildChangedEvent();
		}
	}

	/**
	 * The value is also remembered, so setUserDefaults can apply it to each later remote set.
	 */
	public synchronized void setDefaultValue(String attribute, String value) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return;
		}
		mboSetRemote.setDefaultValue(attribute, value);
		if (defaultUserValues==null)
			defaultUserValues = new Hashtable();
		defaultUserValues.put(attribute,value);
	}
	
	/**
	 * Sends every remembered user default again, used after the remote set is replaced. Errors are
	 * printed and swallowed.
	 */
	public synchronized void setUserDefaults() throws MXException, RemoteException
	{
		if (defaultUserValues != null)
		{
			try{
				if (mboSetRemote == null)
				{
					return;
				}
				Enumeration enumeration = defaultUserValues.keys();
				while (enumeration.hasMoreElements())
				{
					String attribute = (String) enumeration.nextElement();
					String value = (String) defaultUserValues.get(attribute);
					mboSetRemote.setDefaultValue(attribute, value);
				}
			}catch(Throwable t){t.printStackTrace();}
		}
	}

	/**
	 * Returns only user defaults, not application defaults; null while not connected.
	 */
	public synchronized String getDefaultValue(String attribute) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return null;
		}
		String result = null;
		if (defaultUserValues!=null)
			result = (String)defaultUserValues.get(attribute);
		return result;
	}

	public synchronized void setValue(String attribute, String value) throws MXException, RemoteException
	{
		setValue(getCurrentRow(), attribute, value);
	}

	public synchronized void setValue(Integer row, String attribute, String value) throws MXException, RemoteException
	{
		setValue(row.intValue(), attribute, value);
	}
	
	/**
	 * Because the four-argument form ORs in 0x10, this overload sends the same flags as a call
	 * with 0.
	 */
	public synchronized void setValue(int row, String attribute, String value) throws MXException, RemoteException
	{
		setValue(row, attribute, value, 16L);
	}

	public synchronized void setValue(String attribute, String value, long accessFlags) throws MXException, RemoteException
	{
		setValue(getCurrentRow(), attribute, value, accessFlags);
	}
	public synchronized void setValue(Integer row, String attribute, String value, long accessFlags) throws MXException, RemoteException
	{
		setValue(row.intValue(), attribute, value, accessFlags);
	}

    /**
     * Warnings from the most recent setValue; getWarnings hands them out once and clears them.
     */
    private MXException[] recentWarnings = null;
    public synchronized MXException[] getWarnings()
    {
        MXException[] result = this.recentWarnings;
        this.recentWarnings = null;         // clear out the warnings so we only get them one time
        return result;
    }
    
	/**
	 * A negative or unreachable row makes this a silent no-op. Warnings are drained before the
	 * call so the ones kept afterwards belong to this value alone. The attribute is registered so
	 * later reads cache it.
	 */
	public synchronized void setValue(int row, String attribute, String value, long accessFlags) throws MXException, RemoteException
	{
		if (!setCurrentRow(row))
		{
			return;
		}
		addAttribute(attribute);
		setNewRowUnedited(false);
        
        mboSetRemote.getWarnings();         // Clear out any odd warnings
		mboSetRemote.getMbo(row).setValue(attribute, value, accessFlags | 0x10L);
		this.recentWarnings = mboSetRemote.getWarnings();

		fireChildChangedEvent();
	}

	/**
	 * Uses the field directly, so it can return an mbo even while getCurrentRow() reports -1.
	 */
	public synchronized MboRemote getMbo() throws MXException, RemoteException
	{
		return getMbo(currentRow);
	}

	public synchronized MboRemote getMbo(Integer index) throws MXException, RemoteException
	{
		return getMbo(index.intValue());
	}

	public synchronized MboRemote getMbo(int index) throws MXException, RemoteException
	{
		if (index < 0 || noMboSetRemote())
		{
			return null;
		}
		return mboSetRemote.getMbo(index);
	}

	/**
	 * The copy's position comes from the server; the bean moves there and reloads its cache.
	 */
	public synchronized boolean duplicateMbo() throws MXException, RemoteException
	{
		MboRemote mbo = getMbo();
		if (mbo != null && mbo.duplicate() != null)
		{
			currentRow = mboSetRemote.getCurrentPosition();
			fireStructureChangedEvent(ROWCHANGE_EVENT);
			refreshCache();
			return true;
		}
		return false;
	}

    /**
     * Only marks the cache stale; the next read of a row reloads it.
     */
    public void updateCurrentRow() {
        invalidData = true;
    }

	/**
	 * Fetches set-level data with an empty attribute list, once per reset, to learn permissions.
	 * Errors are ignored, which leaves the flags false after a reset.
	 */
	private void getSetInfo()
	{
		try
		{
			if (noMboSetRemote())
			{
				return;
			}
			if (mboSetData != null)
			{
				return;
			}
			mboSetData = mboSetRemote.getMboSetData(new String[0]);
			if (mboSetData != null)
			{
				refreshMboSetData();
			}
		}
		catch (Throwable t)
		{
		}
	}

	/**
	 * Returns true when no remote set is available. For a child bean with a pending reset, it
	 * first fetches the set again from the parent's current mbo through the relationship and
	 * prepares it. This is why most methods call it before touching the set.
	 */
	protected boolean noMboSetRemote()
		throws MXException, RemoteException
	{
		if (resetRemote || mboSetRemote == null)
		{
			if (parent != null && parentRelationship != null)
			{
    			// Row index, cache and key data from the previous parent row are discarded before
    			// the new set is fetched.
    			resetMboSetBean();
    
    			MboRemote mbo = parent.getMbo();
    			if (mbo != null)
    			{
    				// get the enclosed MboSetRemote
    				mboSetRemote = mbo.getMboSet(parentRelationship);
    			
    				if (mboSetRemote != null)
    				{
    					setApp();
    					setAppDefaults();
    					setUserDefaults();
    					resetRemote = false;
    					// Non-persistent sets get the application defaults here, since
    					// setAppDefaults skips them. They are then set up and placed on row 0 when
    					// setup returns an mbo.
    					if (mboSetRemote instanceof NonPersistentMboSetRemote)
    					{
    						nonListener = true;
    						if (defaultValues != null)
    						{
    							int size = defaultValues.size();
    							String[] attributes = new String[size];
    							String[] values = new String[size];
    							int ndx = 0;
    							Enumeration e = defaultValues.keys();
    							while (e.hasMoreElements())
    							{
    								String key = (String) e.nextElement();
    								attributes[ndx] = key;
    								values[ndx++] = (String) defaultValues.get(key);
    							}
    							try{
    								invalidData = true;
    								mboSetRemote.setDefaultValues(attributes, values);
    							}catch(Throwable t){t.printStackTrace();}
    						}
    						MboRemote setup = ((NonPersistentMboSetRemote)mboSetRemote).setup();
    						if (setup != null)
    						{
    							mboSetRemote.moveTo(0);
    							currentRow = 0;
    						}
    					}
    					else if (orderBy != null)
    					{
    						mboSetRemote.setOrderBy(orderBy);
    						if (!mboSetRemote.toBeSaved() && mboSetRemote.getCurrentPosition() > -1)
    						{
    							mboSetRemote.reset();
    						}
    					}
    				}
    				// Descendants are notified even when the relationship gave no set; in that
    				// case resetRemote stays true and the next call tries again.
    				fireStructureChangedEvent(REMOTE_EVENT);
    			}
    			else if (mboSetRemote != null)
    			{
    				// the parent has no current mbo, need to notify listeners
    				// in case they need to take any action.
    				mboSetRemote = null;
    				fireStructureChangedEvent(REMOTE_EVENT);
    			}
            }
		}
		return mboSetRemote == null;
	}

	/**
	 * Replaces mboSetData with the requested window and updates the permission flags from it.
	 */
	public MboSetData getMboSetData(int start, int count, String[] attrs) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return null;
		}
		mboSetData = mboSetRemote.getMboSetData(start, count, attrs);
		refreshMboSetData();
		return mboSetData;
	}

	public boolean refreshCache() throws MXException, RemoteException
	{
		return refreshCache(getCurrentRow());
	}

	/**
	 * Loads one row (start index, count 1) into the attribute cache, but only when the cache is
	 * invalid, the index is not negative and attributes are bound. It marks required fields on the
	 * row's mbo, then records the row and clears invalidData. In every other case it returns
	 * false, including when the cache was already valid.
	 */
	public boolean refreshCache(int index) throws MXException, RemoteException
	{
		if (noMboSetRemote())
		{
			return false;
		}
		if (invalidData && index > -1)
		{
			mboSetData = null;
			if (attributes == null || attributes.isEmpty())
			{
				return false;
			}
			mboSetData = mboSetRemote.getMboSetData(index, 1, getAttributes());
			if (mboSetData != null)
			{
				refreshMboSetData();
				MboRemote mbo = getMbo(index);
				if (requiredFields != null) {
					// Every attribute bound as required gets field flag 8 on the row's mbo.
					mbo.setFieldFlag((String[])requiredFields.toArray(new String[0]), 8L, true);
				}
				String[] names = getAttributes();
				if (names.length == 0)
				{
					return false;
				}
				// Index 0, because only one row was requested.
				MboData mbodata = mboSetData.getMboData(0);
				if (mbodata == null)
				{
					return false;
				}
				for (int j = 0; j < names.length; j++)
				{
					MboValueData data = mbodata.getMboValueData(names[j]);
					setAttributeValue(names[j], data);
				}
				currentRow = index;
				invalidData = false;
				return true;
			}
		}
		return false;
	}

    public void setFlags(long flags) {
        clientUIFlags.setFlags(flags);
    }
    public long getFlags() {
        return clientUIFlags.getFlags();
    }
    public void setFlag(long flag, boolean tf) {
        clientUIFlags.setFlag(flag, tf);
    }
    public boolean isFlagSet(long flag) {
        return clientUIFlags.isFlagSet(flag);
    }

	/**
	 * Bits 1, 2 and 4 of the set data each forbid one action; the fields hold the opposite.
	 */
	protected void refreshMboSetData()
	{
		if (mboSetData == null)
		{
			return;
		}
		// 1: no add, 2: no update, 4: no delete
		canAddMbos = !mboSetData.isFlagSet(1L);
		canUpdateMbos = !mboSetData.isFlagSet(2L);
		canDeleteMbos = !mboSetData.isFlagSet(4L);
	}

	/**
	 * Reads "<attribute>_longdescription" only when the attribute declares a long description,
	 * which also adds that name to the cache. It returns true when that value is not null. Errors
	 * give false.
	 */
	public boolean hasLongDescriptionText(String attribute)
	{
		try
		{
			MboValueData data = getMboValueData(attribute);
			if (data != null && data.hasLongDescription())
			{
			    data = getMboValueData(attribute + "_longdescription");
			    if (data != null)
			    {
		    	        return !data.isNull();
		            }
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * A pending refetch answers false before noMboSetRemote can fetch a fresh set.
	 */
	public boolean toBeSaved() throws MXException, RemoteException
	{
		if (resetRemote)
		{
			return false;
		}
		if (noMboSetRemote())
		{
			return false;
		}
		return mboSetRemote.toBeSaved();
	}

	/**
	 * getSetInfo makes sure permission flags exist; a page veto in clientUIFlags overrides server
	 * permission.
	 */
	public boolean canDeleteMbos()
	{
		getSetInfo();
		return canDeleteMbos && !clientUIFlags.isFlagSet(4L);
	}

	public boolean canUpdateMbos()
	{
		getSetInfo();
		return canUpdateMbos && !clientUIFlags.isFlagSet(2L);
	}

	public boolean canAddMbos()
	{
		getSetInfo();
		return canAddMbos && !clientUIFlags.isFlagSet(1L);
	}

	/**
	 * A bound flag 2 answers true straight away. Otherwise the server metadata for the current row
	 * decides; a missing value causes an exception that is printed and gives false.
	 */
	public boolean isRequired(String attribute)
	{
		Long lflag = (Long)inputFlags.get(attribute);
		if (lflag != null)
		{
		    long flag = lflag.longValue();
		    if ((flag & 2L) == 2L)
        		return true;
		}
		try
		{
			return getMboValueData(attribute).isRequired();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * A bound flag 1 answers true. Otherwise the current row's metadata decides, and any failure
	 * is treated as read-only.
	 */
	public boolean isReadOnly(String attribute)
	{
		Long lflag = (Long)inputFlags.get(attribute);
		if (lflag != null)
		{
		    long flag = lflag.longValue();
		    if ((flag & 1L) == 1L)
    	    	return true;
		}
		try
		{
			return getMboValueData(attribute).isReadOnly();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return true;
	}

	/**
	 * True only when add, update and delete are all disallowed.
	 */
	public boolean isReadOnly()
	{
		getSetInfo();
		return !canAddMbos() && !canUpdateMbos() && !canDeleteMbos();
	}

	/**
	 * With no row at that index, the answer is false.
	 */
	public boolean isReadOnly(int index) throws MXException, RemoteException
	{
		MboRemote mbo = getMbo(index);
		if (mbo != null)
		{
			return mbo.isFlagSet(7L);
		}
		return false;
	}

	public boolean isDeletedRow(Integer index)
	{
		return isDeletedRow(index.intValue());
	}

	public boolean isDeletedRow(int index)
	{
		try
		{
			MboRemote mbo = getMbo(index);
			if (mbo != null)
			{
				return mbo.toBeDeleted();
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	public boolean isModifiedRow()
	{
		return isModifiedRow(getCurrentRow());
	}

	public boolean isModifiedRow(Integer index)
	{
		return isModifiedRow(index.intValue());
	}

	public boolean isModifiedRow(int index)
	{
		try
		{
			MboRemote mbo = getMbo(index);
			if (mbo != null)
			{
				return mbo.isModified();
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * True only for the current row index.
	 */
	public boolean hasRow(int index) throws MXException
	{
		return index == getCurrentRow();
	}

	public boolean isNewRow()
	{
		return isNewRow(getCurrentRow());
	}

	public boolean isNewRow(Integer index)
	{
		return isNewRow(index.intValue());
	}

	public boolean isNewRow(int index)
	{
		try
		{
			MboRemote mbo = getMbo(index);
			if (mbo != null)
			{
				return mbo.toBeAdded();
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	public void valueBound(HttpSessionBindingEvent hsbe)
	{
	}

	/**
	 * A bean unbound under "WFMAP_MSB" is left untouched. Otherwise the server set is cleaned up
	 * unless this is "lookup_mboSet" with unsaved changes. The bean then detaches from its parent,
	 * clears its state and fires CLOSE_EVENT so child beans remove themselves from their page
	 * context or session.
	 */
	public void valueUnbound(HttpSessionBindingEvent hsbe)
	{
		// indicate to interested parties that we're down here.
		
		if (hsbe.getName().equals("WFMAP_MSB"))
		{
			return;
		}

		try
		{
			// the lookup set is kept while it has unsaved changes
			if (null != mboSetRemote 																// The MboSetRemote isn't null
				 && (null == mboSetBeanId || !mboSetBeanId.equals("lookup_mboSet") || !toBeSaved()))// and it either isn't the lookups mboset or nothing to be saved
			{
				mboSetRemote.cleanup();
			}
		}
		catch (Throwable t)
		{
			// doesn't matter
		}
		if (parent != null)
		{
			parent.removeListener(this);
		}
		mboSetRemote = null;
		resetMboSetBean();
		clearAttributes();
		closingBean = true;
		fireStructureChangedEvent(CLOSE_EVENT);
	}

	/**
	 * A RemoteException is wrapped into MXSystemException, so callers handle one checked type.
	 */
	public int size() throws MXException
	{
		try
		{
			return count();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	/**
	 * A negative index or no set is ignored.
	 */
	public void select(int index) throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		if (index <= -1)
		{
			return;
		}
		try
		{
			mboSetRemote.select(index);
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	public void unselect(int index) throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		if (index <= -1)
		{
			return;
		}
		try
		{
			mboSetRemote.unselect(index);
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	public boolean isSelected(int index) throws MXException
	{
		try
		{
			MboRemote mboRem = getMbo(index);
			if (mboRem == null)
			{
				return false;
			}
			return mboRem.isSelected();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	public Vector getSelection() throws MXException
	{
		if (mboSetRemote == null)
		{
			return new Vector();
		}
		try
		{
			return mboSetRemote.getSelection();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	public void selectAll() throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		try
		{
			mboSetRemote.selectAll();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	/**
	 * A negative start or a non-positive count is ignored.
	 */
	public void unselect(int start, int count) throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		if (start < 0 || count <= 0)
		{
			return;
		}
		try
		{
			mboSetRemote.unselect(start, count);
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	public void select(int start, int count) throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		if (start < 0 || count <= 0)
		{
			return;
		}
		try
		{
			mboSetRemote.select(start, count);
		}
		catch (RemoteException re)
		{
			re.printStackTrace();
			throw new MXSystemException("system", "remoteexception", re);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new MXSystemException("system", "remoteexception", e);
		}
	}

	public void unselectAll() throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		try
		{
			mboSetRemote.unselectAll();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	/**
	 * Removals are sent before additions, so a row in both lists is unselected and then selected
	 * again.
	 */
	public void selectRows(Vector addList, Vector removeList) throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		try
		{
			mboSetRemote.unselect(removeList);
			mboSetRemote.select(addList);
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	/**
	 * With no selection it does nothing. Otherwise it narrows the set to the selection, copies the
	 * set's complete where into the user where, marks QBE values stale, drops the row index and
	 * notifies listeners.
	 */
	public void resetWithSelection() throws MXException
	{
		if (mboSetRemote == null)
		{
			return;
		}
		try
		{
			Vector sel = mboSetRemote.getSelection();
			if (sel == null || sel.isEmpty())
			{
				return;
			}
			refreshQbe = true;
			mboSetRemote.resetWithSelection();
			mboSetRemote.setUserWhere(mboSetRemote.getCompleteWhere());
			mboSetRefined = true;
			currentRow = -1;
			fireStructureChangedEvent(REMOTE_EVENT);
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

	public void sort() throws MXException, RemoteException
	{
		sort(getDefaultOrderBy());
	}

	/**
	 * Remembers the key values of selected rows, reorders and requeries, then scans rows from 0
	 * and selects each one whose key matches, stopping once all are found. For example, with keys
	 * {K1,K3} selected, scanning stops after the second match. Errors while collecting keys skip
	 * reselection; errors while reselecting are ignored.
	 */
	public void sort(String orderBy) throws MXException, RemoteException
	{
		this.orderBy = orderBy;
		if (mboSetRemote == null)
		{
			return;
		}

		// remember the keys of the selected rows so they can be reselected after sorting
		HashSet selectedKeys = null;
		try
		{
			// getKeyAttribute fills the field as a side effect. resetMboSetBean below clears it
			// again, so it is looked up a second time before matching.
			if (this.keyAttribute == null)
			{
				getKeyAttribute();
			}
			Vector sel = getSelection();
			if (sel != null && sel.size() > 0)
			{
				for (int i = 0; i < sel.size(); i++)
				{
					String key = ((MboRemote) sel.elementAt(i)).getString(this.keyAttribute);
					if (key != null)
					{
						if (selectedKeys == null)
						{
							selectedKeys = new HashSet();
						}
						selectedKeys.add(key);
					}
				}
			}
		}
		catch (Throwable t)
		{
			selectedKeys = null;
		}
		
		mboSetRemote.setOrderBy(orderBy);
		mboSetRemote.reset();
		resetMboSetBean();
		try
		{
			if (selectedKeys != null)
			{
				int numSelected = selectedKeys.size();
				if (numSelected > 0)
				{
					if (this.keyAttribute == null)
					{
						getKeyAttribute();
					}
					// count() is called on each pass, and moveTo moves the server cursor without
					// updating currentRow.
					for (int i = 0; i < count(); i++)
					{
						String key = mboSetRemote.moveTo(i).getString(this.keyAttribute);

						if (key != null && selectedKeys.contains(key))
						{
							select(i);
							if (--numSelected <= 0)
							{
								break;
							}
						}
					}
				}
			}
		}
		catch (Throwable t)
		{
		}
		// resetMboSetBean left the row at -1, so setCurrentRow(0) performs a real move and reloads
		// the first row.
		fireStructureChangedEvent(REMOTE_EVENT);
		setCurrentRow(0);
	}

	/**
	 * @return true if the set contains no records
	 */
	public boolean isEmpty() throws MXException
	{
		// A bean with no available set, including a child whose parent has no row, counts as
		// empty.
		try
		{
			if (noMboSetRemote())
			{
				return true;
			}
			return mboSetRemote.isEmpty();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}
	
	/**
	 * @return The complete SQL where clause which is defined 
	 * for the MBO Set object.  Returns null if none is defined.
	 */
	public String getCompleteWhere() throws MXException
	{
		try
		{
			if (mboSetRemote == null)
			{
				return null;
			}
			return mboSetRemote.getCompleteWhere();
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception", re);
		}
	}

    /**
     * Determines if a method has access by the current user.
     * @return true if the user has access to the method named.
     */
	public boolean checkMethodAccess(String methodName) throws MXException
	{
		// Returns true once the server check completes; any MXException from the check is passed
		// to the caller, not caught.
		try
		{
			if (noMboSetRemote())
			{
				return false;
			}
			mboSetRemote.checkMethodAccess(methodName);
			return true;
		}
		catch (RemoteException re)
		{
			throw new MXSystemException("system", "remoteexception",re);
		}
	}
}
