/*
 * Holds the business logic for interface control records and a set of static helpers that read and
 * write the iface_control table directly through JDBC. A record with no owner is an external
 * system, with list_name EXTCTL; its child sets SYSLEVELCONTROLS, ORGLEVELCONTROLS and
 * SITELEVELCONTROLS hold its controls. Each child's level is inferred by matching phrases in the
 * owning set's relationship text. init flags fields, appValidate enforces uniqueness per level,
 * delete and undelete cascade between levels, and save prunes orphaned children, normalises values
 * and keeps an EXITPATH child in step. The static methods share the connection from
 * init(Connection), or borrow and free a pooled connection keyed by the UserInfo from
 * init(UserInfo); they are all synchronized on the class.
 */
package psdi.iface.app.control;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import psdi.iface.install.ControlData;
import psdi.iface.install.DefaultControls;
import psdi.iface.mic.MicConstants;
import psdi.iface.util.IfaceException;
import psdi.iface.util.IfaceLog;
import psdi.mbo.Mbo;
import psdi.mbo.MboRemote;
import psdi.mbo.MboSet;
import psdi.mbo.MboSetRemote;
import psdi.mbo.MboValue;
import psdi.mbo.SqlFormat;
import psdi.security.UserInfo;
import psdi.server.MXServer;
import psdi.util.MXApplicationException;
import psdi.util.MXException;
import psdi.util.MXFormat;

public class IfaceControl extends Mbo implements IfaceControlRemote
{
	/**
	 * Receives the result of every getControl call; because it is static, it is shared by all
	 * callers, and getControl being synchronized keeps calls from interleaving.
	 */
	private static String str;
	/**
	 * Connection stored by init(Connection); each static method uses it only while ifaceUserInfo
	 * is null.
	 */
	private static Connection conn = null;
	/**
	 * When non-null, each static method borrows a pooled connection by this user's connection key
	 * and frees it in its finally block, taking precedence over conn.
	 */
	private static UserInfo ifaceUserInfo = null;
	private static String sYes, sNo;
	private static String val = null;
	/**
	 * Kept only in memory on this object; addDefaultControls sets it on the rows it creates, and
	 * add() reads it.
	 */
	private boolean isDefault = false;
	/**
	 * Only stored and returned by setControlType and getControlType.
	 */
	private String controlType = null;

	public IfaceControl(MboSet ms) throws MXException, RemoteException
	{
		super(ms);

	}    //constructor


	public void init() throws MXException
	{

		super.init();

		try
		{
			// Org- and site-level records get flag 8 on their scope columns every time they are
			// initialised; the level tests return false without an owner, so ownerless records
			// skip this.
			if (isOrgLevelControl())
				setFieldFlag(new String[]{"orgid"}, 8L, true);
			else if (isSiteLevelControl())
			{
				setFieldFlag(new String[]{"orgid", "siteid"}, 8L, true);

			}
		}
		catch (RemoteException re)
		{
			// The error is printed and initialisation goes on to the second block.
			re.printStackTrace();
		}

		try
		{
			// Records already stored (not toBeAdded) get flag 7 on their identifying columns,
			// while new ones leave them open for entry. The columns depend on the level: an
			// external system's name, description and type; for children, name and description
			// plus whichever of orgid and siteid scope that level.
			if (getOwner() == null)
			{
				String AttributeNames[] =
				{
						"control_name", "control_desc", "extsystemtype"
				};
				if (!toBeAdded())
					setFieldFlag(AttributeNames, 7L, true);

			}
			else
			{
				if (isTopLevelControl())
				{
					String AttributeNames[] =
					{
							"control_name", "control_desc"
					};
					if (!toBeAdded())
						setFieldFlag(AttributeNames, 7L, true);

				}
				else
				{
					if (isOrgLevelControl())
					{
						String AttributeNames[] =
						{
								"control_name", "control_desc", "orgid"
						};
						if (!toBeAdded())
							setFieldFlag(AttributeNames, 7L, true);

					}
					else
					{
						if (isSiteLevelControl())
						{
							String AttributeNames[] =
							{
									"control_name", "control_desc", "orgid", "siteid"
							};
							if (!toBeAdded())
								setFieldFlag(AttributeNames, 7L, true);

						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure here is printed and not rethrown, so this block never makes init fail.
			ex.printStackTrace();
		}
	}

	public String[] getValidateOrder()
	{
		return new String[]
		{
				"list_name", "control_name", "extsystemtype", "orgid", "siteid"
		};
	}

	/**
	 * External systems are checked for duplicate names within their own set. Child controls take
	 * their list_name from the owner and are checked for duplicates in the owner's set for their
	 * level, but only while isNew.
	 */
	public void appValidate() throws MXException, RemoteException
	{
		if (isExternalSystem())
		{
			validateIfUniqueExtSystem(getThisMboSet());
		}

		if (isTopLevelControl())
		{
			// The level tests return false when there is no owner, so m is non-null inside each of
			// these branches.
			MboRemote m = getOwner();
			if (!m.toBeAdded())
			{
				// With a stored owner and a new record, list_name becomes the owner's
				// control_name; for example, a control added under system "EXT1" gets list_name
				// "EXT1". When the owner is itself new, save sets it instead through
				// setExternalSystemNameInChildren.
				if (toBeAdded())
				{
					String controlName = m.getString("control_name");
					setValue("list_name", controlName);
				}
			}
			MboSetRemote msr = m.getMboSet("SYSLEVELCONTROLS");
			if (isNew())
				validateIfUniqueSysControls(msr);

		}
		if (isOrgLevelControl())
		{
			MboRemote m = getOwner();
			if (!m.toBeAdded())
			{
				if (toBeAdded())
				{
					String controlName = m.getString("control_name");
					setValue("list_name", controlName);
				}
			}
			MboSetRemote msr = m.getMboSet("ORGLEVELCONTROLS");
			if (isNew())
				validateIfUniqueOrgControls(msr);

		}

		if (isSiteLevelControl())
		{
			MboRemote m = getOwner();
			if (!m.toBeAdded())
			{
				if (toBeAdded())
				{
					String controlName = m.getString("control_name");
					setValue("list_name", controlName);
				}
			}
			// The site/org pair is checked before uniqueness, so a mismatched pair reports
			// InvalidSiteOrgCombination even if it is also a duplicate.
			validateSiteOrgCombination();
			MboSetRemote msr = m.getMboSet("SITELEVELCONTROLS");
			if (isNew())
				validateIfUniqueSiteControls(msr);

		}

	}
	/**
	 * Runs only when both orgid and siteid are set. It looks up SITE with bound parameters and
	 * throws when no site has that id under that org. For example, siteid "S1" with orgid "O2",
	 * where S1 belongs to O1, finds no row and throws with params {S1, O2}.
	 */
	private void validateSiteOrgCombination() throws MXException, RemoteException
	{
		MboValue orgMBV = getMboValue("orgid");
		MboValue siteMV = getMboValue("siteid");
		if (!orgMBV.isNull() && !siteMV.isNull())
		{
			MboSetRemote msr = getMboServer().getMboSet("SITE", getUserInfo());
			SqlFormat sqf = new SqlFormat(getUserInfo(), "siteid = :1 and orgid= :2");

			sqf.setObject(1, "SITE", "SITEID", siteMV.getString());
			sqf.setObject(2, "SITE", "ORGID", orgMBV.getString());
			msr.setWhere(sqf.format());
			msr.moveNext();
			if (msr.isEmpty())
			{
				String[] params =
				{
						siteMV.getString(), orgMBV.getString()
				};
				throw new MXApplicationException("iface", "InvalidSiteOrgCombination", params);
			}
		}
	}

	/**
	 * An ownerless record becomes an external system: list_name EXTCTL, the default child controls
	 * and extsystemtype MEA. A new top-level child control defaults siteorgtype to SITE unless it
	 * has been marked as a default control.
	 */
	public void add() throws MXException, RemoteException
	{
		if (getOwner() == null)
		{
			setValue("list_name", "EXTCTL");
			addDefaultControls();
			setValue("extsystemtype", "MEA");
		}
		else if(isTopLevelControl())
		{
			if(isNew())
			{
				if(!isDefaultControl())
				  setValue("siteorgtype", "SITE");
			}			
		}
	}

	/**
	 * Adds defaults only when SYSLEVELCONTROLS is empty, so a second call adds nothing. Each
	 * default entry except EXITPATH becomes a child with the placeholder list_name DUMMY, which
	 * save replaces because the row is still toBeAdded. The EXITPATH entry's value goes into this
	 * record's own value, which save later copies into the EXITPATH child.
	 */
	public void addDefaultControls() throws MXException, RemoteException
	{
		MboSetRemote msr = getMboSet("SYSLEVELCONTROLS");
		if (msr.isEmpty())
		{
			ArrayList dctrl = DefaultControls.getInstance().getDefaultControlsList();

			for (int i = 0; i < dctrl.size(); i++)
			{
				ControlData ctrldata = (ControlData) dctrl.get(i);
				if (!ctrldata.getControlName().equals("EXITPATH"))
				{
					IfaceControlRemote ifm = (IfaceControlRemote) msr.add();
					ifm.setValue("list_name", "DUMMY");
					ifm.setValue("control_name", ctrldata.getControlName());
					ifm.setValue("value", ctrldata.getValue());
					ifm.setValue("control_desc", ctrldata.getDescription());
					ifm.setValue("siteorgtype", ctrldata.getSiteorgtype());
					ifm.setDefaultControl(true);
				}
				else if (ctrldata.getControlName().equals("EXITPATH"))
				{
					setValue("value", ctrldata.getValue());
				}
			}
		}
		else
		{
			System.out.println("control set not empty - returning withoout add");
		}
	}

	/**
	 * Compares against every other row in the set, using equals to skip this record. Two rows
	 * "X","O1","S1" fail, while "X","O1","S2" pass; all three of name, org and site must match.
	 */
	private void validateIfUniqueSiteControls(MboSetRemote msr) throws MXException, RemoteException
	{
		int count = msr.count();

		String controlName = getString("control_name");
		String orgid = getString("orgid");
		String siteid = getString("siteid");
		for (int i = 0; i < count; i++)
		{
			MboRemote ctrl = msr.getMbo(i);
			if (!this.equals(ctrl))
			{
				String msCName = ctrl.getString("control_name");
				String orgid1 = ctrl.getString("orgid");
				String siteid1 = ctrl.getString("siteid");
				if (controlName.equals(msCName) && orgid.equals(orgid1) && siteid.equals(siteid1))
				{
					throw new MXApplicationException("iface", "uniqueSiteControl");
				}
			}

		}
	}

	/**
	 * A duplicate here needs the same control name and the same orgid; the same name under another
	 * org is allowed.
	 */
	private void validateIfUniqueOrgControls(MboSetRemote msr) throws MXException, RemoteException
	{
		int count = msr.count();
		String controlName = getString("control_name");
		String orgid = getString("orgid");
		for (int i = 0; i < count; i++)
		{
			MboRemote ctrl = msr.getMbo(i);
			if (!this.equals(ctrl))
			{
				String msCName = ctrl.getString("control_name");
				String orgid1 = ctrl.getString("orgid");
				if (controlName.equals(msCName) && orgid.equals(orgid1))
				{
					throw new MXApplicationException("iface", "uniqueOrgControl");
				}
			}
		}
	}

	/**
	 * At system level the control name alone must be unique within the owner's SYSLEVELCONTROLS.
	 */
	private void validateIfUniqueSysControls(MboSetRemote msr) throws MXException, RemoteException
	{
		int count = msr.count();
		String controlName = getString("control_name");
		getMboValue("orgid");
		getMboValue("siteid");
		for (int i = 0; i < count; i++)
		{
			MboRemote ctrl = msr.getMbo(i);
			if (!this.equals(ctrl))
			{
				String msCName = ctrl.getString("control_name");
				if (controlName.equals(msCName))
				{
					throw new MXApplicationException("iface", "uniqueSysControl");
				}
			}
		}
	}

	/**
	 * Checks this record's own set, so two external systems cannot share a control_name.
	 */
	private void validateIfUniqueExtSystem(MboSetRemote msr) throws MXException, RemoteException
	{
		int count = msr.count();
		String controlName = getString("control_name");
		for (int i = 0; i < count; i++)
		{
			MboRemote ctrl = msr.getMbo(i);
			if (!this.equals(ctrl))
			{
				String msCName = ctrl.getString("control_name");
				if (controlName.equals(msCName))
				{
					throw new MXApplicationException("iface", "uniqueExtSystem");
				}
			}
		}
	}

	/**
	 * Deleting an external system also deletes all six of its child sets with modifier 2L. An
	 * ordinary child control cascades downward first: top level removes same-named org and site
	 * controls, and org level removes same-named site controls in its org; then it deletes itself.
	 * Admin, global and EXITPATH records delete only themselves.
	 */
	public void delete(long accessModifier) throws MXException, RemoteException
	{
		if (isExternalSystem())
		{
			super.delete(accessModifier);
			MboSetRemote m = getMboSet("SYSLEVELCONTROLS");
			m.deleteAll(2L);
			m = getMboSet("ORGLEVELCONTROLS");
			m.deleteAll(2L);
			m = getMboSet("SITELEVELCONTROLS");
			m.deleteAll(2L);
			m = getMboSet("EXITPATH");
			m.deleteAll(2L);
			m = getMboSet("ORG_OVERRIDABLE_CONTROLS");
			m.deleteAll(2L);
			m = getMboSet("SITE_OVERRIDABLE_CONTROLS");
			m.deleteAll(2L);

		}
		else if (!isExternalSystem() && !isAdminControl() && !isGlobalControl() && !isExitPath())
		{
			if (isTopLevelControl())
			{
				String controlName = getString("control_name");
				deleteControlsForTop(controlName);
			}
			else if (isOrgLevelControl())
			{
				String controlName = getString("control_name");
				String orgId = getString("orgid");
				deleteControlsForOrg(controlName, orgId);
			}
			super.delete(accessModifier);
		}
		else
			super.delete(accessModifier);
	}

	/**
	 * Matches by name alone, so same-named controls are deleted for every org and every site under
	 * the owner.
	 */
	private void deleteControlsForTop(String controlName) throws MXException, RemoteException
	{
		MboRemote m = getOwner();
		MboSetRemote msr1 = m.getMboSet("ORGLEVELCONTROLS");
		MboSetRemote msr2 = m.getMboSet("SITELEVELCONTROLS");
		int count1 = msr1.count();
		int count2 = msr2.count();
		IfaceControlRemote ctrl = null;
		for (int i = 0; i < count1; i++)
		{
			ctrl = (IfaceControlRemote) msr1.getMbo(i);
			if (ctrl.getString("control_name").equals(controlName))
			{
				ctrl.delete();
			}

		}

		for (int i = 0; i < count2; i++)
		{
			ctrl = (IfaceControlRemote) msr2.getMbo(i);
			if (ctrl.getString("control_name").equals(controlName))
			{
				ctrl.delete();
			}

		}
	}

	/**
	 * Site controls are removed only when both the control name and the orgid match, leaving other
	 * orgs' sites untouched.
	 */
	private void deleteControlsForOrg(String controlName, String orgId) throws MXException, RemoteException
	{
		MboSetRemote msr2 = getOwner().getMboSet("SITELEVELCONTROLS");
		int count2 = msr2.count();
		IfaceControlRemote ctrl = null;

		for (int i = 0; i < count2; i++)
		{
			ctrl = (IfaceControlRemote) msr2.getMbo(i);
			if (ctrl.getString("control_name").equals(controlName) && ctrl.getString("orgid").equals(orgId))
			{
				ctrl.delete();
			}

		}
	}


	/**
	 * Undeleting an org or site control also undeletes the same-named control in the owner's
	 * SYSLEVELCONTROLS, so the system-level entry comes back with it. A site control restores only
	 * the system-level entry, not an org-level one.
	 */
	public void undelete() throws MXException, RemoteException
	{

		if (!isExternalSystem() && !isAdminControl() && !isGlobalControl() && !isExitPath())
		{
			if (isOrgLevelControl())
			{
				String controlName = getString("control_name");
				undeleteControlsForOrg(controlName);
			}
			else if (isSiteLevelControl())
			{
				String controlName = getString("control_name");
				undeleteControlsForSite(controlName);
			}
			super.undelete();
		}
		else
			super.undelete();
	}


	private void undeleteControlsForOrg(String controlName) throws MXException, RemoteException
	{
		MboRemote m = getOwner();
		MboSetRemote msr1 = m.getMboSet("SYSLEVELCONTROLS");
		int count1 = msr1.count();

		IfaceControlRemote ctrl = null;
		for (int i = 0; i < count1; i++)
		{
			ctrl = (IfaceControlRemote) msr1.getMbo(i);
			if (ctrl.getString("control_name").equals(controlName))
			{
				ctrl.undelete();
			}
		}
	}

	private void undeleteControlsForSite(String controlName) throws MXException, RemoteException
	{
		MboRemote m = getOwner();
		MboSetRemote msr1 = m.getMboSet("SYSLEVELCONTROLS");
		int count1 = msr1.count();

		IfaceControlRemote ctrl = null;
		for (int i = 0; i < count1; i++)
		{
			ctrl = (IfaceControlRemote) msr1.getMbo(i);
			if (ctrl.getString("control_name").equals(controlName))
			{
				ctrl.undelete();
			}
		}
	}


	public void setControlType(String controlType) throws MXException, RemoteException
	{
		this.controlType = controlType;
	}

	public String getControlType() throws MXException, RemoteException
	{
		return controlType;
	}


	/**
	 * Matches the list_name that add() assigns to ownerless records.
	 */
	public boolean isExternalSystem() throws MXException, RemoteException
	{
		String listName = getString("list_name");
		if (listName != null && listName.equals("EXTCTL"))
			return true;
		else
			return false;
	}

	public boolean isAdminControl() throws MXException, RemoteException
	{
		String listName = getString("list_name");
		if (listName != null && listName.equals("ADMINCTL"))
			return true;
		else
			return false;

	}

	public boolean isGlobalControl() throws MXException, RemoteException
	{
		String listName = getString("list_name");
		if (listName != null && listName.equals("GLOBALCTL"))
			return true;
		else
			return false;
	}

	/**
	 * True only for owned records whose set relationship contains the exact text
	 * control_name='EXITPATH', so any change in spacing or quoting stops the match.
	 */
	public boolean isExitPath() throws MXException, RemoteException
	{
		boolean b = false;
		if (getOwner() != null)
		{
			String relation = getThisMboSet().getRelationship();
			if ((relation) != null && relation.indexOf("control_name='EXITPATH'") >= 0)
				b = true;
		}
		return b;
	}

	/**
	 * Level tests are substring matches on the relationship where-clause, and indexOf > 0 means
	 * the phrase must not start at position 0. For example, "list_name=:control_name and orgid is
	 * null and siteid is null" is top-level. The three phrases never contain one another, so at
	 * most one level matches.
	 */
	public boolean isTopLevelControl() throws MXException, RemoteException
	{
		if (getOwner() == null)
		{
			return false;
		}
		else
		{
			String relation = getThisMboSet().getRelationship();
			if (relation != null && relation.indexOf("orgid is null and siteid is null") > 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * True for any owned record whose relationship mentions siteorgtype after position 0.
	 */
	public boolean isOrgSiteOverControl() throws MXException, RemoteException
	{
		if (getOwner() == null)
			return false;
		else
		{
			String relation = getThisMboSet().getRelationship();
			if (relation != null && relation.indexOf("siteorgtype") > 0)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	public boolean isOrgLevelControl() throws MXException, RemoteException
	{
		if (getOwner() == null)
		{
			return false;
		}
		else
		{
			String relation = getThisMboSet().getRelationship();
			if (relation != null && relation.indexOf("orgid is not null and siteid is null") > 0)
				return true;
			else
				return false;
		}
	}

	public boolean isSiteLevelControl() throws MXException, RemoteException
	{
		if (getOwner() == null)
		{
			return false;
		}
		else
		{
			String relation = getThisMboSet().getRelationship();
			if (relation != null && relation.indexOf("orgid is not null and siteid is not null") > 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Only external systems do extra work before super.save. First the overridable relation rows
	 * go and any org or site children without a live system-level control are pruned. Then
	 * children get their values normalised and list_name stamped, and the EXITPATH child is
	 * created or updated from this record's value.
	 */
	protected void save() throws MXException, RemoteException
	{
		MboSetRemote msr;
		if (isExternalSystem())
		{
			deleteSiteOrgOverridableRelation();
			deleteAnyTopLessSiteOrgControls();
			// A value equal to MicConstants.sNo ignoring case is rewritten in that constant's
			// exact spelling.
			if (getString("value").equalsIgnoreCase(MicConstants.sNo))
				setValue("value", MicConstants.sNo);

			msr = getMboSet("SYSLEVELCONTROLS");
			setExternalSystemNameInChildren(msr);
			msr = getMboSet("ORGLEVELCONTROLS");
			setExternalSystemNameInChildren(msr);
			msr = getMboSet("SITELEVELCONTROLS");
			setExternalSystemNameInChildren(msr);

			msr = getMboSet("EXITPATH");
			// On the first save the EXITPATH child is created with list_name set to this system's
			// control_name; later saves only copy the value into the first row.
			if (msr.isEmpty())
			{
				MboRemote m = (MboRemote) msr.add();
				m.setValue("list_name", getString("control_name"));
				m.setValue("control_name", "EXITPATH");
				m.setValue("value", getString("value"));
				m.setValue("control_desc", "Location of External Exit files for Transactions sent from this system to MAXIMO");
			}
			else
			{
				MboRemote m = (MboRemote) msr.getMbo(0);
				m.setValue("value", getString("value"));
			}
		}
		super.save();
	}
	/**
	 * Marks every row of ORG_OVERRIDABLE_CONTROLS and SITE_OVERRIDABLE_CONTROLS for deletion, then
	 * fetches each set again and clears it.
	 */
	private void deleteSiteOrgOverridableRelation() throws MXException, RemoteException
	{
		MboSetRemote siteOrgOverridableRelationSet = getMboSet("ORG_OVERRIDABLE_CONTROLS");
		siteOrgOverridableRelationSet.deleteAll();
		siteOrgOverridableRelationSet = getMboSet("SITE_OVERRIDABLE_CONTROLS");
		siteOrgOverridableRelationSet.deleteAll();
		siteOrgOverridableRelationSet = getMboSet("ORG_OVERRIDABLE_CONTROLS");
		siteOrgOverridableRelationSet.clear();
		siteOrgOverridableRelationSet = getMboSet("SITE_OVERRIDABLE_CONTROLS");
		siteOrgOverridableRelationSet.clear();
	}
	/**
	 * For example, if org control "X" remains but system-level "X" is marked for deletion,
	 * isPresentAtTopLevel returns false and org "X" is deleted too. The same applies to site
	 * controls.
	 */
	private void deleteAnyTopLessSiteOrgControls() throws MXException, RemoteException
	{
		MboSetRemote msr = getMboSet("ORGLEVELCONTROLS");
		int count = msr.count();
		for (int i = 0; i < count ; i++)
		{
			MboRemote m = msr.getMbo(i);
			if (!isPresentAtTopLevel(m))
				m.delete();
		}

		msr = getMboSet("SITELEVELCONTROLS");
		count = msr.count();
		for (int i = 0; i < count ; i++)
		{
			MboRemote m = msr.getMbo(i);
			if (!isPresentAtTopLevel(m))
				m.delete();
		}
	}

	/**
	 * System-level rows marked toBeDeleted are ignored, so a control pending deletion counts as
	 * absent.
	 */
	private boolean isPresentAtTopLevel(MboRemote m) throws MXException, RemoteException
	{
		String controlname = m.getString("control_name");
		MboSetRemote msr = getMboSet("SYSLEVELCONTROLS");
		int count = msr.count();
		for (int i = 0; i < count ; i++)
		{
			MboRemote m1 = msr.getMbo(i);
			if (m1.getString("control_name").equals(controlname))
			{
				if (!m1.toBeDeleted())
					return true;
			}
		}
		return false;
	}

	/**
	 * Values that match MicConstants.sNo or sYes ignoring case are rewritten in the exact constant
	 * spelling, and other non-null values are set back unchanged. New rows get list_name set to
	 * this system's control_name, replacing the DUMMY placeholder set by addDefaultControls.
	 */
	private void setExternalSystemNameInChildren(MboSetRemote msr)
			throws MXException, RemoteException
	{
		String ctrlval;
		int count = msr.count();
		for (int i = 0; i < count ; i++)
		{
			MboRemote m = msr.getMbo(i);
			ctrlval = m.getString("value");
			if (ctrlval != null)
			{
				if (m.getString("value").equalsIgnoreCase(MicConstants.sNo))
					m.setValue("value", MicConstants.sNo);
				else
				if (m.getString("value").equalsIgnoreCase(MicConstants.sYes))
					m.setValue("value", MicConstants.sYes);
				else
					m.setValue("value", ctrlval);
			}
			if (m.toBeAdded())
			{
				m.setValue("list_name", getString("control_name"));
			}
		}
	}


	public void setDefaultControl(boolean isDefault) throws MXException, RemoteException
	{
		this.isDefault = isDefault;
	}

	public boolean isDefaultControl() throws MXException, RemoteException
	{
		return isDefault;
	}


	/**
	 * Stores the shared connection for the static helpers and loads value lists through
	 * IfaceControlSet using it.
	 */
	public static void init(Connection con) throws MXException
	{
		conn = con;
		IfaceControlSet.initValueLists(conn);
	}


	/**
	 * After this call, every static helper borrows and frees a pooled connection by this user's
	 * key. The value lists are loaded now with one such connection, freed in finally, and a
	 * RemoteException is only printed.
	 */
	public static void init(UserInfo info) throws MXException
	{
		ifaceUserInfo = info;

		try
		{
			IfaceControlSet.initValueLists(MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey()));
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
			}
			catch (RemoteException re)
			{}
		}

	}


	/**
	 * The overloads fill the missing arguments: siteorgtype null and OverWrite false.
	 */
	public synchronized static void addControl(String listName, String controlName, String value, String description) throws Exception
	{
		addControl(listName, controlName, value, description, null, false);
	}

	public synchronized static void addControl(String listName, String controlName, String value, String description, boolean OverWrite) throws Exception
	{
		addControl(listName, controlName, value, description, null, OverWrite);
	}
	public synchronized static void addControl(String listName, String controlName, String value, String description, String siteorgtype) throws Exception
	{
		addControl(listName, controlName, value, description, siteorgtype, false);
	}
	/**
	 * Counts rows for the list and control name pair. An existing row is left unchanged unless
	 * OverWrite is set, and then setControl updates only its value, leaving description and
	 * siteorgtype as they are. Otherwise a new row is inserted, with siteorgtype stored as SQL
	 * NULL when null.
	 */
	public synchronized static void addControl(String listName, String controlName, String value, String description, String siteorgtype, boolean OverWrite) throws Exception
	{
		PreparedStatement ps1 = null, ps2 = null;
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}
			ps1 = co.prepareStatement("select count(*) from iface_control where list_name = ? and control_name = ?");
			ps1.setString(1, listName);
			ps1.setString(2, controlName);
			ResultSet rs = ps1.executeQuery();
			// count(*) yields exactly one row, so the loop body runs once.
			while (rs.next())
			{
				// an existing control is left alone unless it may be overwritten
				if (rs.getInt(1) > 0 && !OverWrite)
					return;
				else if (rs.getInt(1) > 0 && OverWrite)
				{
					setControl(listName, controlName, value);
					return;
				}
			}
			rs.close();
			ps2 = co.prepareStatement("insert into iface_control (list_name,control_name,value,control_desc, siteorgtype)  values(?,?,?,?,?)");
			ps2.setString(1, listName);
			ps2.setString(2, controlName);
			ps2.setString(3, value);
			ps2.setString(4, description);
			if(siteorgtype == null)
				ps2.setNull(5, Types.VARCHAR);
			else
				ps2.setString(5, siteorgtype);
			ps2.executeUpdate();


		}
		catch (Exception e)
		{System.out.println("SQLException: " + e.getMessage());
			// The failure sets IfaceLog.InstallMIGStatus to 2, is written to the interface log,
			// and the original exception is rethrown to the caller.
			IfaceLog.InstallMIGStatus = 2;
			IfaceLog.writeLog("xxx", "MxSql>>>", "Error ::" + e.getMessage());
			throw e;
		}
		finally
		{
			// The pooled connection is freed only when one was borrowed; statement close errors
			// are ignored.
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps1 != null)
				{
					ps1.close();
				}
			}
			catch (Exception ex)
			{}
			try
			{
				if (ps2 != null)
				{
					ps2.close();
				}
			}
			catch (Exception ex1)
			{}
		}
	}


	/**
	 * Updates the value of every row matching the pair and commits on the connection used. No
	 * matching row is not an error: nothing changes.
	 */
	public synchronized static void setControl(String listName, String controlName, String value) throws IfaceException
	{
		PreparedStatement ps1 = null;
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}
			ps1 = co.prepareStatement("update iface_control set value = ? where list_name = ? and control_name = ?");
			ps1.setString(1, value);
			ps1.setString(2, listName);
			ps1.setString(3, controlName);
			ps1.executeUpdate();
			co.commit();
		}
		catch (Exception e)
		{
			throw new IfaceException("iface", "setcontrol", e);
		}
		finally
		{
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps1 != null)
				{
					ps1.close();
				}
			}
			catch (Exception ex)
			{}
		}
	}


	/**
	 * Returns the value of the last matching row, "" when no row matches, and null when the stored
	 * value is null.
	 */
	public synchronized static String getControl(String listName, String controlName) throws IfaceException
	{
		str = "";
		PreparedStatement ps = null;
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}
			ps = co.prepareStatement("select value from iface_control where list_name = ? and control_name = ?");
			ps.setString(1, listName);
			ps.setString(2, controlName);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				str = rs.getString(1);
			}
			rs.close();

		}
		catch (Exception e)
		{
			throw new IfaceException("iface", "getcontrol", e);
		}
		finally
		{
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps != null)
				{
					ps.close();
				}
			}
			catch (Exception ex)
			{}
		}
		return str;
	}


	/**
	 * Looks across the whole list, ignoring control names, and returns true as soon as any row's
	 * value equals the given value exactly, case included.
	 */
	public synchronized static boolean isControlValid(String listName, String value) throws IfaceException
	{
		PreparedStatement ps = null;
		boolean b = false;
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}
			ps = co.prepareStatement("select value from iface_control where list_name = ?");
			ps.setString(1, listName);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				if (rs.getString(1).equals(value))
				{
					b = true;
					break;
				}
			}
			rs.close();
		}
		catch (Exception e)
		{
			throw new IfaceException("iface", "getcontrol", e);
		}
		finally
		{
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps != null)
				{
					ps.close();
				}
			}
			catch (Exception ex)
			{}
		}
		return b;
	}


	/**
	 * Rows with null values are skipped; the match is exact and case-sensitive, so a value save
	 * did not normalise compares as different.
	 */
	public synchronized static boolean isControlEQ(String listName, String controlName, String value) throws IfaceException
	{
		PreparedStatement ps = null;
		boolean b = false;
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}
			ps = co.prepareStatement("select value from iface_control where list_name = ? and control_name = ?");
			ps.setString(1, listName);
			ps.setString(2, controlName);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				if (rs.getString(1) != null && rs.getString(1).equals(value))
				{
					b = true;
					break;
				}
			}
			rs.close();
		}
		catch (Exception e)
		{
			throw new IfaceException("iface", "getcontrol", e);
		}
		finally
		{
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps != null)
				{
					ps.close();
				}
			}
			catch (Exception ex)
			{}
		}
		return b;
	}


	/**
	 * Compares with MicConstants.sYes exactly, relying on save's normalisation for values entered
	 * in another case.
	 */
	public synchronized static boolean isControlYes(String listName, String controlName) throws IfaceException
	{
		sYes = MicConstants.sYes;
		return isControlEQ(listName, controlName, sYes);
	}


	public synchronized static boolean isControlNo(String listName, String controlName) throws IfaceException
	{
		sNo = MicConstants.sNo;
		return isControlEQ(listName, controlName, sNo);
	}


	/**
	 * Returns the text of the first matching row, cut to 2000 characters when the database product
	 * name upper-cases to ORACLE and to 255 otherwise; it returns "" when no row matches. For
	 * example, 3000 characters on Oracle yield the first 2000.
	 */
	public synchronized static String getLongDescription(int ldKey) throws IfaceException
	{
		PreparedStatement ps = null;
		String instring = "";
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}
			DatabaseMetaData dmd = co.getMetaData();
			String dbName = dmd.getDatabaseProductName();
			ps = co.prepareStatement("select ldtext from longdescription where ldkey = ? ");
			ps.setInt(1, ldKey);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				if (dbName.toUpperCase().equals("ORACLE"))
				{
					if((rs.getString(1)).length() > 2000)
						instring = ((rs.getString(1)).substring(0,2000));
					else
						instring = rs.getString(1);
				}
				else
				{
					if((rs.getString(1)).length() > 255)
						instring = ((rs.getString(1)).substring(0,255));
					else
						instring = rs.getString(1);
				}
				// Returning here still runs the finally block, so the connection is freed and the
				// statement closed.
				return instring;

			}
			rs.close();
		}
		catch (Exception e)
		{
			throw new IfaceException("iface", "getlongdesc", e);
		}
		finally
		{
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps != null)
				{
					ps.close();
				}
			}
			catch (Exception ex)
			{}
		}
		return "";
	}


	/**
	 * Reads the value and rowstamp of the last matching row. A null value, "-1" or "0" is returned
	 * as is. Any other value is parsed as a "yyyy.MM.dd HH:mm:ss SSS" timestamp, so a value in
	 * another format raises IfaceException. The rowstamp is always returned for a later setSync
	 * call.
	 */
	public synchronized static HashMap getSync(String listname, String controlname) throws IfaceException
	{
		PreparedStatement ps1 = null;
		String controlvalue = "";
		Object rowstamp = null;
		HashMap hm = new HashMap();
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}

			ps1 = co.prepareStatement("select value, rowstamp from iface_control where list_name = ? and control_name =?");
			ps1.setString(1, listname);
			ps1.setString(2, controlname);
			ResultSet rs1 = ps1.executeQuery();
			while (rs1.next())
			{

				controlvalue = rs1.getString(1);
				rowstamp = rs1.getObject(2);

			}

			rs1.close();
			if (controlvalue == null || controlvalue.equals("-1") || controlvalue.equals("0"))
			{
				hm.put("controlvalue", controlvalue);
				hm.put("rowstamp", rowstamp);
			}
			else
			{
				// a lock older than LOCKTIME seconds is reported as released
				long t1;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss SSS");
				t1 = MXServer.getMXServer().getDate().getTime() - (formatter.parse(controlvalue)).getTime();
				// LOCKTIME from the same list is in seconds. For example, LOCKTIME "300" gives a
				// limit of 300000 ms, so a stamp 301000 ms behind server time reports "0".
				// getControl is also static synchronized, and the class lock is reentrant, so this
				// nested call does not block.
				if (t1 > MXFormat.stringToLong(getControl(listname, "LOCKTIME")) * 1000)
				{
					hm.put("controlvalue", "0");
				}
				else
				{
					hm.put("controlvalue", controlvalue);
				}
				hm.put("rowstamp", rowstamp);

			}
		}
		catch (Exception e)
		{
			throw new IfaceException("iface", "getSync", e);
		}
		finally
		{
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps1 != null)
				{
					ps1.close();
				}
			}
			catch (Exception ex)
			{}
		}
		return hm;
	}


	/**
	 * Updates the value only while the rowstamp still equals the one read by getSync, then
	 * commits. It returns true when a row changed and false when another writer changed the row
	 * first, in which case the caller can read again with getSync and retry.
	 */
	public synchronized static boolean setSync(String listname, String controlname, String controlvalue, Object prevRowstamp) throws IfaceException
	{
		PreparedStatement ps1 = null;
		int status = 0;
		try
		{
			Connection co = conn;
			if (ifaceUserInfo != null)
			{
				co = MXServer.getMXServer().getDBManager().getConnection(ifaceUserInfo.getConnectionKey());
			}
			ps1 = co.prepareStatement("update iface_control set value = ? where list_name = ? and control_name = ? and rowstamp= ?");
			ps1.setString(1, controlvalue);
			ps1.setString(2, listname);
			ps1.setString(3, controlname);
			ps1.setObject(4, prevRowstamp);
			status = ps1.executeUpdate();
			ps1.close();
			co.commit();
			if (status != 0)
				return true;
			else
				return false;

		}
		catch (Exception e)
		{
			throw new IfaceException("iface", "setSync", e);
		}
		finally
		{
			if (ifaceUserInfo != null)
			{
				try
				{
					MXServer.getMXServer().getDBManager().freeConnection(ifaceUserInfo.getConnectionKey());
				}
				catch (RemoteException re)
				{}
			}
			try
			{
				if (ps1 != null)
				{
					ps1.close();
				}
			}
			catch (Exception ex)
			{}
		}

	}
}
