/*
 * Dispatches requests from the requisition pages by request parameter: workflow cancel and
 * confirm, redirects to helper pages, copying lines from another requisition, adding selected
 * source rows to the cart, and the save actions. The requisition and its lines come from the
 * request's SAContext under "req" and "reqLine". After a successful save, reqConfMsg shows a
 * confirmation and redirects, and unloadMRBeans drops those beans so the next visit starts fresh.
 * Workflow and e-signature steps leave values such as "wfSavemrnum", "esigsavetype" and
 * "esigfavmrnum" in the context for a later request to read. The boolean result tells the calling
 * page to stop (true) or keep rendering (false).
 */
package psdi.jsp.app.buyer;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import psdi.app.mr.MRLineSetRemote;
import psdi.app.mr.MRRemote;
import psdi.app.mr.MRSetRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.jsp.beans.RecordMboSetBean;
import psdi.jsp.beans.VectorBean;
import psdi.jsp.beans.WFMboSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboSetRemote;
import psdi.util.MXException;

public class RequisitionHandler
{

	public RequisitionHandler()
	{
	}

	/**
	 * The four save parameters are tested first as a group; any other request runs through a chain
	 * where the first matching parameter wins, so the order of the checks decides the outcome when
	 * several parameters are present. An MXException is turned into a session "MXMessage", and the
	 * method then returns false or redirects to the previous page.
	 */
	public static boolean handleRequest(PageContext oPageContext)
		throws RemoteException, IOException, Exception
	{
		HttpSession session = oPageContext.getSession();
		HttpServletRequest oReq = (HttpServletRequest)oPageContext.getRequest();
		HttpServletResponse oRes = (HttpServletResponse)oPageContext.getResponse();
		SAContext saContext = SAContext.get(oReq);
		MRBean reqBean = (MRBean)saContext.getValue("req");
		MRLineBean reqLineBean = (MRLineBean)saContext.getValue("reqLine");
		DocLinksBean doclinksBean = (DocLinksBean)saContext.getValue("scrdoclinks");
		String action = oReq.getParameter("action");
		String key = oReq.getParameter("key");
		String line = oReq.getParameter("line");
		String lineNumber = oReq.getParameter("row");
		String expMth = oReq.getParameter("pcardExpMonth");
		String expYr = oReq.getParameter("pcardExpYear");
		String creditCardNum = oReq.getParameter("pcardtype");
		// This read happens before any branch, so a "req" bean must be in the context on every
		// request.
		String mrNum = ((MboSetBean)reqBean).getString("mrnum");
		if(Util.isParam(oReq, "WFCancel"))
		{
			saContext.remove("wfSavemrnum");
			session.removeAttribute("common.workflow");
			// Records which requisition had its workflow cancelled, so a later savereq for the
			// same number sends the user back to manual workflow input instead of starting
			// workflow again.
			session.setAttribute("drwfcancel", mrNum);
			return false;
		}
		if(Util.isParam(oReq, "WFConfirm"))
		{
			// savereq stores this number just before redirecting to workflow input, so the
			// confirmation names the requisition that entered workflow.
			String wfSaveMrNum = (String)saContext.getValue("wfSavemrnum");
			saContext.remove("wfSavemrnum");
			session.removeAttribute("common.workflow");
			reqConfMsg(oPageContext, wfSaveMrNum, "normal", null);
			return true;
		}
		if(!Util.isParam(oReq, "savereq") && !Util.isParam(oReq, "savedraft") && !Util.isParam(oReq, "newfav") && !Util.isParam(oReq, "savefav"))
		{
			if(Util.isParam(oReq, "cancel"))
			{
				unloadMRBeans(oPageContext);
				Util.sendRedirect(oReq, oRes, "search.jsp");
				return true;
			}
			if(Util.isParam(oReq, "attachdoc"))
			{
				Util.sendRedirect(oReq, oRes, new StringBuffer("doclinks.jsp?action=doclinks&row=").append(((MboSetBean)reqLineBean).getCurrentRow()).toString());
				return true;
			}
			if(Util.isParam(oReq, "searchreqs"))
			{
				Util.sendRedirect(oReq, oRes, "existingreqsearch.jsp");
				return true;
			}
			if(Util.isParam(oReq, "distcosts"))
			{
				Util.sendRedirect(oReq, oRes, "distcosts.jsp");
				return true;
			}
			if(Util.isParam(oReq, "favitems"))
			{
				Util.sendRedirect(oReq, oRes, "favitems.jsp");
				return true;
			}
			if(Util.isParam(oReq, "spareparts"))
			{
				Util.sendRedirect(oReq, oRes, "spareparts.jsp?page=main.jsp");
				return true;
			}
			if(Util.isParam(oReq, "addfavitem"))
			{
				Util.sendRedirect(oReq, oRes, new StringBuffer("favitems.jsp?addfav=").append(((MboSetBean)reqLineBean).getCurrentRow()).append("&databean=reqLine").toString());
				return true;
			}
			if(Util.isParam(oReq, "addmr"))
			{
				// Looks up the requisition whose number is in the addmr parameter and takes the
				// lines of the first match.
				MboSetRemote set = (MRSetRemote)((MboSetBean)reqLineBean).getMXSession().getMboSet("mr");
				String assocMrNum = oReq.getParameter("addmr");
				set.setQbe("mrnum", assocMrNum);
				set.reset();
				MboSetRemote assocMrLineSet = (MRLineSetRemote)((MRRemote)set.getMbo(0)).getMboSet("mrline");
				int lineNums[] = null;
				// With no "line" parameter every line is copied by position, so a count of 3 gives
				// {1, 2, 3}; otherwise only the one given line number is copied.
				if(Util.isNull(line))
				{
					int lineCount = assocMrLineSet.count();
					lineNums = new int[lineCount];
					for(int i = 0; i < lineCount; i++)
						lineNums[i] = i + 1;

				} else
				{
					int l = Integer.parseInt(line);
					lineNums = new int[1];
					lineNums[0] = l;
				}
				MRRemote mrMbo = (MRRemote)((MboSetBean)reqBean).getMbo();
				mrMbo.copyMRLines(assocMrNum, lineNums);
				return false;
			} else
			if(Util.isParam(oReq, "add"))
			{
				int lastRowSelected = 0;
				int rowsSelected = 0;
				int newLineCount = -1;
				String itemNum = "";
				String itemDesc = "";
				// find the lowest row index among the qty_ parameters
				for(Enumeration e = oReq.getParameterNames(); e.hasMoreElements();)
				{
					String param = (String)e.nextElement();
					if(param.startsWith("qty_"))
					{
						int lineNum = Integer.parseInt(param.substring(4, param.length()));
						if(newLineCount == -1 || lineNum < newLineCount)
							newLineCount = lineNum;
					}
				}

				// From the lowest index, the loop walks consecutive indexes while a qty_ parameter
				// exists, so a gap ends it: with qty_2, qty_3 and qty_5, rows 2 and 3 are handled
				// and the loop stops at 4. With no qty_ parameter the index stays -1, no "qty_-1"
				// exists, and nothing is added.
				int rowIndex = newLineCount;
				String qtyParamName = new StringBuffer("qty_").append(rowIndex).toString();
				String dateParamName = new StringBuffer("dateneeded_").append(rowIndex).toString();
				String storeParamName = new StringBuffer("storeloc_").append(rowIndex).toString();
				// The databean parameter names the source bean in the context, and each index
				// refers to a row of that bean.
				Object beanObject = saContext.getValue(oReq.getParameter("databean"));
				String qtyNeeded = null;
				String dateNeeded = null;
				for(; oReq.getParameter(qtyParamName) != null; storeParamName = new StringBuffer("storeloc_").append(rowIndex).toString())
				{
					qtyNeeded = oReq.getParameter(qtyParamName);
					dateNeeded = oReq.getParameter(dateParamName);
					String storeLoc = oReq.getParameter(storeParamName);
					String unitCost = null;
					String vendor = null;
					String manu = null;
					String catalogCode = null;
					String orderUnit = null;
					String modelNum = null;
					String mrLine1 = null;
					String mrLine2 = null;
					String mrLine3 = null;
					String mrLine4 = null;
					String mrLine5 = null;
					// A blank quantity skips that row without ending the walk, and only non-blank
					// rows count toward rowsSelected.
					if(Util.isNull(qtyNeeded))
					{
						rowIndex++;
						qtyParamName = new StringBuffer("qty_").append(rowIndex).toString();
						dateParamName = new StringBuffer("dateneeded_").append(rowIndex).toString();
						storeParamName = new StringBuffer("storeloc_").append(rowIndex).toString();
						continue;
					}
					rowsSelected++;
					try
					{
						// VectorBean rows supply only the item id and description; field copying
						// below happens only for MboSetBean sources.
						if(beanObject instanceof VectorBean)
						{
							reqLineBean.addToCart((String)((VectorBean)beanObject).getString(rowIndex, "item_id"), qtyNeeded, dateNeeded);
							itemNum = ((VectorBean)beanObject).getString(rowIndex, "item_id");
							itemDesc = ((VectorBean)beanObject).getString(rowIndex, "item_description");
						} else
						if(beanObject instanceof MboSetBean)
						{
							itemNum = ((MboSetBean)beanObject).getString(rowIndex, "itemnum");
							unitCost = ((MboSetBean)beanObject).getString(rowIndex, "unitcost");
							itemDesc = ((MboSetBean)beanObject).getString(rowIndex, "description");
							vendor = ((MboSetBean)beanObject).getString(rowIndex, "vendor");
							if("".equals(itemDesc))
								itemDesc = ((MboSetBean)beanObject).getString(rowIndex, "item.description");
							// When the item number is empty the overload that takes the
							// description is used, so the line still carries text.
							if(itemNum.equals(""))
								reqLineBean.addToCart(((MboSetBean)beanObject).getString(rowIndex, "itemnum"), itemDesc, qtyNeeded, dateNeeded);
							else
								reqLineBean.addToCart(((MboSetBean)beanObject).getString(rowIndex, "itemnum"), qtyNeeded, dateNeeded);
							// The setValue calls write to whichever row reqLineBean has current
							// after addToCart, and optional fields are copied only when non-blank,
							// so blank source values leave the line's values as they are.
							if(!Util.isNull(unitCost))
								((MboSetBean)reqLineBean).setValue("unitcost", unitCost);
							if(!Util.isNull(storeLoc))
								((MboSetBean)reqLineBean).setValue("storeloc", storeLoc);
							if(!Util.isNull(vendor))
								((MboSetBean)reqLineBean).setValue("vendor", vendor);
							((MboSetBean)reqLineBean).setValue("description", itemDesc);
							manu = ((MboSetBean)beanObject).getString(rowIndex, "manufacturer");
							catalogCode = ((MboSetBean)beanObject).getString(rowIndex, "catalogcode");
							orderUnit = ((MboSetBean)beanObject).getString(rowIndex, "orderunit");
							modelNum = ((MboSetBean)beanObject).getString(rowIndex, "modelnum");
							mrLine1 = ((MboSetBean)beanObject).getString(rowIndex, "mrlaln1");
							mrLine2 = ((MboSetBean)beanObject).getString(rowIndex, "mrlaln2");
							mrLine3 = ((MboSetBean)beanObject).getString(rowIndex, "mrlaln3");
							mrLine4 = ((MboSetBean)beanObject).getString(rowIndex, "mrlaln4");
							mrLine5 = ((MboSetBean)beanObject).getString(rowIndex, "mrlaln5");
							if(!Util.isNull(manu))
								((MboSetBean)reqLineBean).setValue("manufacturer", manu);
							if(!Util.isNull(catalogCode))
								((MboSetBean)reqLineBean).setValue("catalogcode", catalogCode);
							if(!Util.isNull(orderUnit))
								((MboSetBean)reqLineBean).setValue("orderunit", orderUnit);
							if(!Util.isNull(modelNum))
								((MboSetBean)reqLineBean).setValue("modelnum", modelNum);
							if(!Util.isNull(mrLine1))
								((MboSetBean)reqLineBean).setValue("mrlaln1", mrLine1);
							if(!Util.isNull(mrLine2))
								((MboSetBean)reqLineBean).setValue("mrlaln2", mrLine2);
							if(!Util.isNull(mrLine3))
								((MboSetBean)reqLineBean).setValue("mrlaln3", mrLine3);
							if(!Util.isNull(mrLine4))
								((MboSetBean)reqLineBean).setValue("mrlaln4", mrLine4);
							if(!Util.isNull(mrLine5))
								((MboSetBean)reqLineBean).setValue("mrlaln5", mrLine5);
							// Marketplace favourites always take the source unit cost and vendor,
							// even when these are empty. Rows from other MboSetBean types clear
							// the vendor and, when no storeroom was typed, take it from "location".
							if(beanObject instanceof FavoriteItemsBean)
							{
								if(((FavoriteItemsBean)beanObject).isMarketplaceItem(rowIndex))
								{
									((MboSetBean)reqLineBean).setValue("unitcost", ((MboSetBean)beanObject).getString(rowIndex, "unitcost"));
									((MboSetBean)reqLineBean).setValue("vendor", ((MboSetBean)beanObject).getString(rowIndex, "vendor"));
									((MboSetBean)reqLineBean).setValue("description", itemDesc);
								}
							} else
							if(beanObject instanceof MRLineBean)
								((MboSetBean)reqLineBean).setValue("description", itemDesc);
							else
							{
								((MboSetBean)reqLineBean).setValue("vendor", "");
								if(Util.isNull(storeLoc))
									((MboSetBean)reqLineBean).setValue("storeloc", ((MboSetBean)beanObject).getString(rowIndex, "location"));
							}
						}
					}
					catch(MXException e)
					{
						// The line that failed is removed from the cart, but lines added in
						// earlier passes of the loop stay. Without a known previous page no
						// redirect is sent, yet true is still returned.
						session.setAttribute("MXMessage", Resource.getMessage(oReq, e));
						reqLineBean.removeFromCart(((MboSetBean)reqLineBean).getCurrentRow());
						String prevPage = Util.getPreviousPage(oPageContext);
						if(prevPage != null)
							Util.sendRedirect(oReq, oRes, prevPage);
						return true;
					}
					rowIndex++;
					qtyParamName = new StringBuffer("qty_").append(rowIndex).toString();
					dateParamName = new StringBuffer("dateneeded_").append(rowIndex).toString();
				}

				String values[] = new String[1];
				// More than one line shows a count. One line shows its item number, or its
				// description when the number is empty. Zero lines show the null-quantity dialog.
				if(rowsSelected > 1)
				{
					values[0] = String.valueOf(rowsSelected);
					Util.showNavBarMessage(oPageContext, "app", "MRLINECOUNTADDED", values);
				} else
				if(rowsSelected == 1)
				{
					if(Util.isNull(itemNum))
						values[0] = itemDesc;
					else
						values[0] = itemNum;
					Util.showNavBarMessage(oPageContext, "app", "MRLINEADDED", values);
				}
				if(rowsSelected == 0)
					Util.showMessageDialog(oPageContext, "app", "qtynullformaterialline");
				return false;
			} else
			if(Util.isParam(oPageContext, "esig"))
			{
				// Completes the save that was held back for e-signature, using the save type and
				// favourite number stored in the context before authentication.
				reqBean.save();
				reqBean.reset();
				reqConfMsg(oPageContext, mrNum, (String)saContext.getValue("esigsavetype"), (String)saContext.getValue("esigfavmrnum"));
				return true;
			}
			// When no requisition row is current, a new one is inserted so the page has a record
			// to show.
			if(reqBean.getCurrentRow() < 0)
			{
				reqBean.reset();
				((RecordMboSetBean)reqBean).insert();
			}
		} else
		{
			String savetype = null;
			String favmrnum = null;
			boolean razbit = false;
			// The card expiry is stored as month and year joined by a hyphen, and only when all
			// three card parameters are present.
			if(creditCardNum != null && expMth != null && expYr != null)
			{
				StringBuffer expDate = new StringBuffer(expMth);
				expDate.append("-");
				expDate.append(expYr);
				reqBean.setValue("pcardexpdate", expDate.toString());
			}
			if(Util.isParam(oReq, "savedraft"))
			{
				// A draft of a recurring requisition is saved as a favourite, so its confirmation
				// takes the favourite path.
				if(!reqBean.isRecurring())
					savetype = "draft";
				else
					savetype = "favorite";
			} else
			if(Util.isParam(oReq, "savefav"))
				savetype = "favorite";
			else
			if(Util.isParam(oReq, "newfav"))
			{
				savetype = "favorite";
				try
				{
					// Creates a new recurring requisition from the current one and saves that set.
					// This branch returns before the shared save block, so the current requisition
					// is not saved here.
					MRRemote mr = (MRRemote)((MboSetBean)reqBean).getMbo();
					MRSetRemote mrSet = (MRSetRemote)((MboSetBean)reqBean).getMXSession().getMboSet("MR");
					favmrnum = mr.createNewRecurringMR(mrSet).getString("mrnum");
					mrSet.save();
				}
				catch(MXException e)
				{
					session.setAttribute("MXMessage", Resource.getMessage(oReq, e));
					return false;
				}
				reqConfMsg(oPageContext, mrNum, savetype, favmrnum);
				return true;
			}
			if(Util.isParam(oReq, "savereq"))
			{
				// A non-null session "msg", set by ValidateNewRowHandler when line validation
				// fails, blocks submission and is shown instead.
				Object msg = session.getAttribute("msg");
				if(msg != null)
				{
					session.setAttribute("MXMessage", msg);
					return false;
				}
				try
				{
					savetype = "normal";
					// With an enabled workflow process, the user is sent to manual workflow input
					// in two cases: the workflow is already started and this requisition's
					// workflow was cancelled earlier, or initiateWorkflow returns true. In any
					// other case control falls through to the shared save block. Without a process
					// the requisition is saved and approved directly.
					if(((WFMboSetBean)reqBean).hasEnabledProcess())
					{
						if(((WFMboSetBean)reqBean).isWorkflowStarted())
						{
							String drwfcancel = (String)session.getAttribute("drwfcancel");
							if(!Util.isNull(drwfcancel) && drwfcancel.equals(mrNum))
							{
								saContext.putValue("rec", reqBean);
								Util.setReturnPage(oPageContext, oReq.getRequestURI());
								session.removeAttribute("drwfcancel");
								saContext.putValue("wfSavemrnum", mrNum);
								session.setAttribute("quickstart", "1");
								Util.sendRedirect(oPageContext, "../../common/workflow/manualinput.jsp");
								return true;
							}
						} else
						if(((WFMboSetBean)reqBean).initiateWorkflow())
						{
							saContext.putValue("rec", reqBean);
							Util.setReturnPage(oPageContext, oReq.getRequestURI());
							saContext.putValue("wfSavemrnum", mrNum);
							session.setAttribute("quickstart", "1");
							Util.sendRedirect(oPageContext, "../../common/workflow/manualinput.jsp");
							return true;
						}
					}
					else
					{
						reqBean.save();
						reqBean.approveMR();
					}
				}
				catch(MXException e)
				{
					session.setAttribute("MXMessage", Resource.getMessage(oReq, e));
					return false;
				}
			}

			try
			{
				// The save type and favourite number are stored before the authentication check so
				// the esig branch can finish this save after a signature.
				saContext.putValue("esigsavetype", savetype);
				if(favmrnum != null)
					saContext.putValue("esigfavmrnum", favmrnum);
				// When a signature is needed, false is returned and nothing is saved on this
				// request.
				if(Util.needToAuthenticateForAction(oPageContext, reqBean, "esig"))
					return razbit;
				// Attachments are saved before the requisition itself.
				if(doclinksBean != null)
					doclinksBean.save();
				reqBean.save();
				reqBean.reset();
			}
			catch(MXException e)
			{
				session.setAttribute("MXMessage", Resource.getMessage(oReq, e));
				return false;
			}
			reqConfMsg(oPageContext, mrNum, savetype, favmrnum);
			return true;
		}
		return false;
	}

	/**
	 * Chooses the confirmation by save type: a favourite with no new id, a draft, or any other
	 * value (null included, treated as a normal save) unloads the beans and redirects to
	 * search.jsp. A favourite with a new id names both numbers and redirects to the current page
	 * with the beans still loaded. An MXException is stored in the session as "MXMessage" and no
	 * redirect is sent.
	 */
	public static void reqConfMsg(PageContext oPageContext, String mrNum, String savetype, String newFavId)
		throws RemoteException, IOException, Exception
	{
		HttpSession session = oPageContext.getSession();
		HttpServletRequest oReq = (HttpServletRequest)oPageContext.getRequest();
		HttpServletResponse oRes = (HttpServletResponse)oPageContext.getResponse();
		try
		{
			if(savetype != null && savetype.equals("favorite"))
				if(newFavId == null)
				{
					Util.showNavBarMessage(oPageContext, "app", "tempsaveconf", new String[] {
						mrNum
					});
					unloadMRBeans(oPageContext);
					Util.sendRedirect(oReq, oRes, "search.jsp");
				} else
				{
					Util.showNavBarMessage(oPageContext, "app", "tempnewconf", new String[] {
						newFavId, mrNum
					});
					Util.sendRedirect(oReq, oRes, Util.getCurrentPage(oPageContext));
				}
			else
			if(savetype != null && savetype.equals("draft"))
			{
				Util.showNavBarMessage(oPageContext, "app", "reqdraftconf", new String[] {
					mrNum
				});
				unloadMRBeans(oPageContext);
				Util.sendRedirect(oReq, oRes, "search.jsp");
			} else
			{
				Util.showNavBarMessage(oPageContext, "app", "reqsaveconf", new String[] {
					mrNum
				});
				unloadMRBeans(oPageContext);
				Util.sendRedirect(oReq, oRes, "search.jsp");
			}
		}
		catch(MXException e)
		{
			session.setAttribute("MXMessage", Resource.getMessage(oReq, e));
			return;
		}
	}

	/**
	 * Removes only the four requisition entries; workflow and e-signature values stored in the
	 * context are left in place.
	 */
	public static void unloadMRBeans(PageContext oPageContext) throws MXException, RemoteException, IOException, Exception
	{
		HttpServletRequest oReq = (HttpServletRequest)oPageContext.getRequest();
		SAContext sacontext = SAContext.get(oReq);
		sacontext.removeValue("req");
		sacontext.removeValue("rec");
		sacontext.removeValue("reqLine");
		sacontext.removeValue("createreq");
	}

	/**
	 * Name what handleRequest's result means: false lets the page continue and true stops it.
	 */
	public static final boolean CONTINUE_PROCESSING_PAGE = false;
	public static final boolean STOP_PROCESSING_PAGE = true;
	public static final String SAVETYPE_NORMAL = "normal";
	public static final String SAVETYPE_DRAFT = "draft";
	public static final String SAVETYPE_FAVORITE = "favorite";
}
