/*
 * Holds one cost distribution row of an invoice line: a share of the line, given as percentage,
 * quantity and line cost, charged to its own work order, location, equipment or GL accounts. A new
 * row is filled from its invoice line and from that line's PO line. Field flags are then locked or
 * unlocked depending on whether the PO line is distributed or issued and whether the line is
 * distributed. Receipts and prorate transactions are built from a row with taxes and costs scaled
 * by its percentage, and invoice match rows link the line to receipts.
 */
package psdi.app.invoice;

import java.rmi.RemoteException;

import psdi.app.common.Cost;
import psdi.app.common.receipt.ReceiptMboRemote;
import psdi.app.financial.FinancialServiceRemote;
import psdi.app.inventory.MatRecTransRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXMath;

 /**
 * <p>Invoice cost mbo.</p>
 */
public class InvoiceCost extends Mbo implements psdi.app.invoice.InvoiceCostRemote
{
	/**
	 * InvoiceCost.
	 * 
	 * @param  ms 
	 * @exception java.rmi.RemoteException 
	 */
	public InvoiceCost(MboSet ms) throws MXException, java.rmi.RemoteException
	{
		super(ms);
	}
	
	/**
	 * Initialize the Mbo.
	 */
	public void init() throws psdi.util.MXException {
		super.init();
		
		// set read-only fields
		setFieldFlag( new String[] {
				"invoicenum",
				"costlinenum",
				"unitcost",
				"invoicelinenum",
				"refwo"
			}, 7L, true );
	
		// this Mbo does not have an InvoiceLine as an owner, so nothing 
		// more needs to be done
		if (!(this.getOwner() instanceof InvoiceLineRemote))
		{
			return;
		}
	
		// if this InvoiceCost is new, nothing more needs to be done
		if (toBeAdded())
		{
			return;
		}
	
		// Only an existing row under an invoice line reaches this point. Its editability follows
		// the PO line and the line's distribution state. A RemoteException here is printed, and
		// init still completes.
		try {
			setReadonlyByPO();
			setReadOnlyNPAttrOnInvLine();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Add a new record.
	 * 
	 * <p>Key fields and costs are copied from the owning invoice line, 
	 * work and location references from its PO line.</p>
	 * 
	 * @exception java.rmi.RemoteException 
	 */
	public void add() throws MXException, java.rmi.RemoteException {
		super.add();
			
		// The owner is used as an invoice line. Its keys, quantity and costs are copied, so a new
		// row starts as a 100 percent share of the whole line.
		MboRemote invline = this.getOwner();
	
		this.setValue("invoicelinenum", invline.getString("invoicelinenum"),11);
		this.setValue("invoicenum", invline.getString("invoicenum"),11);
		this.setValue("vendor", invline.getString("vendor"),11);
		
		// calculate the next available number of costlinenum
		getThisMboSet().setFlag(SUPPRESSQBE, true);
		// SUPPRESSQBE is set only around the max call and cleared right after it. The max is
		// truncated to an int and increased by one, so existing rows 1 and 2 give costlinenum 3.
		this.setValue("costlinenum", (int)getThisMboSet().max("costlinenum")+1, 11L);
		getThisMboSet().setFlag(SUPPRESSQBE, false);
		this.setValue("chargestore",false,11);
		this.setValue("quantity",invline.getString("invoiceqty"),11);
		this.setValue("unitcost",invline.getString("unitcost"),11);
		this.setValue("linecost",invline.getString("linecost"),11);
		this.setValue("percentage",100,11);
		MboRemote company = null;
        // The vendor's COMPANIES row, matched through the :vendor bind on the invoice line,
        // supplies glcreditacct from rbniacc. If no company is found, glcreditacct is left as it
        // was.
        SqlFormat sqlf = new SqlFormat(invline,"company = :vendor");
        MboSetRemote msr = getMboSet("$companies", "COMPANIES", sqlf.format());
		if ((company = msr.getMbo(0)) != null)
			this.setValue("glcreditacct",company.getString("rbniacc"),11);
			
		try
		{
			// Work order, task, equipment, location and chargestore come from the first PO line.
			// Any exception in this block is caught and ignored, so the row keeps the values set
			// above.
			MboSetRemote polinemboset = getOwner().getMboSet("POLINE");
	
			if (!polinemboset.isEmpty())
			{
				MboRemote poline = polinemboset.getMbo(0);
				if (poline != null)
				{
					this.setValue("wonum", poline.getString("wonum"),11);
					this.setValue("refwo", poline.getString("refwo"),11);
					this.setValue("taskid", poline.getString("taskid"),11);
					this.setValue("enteredastask",poline.getString("enteredastask"),11);
					this.setValue("eqnum", poline.getString("eqnum"),11);
					this.setValue("chargestore", poline.getString("chargestore"),11);
					this.setValue("location", poline.getString("location"),11);
				}
			}
		}
		catch (Exception e)
		{
			
		}
		// init returned early for a new row, so the same read-only rules are applied here, after
		// the PO values have been copied.
		setReadonlyByPO();

		setReadOnlyNPAttrOnInvLine();

		// Once count(16) reports more than one row, the owning line is marked isdistributed.
		if(getThisMboSet().count(16) > 1)
			getOwner().setValue("isdistributed", true, 2);
	}

	/**
	 * Can we delete this Mbo?.
	 * 
	 * <p>The last cost line cannot be deleted.</p>
	 * 
	 * @exception java.rmi.RemoteException 
	 */
	public void canDelete() throws MXException, java.rmi.RemoteException {
		// Example: when count(16) reports exactly one row, the delete is refused with
		// AtLeastOneCost, so the last row cannot be removed this way.
		super.canDelete();
		if (getThisMboSet().count(16) == 1)
			throw new psdi.util.MXApplicationException("invoice", "AtLeastOneCost");
	}

	/**
	 * Delete this Mbo.
	 * 
	 * @exception java.rmi.RemoteException 
	 */
	public void delete(long accessModifier) throws MXException, java.rmi.RemoteException 
	{
		try 
		{
			// Any MXException from the base delete is reported as NotDeleteReadOnlyCost, whatever
			// its original cause.
			super.delete(accessModifier);
		} 
		catch(MXException Exception) 
		{
			throw new psdi.util.MXApplicationException("invoice", "NotDeleteReadOnlyCost");
		}
		// Every INVOICEMATCH row of the owning line is deleted, not only the rows that carry this
		// row's costlinenum.
		getOwner().getMboSet("INVOICEMATCH").deleteAll(2L);
		// When count(16) reports one row after the delete, the line's quantity and cost fields
		// become editable again and isdistributed is cleared.
		if (getThisMboSet().count(16) == 1) 
		{
			getOwner().setFieldFlag("invoiceqty", 7L, false);
			getOwner().setFieldFlag("unitcost", 7L, false);
			getOwner().setFieldFlag("linecost", 7L, false);
			getOwner().setValue("isdistributed", false, 2);
		}
	}
	
	
	/**
	 * Clears the fields of this cost line that 
	 * were populated from the PO line.
	 * 
	 * 
	 * @exception MXException
	 * @exception RemoteException
	 */
	public void clearInvCostPOLine() throws MXException, RemoteException
	{
		// Clears the PO-derived references, both GL accounts and fincntrlid, and resets
		// chargestore to false. wonum and taskid use access modifier 11; the other fields use
		// NOACCESSCHECK.
		setValueNull("wonum",11L);
		setValueNull("taskid",11L);
		setValueNull("refwo",NOACCESSCHECK);
		setValueNull("eqnum",NOACCESSCHECK);
		setValueNull("location",NOACCESSCHECK);
		setValueNull("glcreditacct",NOACCESSCHECK);
		setValueNull("gldebitacct",NOACCESSCHECK);
		setValueNull("fincntrlid",NOACCESSCHECK);
		setValue("chargestore",false,NOACCESSCHECK);
	}
	
	
	/**
	 * Creates a receipt for this cost line.
	 * 
	 * @exception java.rmi.RemoteException 
	 */
	public MboRemote createReceipt() throws MXException, java.rmi.RemoteException {
		// build a receipt using basic defaulting logic
		MboRemote r = createDefaultReceipt();

		// add Invoice-specific default values
		MboRemote invline = getOwner();
		// Example: line proratecost 50, invoice exchangerate 2, ratio 0.5 and percentage 40 give
		// 50 * 2 * 0.5 * 40 / 100 = 20 on the receipt.
		r.setValue("proratecost", invline.getDouble("proratecost")
				* getInvoice().getDouble("exchangerate")
				* ((InvoiceLine)invline).getRatioGoesToReceipt()
				* this.getDouble("percentage") 
				/ 100, NOACCESSCHECK);

		// set loaded cost
		r.setValue("loadedcost", new Cost().calcLoadedCost(
			getUserInfo(),
			r.getDouble("linecost"),
			r.getDouble("proratecost"),
			new double[] {
				0,
				r.getDouble("tax1"),
				r.getDouble("tax2"),
				r.getDouble("tax3"),
				r.getDouble("tax4"),
				r.getDouble("tax5") },
			((InvoiceLineRemote)invline).getIssue()
		), NOACCESSCHECK);
		// Loaded cost has just been recomputed with this prorate amount, which replaces the
		// prorate-free value from createDefaultReceipt. A work order reference is looked up
		// through the invoice only when the receipt has a wonum.
		if(!(r.getString("wonum").equals(""))){
			MboRemote woref = ((Invoice)invline.getOwner()).getWOReference(r.getString("wonum"));
			((ReceiptMboRemote)r).setWOReference(woref);
		}
		return r;
	}

	/**
	 * Returns the invoice that owns this cost line's invoice line.
	 * 
	 * @return 
	 * @exception java.rmi.RemoteException 
	 */
	private MboRemote getInvoice() throws MXException, java.rmi.RemoteException {
		// This expects the row's owner to be an invoice line, and that line's owner to be the
		// invoice.
		return getOwner().getOwner();
	}

	/**
	 * Starts from the invoice line's own default receipt, then overwrites its distribution,
	 * quantity, cost and tax fields with this row's values and share.
	 */
	private MboRemote createDefaultReceipt() throws MXException, java.rmi.RemoteException {
		// call the invoice line create default receipt method to do most of the work
		InvoiceLineRemote invline = (InvoiceLineRemote) getOwner();
		MboRemote r = invline.createDefaultReceipt();
					
		// init receipt line-specific information using this InvoiceCost mbo fields
		r.setValue("eqnum", this.getString("eqnum"),NOACCESSCHECK);
		r.setValue("wonum", this.getString("wonum"),NOACCESSCHECK);
		// The receipt's refwo takes this row's wonum, not this row's refwo.
		r.setValue("refwo", this.getString("wonum"),NOACCESSCHECK);
		r.setValue("enteredastask", this.getString("enteredastask"),NOACCESSCHECK);
		r.setValue("location", this.getString("location"),NOACCESSCHECK);
		r.setValue("gldebitacct", this.getString("gldebitacct"),NOACCESSCHECK);
		r.setValue("glcreditacct", this.getString("glcreditacct"),NOACCESSCHECK);
		
		// Quantity is multiplied by the line's conversion and unit cost is divided by it. Example:
		// quantity 4 at conversion 12 becomes 48, and a unit cost of 24 becomes 2.
		r.setValue("quantity", this.getDouble("quantity") * invline.getDouble("conversion"),NOACCESSCHECK);
		r.setValue("currencyunitcost", this.getDouble("unitcost") / invline.getDouble("conversion"),NOACCESSCHECK);

		// taxes are converted with the invoice exchange rate and split by this line's percentage
		double exchgrate = invline.getOwner().getDouble("exchangerate");
		// Each line tax is converted with the invoice rate, then scaled by this row's percentage.
		// Example: tax 10, rate 1.5 and percentage 40 give 10 * 1.5 * 0.4 = 6.
		r.setValue("tax1", MXMath.multiply(invline.getDouble("tax1") * exchgrate, MXMath.divide(this.getDouble("percentage"),100)), NOACCESSCHECK);
		r.setValue("tax2", MXMath.multiply(invline.getDouble("tax2") * exchgrate, MXMath.divide(this.getDouble("percentage"),100)), NOACCESSCHECK);
		r.setValue("tax3", MXMath.multiply(invline.getDouble("tax3") * exchgrate, MXMath.divide(this.getDouble("percentage"),100)), NOACCESSCHECK);
		r.setValue("tax4", MXMath.multiply(invline.getDouble("tax4") * exchgrate, MXMath.divide(this.getDouble("percentage"),100)), NOACCESSCHECK);
		r.setValue("tax5", MXMath.multiply(invline.getDouble("tax5") * exchgrate, MXMath.divide(this.getDouble("percentage"),100)), NOACCESSCHECK);

		r.setValue("fincntrlid", this.getString("fincntrlid"),NOACCESSCHECK);		
        
		// currencylinecost is this row's own linecost, with no further scaling by percentage.
		r.setValue("currencylinecost", this.getDouble("linecost"),NOACCESSCHECK);		
	
		// Material receipts take ict1-3 as itin1-3, and any other receipt takes them as sspl1-3.
		if(r instanceof MatRecTransRemote){
			r.setValue("itin1",  this.getString("ict1"),NOACCESSCHECK);
			r.setValue("itin2",  this.getString("ict2"),NOACCESSCHECK);
			r.setValue("itin3",  this.getString("ict3"),NOACCESSCHECK);
		}
		else{
			r.setValue("sspl1",  this.getString("ict1"),NOACCESSCHECK);
			r.setValue("sspl2",  this.getString("ict2"),NOACCESSCHECK);
			r.setValue("sspl3",  this.getString("ict3"),NOACCESSCHECK);
		}
		// Loaded cost here uses a zero prorate cost and a zero first tax slot; createReceipt
		// recomputes it with the prorate amount.
		r.setValue("loadedcost", new Cost().calcLoadedCost(
				getUserInfo(),
				r.getDouble("linecost"),
				0,  
				new double[] {
					0,
					r.getDouble("tax1"),
					r.getDouble("tax2"),
					r.getDouble("tax3"),
					r.getDouble("tax4"),
					r.getDouble("tax5") },
				invline.getIssue()
			), NOACCESSCHECK);
		return r;
	}
	
    /**
     * Splits the line's prorate cost between a zero-quantity receipt and an inventory transaction.
     * Whatever the receipt does not take is passed to creatInvTransForProrate.
     */
    public void createReceiptForProrate() throws MXException,
            RemoteException
    {
    	
    	MXServer.out.println("invoice", "InvoiceCost::createReceiptForProrate()");
        int updateinv = -1;    
        double totalcost = 0.0D;
        double costtocreatetrans = 0.0D;
        double proratecost = 0.0D;

		String UpdateInv;
		// Only the value "1" enables the receipt path. Any other value leaves updateinv at -1, and
		// the whole proratecost goes to the inventory transaction.
		UpdateInv= getMboServer().getMaxVar().getString("UPDATEINVENTORY",getUserInfo());
		
		if(UpdateInv.equals("1"))
			updateinv = 1;
		
			
		InvoiceLine invline = (InvoiceLine)getOwner();		
        if(updateinv != -1)
        {	
            // Any ratio other than exactly 1 is replaced by its complement. Example: 0.25 becomes
            // 0.75, 0 becomes 1, and 1 stays 1.
            double ratiotoinvtrans = invline.getRatioForTransaction();
            if(ratiotoinvtrans != 1.0D)
                ratiotoinvtrans = 1.0D - ratiotoinvtrans;
            if(ratiotoinvtrans != 0.0D)
            {
                // A nonzero prorate share becomes a receipt with zero quantity, cost and taxes,
                // whose loaded cost equals that share. The receipt is approved with today's date
                // only when its status is set.
                proratecost = invline.calcProrateCostForReceipt();
                if(proratecost != 0.0D)
                {
                    MboRemote invpo = createDefaultReceipt();
                    // The loop runs for i from 1 to 5, clearing tax1code to tax5code and setting
                    // tax1 to tax5 to zero.
                    for(int i = 1; i < 6; i++)
                    {
                        invpo.setValueNull("tax" + i + "code", 11L);
                        invpo.setValue("tax" + i, 0, 11L);
                    }

                    invpo.setValue("quantity", 0, NOACCESSCHECK);
                    invpo.setValue("currencyunitcost", 0, NOACCESSCHECK);
                    invpo.setValue("currencylinecost", 0, NOACCESSCHECK);
                    if(invpo instanceof MatRecTransRemote)
                        invpo.setValue("actualcost", 0, NOACCESSCHECK);
                    invpo.setValue("prorateCost", proratecost, 11L);
                    invpo.setValue("loadedcost", proratecost, NOACCESSCHECK);
                    if(!invpo.isNull("status"))
                        ((ReceiptMboRemote)invpo).approve(MXServer.getMXServer().getDate());
                }
                // Example: line proratecost 100 with a receipt share of 30 leaves 70 for the
                // inventory transaction. When the adjusted ratio is 1, nothing is left for it.
                if(ratiotoinvtrans == 1.0D)
                    costtocreatetrans = 0.0D;
                else
                    costtocreatetrans = invline.getDouble("proratecost") - proratecost;
            } else
            {
                 costtocreatetrans = invline.getDouble("proratecost");
                                
            }
        } else
        {
            costtocreatetrans = invline.getDouble("proratecost");
            
        }
        // A zero remainder creates no inventory transaction.
        if(costtocreatetrans != 0.0D)
            ((InvoiceLine)getOwner()).creatInvTransForProrate(costtocreatetrans);
    }
	public boolean hasReceipt() throws MXException, RemoteException
	{
		// Scans the line's match rows from index 0 until getMbo returns null. It stops at the
		// first row that points to a material or service receipt and has this row's
		// invoicelinenum; finding such a row means true.
		MboSetRemote invoiceMatches=((InvoiceLineRemote)getOwner()).getInvoiceMatchSet();
				
		MboRemote invoiceMatch;
		
		int i=0;
		
		// get the related receipt through the invoice match mboset
		while(true){
			invoiceMatch=invoiceMatches.getMbo(i);
			if(invoiceMatch!=null)
			{
				if(!(invoiceMatch.isNull("servrectransid")) || !(invoiceMatch.isNull("matrectransid")))
				{
					if(invoiceMatch.getString("invoicelinenum").equals(getString("invoicelinenum")))
						break;
				}
			}
			else
				break;
			i++;
		}
		
		if(invoiceMatch!=null)
			return true;
		else
			return false;
	}
	/**
	 * Adds a match row under the owning line. Keys come from the line, costlinenum from this row,
	 * and PO line and date from the receipt. Quantity and line cost are taken as the caller gives
	 * them.
	 */
	public MboRemote writeToInvoiceMatch(MboRemote receipt, double receiptMatchQuantity, double receiptMatchLineCost) throws MXException, RemoteException
	{	
		InvoiceLine invline = (InvoiceLine) getOwner();
		MboRemote newInvoiceMatch = null;
		
		newInvoiceMatch = invline.getMboSet("INVOICEMATCH").add();
			
		// specify the receipt to be invoiced
		((InvoiceMatchRemote)newInvoiceMatch).setReceipt((ReceiptMboRemote)receipt);
		
		// populate invoice match knowing the receipt identifier
		newInvoiceMatch.setValue("invoicenum", invline.getString("invoicenum"), 11);
		newInvoiceMatch.setValue("invoicelinenum", invline.getString("invoicelinenum"),11);
		newInvoiceMatch.setValue("costlinenum", getString("costlinenum"), 11);
		newInvoiceMatch.setValue("ponum", receipt.getString("ponum"),11);
		newInvoiceMatch.setValue("polinenum", receipt.getString("polinenum"),11);
		newInvoiceMatch.setValue("transdate", receipt.getString("transdate"),11);
		newInvoiceMatch.setValue("quantity", receiptMatchQuantity,11);
		newInvoiceMatch.setValue("linecost", receiptMatchLineCost,11);
		newInvoiceMatch.setValue("vendor", invline.getString("vendor"),11);
    	
		// Service receipts get conversion 1 and the SERVICE type, and material receipts get the
		// line's conversion and PURCHORDR. Any other receipt name sets neither a type nor a
		// receipt id.
		if( receipt.getName().equals("SERVRECTRANS"))
		{
			newInvoiceMatch.setValue("conversion", 1,11);
			newInvoiceMatch.setValue("servrectransid", receipt.getString("servrectransid"), 11);
			newInvoiceMatch.setValue("transtype", getTranslator().toExternalDefaultValue("TRXTYPE", "SERVICE"),11);

		}
		else if ( receipt.getName().equals("MATRECTRANS")) {
			newInvoiceMatch.setValue("conversion", invline.getDouble("conversion"),11);
			newInvoiceMatch.setValue("matrectransid", receipt.getString("matrectransid"), 11);
			newInvoiceMatch.setValue("transtype", getTranslator().toExternalDefaultValue("TRXTYPE", "PURCHORDR"),11);

		}
		return newInvoiceMatch;
	}
	public MboRemote writeToInvoiceMatch(MboRemote receipt) throws MXException, RemoteException
	{
		// Example: a material receipt of quantity 24 with conversion 12 is matched as quantity 2.
		// A service receipt keeps its quantity, because the conversion stays 1.
		double conversion = 1.0;
		if (receipt.getName().equals("MATRECTRANS"))
			conversion = receipt.getDouble("conversion");
		double receiptMatchQuantity = receipt.getDouble("quantity")/conversion;
		double receiptMatchLineCost = receipt.getDouble("linecost");
		return writeToInvoiceMatch(receipt, receiptMatchQuantity, receiptMatchLineCost);
	}

	/**
	 * Locks or unlocks percentage and the quantity and line cost inputs, including their forui
	 * copies, together.
	 */
	private void setReadonly(boolean flag) throws MXException, RemoteException
	{
		setFieldFlag(new String[] {
						"quantity",
						"qtyforui",
						"percentage",
						"linecost",
						"linecostforui"
					}, 7L, flag );
	}


	public void setReadonly() throws MXException, RemoteException
{
//		First cost line of an invoice line on a PO that requires a receipt
		if(getOwner() instanceof InvoiceLineRemote)
		{
			// Example: cost row 1 of a line that has a ponum and receiptreqd true is locked, and
			// any other row is unlocked. Rows not owned by an invoice line are left untouched.
			if(getInt("costlinenum") == 1 && !getOwner().isNull("ponum") && getOwner().getBoolean("receiptreqd"))
				setReadonly(true);
			else
				setReadonly(false);
		}
	}

	/**
	 * Sets the fields that the PO line controls read-only 
	 * when the PO line determines the distribution.
	 */

	private void setReadonlyByPO() throws MXException, RemoteException
	{
			// A true flag locks percentage, the work, task, equipment and location references,
			// chargestore and both GL accounts.
			boolean flag = isEditabilitySetByPO();
			setFieldFlag(new String[] {
						"percentage",
						"wonum",
						"eqnum",
						"location",
						"chargestore",
						"taskid",
						"gldebitacct",
						"glcreditacct"
					}, 7L, flag );
	}

	/**
	 * Returns true only when the line has a PO line that is either distributed or not marked
	 * issue. A line without a PO line gives false.
	 */
	public boolean isEditabilitySetByPO() throws MXException, RemoteException
	{
			boolean flag = false;
			MboSetRemote poms = getOwner().getMboSet("POLINE");

			if(!poms.isEmpty())
			{
		 		MboRemote po = poms.getMbo(0);			

// 				if PO line is distributed, the user cannot distribute the line cost. 
				if(po.getBoolean("isdistributed")) 
				{
					flag = true;
				}

				else if(!po.getBoolean("issue"))
				{
					flag = true;
				}
				
			}
			return flag;
	}
	public void appValidate() throws MXException, RemoteException
	{
		MboRemote invline = getOwner();
		Object aux[]={invline.getString("invoicelinenum")};

		
 		// The check applies when the line has no polinenum or its PO line has an empty storeloc.
 		// In that case at least one of wonum, location, eqnum or gldebitacct must be filled, or
 		// WOEqLocGLDebitNull is thrown naming the line number.
 		boolean GLException = false;
 		if(!(((InvoiceLine)invline).getMboValue("polinenum")).isNull())
 		{
 			MboSetRemote pomboset = invline.getMboSet("POLINE");
 			MboRemote POL = pomboset.getMbo(0);
 			String StoreLoc = POL.getString("storeloc");
 			if(StoreLoc.equals("")){
 				GLException = true;
 			}
 		}
		else 
 		{
 			GLException = true;
 		}
		
		if(GLException)
		{
		 	if(
 				(getString("wonum").equalsIgnoreCase("") || isNull("wonum")) &&
 				(getString("location").equalsIgnoreCase("") || isNull("location")) &&
 				(getString("eqnum").equalsIgnoreCase("") || isNull("eqnum")) &&
 				(getString("gldebitacct").equalsIgnoreCase("") || isNull("gldebitacct"))
 			)
 		
		 	throw new MXApplicationException("invoice","WOEqLocGLDebitNull", aux);
		}
		String gldebitacct = this.getString("gldebitacct");
		String glcreditacct = this.getString("glcreditacct");
		String past1[] = {
			gldebitacct
		};
		String past2[] = {
			glcreditacct
		};
		// Each non-empty GL account is checked in full by the FINANCIAL service. An empty account
		// passes this check.
		FinancialServiceRemote fs = null;
		fs = (FinancialServiceRemote)MXServer.getMXServer().lookup("FINANCIAL");
		if ((!gldebitacct.equals("")) && (!fs.validateFullGLAccount(getUserInfo(), gldebitacct)))
			throw new MXApplicationException("invoice", "InvalidGLAccount", past1);
		if ((!glcreditacct.equals("")) && (!fs.validateFullGLAccount(getUserInfo(), glcreditacct)))
			throw new MXApplicationException("invoice", "InvalidGLAccount", past2);
		// an added or changed row is checked with its line's other rows, also when the line is unchanged
		((InvoiceCostSetRemote)getThisMboSet()).validateInvoiceCost();
	}
	/**
	 * Sets the order in which fields are validated, with keys and references before LineCost,
	 * percentage and quantity.
	 */
	public String[] getValidateOrder() 
	{
        	return new String[] {
                "invoicenum",
                "unitcost",
                "wonum",
                "eqnum",
                "location",
                "chargestore",
				"LineCost",
				"percentage",
				"quantity"
		};
    }
    
    protected boolean skipCopyField(MboValueInfo i) throws MXException, RemoteException 
    {
		// Field names are compared ignoring case, so a copied row never takes invoicenum, siteid
		// or orgid from its source.
		if (i.getName().equalsIgnoreCase("INVOICENUM")) 
		{
			return true;
		}
		if (i.getName().equalsIgnoreCase("SITEID")) 
		{
			return true;
		}
		if (i.getName().equalsIgnoreCase("ORGID")) 
		{
			return true;
		}
		return false;
    }
	
	private void setReadOnlyNPAttrOnInvLine() throws MXException, RemoteException
	{
		MboRemote invline = this.getOwner();
		String nonpersistPerAttr[] = {"wonumnonper"
			,"taskidnonper"
			, "locationnonper"
			, "eqnumnonper"
			, "gldebitacctnonper"
			, "glcreditacctnonper"
			};
		// The non-persistent edit fields stay editable only on a line that is not distributed, is
		// a service line and has no POLINENUM. In every other case they are locked.
		if(!invline.getBoolean("ISDISTRIBUTED"))
		{
			if((invline.getBoolean("SERVICE")) && (invline.isNull("POLINENUM"))) // service lines without a PO line stay editable
			{
				this.setFieldFlag(nonpersistPerAttr, 7L,false);
			}
			else
			{
				this.setFieldFlag(nonpersistPerAttr, 7L,true);
			}
		}
		else
		{
			this.setFieldFlag(nonpersistPerAttr, 7L,true);
		}
	}
	boolean isNewDistribution() throws MXException, RemoteException
	{
		// Returns false when the line's PO line is distributed or this is cost row 1, and true for
		// any other row. A line with a polinenum is expected to have a POLINE row.
		if(!this.getOwner().isNull("polinenum"))
		{
			MboRemote poline = this.getOwner().getMboSet("POLINE").getMbo(0);
			if(poline.getBoolean("ISDISTRIBUTED"))
				return false;
		}
		if(this.getInt("costlinenum") == 1)
			return false;
		return true;
	}
}
