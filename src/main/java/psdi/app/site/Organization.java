package psdi.app.site;

import java.rmi.RemoteException;

import psdi.app.financial.TaxTypeSetRemote;
import psdi.app.system.AutoKeySetRemote;
import psdi.app.system.MaxVarsSetRemote;
import psdi.app.system.virtual.MaxVarInputSetRemote;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;

/**
 * Organization MBO
 */
public class Organization extends Mbo implements OrganizationRemote {

    /**
     * Constructor to create and populate the MBO
     * 
     * @param ms The set which this MBO belongs to
     * @throws MXException
     * @throws RemoteException
     */
    public Organization(MboSet ms) throws MXException, RemoteException {

        super(ms);

    }

    /**
     * Overridden init. Used to prevent changes to existing organization records.
     */
    public void init() throws MXException {

        super.init();

        // Existing organizations get enterby and enterdate locked. New ones keep them editable
        // until they are saved.
        if (!this.toBeAdded()) {

            // for existing orgs...
            try {
                String fieldName[] = { "enterby", "enterdate" };
                setFieldFlag(fieldName, 7L, true);

                // Make sure that if there is already a site associated with
                // this org, that the basecurrency fields are no longer modifiable.
                SiteService orgService = (SiteService) getMboServer();
                String orgId = this.getString("orgid");
                // Base currencies are locked once any site, disabled or not, exists for this org
                // in the site cache. basecurrency2 is locked only when it already has a value, so
                // an empty second currency can still be filled in.
                if (orgService.orgHasASite(orgId, getUserInfo())) {
                    this.setFieldFlag("basecurrency1", 7L, true);
                    if (!this.isNull("basecurrency2"))
                        this.setFieldFlag("basecurrency2", 7L, true);
                }

            } catch (Exception ex) {
                // if exception, just leave basecurrencies fields as-is
            }
        }
    }

    /**
     * Add initialization for new organization. Organization is not created disabled by default. Also defaults the user and
     * date of enterby field.
     */
    public void add() throws MXException, RemoteException {

        // super.add() is not called. A new org starts enabled and is stamped with the server date
        // and the current user.
        MXServer mxServer = MXServer.getMXServer();
        setValue("Disabled", false, 11L);
        setValue("enterdate", mxServer.getDate(), 11L);
        setValue("enterby", getUserName(), 11L);

    }

    /**
     * Validates the base currencies. Make sure disabled flags get propagated downwards.
     */
    public void appValidate() throws MXException, RemoteException {
        super.appValidate();

        String currency1 = getString("basecurrency1");
        String currency2 = getString("basecurrency2");

        if (currency1.equals(currency2)) {
            throw new MXApplicationException("site", "baseCurrenciesEqual");
        }

        // Disable the sites only when the organization is being disabled
        if (getBoolean("disabled") && getMboValue("disabled").isModified()) 
        {
            MboSetRemote sites = getMboSet("SITE"); //$NON-NLS-1$

            if (sites != null) {
                disableSites(sites);
            }
        }

        // if adding new organization, add MAXVARS and autokeys
        // for this organization.
		if (this.toBeAdded()) {
			((MaxVarsSetRemote) getMboSet("MAXVARS")).addSiteOrgMaxvars();
			((AutoKeySetRemote) getMboSet("AUTOKEYALL")).addOrgAutokeys();
			/*
			 * add a wpeditsetting row for each of the default statuses.
			 */
			MboSetRemote wpEditSettingSet = getMboSet("WPEDITSETTING");
			// Default edit settings are seeded only when none exist for this orgid.
			if (wpEditSettingSet.isEmpty()) {
				this.addWpEditSettingRows(wpEditSettingSet);
			}
			/*
			 * add the taxtype rows
			 */
			MboSetRemote taxtypeSet =(TaxTypeSetRemote)getMboSet("TAXTYPE");
			// Tax type rows are seeded only when none exist for this orgid.
			if(taxtypeSet.isEmpty()){
				this.addTaxTypeRows(taxtypeSet);
			}
		}
	}

    /**
     * Organizations cannot be deleted while they have sites.
     */
    public void canDelete() throws MXException, RemoteException {

        // The SITE relation matches every site with this orgid, including disabled ones.
        MboSetRemote sites = getMboSet("SITE");

        // If there are sites associated with this org, do not allow deletion
        if (!sites.isEmpty()) {
            throw new MXApplicationException("site", "cannotDelete");
        }

        return; // No reason to disallow deletion

    }

	public void delete(long flags) throws MXException, RemoteException {
		// The org is deleted first, then its child sets. Sites are not in this list because
		// canDelete refuses orgs that have any. Keep this list in step with undelete. The AUTOKEY
		// relation covers only org-level keys, whose siteid is null.
		super.delete(flags);
		// delete children
		MboSetRemote finPeriods = getMboSet("FINANCIALPERIODS");
		finPeriods.deleteAll(2L);

		MboSetRemote finCntrls = getMboSet("FINCNTRL");
		finCntrls.deleteAll(2L);

		MboSetRemote glComps = getMboSet("GLCOMPONENTS");
		glComps.deleteAll(2L);

		MboSetRemote accountDefaults = getMboSet("ACCOUNTDEFAULTS");
		accountDefaults.deleteAll(2L);

		MboSetRemote addresses = getMboSet("ADDRESS");
		addresses.deleteAll(2L);

		MboSetRemote autoKey = getMboSet("AUTOKEY");
		autoKey.deleteAll(2L);

		MboSetRemote chartOfAccount = getMboSet("CHARTOFACCOUNTS");
		chartOfAccount.deleteAll(2L);

		MboSetRemote tax = getMboSet("TAX");
		tax.deleteAll(2L);

		MboSetRemote taxtype = getMboSet("TAXTYPE");
		taxtype.deleteAll(2L);

		MboSetRemote wpeditsetting = getMboSet("WPEDITSETTING");
		wpeditsetting.deleteAll(2L);
		
        // Cascade the delete to worktypes
		MboSetRemote workType = getMboSet("WORKTYPE");
		workType.deleteAll();
        
		// Cascade the delete to maxvars
        MboSetRemote maxVars = getMboSet("MAXVARS");
        maxVars.deleteAll();

	}

	public void undelete() throws MXException, RemoteException {
		// Restores the same child sets that delete removes.
		super.undelete();
		// undelete children
		MboSetRemote finPeriods = getMboSet("FINANCIALPERIODS");
		finPeriods.undeleteAll();

		MboSetRemote finCntrls = getMboSet("FINCNTRL");
		finCntrls.undeleteAll();

		MboSetRemote glComps = getMboSet("GLCOMPONENTS");
		glComps.undeleteAll();

		MboSetRemote accountDefaults = getMboSet("ACCOUNTDEFAULTS");
		accountDefaults.undeleteAll();

		MboSetRemote addresses = getMboSet("ADDRESS");
		addresses.undeleteAll();

		MboSetRemote autoKey = getMboSet("AUTOKEY");
		autoKey.undeleteAll();

		MboSetRemote chartOfAccount = getMboSet("CHARTOFACCOUNTS");
		chartOfAccount.undeleteAll();

		MboSetRemote tax = getMboSet("TAX");
		tax.undeleteAll();

		MboSetRemote taxtype = getMboSet("TAXTYPE");
		taxtype.undeleteAll();

		MboSetRemote wpeditsetting = getMboSet("WPEDITSETTING");
		wpeditsetting.undeleteAll();
        
		MboSetRemote workType = getMboSet("WORKTYPE");
		workType.undeleteAll();

        // Restore the maxvars
        MboSetRemote maxVars = getMboSet("MAXVARS");
        maxVars.undeleteAll();
	}

	/**
	 * Set all sites associated with this organization to disabled
	 * 
	 * @param sites
	 *            List of sites
	 * @throws MXException
	 * @throws RemoteException
	 */

	private void disableSites(MboSetRemote sites) throws MXException,
			RemoteException {
        // Walks the sites by index until getMbo returns null. Every site is disabled, even ones
        // that are already disabled.
        int n = 0;
        SiteRemote site = null;
        for (site = (SiteRemote) sites.getMbo(n); site != null; site = (SiteRemote) sites.getMbo(n)) {
           site.setValue("disabled", true, 11L);
           n++;
        }
    }
    
	/**
	 * @param wpEditSettingSet
	 * @throws RemoteException 
	 * @throws MXException 
	 */
	public void addWpEditSettingRows(MboSetRemote wpEditSettingSet)
			throws MXException, RemoteException {
		// Six rows, one per status. Only WAPPR gets every edit flag set to true; the other five
		// get all flags false. Nothing is added if the set already has rows.
		String[] statusArray = { "APPR", "COMP", "INPRG", "WAPPR", "WMATL",
				"WSCH" };
		MboSetRemote maxStatusSet = null;
		if (wpEditSettingSet.isEmpty()) {
			for (int i = 0; i < statusArray.length; i++) {
				MboRemote wpEditSetting = wpEditSettingSet.add();
				wpEditSetting.setValue("status", statusArray[i],
						11L);
				wpEditSetting.setValue("orgid", this.getString("orgid"),
						11L);
				if (statusArray[i].equals("WAPPR")) {
					wpEditSetting.setValue("editglaccount", true,
							11L);
					wpEditSetting.setValue("editeq", true,
							11L);
					wpEditSetting.setValue("editloc", true,
							11L);
					wpEditSetting.setValue("editwplab", true,
							11L);
					wpEditSetting.setValue("editwpmat", true,
							11L);
					wpEditSetting.setValue("editwptool", true,
							11L);
					wpEditSetting.setValue("editsafety", true,
							11L);
				} else {
					wpEditSetting.setValue("editglaccount", false,
							11L);
					wpEditSetting.setValue("editeq", false,
							11L);
					wpEditSetting.setValue("editloc", false,
							11L);
					wpEditSetting.setValue("editwplab", false,
							11L);
					wpEditSetting.setValue("editwpmat", false,
							11L);
					wpEditSetting.setValue("editwptool", false,
							11L);
					wpEditSetting.setValue("editsafety", false,
							11L);
				}
			}
		}
	}
	
	/**
	 * @param taxtypeSet
	 * @throws RemoteException 
	 * @throws MXException 
	 */
	public void addTaxTypeRows(MboSetRemote taxtypeSet)
			throws MXException, RemoteException {
		// Five tax type rows, with typecodes "1" through "5", all for this orgid.
		String[] statusArray = { "1", "2", "3","4","5" };
		MboSetRemote maxStatusSet = null;
		if (taxtypeSet.isEmpty()) {
			for (int i = 0; i < statusArray.length; i++) {
				MboRemote taxtype = taxtypeSet.add();
				taxtype.setValue("orgid", this.getString("orgid"),
						11L);
				taxtype.setValue("typecode", statusArray[i],
						11L);
			}
		}
	}

	/*
	* (non-Javadoc)
	* 
	* @see psdi.mbo.Mbo#initRelationship(java.lang.String,
	*      psdi.mbo.MboSetRemote)
	*/
	public void initRelationship(String name, MboSetRemote mboSetRemote)
			throws MXException, RemoteException {

		super.initRelationship(name, mboSetRemote);

		// The class path is set after super.initRelationship, so it applies to the set that
		// relationship just built. The other MAXVARINPUT relations keep their default class.
		if (name.equalsIgnoreCase("MAXVARINPUTINVENTORYDEFAULTS")) {
			// use the inventory defaults class for this relationship
			((MaxVarInputSetRemote) mboSetRemote).setObjClassPath("psdi.app.system.virtual.MaxVarInputForInvDefs");
		}
	}

}
