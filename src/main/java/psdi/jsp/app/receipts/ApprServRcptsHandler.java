/*
 * Approves service receipts for the purchase order of the current "rec" record. When
 * sys_return_page is present, it saves that page as "ccPrevious" and binds the LABOR service's
 * receipt set for the record's ponum to the "apprsrvrcpts" bean, then lets the dialog render.
 * Later requests approve the bound set and go back, go back on cancel, or select every row. Any
 * MXException raised inside handleRequest is shown in a dialog and the method returns false.
 */
package psdi.jsp.app.receipts;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.common.receipt.ReceiptMboSetRemote;
import psdi.app.labor.LaborServiceRemote;
import psdi.app.labor.ServRecTransSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXSession;

public class ApprServRcptsHandler {

    public static boolean handleRequest(PageContext pageContext) throws RemoteException,ServletException,IOException 
    {

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
  	     SAContext saContext = SAContext.get(request);
  	     HttpSession session = request.getSession(false);
        try 
        {
            String previousPage = (String)pageContext.getAttribute("sys_return_page");       
            MboSetBean b_appr = (MboSetBean)saContext.getValue("apprsrvrcpts");
  	         MboSetBean b_rec = (MboSetBean)saContext.getValue("rec");
           
            if (!Util.isNull(previousPage))
   	         {
               saContext.putValue("ccPrevious", previousPage);
               String poNum = b_rec.getString("ponum");
               MXSession mxSession = (MXSession)session.getAttribute("MXSession") ;               
               LaborServiceRemote laborService = (LaborServiceRemote)mxSession.lookup("LABOR");
               // The service returns the receipt set for this PO and user. It replaces the bean's
               // set, and false lets the dialog page render.
               MboSetRemote shellSet = laborService.getServReceiptSet(mxSession.getUserInfo(),poNum);
               b_appr.setMboSet(shellSet);

               return false;
            }
            
            if (Util.isParam(request,"apprsrvrcpts"))
            {
                // The bean's one set is used both as a ReceiptMboSetRemote, for the invoice
                // string, and as a ServRecTransSetRemote, for the approval.
                ReceiptMboSetRemote b_recset = (ReceiptMboSetRemote)b_appr.getMboSet();
               	MboRemote appr = null;
                // With no PO bound the dialog has no receipts; it asks for a PO again.
                if (b_recset == null)
                    throw new MXApplicationException("labor", "ponull");

                // False keeps the dialog on screen while authentication is pending; nothing has
                // been approved at this point.
                if (Util.needToAuthenticateForAction(pageContext, b_appr, "apprsrvrcpts"))
                    return false;               	               	
               	
                // Approve the receipts
                ServRecTransSetRemote servRecTrans = (ServRecTransSetRemote)b_appr.getMboSet();
                // Receipts are approved with the current date and saved, then rec is reloaded and
                // moved to row 0 before the invoice string is read.
                servRecTrans.approveReceipts(new Date());
                servRecTrans.save();
                b_rec.reset();
                b_rec.setCurrentRow(0);
     
                // Get any messages or warnings that came out of the approval process,
                //   and display them in the navbar
                String s = b_recset.getInvoiceString();
                String parms[] = { s };
                // Only a non-empty invoice string leads to saving "rec" again and showing
                // SAVERECEIPTS with the string as its single parameter. Either way the dialog then
                // goes back.
                if (!s.equals(""))
                {
                    MboSetBean b_rec1 = (MboSetBean)saContext.getValue("rec");
                    b_rec1.save();
                    Util.showNavBarMessage(pageContext,"app","SAVERECEIPTS",parms);
                }
                return goback(pageContext);
            }
            else if (Util.isParam(request,"cancel"))
            {
                return goback(pageContext);
            }
			else if (Util.isParam(request,"selectall"))
			{
				// This is the same "apprsrvrcpts" bean as b_appr; false re-renders the dialog with
				// every row selected.
				MboSetBean bean = (MboSetBean)saContext.getValue("apprsrvrcpts");
				bean.selectAll();
				return false;
			}
            
            return false;
        } 
        catch (MXException e)
        {
            Util.showMessageDialog(pageContext,e);
            return false;
        }

	}
    
       
  /**
   * Forwards to the page saved under "ccPrevious" when the dialog opened, falling back to the
   * session's previousPage attribute, and always returns true.
   */
  private static boolean goback(PageContext pageContext) throws RemoteException, ServletException, IOException
   {
       HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
  	    SAContext saContext = SAContext.get(request);
  	    HttpSession session = request.getSession(false);
       String previousPage = (String)saContext.getValue("ccPrevious");
   
       if (previousPage==null)
           previousPage = (String)session.getAttribute("previousPage");
       
       Util.forward(pageContext,previousPage);
       return true;
   }

}
