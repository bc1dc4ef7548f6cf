package psdi.app.po;

import java.rmi.RemoteException;

import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * This class provides all business logic for 
 * field attribute "ponum" of MboValue "ponum"
 * of MboSet "PO".
 */
public class FldPOPONum extends MboValueAdapter 
{

	public FldPOPONum(MboValue mbv) throws MXException,RemoteException 
    {
        super(mbv);

    }

    /**
     * Passes the new PO number on to the PR lines of the referenced PO.
     */
    
    public void action() throws MXException, RemoteException
    {	
    	Mbo po = (Mbo) getMboValue().getMbo();
    	String sNewPONum = getMboValue().getString();
    	String sPrevPONum = getMboValue().getPreviousValue().asString();
		// The new number is pushed to PR lines only when a referenced PO exists and its name
		// matches PO, ignoring case.
		MboRemote polRemote = ((PO)po).getPORef();
	 	if(polRemote != null && polRemote.getName().equalsIgnoreCase("PO")) {
	 		((PO)polRemote).resetPONumOnPRLines(sNewPONum);
	 	}
    } // end action()
    
}
