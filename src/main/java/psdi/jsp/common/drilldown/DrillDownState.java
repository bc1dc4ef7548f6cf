/*
 * Per-page settings of the drill-down; the two flags are fixed at construction, while the stored
 * location starts as null and is replaced through setStoredLoc.
 */
package psdi.jsp.common.drilldown;

/**
 * What the drill-down page was opened for (kept in its context as "ddState"): whether it fills a
 * table field's default, whether it starts from the top-level equipment, and the location last
 * chosen through an equipment.
 */
public class DrillDownState
{
	private boolean defaultTableField;
	private boolean showTopEQ;
	private String storedLoc = null;

	public DrillDownState(boolean defaultTableField, boolean showTopEQ)
	{
		this.defaultTableField = defaultTableField;
		this.showTopEQ = showTopEQ;
	}

	public boolean isDefaultTableField()
	{
		return defaultTableField;
	}

	public boolean getShowTopEQ()
	{
		return showTopEQ;
	}

	public void setStoredLoc(String storedLoc)
	{
		this.storedLoc = storedLoc;
	}
}
