/*
 * Shows the record that matches the parent bean's current row. It connects its remote set lazily,
 * and while resetRemote is set it queries that set again by exact match on the parent's key
 * attributes. A structure change in the parent sets resetRemote and passes the event on. insert
 * clears the flag so a new row is not replaced. After a new row is saved, the bean finds that row
 * again by the key values captured before the save.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;
import java.util.Vector;

import psdi.jsp.common.ResultSetBean;
import psdi.util.MXException;
import psdi.util.MXSystemException;

public class RecordMboSetBean extends MboSetBean  {
	@Override
	protected boolean noMboSetRemote() throws MXException, RemoteException {
		if( mboSetRemote==null)
		{
			connect();
			// A set that was just connected is marked for syncing so the first access follows the
			// parent.
			resetRemote=mboSetRemote!=null;
		}
		if(resetRemote && parent!=null  ){
			((MboSetBean)this).resetMboSetBean();
			((ResultSetBean)parent).getFirstRecord();
			// If the parent has no current row, no query runs and resetRemote stays set.
			if(parent.getCurrentRow()!=-1){				
				keyAttributes=parent.getKeyAttributes();
				if(keyAttributes!=null){
					String value=null;
					boolean flag=true;
					mboSetRemote.resetQbe();					
					for(int i=0;i<keyAttributes.length;i++){
						value=parent.getString(keyAttributes[i]);
						if(value!=null){
							// Key attributes with a null value on the parent are skipped. The
							// first non-null one clears multiQbe and turns on exact matching; with
							// keys ID and SITE where SITE is null, only ID is queried.
							if(flag){
								multiQbe="";
								mboSetRemote.setQbeExactMatch(true);
								flag=false;
							}
							mboSetRemote.setQbe(keyAttributes[i],value);
						}
					}
					if(!flag){
						mboSetRemote.reset();
						// resetRemote stays set when nothing matches, so the next access tries
						// again.
						if( mboSetRemote.moveNext()!=null ){
							resetRemote = false;
							currentRow=0;
							fireStructureChangedEvent(0);
						}
					}
				}		
			}
		}
		return (mboSetRemote==null);
	}

	public synchronized void save() throws MXException, RemoteException{			
		if (mboSetRemote == null)  return; 
		if ( isNewRow()) {
			// Key values are read before saving because the query that follows must find this new
			// row again once the set is reset.
			Vector oldKeys = new Vector();
			String[] keys = getKeyAttributes();
			if(keys != null) {
				for(int i=0; i<keys.length; i++) {
					oldKeys.add(getString(keys[i]));
				}
			}
			mboSetRemote.save();
			resetQbe();
			setQbeCaseSensitive(true);
			setQbeExactMatch(true);
			if(keys != null) {
				for(int i=0; i<keys.length; i++) {
					String value = (String)oldKeys.elementAt(i);
					if (value!=null) 
						setQbe (keys[i], value);
				}
			} 
			reset();
			next();
		}
		else {
			mboSetRemote.save();
			// A saved existing row is reselected at the same position, or the cursor becomes -1 if
			// that position is gone.
			if(mboSetRemote.moveTo(currentRow)==null)
				currentRow=-1;
		}
		if(parent!=null)
			((ResultSetBean)parent).recHasChanged();
		
		fireStructureChangedEvent(0);
	}
	public int getCurrentRow() {
		try {
			// Any failure to connect or sync reports -1, meaning no row.
			if (noMboSetRemote()) return -1;
		} 
		catch (Exception e) {
			return -1;
		}
		return currentRow;
	}
	
	public synchronized void insert() throws MXException, RemoteException{

		// Clearing the flag keeps the next access from querying over the row being inserted.
		resetRemote=false;
		super.insert();
	}

	public synchronized boolean isEmpty()  throws MXException{
		try {
			if (this.mboSetRemote == null)  { 
				return true; 
			}

			if (noMboSetRemote()) 
				return true; 
		
			if (parent.getCurrentRow()==-1) {
				// With no parent row, this counts as not empty only for a new row, or for row 0
				// when no sync is pending.
				if (isNewRow() || currentRow==0 && !resetRemote)
				return false;
				else
				return true;
			}
			else {
				return mboSetRemote.isEmpty();
			}
		}		
		catch (RemoteException e) {
			throw new MXSystemException("system", "remoteexception",e);
		}
	}
	
	public boolean toBeSaved() throws MXException, RemoteException{
		// With no current row there is nothing to save, whatever the base class would report.
		if (currentRow < 0)
			return false;
		else return super.toBeSaved();
	}
	
	public void structureChangedEvent(MboSetBean source,int row) {
		// Only the parent's events count; they mark the record for syncing and go on to this
		// bean's own listeners.
		if ( source != parent ) return;
			resetRemote=true;
			((MboSetBean)this).fireStructureChangedEvent(row);

	}
	
}
