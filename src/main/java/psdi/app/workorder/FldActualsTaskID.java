/*
 * Field adapter for a task ID entered on a record owned by a work order. It finds the work order
 * whose tasks the value names, rejects a task that does not exist or is not approved, and copies
 * the accepted value to the record's TaskID. The decoding state is set in initValue, which init
 * forces to run. Outside a work order the field is read-only.
 */
package psdi.app.workorder;

import java.rmi.RemoteException;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.MboValueAdapter;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

public class FldActualsTaskID extends MboValueAdapter
{
	public FldActualsTaskID( MboValue mbv )
		throws MXException
	{
		super( mbv );
	}
	
	/**
	 * Work order whose getWOforTask decodes entered IDs; it stays null outside a work order, and
	 * validate then accepts any value.
	 */
	private WO woForTaskDecoding = null;
	/**
	 * True only when the record's direct owner is a WO.
	 */
	boolean inWoApp;
	
	@Override
    public void initValue()
		throws MXException, RemoteException
	{
		MboValue mbv = getMboValue();
		MboRemote workLogMbo = mbv.getMbo();
		MboRemote owner = workLogMbo.getOwner();
		inWoApp = owner!=null && ( owner instanceof WO );
		if ( !inWoApp ) return;
		
		MboRemote wo = owner.getOwner();
		
		// when the owning work order is itself owned by a work order, decode
		// tasks against that outer work order and take the owner's TaskID
		if ( wo!=null && ( wo instanceof WO ) )
		{
			woForTaskDecoding = (WO)wo;
			mbv.setValue( owner.getInt( "TaskID" ), 11L );
		}
		else
		{
			woForTaskDecoding = (WO)owner;
		}
	}
	
	@Override
    public void init()
		throws MXException, RemoteException
	{
        getMboValue().getString(); // force initValue()-initialization of woForTaskDecoding 
        if ( !inWoApp )
        {
        	getMboValue().setReadOnly( true );
        }
        else
        {
        	// Inside a work order the field follows the read-only state of the record's TASKID
        	// attribute.
        	getMboValue().setReadOnly( getMboValue("TASKID").isReadOnly() );
        }
	}
	
	@Override
    public void validate()
		throws MXException, RemoteException
	{
		MboValue mbv = getMboValue();
		if ( mbv.isNull() || woForTaskDecoding==null ) return;
		
		String taskID = mbv.getString();
		// getWOforTask gives null for an unknown task, and a found task must also be approved;
		// both errors carry the column title and the entered value.
		MboRemote wo = woForTaskDecoding.getWOforTask( taskID );
		
		if ( wo==null )
		{
			Object[] param = new Object[ 2 ];
			param[0] = mbv.getColumnTitle();
			param[1] = mbv.getCurrentValue().toString();
			throw new MXApplicationException( "workorder", "NotValidTaskID", param );
		}
		
		if ( ! ((WORemote)wo).isApproved() )
		{
			Object[] param = new Object[ 2 ];
			param[0] = mbv.getColumnTitle();
			param[1] = mbv.getCurrentValue().toString();
			throw new MXApplicationException( "workorder", "NotAllowedTaskIDActual", param );
		}

	}
	

	@Override
    public void action() throws MXException, RemoteException
	{
		getMboValue( "TaskID" ).setValue( getMboValue().getString(), 2L );
	}
    
    @Override
    public boolean hasList() {
        return true;
    }
    
    @Override
    public MboSetRemote getList() throws MXException, RemoteException {
        // The pick list is the owner's SHOWTASKS set.
        return getMboValue().getMbo().getOwner().getMboSet("SHOWTASKS");
    }
}
