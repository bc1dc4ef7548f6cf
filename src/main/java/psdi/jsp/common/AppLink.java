/*
 * Keeps a stack of linkedApp entries for applications opened by following links from one
 * application into another, and renders that stack as a breadcrumb trail. addNewApp pushes an
 * entry, the setters change the top entry, and removeLastApp pops it and releases session data for
 * the application being left. Getters read either the top entry (getApp(1)) or the entry just
 * below it (getApp(2)). The AppLinkVec and size fields are the state that all methods share.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.InputField;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class AppLink {
	/**
	 * Stack of linkedApp entries with the last element as the top; size mirrors its length after
	 * each method that adds or removes entries.
	 */
	private Vector AppLinkVec = new Vector();
	private int size = 0;
	/**
	 * Scratch reference that most methods overwrite with the entry they touch; it carries no
	 * meaning between calls.
	 */
	private linkedApp App;
	PageContext pageContext = null;
	/**
	 * request and session are assigned only by removeLastApp; getAppString uses its own locals.
	 */
	HttpServletRequest request = null;
	HttpSession session = null;
	/**
	 * removeLastApp resets this to false once the stack is empty.
	 */
	public boolean appLinking = false;
	
	public void endAppLink()
	{
		AppLinkVec.setSize(0);
		size = 0;
	}
	
	/**
	 * Builds the trail from the first size-1 entries, then appends the current application title.
	 * For example, with size 3, entry 0 becomes plain text followed by a separator, entry 1
	 * becomes the return link, entry 2 is not drawn, and the bold title closes the trail. With
	 * size 1 the do-while still runs once: 0 < -1 fails, so entry 0 is drawn as the link.
	 */
	public String getAppString(PageContext pc) throws JspException, MXException, IOException
	{
		HttpServletRequest request = (HttpServletRequest)pc.getRequest();
		HttpSession session = request.getSession(false);
		SAContext saContext =  SAContext.get(request);
		int i = 0;
		String appString = "";
		String applinkSep = Resource.getMessage(request, "jspsettings", "AppLinkSep");
		applinkSep = Resource.getMessage(request, "jspsettings", "AppLinkSep");

		// Pads the separator with non-breaking spaces; the coloured markup variant appears only
		// before the closing title.
		applinkSep =  "&nbsp;"+applinkSep+"&nbsp;";
		String applinkSepMarkup = "<font style=\"font:'normal bold 10pt'; color:'orange'\">"+applinkSep+"</font>";

		if (size > 0)
		{
			// generate link text...
			String appLinkReturnTip="";
			
		
			appLinkReturnTip = Resource.getMessage(request, "jspmessages", "AppLinkReturn");
			do {
				App = (linkedApp)AppLinkVec.elementAt(i);
				if ( i < size-2 )
				{
					// Whenever i < size-2 holds, size is at least 3, so this test always passes
					// here.
					if (size >1) {
						appString += "<span class=\"applink\">" + App.getAppDesc()+applinkSep + "</span>";
					}
					else
					{
						appString += "<span class=\"applink\">" + App.getAppDesc() + "</span>";
					}
				}
				else
				{
					// The return link points back to the previousURI session attribute with the
					// handleapplink action, so that page can pop the stack.
					appString += "<a class=\"applink\" href=\""+session.getAttribute("previousURI")+"?actions=handleapplink"+"&returnwithvalue=0\"" + " title=\""+appLinkReturnTip + " "+ App.getAppDesc() +"\"" + ">" +  App.getAppDesc() +"</a>";
				}
				
				i++;
			} while (i < size-1);
			
			appString += applinkSepMarkup+"<b>"+saContext.getAppTitle()+"</b>";
		}
		else
		{
			// An empty stack shows only the title, with no links.
			appString = saContext.getAppTitle();
		}
		return appString;
	}
	public int getAppLinkCount()
	{
		return AppLinkVec.size();		
	}
	
	/**
	 * Changes the top entry only; throws ArrayIndexOutOfBoundsException when the stack is empty.
	 */
	public void setValues(boolean query, String URL)
	{
		App = getApp(1);
		App.setQuery(query);
		App.setURL(URL);
	}
	
	/**
	 * Returns false without pushing when the top entry already has the same appName, compared by
	 * reference or equals, so two null names also match. Otherwise it resolves the field's
	 * read-only flag and pushes a new entry.
	 */
	public boolean addNewApp(HttpServletRequest _request, 
									String appName,
									String appDesc,
									String _fieldName,
									String _fieldValue,
									String _URL, 
									String _mboSetBeanId, 
									boolean _query, 
	                            	String _mboAttribute,
	                            	String _linkedAppKeyField,
	                            	String _linkedAppReturnField
	                            	)
	{
		if (size > 0)
		{
			App = (linkedApp)AppLinkVec.elementAt(size-1);
			if (App != null)
			{
				if (App.getAppName() == appName || (App.getAppName() != null && App.getAppName().equals(appName)))
				{
					return false;
				}
			}
		}
		
		InputField field = null;
		// The literal text "null" is treated like a missing field name.
		if (_fieldName == null || _fieldName.equals("") || _fieldName.equals("null"))
			_fieldName = "";
		else
		{
			try
			{
				field = Util.getInputRegistry(_request.getSession()).getInputField(_fieldName);
			}
			catch (Exception e)
			{
				// A failed registry lookup drops the field name, and the entry then defaults to
				// read-only.
				_fieldName = "";
			}
		}

		// With no resolvable input field, the entry is read-only.
		boolean readonly = true; 
		if (field != null)
			readonly = field.isReadOnly();

		App = new linkedApp(appName, appDesc, _fieldName, _fieldValue, _URL, _mboSetBeanId, _query, _mboAttribute,_linkedAppKeyField,_linkedAppReturnField, readonly);
		
		AppLinkVec.addElement(App);
		size = AppLinkVec.size();
		return true;
	}
    
	/**
	 * Applies the same field resolution as addNewApp, but updates the top entry instead of pushing
	 * a new one.
	 */
	public void setLastApp(HttpServletRequest _request,
                            String _fieldName, 
                            String _mboAttribute,
                            String _mboSetBeanId)
	{
		InputField field = null;
		if (_fieldName == null || _fieldName.equals("") || _fieldName.equals("null"))
			_fieldName = "";
		else
		{
			try
			{
				field = Util.getInputRegistry(_request.getSession()).getInputField(_fieldName);
			}
			catch (Exception e)
			{
				_fieldName = "";
			}
		}
		
		boolean readonly = true; 
		if (field != null)
			readonly = field.isReadOnly();
        
		App = getApp(1);
		App.setfieldName(_fieldName);
		App.setmboAttribute(_mboAttribute);
		App.setMboSetBeanId(_mboSetBeanId);
		App.setReadonly(readonly);
	}
	
	/**
	 * Pops the top entry and releases its session data. If exactly one entry remains afterwards,
	 * that entry is dropped too, so a stack of 2 goes to 0 and appLinking becomes false.
	 */
	public void removeLastApp(PageContext pageContext)
	{
		boolean removed = false;
		String appKey = null;
	    request = (HttpServletRequest)pageContext.getRequest();
		session = request.getSession(false);
		// Falls back to creating a session, so session is never null below.
		if (session == null)
			session = request.getSession(true);
		// Reads the top entry through the cached size, before size is refreshed from the vector.
		App = (linkedApp)AppLinkVec.elementAt(size-1);
    
		size = AppLinkVec.size();
		appKey = "app."+App.getAppName().toLowerCase();

		// Derive the session object key that corresponds to the previous AppKey.
		String previousAppURL = getLastAppURL();
		// Before the pop, getLastAppURL still returns the top entry's URL, so the SAContext key is
		// built from the application being left, as package.app in lower case.
		String previousAppName = Util.getApp(previousAppURL);
	    String previousPackageName = Util.getPackage(previousAppURL);
	    String previousSAContextKey = previousPackageName.toLowerCase() + "." + previousAppName.toLowerCase();
       
		AppLinkVec.removeElementAt(size-1); // top of stack
		size = AppLinkVec.size();

		// If the previous application's SAContext holds persistent data, only its
		// non-persistent data is released; otherwise the app session object is removed.
		Object previousSAContextObject = session.getAttribute(previousSAContextKey);
		if ( previousSAContextObject instanceof SAContext ) 
		{
			SAContext previousSAContext = (SAContext) previousSAContextObject;

			if (previousSAContext.hasPersistentData())  
			{			
				previousSAContext.removeNonPersistentData();
				removed = true;
			}
		}
		if (!removed)
			session.removeAttribute(appKey);
		
		if (size == 1)
		{
			AppLinkVec.removeElementAt(size-1);	
		}
		size = AppLinkVec.size();
		if (size < 1)
			appLinking = false;
	}

	/**
	 * Sets the value on the first entry, from the bottom, whose name matches ignoring case; later
	 * duplicates are left alone. The loop is bound by the cached size.
	 */
	public void setValue(String appName, String value)
	{
		for (int i=0; i<size; i++)
		{
			App = (linkedApp)AppLinkVec.elementAt(i);
			if (App.getAppName().equalsIgnoreCase(appName))
			{
				App.setFieldValue(value);
				break;
			}
		}
	}
	
	/**
	 * An index of 1 gives the top entry and 2 the one below it. Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException when the stack is too short.
	 */
	private linkedApp getApp(int indexFromEnd)
	{
		return (linkedApp)AppLinkVec.elementAt(AppLinkVec.size()-indexFromEnd);
	}
	
	public String getLastAppName()
	{
		App = getApp(1);
		return App.getAppName();
	}

	public String getLastAppFieldName()
	{
		App = getApp(1);
		return App.getfieldName();
	}

	public String getLastAppFieldValue()
	{
		App = getApp(1);
		return App.getfieldValue();
	}

	public String getLastAppURL()
	{
		App = getApp(1);
		return App.getURL();
	}

	/**
	 * This getter and those below it up to getMboSetBeanId read the entry below the top, so they
	 * need at least two entries.
	 */
	public boolean isQueryField()
	{
		App = getApp(2);
		return App.isQueryField();
	}

	public String getAppName()
	{
		App = getApp(2);
		return App.getAppName();
	}

	public String getPreviousAppURL()
	{
		App = getApp(2);
		return App.getURL();
	}
    
    public String getMBOAttribute()
    {
		App = getApp(2);
    	return App.getmboAttribute();
    }
	
	public String getLinkedAppKeyField()
	{
		App = getApp(2);
		return App.getLinkedAppKeyField();
	}
	
	public String getLinkedAppReturnField()
	{
		App = getApp(2);
		return App.getLinkedAppReturnField();
	}	
	public boolean getLinkedAppReturnFieldReadonly()
	{
		App = getApp(2);
		return App.isReadonly();
	}
	public String getMboSetBeanId()
	{
		App = getApp(2);
		return App.getMboSetBeanId();
	}
	public void setLastAppFieldValue(String value)
	{
        App = getApp(1);
		App.setFieldValue(value);
	}

	public void setLastLinkedAppReturnField(String value)
	{
        App = getApp(1);
		App.setLinkedAppReturnField(value);
	}
	
	/**
	 * One stack entry. readonly reflects the linked field's input registry entry, and defaults to
	 * true when none was found.
	 */
	class linkedApp {
		private String appName, appDesc, fieldName, fieldValue, pageURL;
		private String mboSetBeanId = null;
		private boolean query = false;
        private String mboAttribute;
		private String linkedAppKeyField = null;
		private String linkedAppReturnField = null;
		private boolean readonly = false;
		
		public linkedApp(String _AppName, 
						 String _AppDesc, 
						 String _fieldName, 
						 String _fieldValue, 
						 String _pageURL, 
						 String _mboSetBeanId, 
						 boolean _query, 
                         String _mboAttribute,
						 String _linkedAppKeyField,
						 String _linkedAppReturnField,
						 boolean _readonly
						 )
        
		{
			appName = _AppName;
			appDesc = _AppDesc;
			fieldName = _fieldName;
			fieldValue = _fieldValue;
			pageURL = _pageURL;
			mboSetBeanId = _mboSetBeanId;
			query = _query;
			mboAttribute = _mboAttribute;
			linkedAppKeyField = _linkedAppKeyField;
			linkedAppReturnField = _linkedAppReturnField;
			
			readonly = _readonly;
		}
		
		public String getAppName()
		{
			return appName;
		}
		public String getAppDesc()
		{
			return appDesc;
		}

		public String getfieldName()
		{
			return fieldName;
		}
		
		public boolean isReadonly() {
			return readonly;
		}
		
		public void setReadonly(boolean readonly) {
			this.readonly = readonly;
		}
		public String getfieldValue()
		{
			return fieldValue;
		}

		public String getURL()
		{
			return pageURL;
		}

		public void setURL(String URL)
		{
			pageURL = URL;
		}
		
		public void setQuery(boolean Query)
		{
			query = Query;
		}

		public String getMboSetBeanId()
		{
			return mboSetBeanId;
		}

		public void setMboSetBeanId(String _mboSetBeanId)
		{
			mboSetBeanId = _mboSetBeanId;
		}

		public boolean getQuery()
		{
			return query;
		}
        
        public String getmboAttribute()
        {
        	return mboAttribute;
        }
		
		public String getLinkedAppKeyField()
		{
			return linkedAppKeyField;
		}
        
		public String getLinkedAppReturnField()
		{
			return linkedAppReturnField;
		}
		
		public void setLinkedAppReturnField(String linkedAppReturnField)
		{
			this.linkedAppReturnField = linkedAppReturnField;
		}
		
		/**
		 * Returns the same query flag as getQuery.
		 */
		public boolean isQueryField()
		{
			return query;
		}
		
		public void setFieldValue(String _fieldValue)
		{
			fieldValue = _fieldValue;
		}
		
		public void setfieldName(String _fieldName)
		{
			fieldName = _fieldName;
		}
        
        public void setmboAttribute(String _mboAttribute)
        {
        	mboAttribute = _mboAttribute;
        }
		
		/**
		 * The mboSet and mboAttribute labels have no '=', so the value follows its label directly.
		 */
		public String toString()
		{
			return "AppName="+appName+";mboSet"+mboSetBeanId+";mboAttribute"+mboAttribute;
		}
	};
}
