/*
 * Walks the structure from the data area downward. arrays gathers the child levels of a node, and
 * scalars copies a parent's columns and lays the node's plain values over them. flatten recurses
 * until a node has no non-null children, then emits the merged record. Each record is built on its
 * own copy, so sibling branches never share columns.
 */
package psdi.iface.mic;

import java.util.Enumeration;
import java.util.Vector;

import com.wm.util.Values;

/**
 * Turns a structured document {NAME:{CONTROLAREA, DATAAREA:{HEADER, level arrays...}}} into flat
 * records, the inverse of MicSet.convertToStructure. Element 0 of the result holds the control
 * area and is not a record; elements 1..n hold one record per leaf of the structure: the HEADER
 * columns merged with the columns of every level on the way down to the leaf (a level's own
 * value wins over its parent's, e.g. its USERDATA columns).
 */
public class ConverterToFlat
{
    public static Vector convertToFlat(Values external)
    {
        // Only the first key of external is read. Empty input, or a missing document, DATAAREA or
        // HEADER, yields null rather than an empty result.
        if (external == null || !external.keys().hasMoreElements())
            return null;
        String name = (String) external.keys().nextElement();
        Values doc = external.getValues(name);
        if (doc == null)
            return null;
        Values dataArea = doc.getValues("DATAAREA");
        if (dataArea == null)
            return null;
        Values header = dataArea.getValues("HEADER");
        if (header == null)
            return null;
        Vector result = new Vector();
        Values control = doc.getValues("CONTROLAREA");
        result.addElement(control == null ? new Values() : control);
        // Nested Values inside the header are dropped, not descended into; only its plain columns
        // reach the records.
        Values base = scalars(header, null);
        // the levels below the data area other than the header
        Vector levels = arrays(dataArea, "HEADER");
        // With nothing but a HEADER, the result is the control area plus one record of header
        // columns. If levels exist but all their records are null, only the control area is
        // returned.
        if (levels.isEmpty())
        {
            result.addElement(base);
            return result;
        }
        for (int i = 0; i < levels.size(); i++)
        {
            Values[] rows = (Values[]) levels.elementAt(i);
            for (int j = 0; j < rows.length; j++)
                if (rows[j] != null)
                    flatten(rows[j], base, result);
        }
        return result;
    }

    private static void flatten(Values level, Values parent, Vector result)
    {
        Values merged = scalars(level, parent);
        Vector children = arrays(level, null);
        boolean leaf = true;
        for (int i = 0; i < children.size(); i++)
        {
            Values[] rows = (Values[]) children.elementAt(i);
            for (int j = 0; j < rows.length; j++)
            {
                if (rows[j] != null)
                {
                    leaf = false;
                    flatten(rows[j], merged, result);
                }
            }
        }
        if (leaf)
            result.addElement(merged);
    }

    /** The parent's columns, then the level's own non-structure values over them. */
    private static Values scalars(Values level, Values parent)
    {
        // Puts go into the clone, so a level's columns do not leak into its parent or its
        // siblings.
        Values v = parent == null ? new Values() : (Values) parent.clone();
        for (Enumeration e = level.keys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            Object o = level.get(key);
            if (o instanceof Values || o instanceof Values[])
                continue;
            v.put(key, o);
        }
        return v;
    }

    private static Vector arrays(Values level, String skip)
    {
        Vector v = new Vector();
        for (Enumeration e = level.keys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            if (key.equals(skip))
                continue;
            Object o = level.get(key);
            if (o instanceof Values[])
                v.addElement(o);
            else if (o instanceof Values)
                v.addElement(new Values[] { (Values) o });
        }
        return v;
    }
}
