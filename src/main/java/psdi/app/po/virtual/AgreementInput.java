/*
 * Copies an agreement PO's terms and line data onto a PO header and one of its lines. The
 * agreement is named by this non-persistent object's agreementponum. copyToPOLine looks up that
 * agreement and then takes one of two paths: it copies header terms and line values, or, when the
 * vendors match but the terms differ, it unselects this object and throws an error.
 * copyFromAgreementToCurrentPO fills header fields from this object and from the agreement.
 * setPOLineValues fills the line and converts the unit cost when the two currencies differ.
 */
package psdi.app.po.virtual;

import java.rmi.RemoteException;

import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.po.PORemote;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.NonPersistentMbo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * This class copies values from PO which is a contract to PO Line of new PO
 */
public class AgreementInput extends NonPersistentMbo
    implements AgreementInputRemote
{
    public void init() throws MXException
    { 
    }

    public AgreementInput(MboSet ms) throws MXException, RemoteException
    {
        super(ms);
    }

    /**
     * Copies values from PO which is a contract to PO Line of new PO
     */
    public void copyToPOLine(MboRemote theMbo, MboRemote parentMbo) throws MXException, RemoteException
    {
    	// The agreement number is bound as a typed parameter rather than concatenated into the
    	// where clause, so quotes in it cannot break the query.
    	SqlFormat sqf = new SqlFormat(this, "ponum=:1");
    	sqf.setObject(1, "PO", "PONUM", getString("agreementponum"));
     	MboSetRemote poSet = getMboSet("$tempPO", "PO", sqf.format());    	
    	// Only the first match is used; if no agreement is found, both branches are skipped and
    	// nothing is copied.
    	MboRemote theAgreementPO = poSet.getMbo(0) ;	
    	// A different vendor means the header takes the agreement's terms wholesale, with no
    	// comparison of the existing terms.
    	if (theAgreementPO != null && !parentMbo.getString("vendor").equals(theAgreementPO.getString("vendor")))
    	{
    		// The header fields are copied only when the parent is a PO; the line values below are
    		// set either way.
    		if (parentMbo instanceof PORemote)
    		copyFromAgreementToCurrentPO(parentMbo, theAgreementPO);
    		
    		setPOLineValues(theMbo, parentMbo, theAgreementPO);
    	}
    	else if (theAgreementPO != null)
    	{
        	// With the same vendor, any difference in contact, ship via, customer number, FOB,
        	// payment or freight terms blocks the copy, since one PO cannot carry two sets of
        	// terms.
        	if (!theAgreementPO.getString("contact").equals(parentMbo.getString("contact")) || 
        			!theAgreementPO.getString("shipvia").equals(parentMbo.getString("shipvia"))  || 
        			!theAgreementPO.getString("customernum").equals(parentMbo.getString("customernum")) ||
        			!theAgreementPO.getString("fob").equals(parentMbo.getString("fob")) ||
        			!theAgreementPO.getString("paymentterms").equals(parentMbo.getString("paymentterms")) ||
        			!theAgreementPO.getString("freightterms").equals(parentMbo.getString("freightterms")))
        	{
        		// Unselecting this row before the throw keeps a rejected agreement from staying
        		// selected.
        		unselect();
        		throw new MXApplicationException("po", "DiffTerms");
        	}
    		copyFromAgreementToCurrentPO(parentMbo, theAgreementPO);
    		setPOLineValues(theMbo, parentMbo, theAgreementPO);
    	}
    }
    
    /**
     * Copies certain PO values
     */
    public void copyFromAgreementToCurrentPO(MboRemote parentmbo, MboRemote theAgreementPO) throws MXException, RemoteException
    {
    		parentmbo.setValue("vendor", getString("vendor"), NOACCESSCHECK);
    		if (parentmbo instanceof PORemote)
    		{
    			parentmbo.setValue("private", getString("private"), NOACCESSCHECK);
    			parentmbo.setValue("startdate", getDate("startdate"), NOACCESSCHECK);
    			parentmbo.setValue("enddate", getDate("enddate"), NOACCESSCHECK);
    		}
    		// Vendor, private and dates come from this object, while the commercial terms and
    		// currency come from the fetched agreement.
    		if (theAgreementPO != null)
    		{
    			parentmbo.setValue("contact", theAgreementPO.getString("contact"), NOACCESSCHECK);
    			parentmbo.setValue("shipvia", theAgreementPO.getString("shipvia"), NOACCESSCHECK);
    			parentmbo.setValue("customernum", theAgreementPO.getString("customernum"), NOACCESSCHECK);
    			parentmbo.setValue("fob", theAgreementPO.getString("fob"), NOACCESSCHECK);
    			parentmbo.setValue("freightterms", theAgreementPO.getString("freightterms"), NOACCESSCHECK);
    			parentmbo.setValue("paymentterms", theAgreementPO.getString("paymentterms"), NOACCESSCHECK);
    			parentmbo.setValue("billto", theAgreementPO.getString("billto"), NOACCESSCHECK);
    			parentmbo.setValue("billtoattn", theAgreementPO.getString("billtoattn"), NOACCESSCHECK);
    			parentmbo.setValue("currencycode", theAgreementPO.getString("currencycode"), NOACCESSCHECK);
    		}
   	}

    /**
     * Sets PO Line values
     */
    private void setPOLineValues(MboRemote theMbo, MboRemote parentMbo,
			MboRemote theAgreementPO) throws MXException, RemoteException {
    	theMbo.setValue("manufacturer", getString("manufacturer"), NOACCESSCHECK);
    	theMbo.setValue("agreementponum", getString("agreementponum"), 11L);
    	theMbo.setValue("agreementpotype", getString("agreementpotype"), NOACCESSCHECK);
    	theMbo.setValue("modelnum", getString("modelnum"), NOACCESSCHECK);
    	theMbo.setValue("catalogcode", getString("catalogcode"), NOACCESSCHECK);
    	// Only a quantity of 0 or 1 is replaced by the agreement quantity; a line already ordering
    	// 5 keeps 5.
    	if (theMbo.getDouble("orderqty") == 1.0 || theMbo.getDouble("orderqty") == 0.0 )
    		theMbo.setValue("orderqty", getDouble("orderqty"), NOACCESSCHECK);
    	if (parentMbo.getString("currencycode").equals(theAgreementPO.getString("currencycode")))
    	{
    		theMbo.setValue("unitcost", getDouble("unitcost"), NOACCESSCHECK);
    	}
    	else
    	{
    		// convert the agreement unit cost into the currency of the parent
    		CurrencyServiceRemote crc = (CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY");
            // The agreement unit cost is multiplied by the rate from the agreement currency to the
            // parent currency at the server date; for example, a cost of 10 at a rate of 1.2 gives
            // 12.
            theMbo.setValue("unitcost",getDouble("unitcost") * 
            		crc.getCurrencyExchangeRate(getUserInfo(), theAgreementPO.getString("currencycode"),
            				parentMbo.getString("currencycode"), MXServer.getMXServer().getDate(),
            				false), NOACCESSCHECK);
    	}
		theMbo.setValue("orderunit", getString("orderunit"), NOACCESSCHECK);
	}
}
