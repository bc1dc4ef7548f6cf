package psdi.app.pr;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import psdi.app.common.purchasing.PurchasingLineMbo;
import psdi.app.common.purchasing.PurchasingMbo;
import psdi.app.currency.CurrencyServiceRemote;
import psdi.app.integration.IntegrationServiceRemote;
import psdi.app.inventory.ReorderRemote;
import psdi.app.inventory.ReorderSet;
import psdi.app.mr.MR;
import psdi.app.mr.MRRemote;
import psdi.app.po.PO;
import psdi.app.po.POLineSet;
import psdi.app.po.PORemote;
import psdi.app.pr.virtual.PRChangeStatusSet;
import psdi.app.rfq.RFQ;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValueInfo;
import psdi.mbo.SqlFormat;
import psdi.mbo.StatusHandler;
import psdi.server.AppService;
import psdi.server.MXServer;
import psdi.txn.MXTransaction;
import psdi.util.MXAccessException;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.Resolver;

/**
 * Header Mbo for a PR.
 */
public class PR extends PurchasingMbo implements PRRemote
{
	/**
	 * constructor.
	 */
	public PR(MboSet ms)
		throws MXException, java.rmi.RemoteException
	{
		super(ms);
	}

	/**
	 * returns the process for PRSTATUS.
	 */
	public String getProcess()
	{
		return "PR";
	}

	/**
	 * returns the PRSTATUS mbo set.
	 */
	protected MboSetRemote getStatusHistory()
		throws MXException, java.rmi.RemoteException
	{
		return getMboSet("PRSTATUS");
	}

	/**
	 * gets the status handler to use.
	 */
	protected StatusHandler getStatusHandler()
	{
		return new PRStatusHandler(this);
	}

	/**
	 * gets the statuslist name for PRSTATUS to use.
	 */
	public String getStatusListName()
	{
		return "PRSTATUS";
	}

	/**
	 * Sets the field flags. This method is called when the
	 * Mbo is used for the first time.
	 */
	public void init()
		throws MXException
	{
		super.init();

		try
		{
			// setting lock for fields
			setFieldFlag(new String[] { "historyflag",
										"internal",
										"status",
										"statusdate",
										"totaltax1",
										"totaltax2",
										"totaltax3",
										"totaltax4",
										"totaltax5",
										"pretaxtotal",
										"totalcost",
										"totalbasecost" }, 7L, true);

			setFieldFlag("pretaxtotal", 16L, true);

			// pay on receipt is locked unless the invoice management maxvar allows it
			setFieldFlag("payonreceipt", 7L, !getInvoiceMgtMaxVar());

			if (toBeAdded())
				;// no op

			else
			{
				// On an existing PR the vendor is locked once the status is past WAPPR. New PRs
				// are left open.
				if(!getInternalStatus().equals("WAPPR"))
					setFieldFlag("vendor", 7L, true);
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}

	/**
	* Initializes new PR mbos.
	*/
	public void add() throws MXException, RemoteException
	{
		super.add();
		Date now = ((AppService) getMboServer()).getMXServer().getDate();

		// default values
		setValue("buyahead", false, 11L);
		setValue("changeby", getUserInfo().getUserName(), 11L);
		setValue("changedate", now, 11L);
		setValue("currencycode", ((CurrencyServiceRemote) MXServer.getMXServer().lookup("CURRENCY")).getBaseCurrency1(getUserInfo()), 11L);
		setValue("historyflag", false, 11L);
		setValue("inclusive1", false, 11L);
		setValue("inclusive2", false, 11L);
		setValue("inclusive3", false, 11L);
		setValue("inclusive4", false, 11L);
		setValue("inclusive5", false, 11L);
		setValue("internal", false, 11L);
		setValue("issuedate", now, 11L);
		setValue("payonreceipt", false, 11L);
		setValue("priority", 0, 11L);
		setValue("requestedby", getUserInfo().getUserName(), 11L);
		setValue("status", getTranslator().toExternalDefaultValue("prstatus", "WAPPR"), 11L);
		setValue("statusdate", now, 11L);
		setValue("totalcost", 0.00, 11L);
		// default value for taxes
		setValue("totaltax1",0.0,11L);		
		setValue("totaltax2",0.0,11L);		
		setValue("totaltax3",0.0,11L);		
		setValue("totaltax4",0.0,11L);		
		setValue("totaltax5", 0.0,11L);
		setValue("wfactive", false, 11L);

		// default for the flag indicates whether use site defaults for ship to addresses
		boolean bDoneWithShipAddr = true;

		// fields need to be populated due to relationships
		// look up the user in the LABOR table
		String userLabor = getUserInfo().getLaborCode();
		if (userLabor != null) {
			// get user shipto info
			SqlFormat sqf = new SqlFormat (getUserInfo(),
				"laborcode = :1 and ((disabled = :no))"); 
			sqf.setObject (1, "LABOR", "LABORCODE", userLabor);

			MboSetRemote labor = getMboSet ("$tempLabor", "LABOR", sqf.format()); 

			if (!labor.isEmpty()) {
				// let's see if we have a shiptolocation to use
				MboRemote laborMBO = labor.getMbo(0);
				String shipTo = laborMBO.getString("shiptolocation");
				if (shipTo != null) {
					if (!shipTo.equals("")) {
						// we have a labor shipto location, so populate Ship to
						setValue("shipto", shipTo, 11L);
						setValue("shiptoattn", userLabor, 11L);
						// A labor ship-to location wins over the site's. The flag is cleared so
						// the site's ship-to is not used.
						bDoneWithShipAddr = false;
					}
				}
			}
		}

		// now get MBO for site for default billto and shipto addresses
		MboSetRemote siteSet = getMboSet("SITE");

		// With no site record, bill-to and ship-to stay unset, apart from any labor ship-to set
		// above.
		if (!siteSet.isEmpty())
		{
			MboRemote site = siteSet.getMbo(0);
			// we definitely will use the billto fields, but not
			// necessarily the ship fields
			setValue("billto", site.getString("billtoaddresscode"), 11L);
			setValue("billtoattn", site.getString("billtolaborcode"), 11L);
			if (bDoneWithShipAddr) {
				setValue("shipto", site.getString("shiptoaddresscode"), 11L);
				setValue("shiptoattn", site.getString("shiptolaborcode"), 11L);
			}
		}
	}

	/**
	 * Returns those of the given po numbers that exist in the PO table.
	 */
	private Vector checkPONumValidity (Vector ponums)throws MXException, RemoteException 	{
		Vector result =new Vector();
		Mbo mbo = null;

		int count = ponums.size();
		//build clause
		StringBuffer strbuf = new StringBuffer();
		for (int i=0;i<count;i++){
			if (i!=0) strbuf.append(",");
			// quotes are doubled so a po number cannot end the literal
			strbuf.append ("'"+String.valueOf(ponums.elementAt(i)).replace("'", "''")+"'");
		}
		SqlFormat sqf = new SqlFormat(this,"ponum in ("+strbuf+")");
		MboSetRemote mboSet = getMboSet("$po","PO",sqf.format());
		if (!mboSet.isEmpty()) {
		  // getMbo returns null past the last record, which ends the loop. Results follow the PO
		  // set's order, not the input order.
		  for (int i=0;;i++) {
		    mbo = (Mbo)mboSet.getMbo(i);
		    if (mbo ==null)
		      break;
		    String tempPoNum = mbo.getString("ponum");
		    result.addElement(tempPoNum);
		  }
		}

		mboSet.close();
		return result;
	}

	/**
	 * create prline from mbo.
	 *
	 */
	public PRLineRemote createPRLineFromReorder(String itemnum, String description,
			String storeloc, ReorderRemote reorder)
	throws MXException, RemoteException
	{
		MboRemote mbo = getMboSet("PRLINE").add();

		//for MR
		if (!reorder.getString("mrlinenum").equals("") )
		{
			mbo.setValue("prlinenum",reorder.getString("mrlinenum"));
		}
		//for MR

		MboSetRemote tempRef = (MboSetRemote)local(reorder.getThisMboSet());
		((PurchasingLineMbo)mbo).setMRPassedIn(((ReorderSet)tempRef).mrPassedIn);

		MRRemote mr = ((PurchasingLineMbo)mbo).getMRPassedIn();
		MboRemote mrref = null;
		if (mr != null)
		{
			// The MR's item references are looked up by item number, and a hit decides how itemnum
			// is set below.
			mrref = (MboRemote)((MR)mr).itemReferences.get(itemnum);
		}

		if (mrref != null)
		{
			mbo.setValue("itemnum", itemnum, NOACCESSCHECK);
		}
		else
		{
			// The bulletin-board entry applies only to the setValue below, and the finally block
			// removes it even if setValue throws. Lines with an MR reference take the other branch
			// and never see it.
			MXServer.getBulletinBoard().post("pr.SKIPDFTPRICE");
			try
			{
				mbo.setValue("itemnum", itemnum);
			}
			finally
			{
				MXServer.getBulletinBoard().remove("pr.SKIPDFTPRICE");
			}
		}

		mbo.setValue("description", description, NOACCESSCHECK);
		mbo.setValue("storeloc", storeloc, NOACCESSCHECK);
		return (PRLineRemote) mbo;
	}


	/**
	 * create a POs from the PR .  Combine this function with createPOHeaderFromPR.
	 * the new POs, if created, will be of "WAPPR"
	 */
	public Vector createPOsFromPR(Date exchangedate)
		throws MXException, RemoteException
	{
		//check approval 
		if (getMboServer().getMaxVar().getBoolean("PRAPPROVAL", getUserInfo())) {
			// When PRAPPROVAL is set, the PR must be in the external value of APPR, compared
			// ignoring case.
			String approvedstatus = getTranslator().toExternalDefaultValue("PRSTATUS", "APPR");
			if (!getString("status").equalsIgnoreCase(approvedstatus)) {
				Object[] params2 = { approvedstatus };
				throw new MXApplicationException("pr", "cannotcreatepo", params2);
			}
		}
		// A null po number makes createPOHeaderFromPR generate one.
		return createPOsFromPR(exchangedate, (String) null, false, 
				getString("description"));
	}
	
	/**
	 * Creates POs with the given po number, using the PR description.
	 */
	public void createPOsFromPR( Date exchangedate, String ponum)
			throws MXException, RemoteException {
	  this.createPOsFromPR(exchangedate, ponum, false, 
				getString("description"));
	}
	
	/**
	 * Creates POs with the given po number and description, using the current date.
	 */
	public void createPOsFromPR(String ponum, String poDescription)
			throws MXException, RemoteException {
	      this.createPOsFromPR(MXServer.getMXServer().getDate(), ponum, false, poDescription);
	}

	/**
	 * makes sure that each PRline with a blanket agreement creates a release
	 * in the correct agreement, and all other PRLines are used to create a PO.
	 */
	public Vector createPOsFromPR(Date exchangedate, String ponum, boolean autoCapRel, String poDescription)
		throws MXException, RemoteException
	{
		Vector vsCreatedPOs = new Vector();
		// if autoCaprel para is true and autoblanketporel maxvar is false, return directly
		if (autoCapRel && !getMboServer().getMaxVar().getBoolean("AUTOBLANKETPOREL", getUserInfo()))
		{
			return vsCreatedPOs;
		}

		Vector vsOldReleasePOs = new Vector();
		Hashtable htAgreement = new Hashtable();
		Mbo mboPO = null;
		PRLine prline;
		Mbo mboRelease = null;
		POLineSet poLineSet = null;
		boolean bInit = false;
		MboRemote poTemp = null;
		boolean bPOAdded = false;

		// select all prlines of the pr
		MboSetRemote prLineRemoteSet = getMboSet("PRLINE");

		for (int i = 0; ; i++)
		{
			prline = (PRLine) prLineRemoteSet.getMbo(i);

			//this is all lines
			if (prline == null)
				break;

			String sStrAgreement = prline.getString("agreementponum");

			String sStrStatus = prline.getString("ponum");

			// do nothing if there is rfqnum in the pr line
			if (!sStrAgreement.equals("") && sStrStatus.equals("") && prline.getString("rfqnum").equals(""))
			{
				mboRelease = null;

				// reuse the po already created for the same agreement
				mboRelease = (Mbo) htAgreement.get(sStrAgreement);

				if (mboRelease != null)
					((PO) mboRelease).createRelease(this, prline, false, null);
				else
				{
					SqlFormat sqf = new SqlFormat(this, "ponum=:1");
					sqf.setObject(1, "PO", "PONUM", sStrAgreement);
					// Each agreement gets its own named set, so one agreement's lookup does not
					// reuse another's set.
					MboSetRemote poSetRemote = getMboSet("$theAgreementPO" + sStrAgreement, "po", sqf.format());
					mboPO = (Mbo) poSetRemote.getMbo(0);

					if (mboPO != null)
					{
						// skip agreements handled by integration rules
						if (!((IntegrationServiceRemote) ((AppService) getMboServer()).getMXServer().lookup("INTEGRATION")).useIntegrationRules(getString("ownersysid"), mboPO.getString("ownersysid"), "PRREL", getUserInfo()) && (((PO) mboPO).validateAgreement(exchangedate)))
						{
							if (((PORemote) mboPO).isBlanket())
							{
								mboRelease = ((PO) mboPO).createRelease(this, prline, true, null);
								((PO) mboRelease).setPOHeaderFields(this);
								// The release takes the PR description, not poDescription.
								mboRelease.setValue("description", getString("description"), 11L);

								vsCreatedPOs.addElement(mboRelease);
								htAgreement.put(sStrAgreement, mboRelease);
								vsOldReleasePOs.addElement(mboRelease);
							}
							else if (((PORemote) mboPO).isPrice())
							{
								// With no vendor on the PR, an existing PO with the agreement's
								// vendor and terms is reused before a new header is made.
								if (getString("vendor").equals(""))
									poTemp = findMatchedPOVendor(mboPO, htAgreement);

								// poTemp is not reset for each line. When the PR names a vendor, a
								// header made for an earlier line is reused here rather than a new
								// one.
								if (poTemp == null)
								{
									if (getString("vendor").equals(""))
										poTemp = (MboRemote) createPOHeaderFromPR(null, poDescription, mboPO);
									else
									{
										poTemp = (MboRemote) createPOHeaderFromPR(ponum, poDescription, mboPO);
									}
									((PO) poTemp).setPOHeaderFields(this);
									// The PR description replaces the poDescription that
									// createPOHeaderFromPR just set.
									poTemp.setValue("description", getString("description"), 11L);

									// Only the first header made for price agreements or plain
									// lines goes into the returned vector. Blanket releases are
									// always added, so the count checked before completing the PR
									// covers both.
									if (!bPOAdded)
									{
										vsCreatedPOs.addElement(poTemp);
										bPOAdded = true;
									}

									vsOldReleasePOs.addElement(poTemp);
								}

								htAgreement.put(sStrAgreement, poTemp);

								poLineSet = (POLineSet) poTemp.getMboSet("POLINE");
								((PO) poTemp).createPOLineFromPR(this, prline, poLineSet);
							}
						}
					}
				}
			}

			if (!autoCapRel)
			{
				// Lines with no agreement, po number or RFQ all go into one PO, whose header is
				// made once, guarded by bInit. These lines are skipped when autoCapRel is true.
				if ((sStrAgreement.equals("")) && sStrStatus.equals("") && prline.getString("rfqnum").equals(""))
				{
					if (!bInit)
					{
						if (getString("vendor").equals(""))
							poTemp = findMatchedPOVendor(this, htAgreement);

						if (poTemp == null)
						{
							poTemp = (MboRemote) createPOHeaderFromPR(ponum, poDescription, this);
						}

						if (!bPOAdded)
						{
							vsCreatedPOs.addElement(poTemp);
							bPOAdded = true;
						}

						poLineSet = (POLineSet) poTemp.getMboSet("POLINE");
						bInit = true;
					}

					((PO) poTemp).createPOLineFromPR(this, prline, poLineSet);
				}
			}
		}

		if (autoCapRel)
		{

			String status = getTranslator().toExternalDefaultValue("POSTATUS", "APPR");
			String memo = "";

			// i is decremented before use, so releases are approved from elementAt(size-1) down to
			// elementAt(0), newest first. With three releases the order is 2, 1, 0.
			for (
				int i = vsOldReleasePOs.size(); i > 0; )
			{
				i--;

				MboRemote mboTemp = (MboRemote) vsOldReleasePOs.elementAt(i);

				Date currendate = ((AppService) getMboServer()).getMXServer().getDate();
				((PO) mboTemp).changeStatus(status, currendate, memo);
			}
		}

		// only complete the PR when every line has a po number
		boolean bAlreadyStarted = getInternalStatus().equalsIgnoreCase("COMP");
		// The PR is completed only when no auto release was asked for, it is not already COMP, at
		// least one PO or release came back, and every line now has a po number. An empty line set
		// never completes.
		if (!autoCapRel && !bAlreadyStarted && vsCreatedPOs.size() != 0 && isLinePONumFilled(prLineRemoteSet))
		{
			String newPRstatus = getTranslator().toExternalDefaultValue("PRSTATUS", "COMP");

			String memo = Resolver.getResolver().getMessage("pr", "AllowWapprToClose").getMessage();

			// allow a PR waiting for approval to be closed when approval is not required
			if (!getMboServer().getMaxVar().getBoolean("PRAPPROVAL", getUserInfo()) && getInternalStatus().equalsIgnoreCase("WAPPR"))
				MXServer.getBulletinBoard().post("pr.ALLOWWAPPRTOCLOSE", getUserInfo());

			try
			{
				if (getMboServer().getMaxVar().getBoolean("PRCHANGE", getUserInfo()) && !getBoolean("wfactive"))
				{
					// call change status when no workflow is active
					changeStatus(newPRstatus, MXServer.getMXServer().getDate(), memo);
				}
			}
			finally
			{
					MXServer.getBulletinBoard().remove("pr.ALLOWWAPPRTOCLOSE", getUserInfo());
			}
		}

		return vsCreatedPOs;
	}

	/**
	 * A convenience method that creates a PO mbo and copies over
	 * the header values needed to create the PO.
	 */
	public Mbo createPOHeaderFromPR(String ponum, String poDescription, MboRemote mboPO)
		throws MXException, RemoteException
	{

		MboSetRemote poMboSetRemote = getMboSet("$new", "po", "1=2");
		boolean autoKeyFlag = true;

		if(ponum != null && !ponum.equals(""))
		{
			// The value returned is put back after add(), so turning off the set's auto key for
			// one given po number does not change later adds. With no ponum the flag is set to
			// true.
			autoKeyFlag = ((MboSet)poMboSetRemote).setAutoKeyFlag(false);
		}

		PORemote mboPORemote = (PORemote)poMboSetRemote.add();

		((MboSet)poMboSetRemote).setAutoKeyFlag(autoKeyFlag);

		PO po = (PO) mboPORemote;

		if(ponum != null && !ponum.equals(""))
		{
			po.setValue("ponum", ponum, 11L);
		}
		po.setValue("requireddate", getString("requireddate"), 11L);


		// Vendor and address fields come from mboPO only when the PR has no vendor and mboPO has
		// one. Otherwise they come from the PR. When mboPO is this PR, both branches read the same
		// record.
		if (getString("vendor").equals("") && (!mboPO.getString("vendor").equals("")))
		{
			// po info
			po.setValue("vendor", mboPO.getString("vendor"), NOACCESSCHECK);
			po.setValue("currencycode", mboPO.getString("currencycode"), 11L);
			po.setValue("contact", mboPO.getString("contact"), 11L);
			po.setValue("customernum", mboPO.getString("customernum"), 11L);
			po.setValue("fob", mboPO.getString("fob"), 11L);
			po.setValue("freightterms", mboPO.getString("freightterms"), 11L);
			po.setValue("freightterms_longdescription", mboPO.getString("freightterms_longdescription"), 11L);
			po.setValue("shipvia", mboPO.getString("shipvia"), 11L);
			po.setValue("paymentterms", mboPO.getString("paymentterms"), 11L);
			po.setValue("shipto", mboPO.getString("shipto"), 11L);
			po.setValue("shiptoattn", mboPO.getString("shiptoattn"), 11L);

			// bill to
			po.setValue("billto", mboPO.getString("billto"), 11L);
			po.setValue("billtoattn", mboPO.getString("billtoattn"), 11L);
		}
		else
		{
			// po info
			po.setValue("vendor", getString("vendor"), NOACCESSCHECK);
			po.setValue("currencycode", getString("currencycode"), 11L);
			po.setValue("contact", getString("contact"), 11L);
			po.setValue("customernum", getString("customernum"), 11L);
			po.setValue("fob", getString("fob"), 11L);
			po.setValue("freightterms", getString("freightterms"), 11L);
			po.setValue("freightterms_longdescription", getString("freightterms_longdescription"), 11L);
			po.setValue("shipvia", getString("shipvia"), 11L);
			po.setValue("paymentterms", getString("paymentterms"), 11L);
			po.setValue("shipto", getString("shipto"), 11L);
			po.setValue("shiptoattn", getString("shiptoattn"), 11L);

			// bill to
			po.setValue("billto", getString("billto"), 11L);
			po.setValue("billtoattn", getString("billtoattn"), 11L);
		}

		// other fields
		po.setValue("description", poDescription, 11L);
		po.setValue("priority", getString("priority"), 11L);

		// userdefined fields po1
		po.setValue("po1", getString("pr1"), NOACCESSCHECK);
		po.setValue("po2", getString("pr2"), NOACCESSCHECK);
		po.setValue("po3", getString("pr3"), NOACCESSCHECK);
		po.setValue("po4", getString("pr4"), NOACCESSCHECK);
		po.setValue("po5", getString("pr5"), NOACCESSCHECK);
		po.setValue("po6", getString("pr6"), NOACCESSCHECK);
		po.setValue("po7", getString("pr7"), NOACCESSCHECK);
		po.setValue("po8", getString("pr8"), NOACCESSCHECK);
		po.setValue("po9", getString("pr9"), NOACCESSCHECK);
		po.setValue("po10", getString("pr10"), NOACCESSCHECK);

		// misc fields
		po.setValue("exchangerate", getString("exchangerate"), 11L);
		po.setValue("exchangedate", getString("exchangedate"), 11L);
		po.setValue("buyahead", getString("buyahead"), 11L);

		// tax1
		po.setValue("inclusive1", getString("inclusive1"), 11L);
		// tax2
		po.setValue("inclusive2", getString("inclusive2"), 11L);
		// tax3
		po.setValue("inclusive3", getString("inclusive3"), 11L);
		// tax4
		po.setValue("inclusive4", getString("inclusive4"), 11L);
		// tax5
		po.setValue("inclusive5", getString("inclusive5"), 11L);

		po.setValue("payonreceipt", getString("payonreceipt"), 11L);
		po.setValue("internal", getString("internal"), 11L);

		// fields for extended pr description
		po.setValue("description_longdescription", getString("description_longdescription"), 11L);

		return po;
	}

	/**
	 * get the amount of pos to be created based on the different agreements numbers
	 * may also need to get the vendor also.
	 */
	public int countPOsTobeCreated()
		throws MXException, RemoteException
	{

		MboSetRemote mboSet = getMboSet("$ourPRLineSet", "prline", "prnum=:prnum");
		// Sorting by agreement lets the loop count runs of equal values as distinct agreements.
		// For example, lines A, B, A sort to A, A, B and give 2. Lines with a blank agreement form
		// one group, and no lines gives 0.
		mboSet.setOrderBy("agreementponum");
		MboRemote mbo = null;

		if (mboSet != null) {
		    mbo = mboSet.getMbo(0);
			int number = 0;

		    if (mbo != null) {
				String agreementPONum = mbo.getString("agreementponum");

				// found first one
				number ++;
				for (int i=1; ; i++) {
					mbo = mboSet.getMbo(i);
					if (mbo ==null) break;

					String tempponum = mbo.getString("agreementponum");
					if (agreementPONum.equals(tempponum)) {
					    continue;
					}
					number ++;
					agreementPONum = tempponum;
				}
				mboSet.close();
				return number;
			}
		}
		return 0;
	}


	Vector releasesCreatedByApproval=null;
	public Vector getPOsCreateByApproval()
		throws  RemoteException
		{
		return releasesCreatedByApproval;
		}


	/**
	 * created rfq header using pr info, but accept rfqnum passed in
	 */
	public MboRemote createRFQHeaderFromPR(String rfqNumUpdated)
		throws MXException, RemoteException {

    		MboSetRemote rfqMboRemoteSet = getMboSet("$new", "rfq", "1=2");
    		MboRemote mboRemote = rfqMboRemoteSet.add();

    		// Let's allow user to key in rfqnum
    		if (rfqNumUpdated==null) {
			// A null rfq number makes a generated key. Any other value is used as given.
			RFQ rfq = (RFQ)mboRemote;
			rfq.getMboValue("rfqnum").autoKey();
		} else {
			mboRemote.setValue("rfqnum", rfqNumUpdated, 11L);
		}

    		mboRemote.setValue("billto", getString("billto"), 11L);
    		mboRemote.setValue("billtoattn", getString("billtoattn"), 11L);
    		mboRemote.setValue("description", getString("description"), 11L);
    		mboRemote.setValue("description_longdescription", getString("description_longdescription"), 11L);

    		mboRemote.setValue("fob", getString("fob"), 11L);
    		mboRemote.setValue("freightterms", getString("freightterms"), 11L);
    		mboRemote.setValue("historyflag", getString("historyflag"), 11L);
    		mboRemote.setValue("paymentterms", getString("paymentterms"), 11L);
    		mboRemote.setValue("priority", getString("priority"), 11L);

    		mboRemote.setValue("requestedby", getString("requestedby"), 11L);
    		mboRemote.setValue("requireddate", getString("requireddate"), 11L);

    		mboRemote.setValue("rfq1", getString("pr1"), NOACCESSCHECK);
    		mboRemote.setValue("rfq2", getString("pr2"), NOACCESSCHECK);
    		mboRemote.setValue("rfq3", getString("pr3"), NOACCESSCHECK);
    		mboRemote.setValue("rfq4", getString("pr4"), NOACCESSCHECK);
    		mboRemote.setValue("rfq5", getString("pr5"), NOACCESSCHECK);
    		mboRemote.setValue("rfq6", getString("pr6"), NOACCESSCHECK);
    		mboRemote.setValue("rfq7", getString("pr7"), NOACCESSCHECK);
    		mboRemote.setValue("rfq8", getString("pr8"), NOACCESSCHECK);
    		mboRemote.setValue("rfq9", getString("pr9"), NOACCESSCHECK);
    		mboRemote.setValue("rfq10", getString("pr10"), NOACCESSCHECK);

    		mboRemote.setValue("shipto", getString("shipto"), 11L);
    		mboRemote.setValue("shiptoattn", getString("shiptoattn"), 11L);
    		mboRemote.setValue("shipvia", getString("shipvia"), 11L);

    		return mboRemote;
	}


	/**
	 * Both statics are shared by every PR. The set is filled on the first duplicate() call.
	 */
	private static HashSet skipFieldCopy = new HashSet();
	private static boolean isHashSetLoaded = false;
	
	// create duplicate set
	public MboRemote duplicate() throws MXException, RemoteException
	{
		if(!isHashSetLoaded)
		{
			loadSkipFieldCopyHashSet();
		}
		
		// copy() leaves out the fields in skipFieldCopy. Doc links and lines are copied only when
		// present.
		MboRemote clone = copy();
		
		// copying Document Linkage Records
		MboSetRemote doclinksMboSet = getMboSet("DOCLINKS");
		if (!doclinksMboSet.isEmpty())
			doclinksMboSet.copy(clone.getMboSet("DOCLINKS"));
		
		// copying pr line
		MboSetRemote prLineMboSet = getMboSet("PRLINE");
		if (!prLineMboSet.isEmpty()) {
		    prLineMboSet.copy(clone.getMboSet("PRLINE"));
		}
		return clone;
	}
	
	/**
	 * Fills the set of fields that are not copied on duplicate.
	 */
	private static void loadSkipFieldCopyHashSet() throws MXException, RemoteException
	{
		// The flag is set before the entries are added.
		isHashSetLoaded = true;
		skipFieldCopy.add("APISEQ");
		skipFieldCopy.add("CHANGEBY");
		skipFieldCopy.add("CHANGEDATE");
		skipFieldCopy.add("EXCHANGEDATE");
		skipFieldCopy.add("EXCHANGERATE");
		skipFieldCopy.add("EXPDONE");										
		skipFieldCopy.add("EXTERNALREFID");														 
		skipFieldCopy.add("HISTORYFLAG");
		skipFieldCopy.add("INTERID");
		skipFieldCopy.add("ISSUEDATE");
		skipFieldCopy.add("MIGCHANGEID");						 						
		skipFieldCopy.add("ORGID");
		skipFieldCopy.add("OWNERSYSID");
		skipFieldCopy.add("PRNUM");
		skipFieldCopy.add("REQUIREDDATE");
		skipFieldCopy.add("SENDERSYSID");
		skipFieldCopy.add("SITEID");
		skipFieldCopy.add("SOURCESYSID");
		skipFieldCopy.add("STATUS");
		skipFieldCopy.add("STATUSDATE");			
		skipFieldCopy.add("WFID");
	}
	
	/** If this returns true, this field is not copied from the original mbo to the cloned mbo */
	protected boolean skipCopyField(MboValueInfo mboValueInfo) throws RemoteException, MXException
	{
		// Entries are upper case, so a field is skipped only when getName() returns the same case.
		if(skipFieldCopy.contains(mboValueInfo.getName()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Generate an auto key for the PR key (ex. prnum).
	 */
	public void generateAutoKey() throws RemoteException, MXException
	{
		// Keys are generated only for records not yet saved.
		if (toBeAdded())
		{
			getMboValue("prnum").autoKey();
		}
		else
		{
			Object[] params = { getName() };
			throw new MXAccessException("access", "CantGenAutoKey", params);
		}
	}

	/**
	* overrode for setting values.
	*/
	public void modify() throws MXException, RemoteException
	{
		setValue("changeby", getUserInfo().getUserName(), 11L);
		setValue("changedate", MXServer.getMXServer().getDate(), 11L);
	}


	/**
	 * override for creating a stateobject based on the new pr line.
	 */
	public void initRelationship(String relationName, MboSetRemote remoteSet)
		throws MXException, RemoteException
	{
		//dont initialize workflow relationship mboset
		if (!remoteSet.isEmpty()) {
			if (remoteSet.getName().startsWith("WF"))
				return;
		}

		super.initRelationship(relationName, remoteSet);
		if (remoteSet instanceof PRLineSet && relationName.equals("PRLINE")){
		  MXTransaction trans = ((MboSet)getThisMboSet()).getMXTransaction();
		    int currentIndex = trans.indexOf((MboSet)getThisMboSet());
		    if (trans.indexOf(remoteSet) >currentIndex){
		      // The line set is moved to the PR set's position in the transaction whenever it sits
		      // later, so the lines are never handled after their header.
		      trans.setIndexOf(remoteSet,currentIndex);
		    }
		}


		setRelatedMboEditibility(relationName, remoteSet);
	}


	public void setRelatedMboEditibility(String relationName, MboSetRemote prhisRemote)
			throws MXException, RemoteException {
	    // lock the PR and the related set depending on history flag and status
		if (toBeAdded()){
			return;
		}

	    // A history PR and its related set are locked unless a change order is being made. The
	    // status-change set is left open so the status can still change.
	    if (getBoolean("HistoryFlag") && !MXServer.getBulletinBoard().isPosted("PO.CREATECHGORDER", getUserInfo())) {
				setFlag(READONLY, true);
				if (!(prhisRemote instanceof PRChangeStatusSet))
					prhisRemote.setFlag(READONLY, true);
	    }

	    // lock unless waiting for approval
	    if (!getInternalStatus().equalsIgnoreCase("WAPPR"))
	    {
		setFlag(READONLY, true);
	    }

		if (relationName.equals("PRLINE")) {
		  // For PRLINE this sets the lock on both the PR and the line set to true except in WAPPR,
		  // and it overrides the locks set above.
		  setFlag(READONLY, canEditPRLine());
		  prhisRemote.setFlag(READONLY, canEditPRLine());

		}

	    if (relationName.equals("PRSTATUS")) {
			// Status history is always locked.
			prhisRemote.setFlag(READONLY, true);
		}
	}

	private boolean canEditPRLine() throws MXException, RemoteException {
	  if (getInternalStatus().equalsIgnoreCase("WAPPR")){
	    return false;
	  }

	  return true;
	}

	/**
	 * Copy all existing if any spare parts from work order into the PRLINE.
	 */
	public void copySpareParts(MboSetRemote sparepart) throws MXException, RemoteException {
	    String fromfields[] = {"itemnum"};
		String tofields[] = {"itemnum"};

	    MboSetRemote prlineset = getMboSet("PRLINE");
	    // Only itemnum is copied from each spare part.
	    prlineset.copy(sparepart, fromfields, tofields);
	}

	/**
	 * Converts each invvendor item selected into a prline and add into the prline set.
	 */
	public void addInvVendorItemsToPRLine(MboSetRemote invvendor)
	throws MXException, RemoteException {
		MboSetRemote prlineset = getMboSet("PRLINE");

		for (int i = 0; ; i++) {
			MboRemote mbo = invvendor.getMbo(i);
			if (mbo == null)
				break;
			if(mbo.isSelected()){
				MboRemote prLine = prlineset.add();
				((PRLine)prLine).setVendorItem(true);

				prLine.setValue("itemnum", mbo.getString("itemnum"), NOACCESSCHECK);
				// Quantity and cost are copied only when non-zero, so the line keeps its own
				// defaults otherwise.
				if (mbo.getDouble("orderqty") != 0) {
				prLine.setValue("orderqty", mbo.getString("orderqty"), NOACCESSCHECK);
				}
				if(mbo.getDouble("lastcost") != 0){
				prLine.setValue("unitcost", mbo.getString("lastcost"), NOACCESSCHECK);
				}
				prLine.setValue("manufacturer", mbo.getString("manufacturer"), NOACCESSCHECK);
				prLine.setValue("modelnum", mbo.getString("modelnum"), NOACCESSCHECK);
				prLine.setValue("catalogcode", mbo.getString("catalogcode"), NOACCESSCHECK);
				prLine.setValue("orderunit", mbo.getString("orderunit"), 11L);
			}
		}
	}

	/**
	* Checks null vendor field for PR sequence actions.
	*/
	public void nullVendor()
	throws MXException, RemoteException
	{
	    if (getString("vendor").equals(""))
		throw new MXApplicationException("pr","vendorIsNull");
	}


	/**
	 * overrode for setting pr field.
	 */
	public void save() throws MXException, RemoteException {
	  MboSetRemote prlineset = getMboSet("PRLINE");
	  for (int i=0; ; i++) {
		MboRemote mbo = prlineset.getMbo(i);
		if (mbo == null) break;

		//if the mbo is to be deleted, pr & prlinenum for material has to be
		// set to null.
		if (mbo.toBeDeleted()) {
		    //get the material related to the assigned parent
		    SqlFormat sqf = new SqlFormat(getUserInfo(), "pr = :1 and prlinenum = :2");
		    sqf.setObject(1, "WPMATERIAL", "PR",  mbo.getString("prnum"));
		    sqf.setObject(2, "WPMATERIAL", "PRLINENUM", mbo.getString("prlinenum"));
		    MboSetRemote materialSet = ((PRLine)mbo).getMboSet("$tempwpmat", "WPMATERIAL", sqf.format());
		    MboRemote material = (MboRemote) materialSet.getMbo(0);
		    if (material != null) {
			// Only the first matching WPMATERIAL record is cleared, and this happens before
			// super.save().
			material.setValueNull("pr", 11L);
			material.setValueNull("prlinenum", 11L);
		    }
		}
	  }

	  super.save();
	}

    	/**
	 * Add post-change status warning.
	 */
	public void changeStatus(String newPRstatus, Date currentdate, String memo, long langcode)
	throws MXException, RemoteException
	{
		MboSet mboSet = (MboSet) getThisMboSet();
		String requestNum = getString("PRNUM");
		Object[] params5 = { requestNum, newPRstatus };

		try
		{
			// Any Throwable, not only MXException, is recorded as a failure warning on the set and
			// rethrown wrapped. The success warning is added only when super returns.
			super.changeStatus(newPRstatus, currentdate, memo, langcode);
		}
		catch(java.lang.Throwable e)
		{
			// issue a warning for status change failure
			MXApplicationException failure = new MXApplicationException("pr", "StatusChangeFailure", params5, e);
			mboSet.addWarning(failure);
			throw failure;
		}
		// issue a warning status change succeeded
		mboSet.addWarning(new MXApplicationException("pr", "StatusChangeSuccess", params5));
	}


	/**
	 * Checking if PR is in wappr status, related workflow has assigned. if so could not change PR status; or else it's ok.
	 * we also check PRCHANGE workflow started as well.
	 */
	 public void checkingBeforeCreatePO() throws MXException, RemoteException
	 {
		// Creation is refused while approval is required and the PR waits for it, or while a
		// PRCHANGE workflow is active.
		if (getMboServer().getMaxVar().getBoolean("PRAPPROVAL", getUserInfo()) && getInternalStatus().equals("WAPPR")) {
		    throw new MXApplicationException("pr", "prmustbeappr");
		} else if (getMboServer().getMaxVar().getBoolean("PRCHANGE", getUserInfo()) && getBoolean("wfactive")) {
			String newPRstatus = getTranslator().toExternalDefaultValue("PRSTATUS", "COMP");
			String requestNum = getString("PRNUM");
			Object[] params6 = { requestNum, newPRstatus };
			MXException changeStatusMXE = new MXApplicationException("pr", "StatusChangeFailure", params6);
			changeStatusMXE = new MXApplicationException("workflow", "alreadystarted", changeStatusMXE);
			throw changeStatusMXE;
	    	}

		//check if all PO
		//description: if there are any have no po num and no rfq num on this line,
		//then there is still something to create

		MboSetRemote prSetRemote = getMboSet("PRLINE");
		boolean bAllPOCreated = true;

		for (int i=0; ; i++) {
			MboRemote prlineMboRemote = prSetRemote.getMbo(i);
			if (prlineMboRemote == null) break;

			if(prlineMboRemote.getString("ponum").equals("") && prlineMboRemote.getString("rfqnum").equals("")) {
			   	bAllPOCreated = false;
			    	break;
			}
		}

		// This also throws when every line has a po number or an RFQ, and when there are no lines
		// at all.
		if(bAllPOCreated) {
			throw new MXApplicationException("pr", "pocreated");
		}
	}

	/**
	 * Return true if all above prlines have a blanket agreement type.
	 */
	public boolean allLinesHaveBlankets()
	throws MXException, RemoteException
    {
		String potypeBlank = getTranslator().toExternalDefaultValue("POTYPE", "BLANK");

		MboSetRemote prlineSet = getMboSet("PRLINE");

		// An empty line set returns true.
		for (int i=0; ; i++)
		{
			MboRemote prlineRemote = prlineSet.getMbo(i);
			if (prlineRemote == null)
			{
				break;
			}
			if (!prlineRemote.getString("agreementpotype").equalsIgnoreCase(potypeBlank))
			{
				return false;
			}
		}

		return true;
    }


	/**
	 * Returns true if the set is not empty and every line has a po num.
	 */
	public boolean isLinePONumFilled (MboSetRemote prSetRemote) throws MXException, RemoteException {

		boolean bPONumFilled = true;
	    	// An empty set returns false, so the caller never completes a PR with no lines.
	    	if (prSetRemote.isEmpty()) return false;
		for (int i=0; ; i++) {
		    MboRemote prMboRemote = prSetRemote.getMbo(i);
		    if (prMboRemote == null) break;

		    if (prMboRemote.getString("ponum").equals("") ) {
		 	bPONumFilled =  false;
		 	break;
		    }
		}

		return bPONumFilled;
    }

	/**
	 * Returns the first PO in htAgreement whose vendor, currency, ship via, FOB, payment terms,
	 * freight terms, contact, customer number, bill to and bill-to attention all match, ignoring
	 * case. Hashtable order is not defined, so when several match, which one comes back is not
	 * fixed.
	 */
	private MboRemote findMatchedPOVendor(MboRemote currentpo, Hashtable htAgreement) throws MXException, RemoteException {

	    MboRemote matchedpo = null;
	    for (Enumeration en = htAgreement.elements(); en.hasMoreElements();)
	    {
	    	matchedpo =  (MboRemote) en.nextElement();

		if (!currentpo.getString("vendor").equalsIgnoreCase(matchedpo.getString("vendor"))) {
		    continue;
		}

		if (!currentpo.getString("currencycode").equalsIgnoreCase(matchedpo.getString("currencycode"))) {
		    continue;
		}

		if (!currentpo.getString("shipvia").equalsIgnoreCase(matchedpo.getString("shipvia"))) {
		    continue;
		}

		if (!currentpo.getString("fob").equalsIgnoreCase(matchedpo.getString("fob"))) {
		    continue;
		}

		if (!currentpo.getString("paymentterms").equalsIgnoreCase(matchedpo.getString("paymentterms"))) {
		    continue;
		}

		if (!currentpo.getString("freightterms").equalsIgnoreCase(matchedpo.getString("freightterms"))) {
		    continue;
		}

		if (!currentpo.getString("contact").equalsIgnoreCase(matchedpo.getString("contact"))) {
		    continue;
		}

		if (!currentpo.getString("customernum").equalsIgnoreCase(matchedpo.getString("customernum"))) {
		    continue;
		}

		if (!currentpo.getString("billTo").equalsIgnoreCase(matchedpo.getString("billto"))) {
		    continue;
		}

		if (!currentpo.getString("billToAttn").equalsIgnoreCase(matchedpo.getString("billtoattn"))) {
		    continue;
		}
		return matchedpo;
	    }

	    return null;
	}
}
