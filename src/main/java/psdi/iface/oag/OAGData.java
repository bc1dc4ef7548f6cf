/*
 * Builds and reads the element records of OAG 6.x documents as Values maps, which converters
 * deriving from this class put into or take from a StructureData. The create methods return fresh
 * records, and their array forms reserve n slots but fill only the first. The get, break and set
 * methods read records back and write into the current record of a StructureData, which applies
 * its own override rule. Numbers go through putNumber and readNumber, so a value written as VALUE,
 * NUMOFDEC and SIGN reads back as the same signed double.
 */
package psdi.iface.oag;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.TimeZone;

import com.wm.util.Values;

import psdi.iface.mic.StructureData;
import psdi.iface.migexits.IRData;

/**
 * Base of the OAG 6.x document converters: building blocks for the control area (BSR, SENDER,
 * DATETIME) and for the AMOUNT, OPERAMT, QUANTITY, PARTNER and DOCUMNTREF elements, and their
 * readers. Attributes are keys "@name", element text the key "*body"; numbers are written as
 * VALUE (unscaled digits) with NUMOFDEC decimals.
 */
public class OAGData extends IRData
{
    public OAGData()
    {
    }

    /** Confirmation requested from the receiver: 0 = never. */
    public String getConfirmation()
    {
        return "0";
    }

    /** The segments of a GL account as repeated ELEMENT entries of the element. */
    public void setElements(String gl, Values element)
    {
        if (gl == null || gl.length() == 0)
            return;
        String[] segments;
        try
        {
            // Splits the account through GLFormat. Any failure there leaves the whole string as a
            // single ELEMENT.
            segments = new psdi.mbo.GLFormat(gl).getSegments();
        }
        catch (Exception e)
        {
            segments = new String[] { gl };
        }
        putStringArray(element, segments, "ELEMENT");
    }

    public static Values createOAGBSR(String verb, String noun, String revision)
    {
        Values bsr = new Values();
        bsr.put("VERB", verb);
        bsr.put("NOUN", noun);
        bsr.put("REVISION", revision);
        return bsr;
    }

    /**
     * A BSR that answers another: verb, noun and revision of the answer, the original ones kept
     * under ORIGINAL.
     */
    public static Values createOAGBSR(String origVerb, String verb, String origNoun, String noun, String revision, String origRevision)
    {
        Values bsr = createOAGBSR(verb, noun, revision);
        // The original verb, noun and revision form a nested BSR, so the answer keeps both sets of
        // keys in one record.
        bsr.put("ORIGINAL", createOAGBSR(origVerb, origNoun, origRevision));
        return bsr;
    }

    public static Values createOAGSender(String logicalId, String component, String task, String referenceId, String confirmation, String language, String codepage, String authId)
    {
        Values s = new Values();
        s.put("LOGICALID", logicalId);
        s.put("COMPONENT", component);
        s.put("TASK", task);
        s.put("REFERENCEID", referenceId);
        s.put("CONFIRMATION", confirmation);
        s.put("LANGUAGE", language);
        s.put("CODEPAGE", codepage);
        s.put("AUTHID", authId);
        return s;
    }

    public static Values createOAGDateTime(String qualifier, Date date)
    {
        if (date == null)
            return null;
        // The JVM's default time zone decides both the field values and the TIMEZONE written
        // below.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Values v = new Values();
        v.put("@qualifier", qualifier);
        v.put("YEAR", pad(c.get(Calendar.YEAR), 4));
        v.put("MONTH", pad(c.get(Calendar.MONTH) + 1, 2));
        v.put("DAY", pad(c.get(Calendar.DAY_OF_MONTH), 2));
        v.put("HOUR", pad(c.get(Calendar.HOUR_OF_DAY), 2));
        v.put("MINUTE", pad(c.get(Calendar.MINUTE), 2));
        v.put("SECOND", pad(c.get(Calendar.SECOND), 2));
        // Milliseconds are padded to four digits, so 7 ms gives "0007".
        v.put("SUBSECOND", pad(c.get(Calendar.MILLISECOND), 4));
        // The offset is in minutes for this instant, so daylight saving is included. An offset of
        // -300 becomes "-0500", and 330 becomes "+0530".
        int offset = c.getTimeZone().getOffset(date.getTime()) / 60000;
        v.put("TIMEZONE", (offset < 0 ? "-" : "+") + pad(Math.abs(offset) / 60, 2) + pad(Math.abs(offset) % 60, 2));
        return v;
    }

    /** n entries, the first one filled. */
    public static Values[] createOAGDateTimeArray(String qualifier, Date date, int n)
    {
        // n must be at least one, because slot 0 is always written. The other slots stay null for
        // the caller to fill.
        Values[] arr = new Values[n];
        arr[0] = createOAGDateTime(qualifier, date);
        return arr;
    }

    public static Date getOAGDateTime(Values v)
    {
        if (v == null || v.getString("YEAR") == null)
            return null;
        Calendar c = Calendar.getInstance();
        String tz = v.getString("TIMEZONE");
        // Only a five-character sign-plus-HHMM zone is used, so "-0500" becomes GMT-05:00. Any
        // other form keeps the default zone.
        if (tz != null && tz.length() == 5)
        {
            int minutes = Integer.parseInt(tz.substring(1, 3)) * 60 + Integer.parseInt(tz.substring(3, 5));
            c.setTimeZone(TimeZone.getTimeZone("GMT" + tz.charAt(0) + tz.substring(1, 3) + ":" + tz.substring(3, 5)));
            // A zero offset such as "+0000" or "-0000" is set as plain GMT.
            if (minutes == 0)
                c.setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        // Clearing first keeps every field of the present time out of the result. Missing fields
        // read as 0 through num, and MONTH is shifted to Calendar's zero-based months.
        c.clear();
        c.set(num(v, "YEAR"), num(v, "MONTH") - 1, num(v, "DAY"), num(v, "HOUR"), num(v, "MINUTE"), num(v, "SECOND"));
        c.set(Calendar.MILLISECOND, num(v, "SUBSECOND"));
        return c.getTime();
    }

    public static Values createAmount(String qualifier, String type, double value, String sign, String currency, String drcr)
    {
        Values v = new Values();
        v.put("@qualifier", qualifier);
        v.put("@type", type);
        // The sign is kept apart from the digits. VALUE holds the absolute value, and a negative
        // amount forces SIGN to "-" whatever sign was passed.
        putNumber(v, "VALUE", "NUMOFDEC", value);
        v.put("SIGN", value < 0 ? "-" : sign);
        v.put("CURRENCY", currency);
        v.put("DRCR", drcr);
        return v;
    }

    public static Values[] createAmountArray(String qualifier, String type, double value, String sign, String currency, String drcr, int n)
    {
        Values[] arr = new Values[n];
        arr[0] = createAmount(qualifier, type, value, sign, currency, drcr);
        return arr;
    }

    public static Values createOAGOperAmt(String qualifier, String type, double value, String sign, String currency, double uomValue, String uom)
    {
        Values v = new Values();
        v.put("@qualifier", qualifier);
        v.put("@type", type);
        putNumber(v, "VALUE", "NUMOFDEC", value);
        v.put("SIGN", value < 0 ? "-" : sign);
        v.put("CURRENCY", currency);
        // The unit conversion gets its own digits-and-decimals pair, read back by getConvAmount.
        putNumber(v, "UOMVALUE", "UOMNUMDEC", uomValue);
        v.put("UOM", uom);
        return v;
    }

    public static Values[] createOAGOperAmtArray(String qualifier, String type, double value, String sign, String currency, double uomValue, String uom, int n)
    {
        Values[] arr = new Values[n];
        arr[0] = createOAGOperAmt(qualifier, type, value, sign, currency, uomValue, uom);
        return arr;
    }

    public static Values createOAGQuantity(String qualifier, double value, String sign, String uom)
    {
        Values v = new Values();
        v.put("@qualifier", qualifier);
        putNumber(v, "VALUE", "NUMOFDEC", value);
        v.put("SIGN", value < 0 ? "-" : sign);
        v.put("UOM", uom);
        return v;
    }

    /** VALUE/NUMOFDEC of an AMOUNT, OPERAMT or QUANTITY, signed; null when absent. */
    public static Double getAmount(Values v)
    {
        return readNumber(v, "VALUE", "NUMOFDEC", true);
    }

    /** The unit conversion (UOMVALUE/UOMNUMDEC) of an OPERAMT. */
    public static Double getConvAmount(Values v)
    {
        // Unsigned, because SIGN belongs to VALUE only.
        return readNumber(v, "UOMVALUE", "UOMNUMDEC", false);
    }

    /** Sets column from the amount of the array whose qualifier is the one given. */
    public static void breakOAGAmountArray(Values[] amounts, StructureData struc, String column, String qualifier)
    {
        if (amounts == null)
            return;
        for (int i = 0; i < amounts.length; i++)
        {
            // qualifier must not be null. Every matching entry is written, so with override on the
            // last match in the array wins.
            if (amounts[i] != null && qualifier.equals(amounts[i].getString("@qualifier")))
            {
                Double d = getAmount(amounts[i]);
                if (d != null)
                    struc.setCurrentData(column, d.doubleValue());
            }
        }
    }

    /** The supplier PARTNER of a record (its VENDOR), with an optional user area. */
    public static Values createVendorPartner(StructureData data, Values userArea)
    {
        Values p = new Values();
        // NAME is a one-element string array, with empty text when the record has no VENDORNAME.
        p.put("NAME", new String[] { data.getCurrentData("VENDORNAME") == null ? "" : data.getCurrentData("VENDORNAME") });
        p.put("ONETIME", "0");
        p.put("PARTNRID", data.getCurrentData("VENDOR"));
        p.put("PARTNRTYPE", "Supplier");
        p.put("CURRENCY", data.getCurrentData("CURRENCYCODE"));
        if (userArea != null)
            p.put("USERAREA", userArea);
        return p;
    }

    /** Takes VENDOR from the supplier PARTNER of an OAG element into the current record. */
    public static void setPartnerData(Values element, StructureData struc)
    {
        Values[] partners = IRData.getValuesArray(element, "PARTNER");
        if (partners == null)
            return;
        for (int i = 0; i < partners.length; i++)
        {
            String type = partners[i].getString("PARTNRTYPE");
            // The type is compared without regard to case. Each supplier found is written, so with
            // several suppliers the last one wins while override is on.
            if (type != null && type.equalsIgnoreCase("Supplier"))
                struc.setCurrentData("VENDOR", partners[i].getString("PARTNRID"));
        }
    }

    /**
     * DOCUMNTREF entries for the fields named in docRef (doc type -> field of source); empty
     * fields are left out.
     */
    public static Values[] createDocRef(Values docRef, Values source)
    {
        java.util.Vector v = new java.util.Vector();
        for (Enumeration e = docRef.keys(); e.hasMoreElements();)
        {
            String type = (String) e.nextElement();
            String field = docRef.getString(type);
            // A null source yields an empty array. Entries follow the key order of docRef.
            String id = source == null ? null : source.getString(field);
            if (id == null || id.length() == 0)
                continue;
            Values d = new Values();
            d.put("DOCTYPE", type);
            d.put("DOCUMENTID", id);
            v.addElement(d);
        }
        Values[] arr = new Values[v.size()];
        v.copyInto(arr);
        return arr;
    }

    /** Puts each DOCUMNTREF of the element into the current record: DOCTYPE = DOCUMENTID. */
    public static void setDocRef(Values element, StructureData struc)
    {
        Values[] refs = IRData.getValuesArray(element, "DOCUMNTREF");
        if (refs == null)
            return;
        for (int i = 0; i < refs.length; i++)
        {
            String type = refs[i].getString("DOCTYPE");
            // DOCTYPE becomes the column key in the current record. References without a type are
            // skipped.
            if (type != null && type.length() > 0)
                struc.setCurrentData(type, refs[i].getString("DOCUMENTID"));
        }
    }

    public static void putStringArray(Values v, String[] strings, String key)
    {
        if (strings == null)
            return;
        // A null array leaves the key unset rather than storing null.
        v.put(key, strings);
    }

    private static String pad(int n, int len)
    {
        // Left-pads with zeros to len digits. Longer numbers are kept whole, so pad(12345, 4)
        // stays "12345".
        String s = String.valueOf(n);
        while (s.length() < len)
            s = "0" + s;
        return s;
    }

    private static int num(Values v, String key)
    {
        String s = v.getString(key);
        // Blank or missing fields count as 0. Text that is not digits raises
        // NumberFormatException.
        if (s == null || s.trim().length() == 0)
            return 0;
        return Integer.parseInt(s.trim());
    }

    private static void putNumber(Values v, String valueKey, String decKey, double value)
    {
        // 12.50 becomes digits 125 with scale 1, so VALUE is "125" and NUMOFDEC is "1".
        BigDecimal d = BigDecimal.valueOf(Math.abs(value)).stripTrailingZeros();
        // Stripping 1200.0 gives 1.2E+3 with scale -2. Resetting the scale to 0 yields VALUE
        // "1200" and NUMOFDEC "0", so NUMOFDEC is never negative.
        if (d.scale() < 0)
            d = d.setScale(0);
        v.put(valueKey, d.unscaledValue().toString());
        v.put(decKey, String.valueOf(d.scale()));
    }

    private static Double readNumber(Values v, String valueKey, String decKey, boolean signed)
    {
        if (v == null)
            return null;
        String s = v.getString(valueKey);
        if (s == null || s.trim().length() == 0)
            return null;
        String dec = v.getString(decKey);
        BigDecimal d = new BigDecimal(s.trim());
        // VALUE "125" with NUMOFDEC "1" moves to 12.5. With no NUMOFDEC the digits are taken as
        // they stand.
        if (dec != null && dec.trim().length() > 0)
            d = d.movePointLeft(Integer.parseInt(dec.trim()));
        // Only an exact "-" in SIGN negates, and only on signed reads.
        if (signed && "-".equals(v.getString("SIGN")))
            d = d.negate();
        return Double.valueOf(d.doubleValue());
    }
}
