/*
 * Builds a single where clause step by step, one condition at a time.
 */
package psdi.util;

/**
 * Joins where clauses with "and", each in parentheses; empty clauses are skipped.
 */
public class CombineWhereClauses
{
	StringBuffer where = new StringBuffer();

	public CombineWhereClauses()
	{
	}

	public CombineWhereClauses(String where)
	{
		addWhere(where);
	}

	public void addWhere(String clause)
	{
		if(clause == null || clause.trim().length() == 0)
			return;
		if(where.length() > 0)
			where.append(" and ");
		where.append("(").append(clause).append(")");
	}

	public String getWhereClause()
	{
		return where.toString();
	}
}
