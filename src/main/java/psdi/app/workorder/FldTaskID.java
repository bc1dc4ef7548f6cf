/*
 * Domain for a task ID on a record. Valid values are WORKORDER rows with that taskid whose parent
 * is the record's work order, limited by a named WORKORDER criterion. Choosing a task points the
 * reference field at the task's own work order and sets EnteredAsTask; clearing it points back at
 * the record's work order.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MAXTableDomain;
import psdi.mbo.MboRemote;
import psdi.mbo.MboValue;
import psdi.server.AppServiceRemote;
import psdi.server.MXServer;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class FldTaskID extends MAXTableDomain
{

	/**
	 * Attributes holding the parent work order number and the reference work order to fill in.
	 */
	private String wonumField;
	private String refwoField;

	public FldTaskID(MboValue mbv, String wonumField, String refwoField, String listCrit)
		throws MXException
	{
		super( mbv );
		this.wonumField = wonumField;
		this.refwoField = refwoField;

		// The relationship finds WORKORDER rows whose taskid equals this value under the parent work order.
		setRelationship( "WORKORDER", "taskid = :"+getMboValue().getAttributeName() + " and parent = :"+wonumField );
        try {
            // When rcv.PERMITCLOSEDWOS is posted for the user, the NOTCANCELLED criterion replaces
            // the one passed in.
            if ( MXServer.getBulletinBoard().isPosted("rcv.PERMITCLOSEDWOS", mbv.getMbo().getUserInfo()) )
            {
                listCrit = "NOTCANCELLED";
            }
            AppServiceRemote as = (AppServiceRemote)MXServer.getMXServer().lookup("WORKORDER");
            String listCritName = listCrit.toUpperCase();
            // The criterion name is resolved to its text by the WORKORDER app service; an unknown
            // name throws FieldCriteriaNotFound.
            listCrit = as.getCriteria(listCritName);
            if ( listCrit == null )
            {
                throw new MXSystemException("system", "FieldCriteriaNotFound", new Object [] {listCritName});
            }
            // the task's parent is the work order named by the wonum field
            setListCriteria( "(" + listCrit + ") and parent = :"+wonumField);
        } catch (RemoteException ex) {
            // A RemoteException is only printed, so the list criteria stay unset.
            ex.printStackTrace();
        }
		setErrorMessage("workorder","NotValidTaskID");
	}
	
	public FldTaskID( MboValue mbv )
		throws MXException
	{
		// Defaults: the parent number in WONUM, the reference in RefWO, and the list limited by
		// the APPROVED criterion.
		this( mbv, "WONUM", "RefWO", "APPROVED" );
	}
	
    @Override
    public void init() throws MXException, RemoteException {
        // without a parent work order no task can be chosen
		if ( getMboValue(wonumField).isNull() )
        {
            getMboValue().setReadOnly(true);
        }
    }
    
	@Override
    public void initValue()
		throws MXException, RemoteException
	{
		// read the parent work order number up front
        getMboValue(wonumField).getString();
    }

	@Override
    public void action() throws MXException, RemoteException
	{

		String refwoValue;
		MboValue mbvEnteredAs = getMboValue( "EnteredAsTask" );
		if ( getMboValue().isNull() )
		{
			refwoValue = getMboValue(wonumField).getString();
			mbvEnteredAs.setValue( false, NOACCESSCHECK);
		}
		else
		{
			// The relationship set holds the matched task work order; for parent 1000 whose task
			// 10 is work order 1005, RefWO becomes 1005. If no row matches, the parent number is
			// used.
			MboRemote linkMbo = getMboSet().getMbo( 0 );
			if ( linkMbo != null ) refwoValue = linkMbo.getString( "wonum" );
			else refwoValue = getMboValue(wonumField).getString();
			mbvEnteredAs.setValue( true, 2L );
		}

		getMboValue( refwoField ).setValue( refwoValue, 2L );
	}

}
