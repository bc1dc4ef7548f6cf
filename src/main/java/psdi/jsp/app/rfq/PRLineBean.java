package psdi.jsp.app.rfq;

import java.rmi.RemoteException;

import psdi.app.pr.PRServiceRemote;
import psdi.jsp.beans.MboSetBean;
import psdi.security.UserInfo;
import psdi.util.MXException;
import psdi.util.MXSession;

public class PRLineBean extends psdi.jsp.beans.MboSetBean
{
	/**
	* Loads the set of unlinked PR lines, for adding these lines to an RFQ.
	* 
	*/

	public void getPRLinesSet() throws MXException, java.lang.Exception, java.rmi.RemoteException
	{
		MXSession session = getMXSession();
		UserInfo userinfo =  session.getUserInfo();
		PRServiceRemote prService = (PRServiceRemote) session.lookup("PR");
		// The first row of the set held before the swap is passed to the PR service, and its
		// result then replaces that set.
		setMboSet(prService.getPRLinesForRFQ(userinfo,getMbo(0)));
    }

}
