package psdi.app.labor;

import java.rmi.RemoteException;

import psdi.app.workorder.WORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.mbo.ValueListDomain;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * The Domain for LTTYPE.
 * 
 * @see psdi.app.labor.LabTrans
 */
public class FldLabTransType extends ValueListDomain {

	//////////////////////////////////////////////////////////////////
	// FldLabTransType
	//////////////////////////////////////////////////////////////////

	/**
	 * FldLabTransType
	 * <p> 
	 * Constructor for the FldLabTransType domain.
	 *
	 * @param mbv  The MBO value wrapped by the domain.
	 */
	public FldLabTransType(MboValue mbv) {

		// Call super constructor
		super(mbv);

		// Name of VALUELIST to work against
		setListName("LTTYPE");

	}

	//////////////////////////////////////////////////////////////////
	// action
	//////////////////////////////////////////////////////////////////

	/**
	 * action
	 * <p>
	 * this function is called by MboValue when the data the domain is
	 * wrapping is changed. it is called after the data changes, but
	 * before any cross domain actions are done.
	 *
	 * @exception	java.rmi.RemoteException
	 *              If the RMI session, or transaction has died.
	 *
	 * @exception	psdi.util.MXException
	 *              For any other exception.
	 */
	public void action()
		throws MXException, RemoteException {

			String type = null;
			// A null type skips flag changes, setLineCost and super.action entirely.
			if (getMboValue().isNull()) {
				return;
			}	


			// Get value that is now in field
			type = getMboValue().getString();

		// Reference to this labtrans
		LabTrans mboLabTrans = (LabTrans) getMboValue().getMbo();

		// Only when this labtrans belongs to a labor
		if(((LabTransSet)mboLabTrans.getThisMboSet()).laborOwner != null)
			{
			// Set read-only fields depending on type of labor transaction
			if (getTranslator().toInternalString("LTTYPE",type).equals("WORK")) {
				// The type is compared by its internal value through the translator, so every
				// external synonym of WORK behaves alike. This runs only when the set has a labor
				// owner. Types other than these three leave the flags unchanged.
				mboLabTrans.setFieldFlag("wonum",7L, false);
				mboLabTrans.setFieldFlag("eqnum",7L, false);
				mboLabTrans.setFieldFlag("location",7L, false);
				mboLabTrans.setFieldFlag("othrs",7L, false);
			} 
			else if (getTranslator().toInternalString("LTTYPE",type).equals("OT-REF")) {
				// OT-REF sets the flags but keeps the existing values of the four fields.
				mboLabTrans.setFieldFlag("wonum",7L, true);
				mboLabTrans.setFieldFlag("eqnum",7L, true);
				mboLabTrans.setFieldFlag("location",7L,  true);
				mboLabTrans.setFieldFlag("othrs",7L, true);
			} 
			else if (getTranslator().toInternalString("LTTYPE",type).equals("NON-WORK")) {
				// Unlike OT-REF, NON-WORK also zeroes othrs and nulls the three references before
				// setting the flags.
				mboLabTrans.setValue("othrs",0.0 ,NOACCESSCHECK);
				mboLabTrans.setValueNull("wonum",NOACCESSCHECK);
				mboLabTrans.setValueNull("eqnum",NOACCESSCHECK);
				mboLabTrans.setValueNull("location",NOACCESSCHECK);	
				mboLabTrans.setFieldFlag("wonum",7L, true);
				mboLabTrans.setFieldFlag("eqnum",7L, true);
				mboLabTrans.setFieldFlag("location",7L, true);
				mboLabTrans.setFieldFlag("othrs",7L, true);				
			}
			}
	//Update the Total cost for line this will Recalculate
		mboLabTrans.setLineCost();
		// setLineCost runs for every non-null type, whether or not a labor owns the set.
		super.action();
		return;
	}




	//////////////////////////////////////////////////////////////////
	// validate
	//////////////////////////////////////////////////////////////////


	/**
	 * validate
	 * <p> 
	 * must throw an exception if the value for this domain is invalid.
	 *
	 * @exception psdi.util.MXException 
	 *              if the domain value is invalid.
	 * @exception java.rmi.RemoteException
	 */
	
   
        public void validate() throws MXException, RemoteException {
        

       if (getMboValue().isNull()) {
			return;
		}

		// When the set has a work-order owner, any type whose internal value is not WORK is
		// rejected. The error names the field and the value, and this check runs before
		// super.validate.
		LabTransSet mboSetLabTrans = (LabTransSet) getMboValue().getMbo().getThisMboSet();

        // Check that this labtrans being assinged to a WO entry is of type WORK
        MboRemote woEntry = mboSetLabTrans.woOwner;
        String type = getMboValue().getString();
        if(woEntry != null && !(getTranslator().toInternalString("LTTYPE",type).equals("WORK"))) {
            throw new MXApplicationException("system", "notvalid", new Object [] {getMboValue().getName(), type});
        }
        
        super.validate();
        
        return;
        
    }
            




	//////////////////////////////////////////////////////////////////
	// hasList
	//////////////////////////////////////////////////////////////////

	/**
	 * hasList
	 * <p>
	 * return true if this domain has a list of values from which
	 * the user can choose.
	 * @return 	true  If the domain contains a list of values.<br>
	 * 			false otherwise.
	 */
	public boolean hasList() {

		// Always true, so in getList only the owner test decides the filtering.
		return true;

	}




	//////////////////////////////////////////////////////////////////
	// getList
	//////////////////////////////////////////////////////////////////

	/**
	 * getList
	 * <p>
	 * get the list of values for this domain.  The server is
	 * reponsible for creating a new MboSet containing all the possible
	 * values for the domain.
	 *
	 * @return 	the list of possible values for this domain.
	 *
	 * @exception	psdi.util.MXException
	 *				If the MboSet cannot be created and cannot be
	 *				set to the full list.
	 * @exception	java.rmi.RemoteException
	 *				If the RMI session has died.
	 */
	public MboSetRemote getList() throws MXException, RemoteException	{

		SqlFormat sqlf = null;
		MboRemote mbo = getMboValue().getMbo(); 

		MboRemote woOwner = getMboValue().getMbo().getOwner();  

		MboSetRemote fullList = super.getList();
		// Only an owner that is a WORemote narrows the list to WORK. Any other owner gets the full
		// list.
		if (hasList() && woOwner != null) {
			// Under a work order only WORK is allowed
			if (woOwner instanceof WORemote) {
				sqlf = new SqlFormat(mbo.getUserInfo(),
									 "maxvalue = :1");
        			sqlf.setObject(1,"VALUELIST","MAXVALUE","WORK");

				fullList.setWhere(sqlf.format());
			}
                }



                return fullList;

	}


}
