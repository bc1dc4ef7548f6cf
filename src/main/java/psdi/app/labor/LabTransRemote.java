/*
 * Declares the LabTrans operations that clients can call over RMI, in five groups: ownership and
 * approval checks, PO and PO-line checks for approval, rate and line-cost setup, hour and
 * date-time handling, and work-order actual updates. FldLabTransLaborcode copies the labor's rate
 * fields and then calls setPayRateFromWPLabor before setLineCost on the same transaction, so rate
 * setup comes before cost.
 */
package psdi.app.labor;

import java.rmi.RemoteException;
import java.util.Date;
import psdi.app.po.POLineRemote;
import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.util.MXException;

/**
 * Remote interface of LabTrans: the public methods that clients call, each of which may cross RMI.
 */
public interface LabTransRemote extends MboRemote
{
	public void checkOwner()
		throws MXException, RemoteException;

	public void approveLaborTransaction()
		throws MXException, RemoteException;

	public void validatePOforApproval()
		throws MXException, RemoteException;

	/**
	 * Unlike validatePOforApproval, this check hands a PO line back to the caller.
	 */
	public POLineRemote validatePOLineforApproval()
		throws MXException, RemoteException;

	public void setPayRateFromWPLabor()
		throws MXException, RemoteException;

	public void setLineCost()
		throws MXException, RemoteException;

	public int getTotalHrsinMinutes()
		throws MXException, RemoteException;

	public double getTotalHrs()
		throws MXException, RemoteException;

	public void setValuesForRegularOTHrs()
		throws MXException, RemoteException;

	public void setValuesForStartDtTm()
		throws MXException, RemoteException;

	public void setValuesForFinishDtTm()
		throws MXException, RemoteException;

	public void checkStartDateTime()
		throws MXException, RemoteException;

	public void checkFinishDateTime()
		throws MXException, RemoteException;

	public void checkValidFinishDtTm()
		throws MXException, RemoteException;

	public void checkValidStartDtTm()
		throws MXException, RemoteException;

	public double getDatesDiff()
		throws MXException, RemoteException;

	public boolean validDates()
		throws MXException, RemoteException;

	public void checkDates()
		throws MXException, RemoteException;

	public void checkRegularAndOTHrs()
		throws MXException, RemoteException;

	/**
	 * Takes a date and a time as two separate Date arguments and returns a single Date.
	 */
	public Date validateDateTime(Date date, Date time)
		throws MXException, RemoteException;

	public double getExchangeRate()
		throws MXException, RemoteException;

	public PORemote getPO()
		throws MXException, RemoteException;

	public boolean checkforPORequired()
		throws MXException, RemoteException;

	public void checkTransType()
		throws MXException, RemoteException;

	/**
	 * The work order's actuals are updated by three separate calls (regular hours, overtime hours
	 * and cost), each with no arguments, so the transaction itself supplies the values.
	 */
	public void updateWOActualLabwithRegularHrs()
		throws MXException, RemoteException;

	public void updateWOActualLabwithOTHrs()
		throws MXException, RemoteException;

	public void updateWOActualLabCost()
		throws MXException, RemoteException;

	/**
	 * Getter and setter pair for one boolean uncommitted flag on the transaction.
	 */
	public boolean isUncommitted()
		throws MXException, RemoteException;

	public void setUncommitted(boolean uncommitted)
		throws MXException, RemoteException;
}
