/*
 * Holds one lookup's parameters, built by Lookup on the opening request and read back on the later
 * requests of the same lookup; every field is set once in the constructor and only read
 * afterwards.
 */
package psdi.jsp.common;

import psdi.jsp.beans.MboSetBean;

/**
 * What a lookup page fills in and where it goes back to. The link type says where the chosen
 * value goes: "s1" the record's attribute, "s2" the attribute's search (QBE) value, "s3" a page
 * variable in a scope (1 the calling app's context, 2 application, 5 session), "s4" the
 * attribute's default value.
 */
public class LookupState
{
	private String lookupLinkType;
	private MboSetBean mboSetBean;
	private String mboAttribute;
	private boolean readonly;
	private int mboSetRow;
	private int lookupScope;
	private String variableName;
	private String returnPage;

	public LookupState(String lookupLinkType, MboSetBean mboSetBean, String mboAttribute, boolean readonly,
			int mboSetRow, int lookupScope, String variableName, String returnPage)
	{
		// A null link type becomes "s1", so getLookupLinkType never returns null and callers can
		// call equalsIgnoreCase on it directly.
		this.lookupLinkType = lookupLinkType == null ? "s1" : lookupLinkType;
		this.mboSetBean = mboSetBean;
		this.mboAttribute = mboAttribute;
		this.readonly = readonly;
		// -1 means no row was given; Lookup then sets the value on the bean's current record
		// instead of a numbered row.
		this.mboSetRow = mboSetRow;
		// Only read for "s3" lookups: 2 application scope, 5 session scope, anything else the
		// calling page's context.
		this.lookupScope = lookupScope;
		this.variableName = variableName;
		this.returnPage = returnPage;
	}

	public String getLookupLinkType()
	{
		return lookupLinkType;
	}

	public MboSetBean getMboSetBean()
	{
		return mboSetBean;
	}

	public String getMboAttribute()
	{
		return mboAttribute;
	}

	public boolean isQueryLookup()
	{
		// The comparison ignores case, so a link type of "S2" counts as a query lookup too.
		return lookupLinkType.equalsIgnoreCase("s2");
	}

	public boolean isDefaultLookup()
	{
		return lookupLinkType.equalsIgnoreCase("s4");
	}

	public boolean getReadonly()
	{
		return readonly;
	}

	public int getMboSetRow()
	{
		return mboSetRow;
	}

	public int getLookupScope()
	{
		return lookupScope;
	}

	public String getVariableName()
	{
		return variableName;
	}

	public String getReturnPage()
	{
		return returnPage;
	}
}
