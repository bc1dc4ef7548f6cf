/*
 * On a wizard "next" step that asks for row validation, checks the current requisition line before
 * moving on: a new untouched line is deleted and a modified line is validated. A validation error
 * is stored in the session as "msg", which RequisitionHandler checks to block submission, and is
 * shown in a dialog. The page always continues.
 */
package psdi.jsp.app.buyer;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.TableBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.util.MXException;

public class ValidateNewRowHandler
{

	public ValidateNewRowHandler()
	{
	}

	public static boolean handleRequest(PageContext oPageContext)
		throws RemoteException, IOException, Exception
	{
		HttpServletRequest oReq = (HttpServletRequest)oPageContext.getRequest();
		HttpServletResponse oRes = (HttpServletResponse)oPageContext.getResponse();
		HttpSession session = oReq.getSession(false);
		SAContext saContext = SAContext.get(oReq);
		try
		{
			if(Util.isParam(oReq, "wizardnext") && Util.isParam(oReq, "validateNewRow"))
			{
				// Clearing the previous error first means a line that now passes no longer blocks
				// saving.
				session.setAttribute("msg", null);
				MboSetBean linesBean = (MboSetBean)saContext.getValue("reqLine");
				TableBean linesTable = (TableBean)saContext.getValue("lines");
				int rowIdx = linesBean == null ? -1 : linesBean.getCurrentRow();
				if(linesTable != null && linesBean != null && rowIdx >= 0)
					if(linesBean.isNewRow(rowIdx) && linesBean.isNewRowUnedited())
					{
						// If the deleted row is alone on the last page, being both the last
						// fetched row and the start row, the table moves back one page. With 10
						// rows per page and row 20, the start becomes 10.
						if(rowIdx == linesTable.getLastFetchIndex() && rowIdx == linesTable.getStartRow())
							linesTable.setStartRow(rowIdx - linesTable.getRowsPerPage());
						linesBean.deleteAndRemove(rowIdx);
					} else
					if(linesBean.isModifiedRow())
						linesBean.validateMbo();
			}
		}
		catch(MXException mxe)
		{
			session.setAttribute("msg", Resource.getMessage(oReq, mxe));
			Util.showMessageDialog(oPageContext, mxe);
		}
		return false;
	}
}
