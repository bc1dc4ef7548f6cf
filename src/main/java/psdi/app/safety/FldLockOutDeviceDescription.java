package psdi.app.safety;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXException;

/**
 * DevLockOut Description field.
 */
public class FldLockOutDeviceDescription extends MboValueAdapter {
	public FldLockOutDeviceDescription(MboValue mbv)
			throws MXException
{
		super(mbv); 
}

	/**
	 * Clears and locks the asset fields when a description is entered outside
	 * WOLOCKOUT, otherwise unlocks them.
	 */
	public void action() throws MXException, RemoteException
	{			
         
				
		MboRemote lockOut = getMboValue().getMbo();			

		// An empty description, or a WOLOCKOUT record, clears flag 7L on eqnum and location and
		// keeps their values. Otherwise both are emptied and flagged 7L.
		if(getMboValue().isNull() || lockOut.getName().equals("WOLOCKOUT")){
			lockOut.setFieldFlag("eqnum", 7L, false);
			lockOut.setFieldFlag("location", 7L, false);

		}else{
			lockOut.setValueNull("eqnum",11L);
			lockOut.setFieldFlag("eqnum", 7L, true);
			lockOut.setValueNull("location",11L);
			lockOut.setFieldFlag("location", 7L, true);

		}
		
		
	}

	
}
