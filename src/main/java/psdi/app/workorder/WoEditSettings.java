/*
 * Holds, unchanged after construction, which parts of a work order may be edited in one status.
 * Each getter simply returns the flag given to the constructor.
 */
package psdi.app.workorder;

/**
 * What may be edited on a work order in one status of one organization (a WPEDITSETTING row): the
 * GL account, equipment, location, planned labor, materials and tools, and safety data.
 */
public class WoEditSettings
{
	private final boolean editGL;
	private final boolean editEq;
	private final boolean editLoc;
	private final boolean editWpLab;
	private final boolean editWpMat;
	private final boolean editWpTool;
	private final boolean editSafety;

	/**
	 * All seven arguments are booleans, so callers must keep this exact order: GL, equipment,
	 * location, labor, materials, tools, safety.
	 */
	public WoEditSettings(boolean editGL, boolean editEq, boolean editLoc, boolean editWpLab, boolean editWpMat,
			boolean editWpTool, boolean editSafety)
	{
		this.editGL = editGL;
		this.editEq = editEq;
		this.editLoc = editLoc;
		this.editWpLab = editWpLab;
		this.editWpMat = editWpMat;
		this.editWpTool = editWpTool;
		this.editSafety = editSafety;
	}

	public boolean canEditGL()
	{
		return editGL;
	}

	public boolean canEditEq()
	{
		return editEq;
	}

	public boolean canEditLoc()
	{
		return editLoc;
	}

	public boolean canEditWpLab()
	{
		return editWpLab;
	}

	public boolean canEditWpMat()
	{
		return editWpMat;
	}

	public boolean canEditWpTool()
	{
		return editWpTool;
	}

	public boolean canEditSafety()
	{
		return editSafety;
	}
}
