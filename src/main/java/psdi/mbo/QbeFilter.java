/*
 * Filters objects in memory by the set's QBE map. satisfy joins the map entries with AND, skipping
 * attributes that have no dictionary entry. matches parses one condition: null tests first, then
 * comma lists recursively, then a leading operator, then a comparison by the attribute's type.
 */
package psdi.mbo;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;

import psdi.util.MXException;
import psdi.util.MXFormat;
import psdi.util.MaxType;

/**
 * A set's QBE tested against objects in memory: "=v" equal, "!=v" not equal, "<", ">", "<=",
 * ">=" compared as numbers or dates, "a,b" any of, "null"/"!null"; plain text matches as a
 * substring without case.
 */
public class QbeFilter
{
	MboSet set;

	public QbeFilter(MboSet set)
	{
		this.set = set;
	}

	public boolean satisfy(MboRemote mbo) throws MXException, RemoteException
	{
		// Every entry must match; the first failure returns false, and an empty map accepts every
		// object.
		for(Iterator it = set.qbe.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			String attr = (String)e.getKey();
			if(((Mbo)mbo).getMboSetInfo().getMboValueInfo(attr) == null)
				continue;
			if(!matches(((Mbo)mbo).getMboValue(attr), ((String)e.getValue()).trim()))
				return false;
		}
		return true;
	}

	boolean matches(MboValue mv, String q) throws MXException
	{
		// A bare "=" means null and a bare "!=" means not null, matching the "null" and "!null"
		// forms.
		if(q.equalsIgnoreCase("null") || q.equals("="))
			return mv.isNull();
		if(q.equalsIgnoreCase("!null") || q.equals("!="))
			return !mv.isNull();
		// A comma after the first character makes an OR list unless the query starts with "="; for
		// example "A, B" matches either A or B.
		if(q.indexOf(',') > 0 && !q.startsWith("="))
		{
			String[] parts = q.split(",");
			for(int i = 0; i < parts.length; i++)
				if(matches(mv, parts[i].trim()))
					return true;
			return false;
		}
		String op = null;
		// Two-character operators are tried before their one-character prefixes: "<=5" gives op
		// "<=" and operand 5, while trying "<" first would leave "=5".
		String[] ops = {"!=", "<=", ">=", "=", "<", ">"};
		for(int i = 0; i < ops.length; i++)
			if(q.startsWith(ops[i]))
			{
				op = ops[i];
				q = q.substring(ops[i].length()).trim();
				break;
			}
		// A null value passes only a "!=" condition.
		if(mv.isNull())
			return op != null && op.equals("!=");
		int type = mv.getType();
		int cmp;
		switch(type)
		{
		case MaxType.INTEGER:
		case MaxType.SMALLINT:
		case MaxType.FLOAT:
		case MaxType.DECIMAL:
		case MaxType.AMOUNT:
		case MaxType.DURATION:
			cmp = Double.compare(mv.getDouble(), MXFormat.stringToDouble(q));
			break;
		case MaxType.DATE:
		case MaxType.DATETIME:
		case MaxType.TIME:
			cmp = mv.getDate().compareTo(MXFormat.stringToDateTime(q));
			break;
		case MaxType.YORN:
			// YORN compares only for equality: 0 when equal, otherwise 1.
			cmp = mv.getBoolean() == MXFormat.stringToBoolean(q) ? 0 : 1;
			break;
		default:
			String v = mv.getString();
			if(op == null)
				return v.toUpperCase().indexOf(q.replace("%", "").toUpperCase()) >= 0;
			cmp = v.compareToIgnoreCase(q);
		}
		if(op == null || op.equals("="))
			return cmp == 0;
		if(op.equals("!="))
			return cmp != 0;
		if(op.equals("<"))
			return cmp < 0;
		if(op.equals(">"))
			return cmp > 0;
		if(op.equals("<="))
			return cmp <= 0;
		return cmp >= 0;
	}
}
