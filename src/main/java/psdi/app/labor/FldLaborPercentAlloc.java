package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.GregorianCalendar;

import psdi.app.common.AvailCalc;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.mbo.SqlFormat;
import psdi.mbo.Translator;
import psdi.util.MXException;

/**
 * This domain determines the percent allocation of a labor.
 * It's the average percent of the labor's time alloted to
 * work orders this week.
 *
 * @see psdi.app.labor.Labor
 */
public class FldLaborPercentAlloc extends MboValueAdapter {
    
    //////////////////////////////////////////////////////////////////
    // FldLaborPercentAlloc
    //////////////////////////////////////////////////////////////////
    
    /**
     * Constructor for the FldLaborPercentAlloc domain.
     *
     * @param mbv  The MBO value wrapped by the domain.
     */
    public FldLaborPercentAlloc(MboValue mbv)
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
        
        // Super initValue
        super.initValue();
        
        // Labor this value belongs to
        Labor mboLabor = (Labor)getMboValue().getMbo();
        
        // Init the labor's percent of time allocated
        if (mboLabor.isNull("CALNUM") || mboLabor.isNull("SHIFTNUM"))  {
            // Without a calendar and a shift, the value is left as super.initValue set it.
            return;
        }
        
        // Dates the labor is available
        Date startDate, endDate;
        
        // Get full mbo set for assignment
        LaborSetRemote mboSetLabor = (LaborSetRemote)mboLabor.getThisMboSet();
        
        // Clients calendar
        GregorianCalendar clnGC = new GregorianCalendar();
        
        
        // Get this labor's work date
        startDate = mboSetLabor.getClientWorkDate(); 
        
        // No work date set yet
        if(startDate == null || startDate.equals(null)) {
            // With no client work date there is no week to measure.
            return;
        }
        
        // The window is seven days, half-open. For example, a work date of Monday covers up to but
        // not including the next Monday.
        clnGC.setTime(startDate);
        clnGC.add(clnGC.DATE,7);
        endDate = clnGC.getTime();
        
        SqlFormat sqlFormat = new SqlFormat(mboLabor.getUserInfo(), "calnum = :1 and shiftnum = " +
            ":2 and (workdate >= :3) and (workdate < :4)");
        sqlFormat.setObject(1, "WORKPERIOD", "CALNUM", mboLabor.getString("calnum"));
        sqlFormat.setObject(2, "WORKPERIOD", "SHIFTNUM", mboLabor.getString("shiftnum"));
        sqlFormat.setDate(3, startDate);
        sqlFormat.setDate(4, endDate);
        
        // Get a set of the labors available hours this week
        MboSetRemote mboSetWorkPeriod =
            mboLabor.getMboSet("$WORKPERIOD", "WORKPERIOD", sqlFormat.format());
        
        // Available calculations (time)
        AvailCalc availCalc = new AvailCalc();
        
        // The Labor's total working hours available this week
        double totalWorkHrs = 0.0;
        
        // The Labor's total alloted working hours available this week
        double totalAssignHrs = 0.0;
        
        // This labor has work periods in this week
        if (!mboSetWorkPeriod.isEmpty()) {
            
            // Sum the work hours available
            totalWorkHrs = mboSetWorkPeriod.sum("WORKHOURS");
            
            // Get all assignments for given labor in work peroids for this week
            int count = mboSetWorkPeriod.count();
            for(int i=0; i<count; i++) {
                
                // Mbo work period at index i
                MboRemote mboWorkPeriod = mboSetWorkPeriod.getMbo(i);
                
                // Work periods start and end date times
                Date workPeriodStartDate = availCalc.getDateTime(mboWorkPeriod.getDate("WORKDATE"),
                    mboWorkPeriod.getDate("STARTTIME"));
                // Period times are built on WORKDATE in client time. They are then converted to
                // server time, because assignment dates are compared in server time.
                Date workPeriodEndDate = availCalc.getDateTime(mboWorkPeriod.getDate("WORKDATE"),
                    mboWorkPeriod.getDate("ENDTIME"));

                // Server equivalent
                Date serverWorkPeriodStartDate = mboLabor.getServerDTFromClientDT(workPeriodStartDate, clnGC);
                Date serverWorkPeriodEndDate = mboLabor.getServerDTFromClientDT(workPeriodEndDate, clnGC);

                // translator for status
                Translator trans = this.getTranslator();

                // Get assignments in period
                SqlFormat assignSqlFormat =
                    new SqlFormat(mboLabor.getUserInfo(), "laborcode = :1 and (status = :2 or " +
                        "status = :3) and ((scheduledate >= :4 and scheduledate < :5) or " +
							"(finishdate > :4 and finishdate <= :5) or " +
						"(scheduledate < :4 and finishdate > :5))");
                assignSqlFormat.setObject(1, "ASSIGNMENT", "LABORCODE", mboLabor.getString("laborcode"));
                // Statuses are passed as the external default values of ASSIGNED and STARTED. The
                // query keeps assignments that start inside the period, end inside it, or span it.
                assignSqlFormat.setObject(2, "ASSIGNMENT", "STATUS", trans.toExternalDefaultValue("ASSTAT","ASSIGNED"));
                assignSqlFormat.setObject(3, "ASSIGNMENT", "STATUS", trans.toExternalDefaultValue("ASSTAT", "STARTED"));
                assignSqlFormat.setTimestamp(4, serverWorkPeriodStartDate);
                assignSqlFormat.setTimestamp(5, serverWorkPeriodEndDate);
                MboSetRemote mboSetAssign =
                    mboLabor.getMboSet("$ASSIGNMENT", "ASSIGNMENT", assignSqlFormat.format());
                    
                // Labor has assignments in this work period
                if (!mboSetAssign.isEmpty()) {
                    
                    // Totals the hours alloted to each assignment
                    int count2 = mboSetAssign.count();
                    for(int j=0; j<count2; j++) {
                        
                        // Current assignment in set
                        MboRemote mboAssign = mboSetAssign.getMbo(j);
                        Date assignStartDate = mboAssign.getDate("scheduledate");
                        Date assignEndDate = mboAssign.getDate("finishdate");
                        
                        // Assignment starts at or after the start of the work period
                        if (assignStartDate.equals(serverWorkPeriodStartDate) ||
                            assignStartDate.after(serverWorkPeriodStartDate)) {
                            
                            // Assignment start and end date are within the work period
                            if ((assignEndDate.before(serverWorkPeriodEndDate) || 
								assignEndDate.equals(serverWorkPeriodEndDate))) {	
                                // An assignment fully inside the period counts its own laborhrs,
                                // not its elapsed span.
                                totalAssignHrs += mboAssign.getDouble("laborhrs");
                            }
                            // Assignment start is within but end is beyond work period
                            else {
                                // Clipped at the period end. For example, in an 08:00-16:00
                                // period, an assignment from 14:00 that ends later adds 2 hours.
                                totalAssignHrs += subtractDates(serverWorkPeriodEndDate, assignStartDate);
                            }
                        }
                        else {
                            // Assignment end is within/equals end of work period
                            if (assignEndDate.before(serverWorkPeriodEndDate) ||
                                assignEndDate.equals(serverWorkPeriodEndDate)) {
                                // Starts before the period and ends inside it, so only period
                                // start to assignment end counts.
                                totalAssignHrs += subtractDates(assignEndDate, serverWorkPeriodStartDate);
                            }
                            // Assignment start is before given work period and end is after given
                            else {
                                // Covers the whole period, so the full period length counts.
                                totalAssignHrs += subtractDates(serverWorkPeriodEndDate, serverWorkPeriodStartDate);
                            }
                        }
                    }                
                }
            }
        }
        // Percentage of allotted time for this labor
        int percentAllotted = (int)Math.round(((totalAssignHrs)/(totalWorkHrs))*100.0);
        
        // Set the %Allocation
        getMboValue().setValue(percentAllotted, 11L);
        
    }



    //-------------------------------------------------------------------------
    // subtractDates -
    //-------------------------------------------------------------------------
    private double subtractDates(Date end, Date start) {

        // Elapsed time between the dates
        double dateDiff = 0.0;

        // Milliseconds from date base (1/1/1970)
        double endMillis = end.getTime();
        // Returns end minus start in hours, negative when end is earlier. For example, 5400000 ms gives
        // 1.5.
        double startMillis = start.getTime();

        // Difference in hours
        dateDiff = (double)(endMillis-startMillis)/3600000;

        //dateDiff holds the difference in hours (converted from milliseconds)
        return dateDiff;

    }
}
