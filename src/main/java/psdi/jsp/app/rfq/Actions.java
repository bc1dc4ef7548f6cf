/*
 * Action handlers for the RFQ application, each taking the PageContext and returning a boolean.
 * Most return true after they redirect, forward or open a dialog, and false when the page should
 * render with a message. They share the "set", "rec" and "RFQVendor" beans from the request's
 * SAContext and the session's currentPage attribute. status and seleqparts branch on whether
 * currentPage is the set's search page, and there they need checked rows. The status actions
 * delegate to CommonActions with a fixed code. The other actions check the current RFQ vendor
 * where needed and redirect to a dialog page, passing currentPage as its page parameter.
 */
package psdi.jsp.app.rfq;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.rfq.RFQRemote;
import psdi.app.rfq.RFQVendorRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.CommonActions;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class Actions extends CommonActions
{

	/**
	 * Opens the change-status dialog. True once the dialog is opened; false when no rows are
	 * checked or an MXException was shown.
	 */
	public static boolean status(PageContext pageContext) throws RemoteException, IOException, ServletException, MXException
 	{
 		//Check whether this is a list from set or detail panel from detail
 		//If from list, run changestatus.jsp with the checked set of rows
 		//If from detail, run changestatus.jsp with selected row only 		
 		
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		SAContext saContext = SAContext.get(request);
		HttpSession session = request.getSession(false);
 		ResultSetBean bean = (ResultSetBean)saContext.getValue("set");
	
		MboSetBean b_rec = (MboSetBean)saContext.getValue("rec");
		String currentPage = (String)session.getAttribute("currentPage");

	
 	try
     	{
  		if (bean.isSearchPage(currentPage))
  		{
 			// currentPage from the session is appended as is; a null value becomes the text "null"
 			// in the URL.
 			String sSchema = "changestatus.jsp?set=true&page=" + currentPage;

 			// ok have to check one thing here - if no rows checked
 			// display a nav message
 			if(!Util.isSubsetSelected(bean))
 				{
 				// With no checked rows the dialog is not opened, and false re-renders the list
 				// with the message.
 				Util.showMessageDialog(pageContext,"jspmessages","table_noselectedrows");
 				return false;
 				}

 			Util.openActionDialog(pageContext,sSchema);
	     	     
 		}
  		else
  		{
  		//Save the Changes made , if any
		((RFQRemote)b_rec.getMbo()).checkForOpenStatus();
  		// checkForOpenStatus has already run on the current RFQ; if it throws, the save and the
  		// dialog are skipped and the catch shows the error.
  		b_rec.save();
  		// The current page becomes the session's return page before the dialog opens.
  		Util.setReturnPage(session,currentPage);
  		Util.openActionDialog(pageContext,"changestatus.jsp");
  		}
   		return true;
   	
    		}
 	catch(MXException e)
 	{
 		Util.showMessageDialog(pageContext,e);
 	}
 	return false;
 	}

	/**
	 * cancel, close, comp, inprg, ready and sent each pass their fixed status code to
	 * commonchangestatus and return its result unchanged.
	 */
	public static boolean cancel(PageContext pageContext) throws
   	RemoteException, IOException, ServletException 
   {      
       return CommonActions.commonchangestatus(pageContext,"CANCEL");
   }
   public static boolean close(PageContext pageContext) throws
   	RemoteException, IOException, ServletException 
   {
       return CommonActions.commonchangestatus(pageContext,"CLOSE");   
   }
   public static boolean comp(PageContext pageContext) throws
   	RemoteException, IOException, ServletException 
   {
       return CommonActions.commonchangestatus(pageContext,"COMP");   
   }
   public static boolean inprg(PageContext pageContext) throws
   	RemoteException, IOException, ServletException 
   {
       return CommonActions.commonchangestatus(pageContext,"INPRG");   
   }
   public static boolean ready(PageContext pageContext) throws
   	RemoteException, IOException, ServletException 
   {
       return CommonActions.commonchangestatus(pageContext,"READY");   
   }
   public static boolean sent(PageContext pageContext) throws
   	RemoteException, IOException, ServletException 
   {
       return CommonActions.commonchangestatus(pageContext,"SENT");   
   }   
   /**
    * Redirects to the shared move-equipment page with currentPage as the page parameter, without
    * checking the record, and always returns true.
    */
   public static boolean updequip(PageContext pageContext) throws
   	RemoteException, IOException, ServletException 
   {
       HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();      
       HttpServletResponse response = (HttpServletResponse)pageContext.getResponse(); 
   
		HttpSession session = request.getSession(false);
       	String currentPage= (String)session.getAttribute("currentPage");
       Util.sendRedirect(request,response,"../../common/moveeq/moveeq.jsp?page=" + currentPage);   
       return true;
   }   
   
   	/**
   	 * Same list/detail split as status, but for sparepart.jsp. The list path needs checked rows
   	 * and redirects; the detail path saves nothing and forwards after recording the return page.
   	 */
   	public static boolean seleqparts(PageContext pageContext) throws RemoteException, IOException, ServletException, MXException{
   		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();      
		SAContext saContext = SAContext.get(request);
		HttpSession session = request.getSession(false);
   		ResultSetBean bean = (ResultSetBean)saContext.getValue("set");
	
		MboSetBean b_rec = (MboSetBean)saContext.getValue("rec");
		String currentPage = (String)session.getAttribute("currentPage");
		
		 try
	     {
	  		if (bean.isSearchPage(currentPage))
	  		{
	 			String sSchema = "sparepart.jsp?set=true&page=" + currentPage;
	
	 			// ok have to check one thing here - if no rows checked
	 			// display a nav message
	 			if(!Util.isSubsetSelected(bean))
	 				{
	 				Util.showMessageDialog(pageContext,"jspmessages","table_noselectedrows");
	 				return false;
	 				}
	
	 			  // The redirect makes the browser request sparepart.jsp anew, while the detail
	 			  // path's forward stays within this request.
	 			  Util.sendRedirect(request,(HttpServletResponse)pageContext.getResponse(),sSchema);
		     	     
	 		}
	  		else
	  		{
	  		Util.setReturnPage(session,currentPage);
	  		Util.forward(pageContext,"sparepart.jsp");
	  		}
	   		return true;
	   	
	    		}
	 	catch(MXException e)
	 	{
	 		Util.showMessageDialog(pageContext,e);
	 	}
	 	return false;
		  	 	
 	   	}
   
   	
   /**
    * ordunitupd and scharges only redirect to the common order-units and standard-services pages,
    * passing currentPage, and return true.
    */
   public static boolean ordunitupd(PageContext pageContext) throws RemoteException, IOException, ServletException 
   {
       HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();      
       HttpServletResponse response = (HttpServletResponse)pageContext.getResponse(); 
   
	   HttpSession session = request.getSession(false);
      	String currentPage= (String)session.getAttribute("currentPage");

       Util.sendRedirect(request,response,"../../common/purchasing/orderunits.jsp?page=" + currentPage);   
       return true;
   }   
   	public static boolean scharges(PageContext pageContext) throws RemoteException, IOException, ServletException 
    {
       HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();      
       HttpServletResponse response = (HttpServletResponse)pageContext.getResponse(); 
   
  	   HttpSession session = request.getSession(false);
      	String currentPage= (String)session.getAttribute("currentPage");

       Util.sendRedirect(request,response,"../../common/purchasing/standardservices.jsp?page=" + currentPage);   
       return true;
    }

        
   /**
    * checkingBeforeCreatePO on the current RFQ vendor must pass before createpo.jsp is opened. If
    * it throws, the error is shown and false keeps the current page.
    */
   public static boolean rfqtopo(PageContext pageContext) throws RemoteException, IOException, ServletException 
   {
	
       HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();      
       HttpServletResponse response = (HttpServletResponse)pageContext.getResponse(); 
      	HttpSession session = request.getSession(false);
   		SAContext saContext = SAContext.get(request);
       	String currentPage= (String)session.getAttribute("currentPage");
       MboSetBean vendorbean = (MboSetBean)saContext.getValue("RFQVendor");
		try
		{
			((RFQVendorRemote)vendorbean.getMbo()).checkingBeforeCreatePO();
		}
		catch (MXException e)
		{
		 Util.showMessageDialog(pageContext,e);
		 return false;
		}
       
       Util.sendRedirect(request,response,"createpo.jsp?page=" + currentPage);   
       return true;
   }   
   public static boolean selrfqline(PageContext pageContext) throws RemoteException, IOException, ServletException 
   {
	
       HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();      
       HttpServletResponse response = (HttpServletResponse)pageContext.getResponse(); 
      	HttpSession session = request.getSession(false);
   		SAContext saContext = SAContext.get(request);
       	String currentPage= (String)session.getAttribute("currentPage");
       MboSetBean vendorbean = (MboSetBean)saContext.getValue("RFQVendor");
		// checkSentCompStatus receives the message key "cannotCopyQuotation". An MXException from
		// it stops the redirect to selrfqline.jsp and is shown instead.
		try
		{
			((RFQVendorRemote)vendorbean.getMbo()).checkSentCompStatus("cannotCopyQuotation");
		}
		catch (MXException e)
		{
		 Util.showMessageDialog(pageContext,e);
		 return false;
		}
       
       Util.sendRedirect(request,response,"selrfqline.jsp?page=" + currentPage);   
       return true;
   }   
   
   /**
    * The history flag is initialized before the common application setup, and the result of that
    * setup is returned.
    */
   public static boolean initializeapplication(PageContext pageContext) throws
    RemoteException, IOException, ServletException 
	{
		CommonActions.initializeHistoryFlag(pageContext);
		return CommonActions.initializeapplication(pageContext);
    }
    
    public static boolean initializequery(PageContext pageContext) throws
    RemoteException, IOException, ServletException 
	{
	 	HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
 		SAContext saContext = SAContext.get(request);
   		ResultSetBean bean = (ResultSetBean)saContext.getValue("set");
        try
        {
           // The query is rebuilt from scratch: the user where clause and QBE are cleared,
           // historyflag is set to equal the locale's value from MXFormat.getDisplayNoValue, and
           // reset runs the query.
           bean.setQueryOption(-2);
           bean.setUserWhere("");
           bean.resetQbe();
           bean.setQbe("historyflag","=" +  MXFormat.getDisplayNoValue(Util.getLocale(pageContext)));
           bean.reset(); //reset query 			
        }
        catch(MXException e)
        {
            Util.showMessageDialog(pageContext,e);
        }
        // Always returns false; an MXException from the query steps is only shown in a dialog.
        return false; 	
	
    }       
}
