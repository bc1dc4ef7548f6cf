/*
 * Stand-in for com.wm.util.Values of the B2B integration server's client API (an outside product
 * that no Maven registry serves). Only the members the integration code calls: an ordered,
 * serializable tree of named values (Values, Values[], String and other objects).
 */
package com.wm.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Values implements Serializable, Cloneable
{
    private static final long serialVersionUID = 1L;

    /** Keys keep their insertion order: the first key of a document is its name. */
    private LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

    public Values()
    {
    }

    public Object get(String key)
    {
        if (key == null)
            return null;
        return map.get(key);
    }

    /** A null value removes the key, as a tree node cannot hold null. */
    public void put(String key, Object value)
    {
        if (key == null)
            return;
        if (value == null)
            map.remove(key);
        else
            map.put(key, value);
    }

    public void setValue(String key, Object value)
    {
        put(key, value);
    }

    public Object remove(String key)
    {
        return map.remove(key);
    }

    public String getString(String key)
    {
        Object o = get(key);
        if (o == null)
            return null;
        if (o instanceof String)
            return (String) o;
        if (o instanceof Values || o instanceof Values[])
            return null;
        return o.toString();
    }

    /** A one-element array read as a single record gives that record. */
    public Values getValues(String key)
    {
        Object o = get(key);
        if (o instanceof Values)
            return (Values) o;
        if (o instanceof Values[] && ((Values[]) o).length > 0)
            return ((Values[]) o)[0];
        return null;
    }

    /** A single record read as an array gives an array of one. */
    public Values[] getValuesArray(String key)
    {
        Object o = get(key);
        if (o instanceof Values[])
            return (Values[]) o;
        if (o instanceof Values)
            return new Values[] { (Values) o };
        return null;
    }

    public Enumeration keys()
    {
        final Iterator<String> it = new java.util.ArrayList<String>(map.keySet()).iterator();
        return new Enumeration()
        {
            public boolean hasMoreElements()
            {
                return it.hasNext();
            }

            public Object nextElement()
            {
                return it.next();
            }
        };
    }

    public boolean isEmpty()
    {
        return map.isEmpty();
    }

    public int size()
    {
        return map.size();
    }

    /** A shallow copy: the same children under the same keys, in the same order. */
    public Object clone()
    {
        try
        {
            Values v = (Values) super.clone();
            v.map = new LinkedHashMap<String, Object>(map);
            return v;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> e : map.entrySet())
        {
            if (!first)
                sb.append(", ");
            first = false;
            sb.append(e.getKey()).append('=');
            Object o = e.getValue();
            if (o instanceof Values[])
                sb.append(java.util.Arrays.toString((Values[]) o));
            else
                sb.append(o);
        }
        return sb.append('}').toString();
    }
}
