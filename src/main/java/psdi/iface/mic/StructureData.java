/*
 * Wraps a nested Values document and keeps one record of it as current, so that converters read
 * and write fields of that record by key. The constructors take the document name from the root
 * key and start on the header. getHeader, getControlArea and getLevelData locate records, and
 * setAsCurrent or setMicData moves the cursor before the getters and setters are used. Reads turn
 * dates into MicUtil strings and nested records into null. Writes are gated by the shared override
 * flag, which is checked against the value already in the current record.
 */
package psdi.iface.mic;

import java.util.Date;
import java.util.Enumeration;

import com.wm.util.Values;

import psdi.util.MXFormat;

/**
 * A cursor over a document {NAME:{CONTROLAREA, DATAAREA:{HEADER, levels...}}}: one record (the
 * header, a line, the control area) is "current", with typed getters and setters. With override
 * off a setter leaves a value that is already there (not null, not empty) alone.
 */
public class StructureData
{
    private Values data;
    private String name;
    private Values current;
    /**
     * True by default, so setters replace existing values until setOverride(false) is called.
     */
    private boolean override = true;

    /** A document in the program's own format; the header is current. */
    public StructureData(Values data, boolean isStructure)
    {
        this.data = data;
        if (data != null && data.keys().hasMoreElements())
            name = (String) data.keys().nextElement();
        current = getHeader();
    }

    /** An OAG document whose root is the BOD; its data area is current. */
    public StructureData(Values data, String bodName)
    {
        this.data = data;
        name = bodName;
        // Falls back to the first top-level key when the document has nothing under bodName.
        if (data != null && data.get(bodName) == null && data.keys().hasMoreElements())
            name = (String) data.keys().nextElement();
        current = getHeader();
        // Documents without a HEADER start on the whole DATAAREA instead.
        if (current == null)
            current = getDataArea();
    }

    public Values getData()
    {
        return data;
    }

    private Values getRoot()
    {
        if (data == null || name == null)
            return null;
        return data.getValues(name);
    }

    private Values getDataArea()
    {
        Values root = getRoot();
        return root == null ? null : root.getValues("DATAAREA");
    }

    public Values getControlArea()
    {
        Values root = getRoot();
        if (root == null)
            return null;
        Values c = root.getValues("CONTROLAREA");
        if (c == null)
            c = root.getValues("CNTROLAREA");
        return c;
    }

    public Values getHeader()
    {
        Values da = getDataArea();
        return da == null ? null : da.getValues("HEADER");
    }

    /**
     * The element elem of the noun doc in the data area, e.g. getHeader("SYNC_ITEM",
     * "ITEMHEADER") of a SYNC_ITEM_006 document; null when there is none.
     */
    public Values getHeader(String doc, String elem)
    {
        Values da = getDataArea();
        if (da == null)
            return null;
        Values noun = da.getValues(doc);
        if (noun == null)
            return null;
        return noun.getValues(elem);
    }

    /** The records of a level, searched from the data area downwards (first match). */
    public Values[] getLevelData(String level)
    {
        return findLevel(getDataArea(), level);
    }

    /** The child records of one occurrence of a level. */
    public Values[] getLevelData(String level, int occurrence, String child)
    {
        Values[] rows = getLevelData(level);
        if (rows == null || occurrence < 0 || occurrence >= rows.length || rows[occurrence] == null)
            return null;
        return rows[occurrence].getValuesArray(child);
    }

    private Values[] findLevel(Values node, String level)
    {
        if (node == null)
            return null;
        // The node's own key is tried before any child, so a level found higher up wins over one
        // nested deeper.
        Values[] found = node.getValuesArray(level);
        if (found != null)
            return found;
        for (Enumeration e = node.keys(); e.hasMoreElements();)
        {
            Object o = node.get((String) e.nextElement());
            // Single child records and arrays of records are both descended into, and plain values
            // are skipped. The search follows the key enumeration order, and the first branch that
            // holds the level ends it.
            Values[] children = o instanceof Values ? new Values[] { (Values) o } : (o instanceof Values[] ? (Values[]) o : null);
            if (children == null)
                continue;
            for (int i = 0; i < children.length; i++)
            {
                Values[] r = findLevel(children[i], level);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    public void setAsCurrent(Values record)
    {
        current = record;
    }

    public void setMicData(Values record)
    {
        current = record;
    }

    public Values getCurrentData()
    {
        return current;
    }

    public String getCurrentData(String key)
    {
        if (current == null)
            return null;
        Object o = current.get(key);
        if (o == null)
            return null;
        // Dates come back as strings in the MicUtil format, so callers always see text.
        if (o instanceof Date)
            return MicUtil.dateToJmigString((Date) o);
        // Nested records are not field values, so they read as null.
        if (o instanceof Values || o instanceof Values[])
            return null;
        return o.toString();
    }

    public boolean isCurrentDataNull(String key)
    {
        String s = getCurrentData(key);
        // Also true when there is no current record, which lets the typed getters below use
        // current without their own null check.
        return s == null || s.length() == 0;
    }

    public double getCurrentDataAsDouble(String key)
    {
        if (isCurrentDataNull(key))
            return 0;
        Object o = current.get(key);
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        // Surrounding blanks are trimmed, and a non-numeric string raises NumberFormatException.
        return Double.parseDouble(o.toString().trim());
    }

    public Date getCurrentDataAsDate(String key)
    {
        if (isCurrentDataNull(key))
            return null;
        Object o = current.get(key);
        if (o instanceof Date)
            return (Date) o;
        try
        {
            // The MicUtil format is tried first, then the MXFormat one. A value neither can parse
            // reads as null.
            return MicUtil.jmigStringToDateTime(o.toString());
        }
        catch (Exception e)
        {
            try
            {
                return MXFormat.stringToDateTime(o.toString());
            }
            catch (Exception e2)
            {
                return null;
            }
        }
    }

    public void setOverride(boolean override)
    {
        this.override = override;
    }

    private boolean mayWrite(String key)
    {
        if (current == null)
            return false;
        // With override off a field can still be filled while it is null or empty: a blank VENDOR
        // is written, but a set one is kept.
        return override || isCurrentDataNull(key);
    }

    public void setCurrentData(String key, String value)
    {
        if (mayWrite(key))
            current.put(key, value == null ? "" : value);
    }

    public void setCurrentData(String key, double value)
    {
        if (mayWrite(key))
            current.put(key, java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString());
    }

    public void setCurrentData(String key, Date value)
    {
        if (mayWrite(key))
            current.put(key, value == null ? "" : MicUtil.dateToJmigString(value));
    }

    public void setCurrentDataNull(String key)
    {
        // Clearing happens only with override on. With it off the call leaves the field unchanged,
        // even when it is already empty.
        if (current != null && override)
            current.put(key, "");
    }

    public String toString()
    {
        return "current=" + current + " data=" + data;
    }
}
