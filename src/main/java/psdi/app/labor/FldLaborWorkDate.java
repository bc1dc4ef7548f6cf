package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXFormat;

/**
 * This domain sets the default work date for the labor.
 * It defaults the current work date to today.
 *
 * @see psdi.app.labor.Labor
 */
public class FldLaborWorkDate extends MboValueAdapter {
    
    //////////////////////////////////////////////////////////////////
    // FldLaborWorkDate
    //////////////////////////////////////////////////////////////////
    
    /**
     * Constructor for the FldLaborWorkDate domain.
     *
     * @param mbv  The MBO value wrapped by the domain.
     */
    public FldLaborWorkDate(MboValue mbv)
        throws MXException {
        
        // Call super constructor
        super(mbv);
        
    }
    
    
    //////////////////////////////////////////////////////////////////
    // initValue
    //////////////////////////////////////////////////////////////////
    
    /**
     * initValue
     * <p>
     * When the user adds an MBO, the value and all cross
     * domains are initialized.  If no domain or cross
     * overrides init, then this method is called so that
     * any value can be set.
     *
     * @exception	java.rmi.RemoteException
     *              If the RMI session, or transaction has died.
     *
     * @exception	psdi.util.MXException
     *              For any other exception.
     */
    public void initValue()
        throws MXException, RemoteException {
        
        // super initValue
        super.initValue();
        
        // Labor this value belongs to
        Labor mboLabor = (Labor)getMboValue().getMbo();

        // Nothing to do without a calendar
        if(mboLabor.isNull("CALNUM")) {
            // Without a calendar, neither the work date nor the work hours are set.
            return;
        }

            
        // Get full mbo set for assignment
        LaborSetRemote mboSetLabor = (LaborSetRemote)mboLabor.getThisMboSet();
        
        // Default the date to today
        Date workDate = mboSetLabor.getClientWorkDate();
        // Valid date
        if(workDate == null) {
            // Server "now" is converted to client time before the time of day is dropped. This way
            // the default day matches the client's calendar, not the server's.
            workDate = MXFormat.getDateOnly( mboLabor.getClientDTFromServerDT(MXServer.getMXServer().getDate(), new GregorianCalendar()));
            // Stored on the set, so other labor records in the same set reuse this date. A date
            // already present is used as is.
            mboSetLabor.setClientWorkDate(workDate); 
        }
        // Set the work date for this labor
        getMboValue().setValue(workDate, 11L);
        mboLabor.setWorkHrs(workDate);
        
        return;
     
    }
}
