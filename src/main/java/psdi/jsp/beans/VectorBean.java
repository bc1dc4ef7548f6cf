/*
 * Presents an in-memory Vector of Hashtable rows through the MboSetBean interface without a remote
 * set. A cursor (currentRow) and its cached row (currUbo) move through next and setCurrentRow.
 * Reads look up a column by name inside a row's keys. Every editing, ordering and checkpoint
 * method is a no-op or returns false, so the bean is read-only.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import psdi.search.SearchAttribute;
import psdi.util.MXException;

public class VectorBean extends MboSetBean {

    /**
     * Each element is a Hashtable whose keys are either column-name Strings or SearchAttributes
     * and whose values are Strings.
     */
    Vector uboSet = null;
    
    Hashtable currUbo = null;

	/**
	 * Declares its own currentRow, which hides the same-named field that MboSetBean subclasses
	 * use; every method here reads this one.
	 */
	int currentRow = -1;
	
	public void setUboSet(Vector ubovector) {
		// Replacing the rows does not reset currentRow or currUbo.
		uboSet = ubovector;
	}
	
	public Vector getUboSet() {
		return uboSet;
	}
	
    public int count() {
        if (uboSet != null) {
            return uboSet.size();
        }
        return 0;
    }
	
	public Hashtable getUbo() {
		return currUbo;
	}
	
	public Hashtable getUbo( int row ) {
		Hashtable ubo = null;
		try {
            // Only an out-of-range index is caught and turned into null.
            ubo = (Hashtable) uboSet.elementAt(row);
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            return null;
        }
        return ubo;
	}
		
	public boolean next() throws ArrayIndexOutOfBoundsException {
		
		if ( uboSet == null ) {
			System.out.println("VectorBean: next - uboSet is null");
			return false;
		}
			
		// The first call moves from -1 to row 0. With 3 rows and the cursor at 2, total_count is
		// 2, so the call returns false; an empty vector fails in setCurrentRow.
		if ( currentRow == -1 ) {
			return setCurrentRow(0);
		}
					
		int total_count = count() - 1;
		
		if ( currentRow == total_count ) {
			System.out.println("VectorBean: next - at last row");
			return false;
		}
				
		return setCurrentRow(currentRow +1);
	}

    public boolean setCurrentRow(int row) throws ArrayIndexOutOfBoundsException {
    	
    	if ( uboSet == null ) {
			System.out.println("VectorBean: setCurrentRow - uboSet is null");
			return false;
		}

		if ( row < 0 ) {
			System.out.println("VectorBean: setCurrentRow - row < 0");
			return false;
		}
		
		// Staying on the same row returns true without reloading currUbo.
		if ( currentRow == row ) {
			return true;
		}
		
		try {
			if (hasRow(row)) {
				currentRow = row;
				currUbo = getUbo(currentRow);
				return true;
			}
			else {
				return false;
			}
		}
		catch (MXException me) {
			System.out.println("VectorBean: setCurrentRow - MXException");
			return false;
		}    	
    }

	public int getCurrentRow() {
		return currentRow;
	}
	
	public Hashtable getCurrentUbo() {
		return currUbo;
	}
		
	public String getString(int row, String attrName) {
		Hashtable ubo = getUbo(row);

		if ( ubo == null ) 
			return "";
			
		Enumeration keys = null;
		keys = ubo.keys();
		// Pairs the nth key with the nth value from elements(), relying on both enumerations
		// walking the table in the same order.
		Enumeration elements = ubo.elements();
					
		String attrValue = new String();	
		
		while ( keys.hasMoreElements() ) {
		
			Object key = keys.nextElement();
			String name = "";
			
			if (key instanceof String)
				name = (String)key; 
			else 
				name = ((SearchAttribute)key).getColumn();
						
			attrValue = (String)elements.nextElement();
			
			// Names match case-insensitively; a null value or a missing column both give an empty
			// string.
			if ( name.equalsIgnoreCase(attrName)) {
			   	if ( attrValue == null ) {
					attrValue = "";
				}
				return attrValue;
			}
		}
				
		return "";
	}
	
	public String getString(String attrName) {
		Hashtable ubo = getCurrentUbo();
		
		Enumeration keys = null;
		keys = ubo.keys();
		Enumeration elements = ubo.elements();
					
		String attrValue = new String();	
		
		while ( keys.hasMoreElements() ) {
		
			// Unlike the per-row version, every key here is cast to SearchAttribute, and the
			// cached current row is used.
			String name = ((SearchAttribute)keys.nextElement()).getColumn();
			attrValue = (String)elements.nextElement();
			
			if ( name.equalsIgnoreCase(attrName)) {
			   	if ( attrValue == null ) {
					attrValue = "";
				}
				return attrValue;
			}
		}
				
		return "";
	}
    
    /**
     * The rows argument is ignored: the cursor goes to row 0 and the full size is returned.
     */
    public int fetchRow( int rows ) throws MXException {    	
		setCurrentRow(0);
		return uboSet.size();
	}
	
	public boolean hasRow( int row ) throws MXException {
		Hashtable ubo = null;
		try {
            ubo = (Hashtable) uboSet.elementAt(row);
        }
        catch (ArrayIndexOutOfBoundsException ex) {
            return false;
        }
        return true;
	}
	
	public int size() throws MXException {
		if (uboSet != null) {
			return uboSet.size();
		}
		return 0;
	}
	
	public boolean isEmpty() throws MXException {
		if (uboSet == null || uboSet.size() <= 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Remaining operations make the bean read-only: edits do nothing and capability checks return
	 * false.
	 */
	public void setOrderBy(String orderby) throws MXException, RemoteException { }
	public String getOrderBy() { return ""; }
	public boolean toBeSaved( ) { return false; }
	public boolean isModifiedRow() { return false; }
	public boolean isModifiedRow(int row) { return false; }
	public void startCheckpoint( ) { }
	public void rollbackToCheckpoint( ) { }
	public boolean isNewRow() { return false; }
	public boolean isNewRow( int row ) { return false; }
	public void validate() { }
	public void undelete() { }
	public void undelete(int row) { }
	public void delete() { }
	public void delete(int row) { } 
	public boolean canAddMbos() { return false; }
	public boolean canDeleteMbos() { return false; }
	public boolean duplicateMbo() { return false; }
	public void insert() {}
	/**
	 * Moves the cursor to row 0 without reloading currUbo.
	 */
	public void reset() { currentRow=0; }
	
}
