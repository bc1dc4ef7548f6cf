/*
 * Builds an outbound SYNC_SUPPLIER_005 message from a flat company record, which is the reverse of
 * the inbound mapping. convert wraps the input in a StructureData and assembles a control area
 * with one data area, and buildSupplier does the field mapping. Primary and remit address and
 * contact fields become arrays that have one entry for each group holding data. Contacts are
 * tagged PRIMARY or REMIT under USERAREA, and that tag is the same key that
 * SYNC_SUPPLIER_005_IN.isPrimaryContact reads.
 */
package psdi.iface.oag;

import com.wm.app.b2b.client.ServiceException;
import com.wm.util.Values;

import java.rmi.RemoteException;
import java.util.Date;

import psdi.iface.mic.MicConstants;
import psdi.iface.mic.StructureData;
import psdi.mbo.MboRemote;
import psdi.security.UserInfo;
import psdi.util.MXException;

/**
 * Builds the outbound SYNC_SUPPLIER_005 structure; the build* methods do the main work.
 */
public class SYNC_SUPPLIER_005_OUT extends OAGData
{

	public SYNC_SUPPLIER_005_OUT()
	{
	}

	/**
	 * The result has the shape SYNC_SUPPLIER_005, holding CNTROLAREA and a one-element DATAAREA
	 * array.
	 */
	public Values convert(Values dataVal, UserInfo ui, String inputFormat, MboRemote parent)
		throws ServiceException,
		MXException, RemoteException
	{
		Values toSend = null;
		super.convert(dataVal, ui, inputFormat, parent);
		toSend = new Values();
		StructureData from = new StructureData(dataVal, true);
		Values temp = new Values();
		toSend.put("SYNC_SUPPLIER_005", temp);
		temp.put("CNTROLAREA", buildControlArea(from));
		Values temp2[] = new Values[1];
		temp2[0] = buildDataArea(from);
		temp.put("DATAAREA", temp2);
		return toSend;
	}

	private Values buildControlArea(StructureData from)
		throws ServiceException, MXException, RemoteException
	{
		Values cntl = new Values();
		cntl.put("BSR", OAGData.createOAGBSR("SYNC", "SUPPLIER", "005"));
		// The record's APISEQ is passed to the sender block, along with the MXSYSID variable, the
		// confirmation setting and the current user name.
		cntl.put("SENDER", OAGData.createOAGSender(getMaxVar("MXSYSID"), "MST", "SYNC", from.getCurrentData("APISEQ"), getConfirmation(), "ENG", "", getUserInfo().getUserName()));
		cntl.put("DATETIME", OAGData.createOAGDateTime("CREATION", new Date()));
		return cntl;
	}

	private Values buildDataArea(StructureData from)
		throws ServiceException
	{
		Values buff = new Values();
		buff.put("SYNC_SUPPLIER", buildSupplier(from));
		return buff;
	}

	private Values buildSupplier(StructureData from)
		throws ServiceException
	{
		Values suppl = new Values();
		Values partnr = new Values();
		String temp[] = new String[1];
		temp[0] = from.getCurrentData("NAME");
		OAGData.putStringArray(partnr, temp, "NAME");
		partnr.put("ONETIME", "");
		partnr.put("PARTNRID", from.getCurrentData("COMPANY"));
		partnr.put("GLENTITYS", from.getCurrentData("ORGID"));
		// TYPE maps V, M and C back to SUPPLIER, MANUFACTURER and CARRIER; a null TYPE sends an
		// empty PARTNRTYPE, and any other code sends no PARTNRTYPE at all.
		String tmpStr = from.getCurrentData("TYPE");
		if(tmpStr == null)
			partnr.put("PARTNRTYPE", "");
		else
		if(tmpStr.equals("V"))
			partnr.put("PARTNRTYPE", "SUPPLIER");
		else
		if(tmpStr.equals("M"))
			partnr.put("PARTNRTYPE", "MANUFACTURER");
		else
		if(tmpStr.equals("C"))
			partnr.put("PARTNRTYPE", "CARRIER");
		// UTRANSTYPE MCI becomes SYNCIND A and MCD becomes D; every other type is sent as C.
		if(from.getCurrentData("UTRANSTYPE").equals("MCI"))
			partnr.put("SYNCIND", "A");
		else
		if(from.getCurrentData("UTRANSTYPE").equals("MCD"))
			partnr.put("SYNCIND", "D");
		else
			partnr.put("SYNCIND", "C");
		// DISABLED sYes is sent as ACTIVE sNo and any other value as sYes; a null DISABLED omits
		// ACTIVE.
		if(!from.isCurrentDataNull("DISABLED"))
			if(from.getCurrentData("DISABLED").equals(MicConstants.sYes))
				partnr.put("ACTIVE", MicConstants.sNo);
			else
				partnr.put("ACTIVE", MicConstants.sYes);
		partnr.put("CURRENCY", from.getCurrentData("CURRENCYCODE"));
		partnr.put("DUNSNUMBER", from.getCurrentData("DUNSNUM"));
		// Each address group counts only if at least one of its five lines is non-null, and the
		// array is sized to that count. For example, with only remit lines set, cntAddr is 1 and
		// the remit entry lands at index 0, because cnt is never advanced.
		int cntAddr = 0;
		boolean isAddress = false;
		boolean isRemit = false;
		if(!from.isCurrentDataNull("ADDRESS1") || !from.isCurrentDataNull("ADDRESS2") || !from.isCurrentDataNull("ADDRESS3") || !from.isCurrentDataNull("ADDRESS4") || !from.isCurrentDataNull("ADDRESS5"))
		{
			isAddress = true;
			cntAddr++;
		}
		if(!from.isCurrentDataNull("REMITADDRESS1") || !from.isCurrentDataNull("REMITADDRESS2") || !from.isCurrentDataNull("REMITADDRESS3") || !from.isCurrentDataNull("REMITADDRESS4") || !from.isCurrentDataNull("REMITADDRESS5"))
		{
			isRemit = true;
			cntAddr++;
		}
		if(cntAddr != 0)
		{
			Values tmpVal[] = new Values[cntAddr];
			partnr.put("ADDRESS", tmpVal);
			int cnt = 0;
			// FAX, PHONE and HOMEPAGE are written only inside the primary address, so they are not
			// sent unless some ADDRESS1 to ADDRESS5 value is present.
			if(isAddress)
			{
				tmpVal[cnt] = new Values();
				temp = new String[1];
				temp[0] = from.getCurrentData("ADDRESS1");
				OAGData.putStringArray(tmpVal[cnt], temp, "ADDRLINE");
				tmpVal[cnt].put("ADDRTYPE", "PRIMARY");
				tmpVal[cnt].put("CITY", from.getCurrentData("ADDRESS2"));
				tmpVal[cnt].put("COUNTRY", from.getCurrentData("ADDRESS5"));
				temp = new String[1];
				temp[0] = from.getCurrentData("FAX");
				OAGData.putStringArray(tmpVal[cnt], temp, "FAX");
				tmpVal[cnt].put("POSTALCODE", from.getCurrentData("ADDRESS4"));
				tmpVal[cnt].put("STATEPROVN", from.getCurrentData("ADDRESS3"));
				temp = new String[1];
				temp[0] = from.getCurrentData("PHONE");
				OAGData.putStringArray(tmpVal[cnt], temp, "TELEPHONE");
				tmpVal[cnt].put("URL", from.getCurrentData("HOMEPAGE"));
				cnt++;
			}
			if(isRemit)
			{
				tmpVal[cnt] = new Values();
				temp = new String[1];
				temp[0] = from.getCurrentData("REMITADDRESS1");
				OAGData.putStringArray(tmpVal[cnt], temp, "ADDRLINE");
				tmpVal[cnt].put("ADDRTYPE", "REMIT");
				tmpVal[cnt].put("CITY", from.getCurrentData("REMITADDRESS2"));
				tmpVal[cnt].put("COUNTRY", from.getCurrentData("REMITADDRESS5"));
				tmpVal[cnt].put("POSTALCODE", from.getCurrentData("REMITADDRESS4"));
				tmpVal[cnt].put("STATEPROVN", from.getCurrentData("REMITADDRESS3"));
			}
		}
		// Contacts follow the same pattern: one slot each for a non-null CONTACT and REMITCONTACT,
		// with the primary contact first when present.
		int cntContact = 0;
		int cntr = 0;
		if(!from.isCurrentDataNull("CONTACT"))
			cntContact++;
		if(!from.isCurrentDataNull("REMITCONTACT"))
			cntContact++;
		if(cntContact != 0)
		{
			Values temp3[] = new Values[cntContact];
			partnr.put("CONTACT", temp3);
			if(!from.isCurrentDataNull("CONTACT"))
			{
				temp3[cntr] = new Values();
				temp = new String[1];
				temp[0] = from.getCurrentData("CONTACT");
				OAGData.putStringArray(temp3[cntr], temp, "NAME");
				temp3[cntr].put("CONTCTTYPE", from.getCurrentData("POSITION"));
				temp3[cntr].put("EMAIL", from.getCurrentData("EMAIL"));
				temp = new String[1];
				temp[0] = from.getCurrentData("FAXPHONE");
				OAGData.putStringArray(temp3[cntr], temp, "FAX");
				temp = new String[1];
				temp[0] = from.getCurrentData("VOICEPHONE");
				OAGData.putStringArray(temp3[cntr], temp, "TELEPHONE");
				// This USERAREA tag lets the inbound side sort the contact back into the primary
				// or remit fields.
				Values temp4 = new Values();
				temp3[cntr].put("USERAREA", temp4);
				Values temp5 = new Values();
				temp4.put("MROI.SYNC_SUPPLIER_005.USERAREA", temp5);
				temp5.put("MROI.ADDRTYPE", "PRIMARY");
				cntr++;
			}
			if(!from.isCurrentDataNull("REMITCONTACT"))
			{
				temp3[cntr] = new Values();
				temp = new String[1];
				temp[0] = from.getCurrentData("REMITCONTACT");
				OAGData.putStringArray(temp3[cntr], temp, "NAME");
				Values temp4 = new Values();
				temp3[cntr].put("USERAREA", temp4);
				Values temp5 = new Values();
				temp4.put("MROI.SYNC_SUPPLIER_005.USERAREA", temp5);
				temp5.put("MROI.ADDRTYPE", "REMIT");
			}
		}
		suppl.put("PARTNER", partnr);
		return suppl;
	}
}
