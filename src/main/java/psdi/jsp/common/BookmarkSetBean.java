/*
 * Restricts a MboSetBean to the bookmarks of the current user in the current application, ordered
 * by KEYVALUE, and adds insert and delete calls that save at once. doInit sets up the query and
 * clears needInit only on success.
 */
package psdi.jsp.common;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.Util;
import psdi.util.MXException;

//------------------------------------------------------------------------------
//  BookmarkSetBean
//
//  Tailors the generic MboSetBean for use with bookmarks.
//------------------------------------------------------------------------------

public class BookmarkSetBean extends MboSetBean
{
  boolean needInit = true;

  public boolean needToInit()
  {
    return needInit;
  }

  public void  doInit() throws RemoteException
  {
	Object prevSet = null;
	Object result = null;
	HttpServletRequest request = null;

	request = (HttpServletRequest)this.getPageContext().getRequest();
	
    try
    {
      String username;
      String app;
      
      // The user name is upper-cased, and the "=" prefix makes both QBE values exact matches.
      username = "=" + this.getMXSession().getUserInfo().getUserName().toUpperCase();
	  app = "=" + Util.getApp(request);

      resetQbe();
      setQbe("app", app);
      setQbe("username", username);

	  this.setOrderBy("KEYVALUE");
	  
      reset();
      this.saveCurrentQbeSettings();
      addAttribute("app");
      addAttribute("keyvalue");
      needInit = false;
     
    }
    catch (MXException e)
    {
    	// On failure needInit stays true, so the next needToInit check asks for initialization
    	// again; the error text goes to the session's MXMessage attribute.
    	request.getSession(false).setAttribute("MXMessage", Resource.getMessage(request, e));
    }

    return;
  }

  public synchronized void insert(String newKeyValue)
         throws RemoteException, MXException
  {
    HttpServletRequest request = (HttpServletRequest)this.getPageContext().getRequest();
    super.insert();
    // If setting or saving the key value fails, the new row is deleted and the exception is
    // rethrown, so no half-filled bookmark stays in the set.
    try
    {
        this.setValue("keyvalue", newKeyValue);
        this.save();
    }
    catch (MXException e)
    {
      super.delete();
      throw(e);
    }
  }

  public synchronized void delete(String keyValue)
                throws RemoteException, MXException
  {
    // The string is a row number; a non-numeric value throws NumberFormatException.
    delete(Integer.parseInt(keyValue));  // call delete by row num
  }

  public synchronized void delete(int rowNum)
               throws RemoteException, MXException
  {
    super.delete(rowNum);
    // Saves at once and then resets, so the set is re-read after the row is removed.
    this.save();
    this.reset();
  }
}
