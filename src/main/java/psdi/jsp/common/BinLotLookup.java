/*
 * Handles a lookup that picks an inventory balance row and writes both its bin and its lot into
 * the target record. The selected row index comes from the invBalRow request parameter, the chosen
 * row is read from the lookup_mboSet session attribute, and buildBinLotHash maps the looked-up
 * attribute to its partner field. handleLookupSelection first updates the record, then publishes
 * the chosen value to a page, session or application variable for link type s3.
 */
package psdi.jsp.common;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.MboSetBean;
import psdi.jsp.util.SAContext;
import psdi.jsp.util.Util;
import psdi.mbo.MboConstants;
import psdi.mbo.MboRemote;
import psdi.util.MXAccessException;
import psdi.util.MXException;

/**
 * Looks up BIN or LOT with respect to the item
 *
 */
public class BinLotLookup extends Lookup
{	

      
    protected BinLotLookup(PageContext pageContext)
    {
        super(pageContext);
    }

    /**
     * Overridden methods
     */
 	
    protected boolean handleLookupRequest() 
    {
    	// Delegates unchanged to Lookup.
    	return super.handleLookupRequest();        
    }    
		
    /**
     * Handle selection event in a Bin/Lot lookup.
     * 
     * @return <code>true</code> if a row was selected and processed, and <code>false</code>
     *         if no row was selected.
     */
    protected boolean handleLookupSelection() throws MXException, RemoteException, IOException
    {
    	// Holds the index of the chosen row in the lookup set; it is absent when nothing was
    	// picked.
    	String invbalRow = ((ServletRequest)request).getParameter("invBalRow"); 
    	
		if (invbalRow != null)
		{   
  			          
            updateSelectedLookupValue(invbalRow);
            updateVariableWithSelectedLookupValue(invbalRow);          
            return true;		        
		}    	
    	// With no selection, the variable is still set, to an empty string.
    	updateVariableWithSelectedLookupValue("");
    	return false;         
    }
    
    /**
     * Update the current lookup attribute with the selected value.
     *
     * @param invBalRow row of the selected inventory balance in the lookup set.
     */
    protected void updateSelectedLookupValue(String invBalRow) throws MXException, RemoteException, IOException
    {
        LookupState lookupState = getLookupState();
      
        if (lookupState == null)
        {
            return ;
        }
        
        String linkType = lookupState.getLookupLinkType();

        // Only link types s1, s2 and s4, compared ignoring case, write into a record; any other
        // type returns here.
        if (!(linkType.equalsIgnoreCase("s1")) && 
        		!(linkType.equalsIgnoreCase("s2")) &&
        		!(linkType.equalsIgnoreCase("s4")) )
        {
            return ;
        }
        
        MboSetBean mboSet = lookupState.getMboSetBean();
        MboSetBean lookupMboSet = (MboSetBean)session.getAttribute("lookup_mboSet");
        // A non-numeric invBalRow makes the Integer constructor throw NumberFormatException.
        MboRemote invBalMbo = lookupMboSet.getMbo(new Integer(invBalRow));  	
      	
       	String binnum = "";
       	String lotnum = "";
       	
        // If no row is found, binnum and lotnum stay empty strings.
        if(invBalMbo!=null){
 	        binnum = invBalMbo.getString("binnum");
	        lotnum = invBalMbo.getString("lotnum");
		}
		
		Hashtable binLotHash = buildBinLotHash();
		
        String attributeJS = lookupState.getMboAttribute().toLowerCase();	
        String binAttributeJS=null;
    	String lotAttributeJS=null;
    	String attributeValue="";
    	
    	// "bin" is tested first, so a name containing both "bin" and "lot" takes this branch. The
    	// partner is filled in only when its value is non-empty, so an empty lot never overwrites
    	// the lot field. For example, "tobin" with lot L1 also writes L1 to "tolot".
    	if (attributeJS.indexOf("bin") > -1)
    	{
    		binAttributeJS=attributeJS;
    		if(lotnum != null && !lotnum.equals(""))
    			lotAttributeJS=(String)binLotHash.get(attributeJS);    		
			attributeValue = binnum;
    	}
      	
    	else if (attributeJS.indexOf("lot") > -1)
    	{
    		lotAttributeJS=attributeJS;
    		if(binnum != null && !binnum.equals(""))
    			binAttributeJS=(String)binLotHash.get(attributeJS);    		
			attributeValue = lotnum;
    	}

        if (lookupState.isQueryLookup())
        {
            // Query and default modes set only the looked-up attribute, under its original case;
            // the partner field is not touched.
            mboSet.setQbe(lookupState.getMboAttribute(), "=" + attributeValue);
        }
        else if(lookupState.isDefaultLookup())
        {
            mboSet.setDefaultValue(lookupState.getMboAttribute(),attributeValue);
        } 
        else 
        		{
            if (lookupState.getReadonly()) {
                Object args[] = { lookupState.getMboAttribute() };
                throw new MXAccessException("access", "field", args);
            }

            // Row -1 uses the setValue overloads that take no row index; otherwise the stored row
            // is targeted.
            if (lookupState.getMboSetRow() == -1) {
			            	
            	if(binAttributeJS!=null)   
            		mboSet.setValue(binAttributeJS,binnum);
            	
            	// The lot is written after the bin and skips validation and actions, while the bin
            	// goes through normal validation.
            	if(lotAttributeJS!=null)
            		mboSet.setValue(lotAttributeJS,lotnum, MboConstants.NOVALIDATION_AND_NOACTION);            
            }            
        	else 
        	{
         		
            	if(binAttributeJS!=null)   
            		mboSet.setValue(lookupState.getMboSetRow(), binAttributeJS,binnum);
            	
            	if(lotAttributeJS!=null)
            		mboSet.setValue(lookupState.getMboSetRow(), lotAttributeJS,lotnum, MboConstants.NOVALIDATION_AND_NOACTION);            
            		
            }
        }
    }


    /**
     * Update the previous screens variable with the selected value.
     */
    protected void updateVariableWithSelectedLookupValue(Object value) throws MXException, RemoteException, IOException
    {
        LookupState lookupState = getLookupState();
        
        if (lookupState == null)
        {
            return;
        }
        
        String linkType = lookupState.getLookupLinkType();

        // Only link type s3 publishes a variable. Scope 2 maps to application scope, 5 to session
        // scope, and 1 to the SAContext of the previous page; any other scope value does nothing.
        if (linkType.equalsIgnoreCase("s3"))
        {
            if (lookupState.getLookupScope() == 2)
            {
                pageContext.setAttribute(
                        lookupState.getVariableName(), value, PageContext.APPLICATION_SCOPE);
            } else
                if (lookupState.getLookupScope() == 5)
            {
                pageContext.setAttribute(
                        lookupState.getVariableName(), value, PageContext.SESSION_SCOPE);  
            } else
                if (lookupState.getLookupScope() == 1)
                {
                    // Need to get the prev uri before updating with return value.
                    String previousURI = (String)session.getAttribute("previousURI");
                    SAContext pSaContext = SAContext.get(session, previousURI);
                    pSaContext.put(lookupState.getVariableName(), value);
                }
        }
    }

    public static boolean handleRequest(PageContext pageContext)
    {
    	BinLotLookup lookup = new BinLotLookup(pageContext);
    	// The lPopup parameter marks the SAContext as doingPopup before the lookup runs.
    	if (Util.isParam(lookup.request, "lPopup"))
    		lookup.saContext.putValue("doingPopup", "true");
        return lookup.handleLookupRequest();
    }    
    
    /**
     * Each pair is stored in both directions, so either field of a pair finds the other. A new
     * table is built on every call.
     */
    private Hashtable buildBinLotHash()
    {
  	  Hashtable mappings = new Hashtable();
  	
  	  mappings.put("binnum","lotnum");
  	  mappings.put("lotnum","binnum");
  	  mappings.put("frombin","fromlot");
  	  mappings.put("fromlot","frombin");
  	  mappings.put("tobin","tolot");
  	  mappings.put("tolot","tobin");
  	
  	  return mappings;
    }    
    
}
