/*
 * Drives the reorder dialog, whose options live in the ReorderBean stored in the SAContext as
 * virtualset. A request carrying sys_return_page only records where the dialog returns to. Other
 * requests are told apart by parameters: run or preview start the reorder, cancel and cancelall
 * leave, mxeerror and error report a failed save, and displayresults shows the outcome. Run and
 * preview set RUNREORDER to yes or no. Unless the run is async, they store an AsyncProcess that
 * saves the bean under runnableObj, together with popup attributes for the longop page.
 * AsyncProcess reports through the session's LONGOPSTATUS and errorObj, which the error branches
 * read.
 */
package psdi.jsp.app.inventor;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.inventory.ReorderSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class ReorderDialog
{
    public ReorderDialog()
    {
    }

    public static boolean handleRequest(PageContext pageContext) throws RemoteException, IOException, ServletException
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        HttpSession session = request.getSession(false);
        SAContext bc = SAContext.get(request);
        ResultSetBean rsb = (ResultSetBean)bc.getValue("set");
        MboSetBean recSet = (MboSetBean)bc.getValue("rec");
        ReorderBean rb = (ReorderBean)bc.getValue("virtualset");

        // A return page means the dialog is being opened, so it is stored on the bean and no other
        // parameter is handled in this request.
        String returnPage = (String)pageContext.getAttribute("sys_return_page");
        if(!Util.isNull(returnPage))
        {
            ((MboSetBean)rb).setReturnPage(returnPage);
        } else {
            if(Util.isParam(request, "mxeerror"))
            {
                // errorObj holds the exception AsyncProcess stored in the session, and mxeerror
                // matches the LONGOPSTATUS value it sets for an MXException.
                MXException mxe = (MXException)session.getAttribute("errorObj");
                Util.showMessageDialog(pageContext, (MXException)mxe);
                return false;
            }

            if(Util.isParam(request, "error"))
            {
                // A failure other than MXException is only printed, and the method returns false
                // with no dialog.
                Throwable th = (Throwable)session.getAttribute("errorObj");
                System.out.println("GENERIC ERROR");
                th.printStackTrace();
                return false;
            }

            if(Util.isParam(request, "displayresults"))
            {
                // sourcePage was saved when the run or preview started, and it becomes the return
                // page of the results or pad page.
                String sourcePage = (String)session.getAttribute("sourcePage");

                // The wasrun or waspreview flag comes from the urlSuffix built below; with
                // neither, the request falls through to false.
                if(Util.isParam(request, "wasrun"))
                {
                    Util.setReturnPage(pageContext, sourcePage);
                    Util.forward(pageContext, "reorderresults.jsp");
                    return true;
                }
                else if(Util.isParam(request, "waspreview"))
                {
                    session.removeAttribute("popupCount");
                    Util.setReturnPage(pageContext, sourcePage);
                    Util.forward(pageContext, "reorderpad.jsp");
                    return true;
                }

            }
            else if(Util.isParam(request, "run") || Util.isParam(request, "preview"))
            {
                try
                {
                    if(Util.isParam(request, "run"))
                    {
                        if(Util.needToAuthenticateForAction(pageContext, rb, "run"))
                            return false;
                    }

                    if(Util.isParam(request, "preview"))
                    {
                        if(Util.needToAuthenticateForAction(pageContext, rb, "preview"))
                            return false;
                    }

                    // isSearchPage is passed to rb.save and tells it whether the dialog was opened
                    // from the result list.
                    boolean isSearchPage = false;
                    if(rsb.isSearchPage(((MboSetBean)rb).getReturnPage()))
                        isSearchPage = true;

                    // An async run saves within this request and shows the complete message with
                    // the bean's toemailaddr. It then redirects to the return page and skips the
                    // popup path.
                    if(Util.isParam(request, "run") && ((MboSetBean)rb).getBoolean("async"))
                    {
                        ((MboSetBean)rb).setValue("RUNREORDER", Util.getYes(pageContext));
                        rb.save(isSearchPage);
                        Util.showMessageDialog(pageContext, "reorder", "complete", new Object[] 
					{
                            ((MboSetBean)rb).getString("toemailaddr")
                        });
                        Util.sendRedirect(pageContext, ((MboSetBean)rb).getReturnPage());
                        return true;
                    }

                    // If both run and preview were sent, preview's suffix and its RUNREORDER value
                    // win, because preview is checked second.
                    String urlSuffix = "";
                    if(Util.isParam(request, "run"))
                    {
                        urlSuffix = "?wasrun=true";
                        ((MboSetBean)rb).setValue("RUNREORDER", Util.getYes(pageContext));
                    }
                    if(Util.isParam(request, "preview"))
                    {
                        urlSuffix = "?waspreview=true";
                        ((MboSetBean)rb).setValue("RUNREORDER", Util.getNo(pageContext));
                    }

                    session.setAttribute("sourcePage", ((MboSetBean)rb).getReturnPage());

                    // Picks the page the long operation returns to: currentApp, else currentURI,
                    // else the dialog page. Any value not containing reorderdialog is replaced by
                    // the dialog page, so a currentApp of ../../app/inventor/inventor.jsp becomes
                    // ../../app/inventor/reorderdialog.jsp.
                    String currentApp = (String)session.getAttribute("currentApp");
                    if(Util.isNull(currentApp))
                        currentApp = (String)session.getAttribute("currentURI");
                    if(Util.isNull(currentApp))
                        currentApp = "../../app/inventor/reorderdialog.jsp";
                    else
                        if(currentApp.indexOf("reorderdialog.") < 0)
                        currentApp = "../../app/inventor/reorderdialog.jsp";

                    // Run the reorder as a long operation behind a popup dialog
                    session.setAttribute("longopReturnPage", currentApp);
                    // The stored suffix is, for example, ?wasrun=true&displayresults=true, and it
                    // carries the parameters the displayresults branch reads.
                    session.setAttribute("urlSuffix", urlSuffix + "&displayresults=true");
                    session.setAttribute("dialogTitle", Resource.getMessage(request, "inventory", "longopDialogTitle"));
                    session.setAttribute("displayMessage", Resource.getMessage(request, "inventory", "Reordering"));
                    session.setAttribute("runnableObj", new AsyncProcess(session, rb, isSearchPage));
                    session.setAttribute("showPopupDialog", "true");
                    session.setAttribute("popupDialogPage", "../../common/longop/longop.jsp");
                    // Returns false without forwarding, leaving the popup attributes in the
                    // session for the page response.
                    return false;
                }
                catch(MXException mxex)
                {
                    Util.showMessageDialog(pageContext, (MXException)mxex);
                    return false;
                }
                catch(Throwable th)
                {
                    System.out.println("GENERIC ERROR");
                    th.printStackTrace();
                }
            }
            else if(Util.isParam(request, "cancel"))
            {
                Util.forward(pageContext, ((MboSetBean)rb).getReturnPage());
                return true;
            }
            else if (Util.isParam(request, "cancelall"))
            {
                // Only when the dialog came from reorderpad.jsp is the pending reorder in the
                // reorderpad set cancelled before going back; otherwise cancelall acts like
                // cancel.
                if(((MboSetBean)rb).getReturnPage().equals("reorderpad.jsp"))
                {
                    try
                    {
                        ((ReorderSetRemote)bc.getValue("reorderpad")).cancelReorder();
                        Util.forward(pageContext, ((MboSetBean)rb).getReturnPage());
                        return true;
                    }
                    catch(MXException mxex)
                    {
                        Util.showMessageDialog(pageContext, (MXException)mxex);
                        return false;
                    }
                } else {
                    Util.forward(pageContext, ((MboSetBean)rb).getReturnPage());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Runnable that saves the reorder bean and records its progress in the shared session.
     * LONGOPSTATUS goes to inprg, then to completed, or to mxeerror or error with the exception
     * stored under errorObj.
     */
    static class AsyncProcess implements Runnable
    {
        private HttpSession session = null;
        private ReorderBean rb = null;
        private boolean isSearchPage = false;

        public AsyncProcess(HttpSession session, ReorderBean rb, boolean isSearchPage)
        {
            this.session = session;
            this.rb = rb;
            this.isSearchPage = isSearchPage;
        }

        public void run()
        {
            try
            {
                // inprg is set before save, so a reader of LONGOPSTATUS sees the operation has
                // started even while save is still running.
                this.session.setAttribute("LONGOPSTATUS", "inprg");
                this.rb.save(isSearchPage);
                this.session.setAttribute("LONGOPSTATUS", "completed");
            } catch (MXException mxex) {
                // errorObj is set before the status, so a reader that sees mxeerror or error finds
                // the exception already stored.
                this.session.setAttribute("errorObj", mxex);
                this.session.setAttribute("LONGOPSTATUS", "mxeerror");
            } catch (Throwable th) {
                this.session.setAttribute("errorObj", th);
                this.session.setAttribute("LONGOPSTATUS", "error");
                th.printStackTrace();
            }
        }
    }
}
