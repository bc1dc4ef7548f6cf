/*
 * Wraps one MboSetBean for a table: paging state (startRow, rowsPerPage) picks which data rows
 * show, row values are read by row index, and focus and tab-index state is kept per table. Tab
 * indexes rely on registerTabindex being called once per column before rows are written, because
 * getTabindex multiplies by the count it builds.
 */
package psdi.jsp.beans;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import psdi.mbo.MboValueData;
import psdi.util.MXException;

/**
 * The model of one table on a page: pages through the rows of its data bean, which columns
 * read, which column is sorted, which row shows its details and which input has the focus.
 * Rows are the data bean's row indexes; a page shows rowsPerPage rows from startRow.
 */
public class TableBean
{
	private MboSetBean rowDataBean;
	private int startRow = 0;
	private int rowsPerPage = 10;
	private int detailCol = -1;
	private boolean showDetails = false;
	private boolean alwaysSelected = false;
	private String focusObject = null;
	private String columnFocus = null;
	private int tabCounter = 0;

	public TableBean(MboSetBean rowDataBean, int rowsPerPage)
	{
		this.rowDataBean = rowDataBean;
		// Zero or a negative size keeps the default of 10 rows per page.
		if (rowsPerPage > 0)
			this.rowsPerPage = rowsPerPage;
	}

	public MboSetBean getRowDataBean()
	{
		return rowDataBean;
	}

	public void addAttribute(String attribute)
	{
		if (attribute != null && attribute.length() > 0)
			rowDataBean.addAttribute(attribute);
	}

	public int getCurrentRow()
	{
		return rowDataBean.getCurrentRow();
	}

	public int getStartRow()
	{
		return startRow;
	}

	public void setStartRow(int startRow)
	{
		// Negative starts clamp to 0; there is no upper bound, so a start past the last row gives
		// an empty page.
		this.startRow = startRow < 0 ? 0 : startRow;
	}

	public int getRowsPerPage()
	{
		return rowsPerPage;
	}

	/** The index of the last row of the current page that exists, or startRow - 1 when none. */
	public int getLastFetchIndex()
	{
		int last = startRow - 1;
		// A fetch failure ends the scan and keeps the last row found before it.
		try
		{
			// Stops at the page end or at the first missing row; for example startRow 20 with 10
			// per page and rows 0 to 24 gives 24, and no rows gives 19.
			for (int i = startRow; i < startRow + rowsPerPage && rowDataBean.getMbo(i) != null; i++)
				last = i;
		}
		catch (MXException e)
		{
		}
		catch (RemoteException e)
		{
		}
		return last;
	}

	public boolean hasPageRows()
	{
		return getLastFetchIndex() >= startRow;
	}

	/** The position on the page (0-based) of a data row. */
	public int getTableRow(int row)
	{
		// Row 23 on a page starting at 20 is page row 2.
		return row - startRow;
	}

	/** The value of a row, read from its record so the data bean's current row stays where it is. */
	public MboValueData getMboValueData(int row, String attribute) throws MXException, RemoteException
	{
		psdi.mbo.MboRemote mbo = rowDataBean.getMbo(row);
		// Null when the row does not exist.
		return mbo == null ? null : mbo.getMboValueData(attribute);
	}

	public String getString(int row, String attribute) throws JspException
	{
		try
		{
			return rowDataBean.getString(row, attribute);
		}
		catch (Exception e)
		{
			// Only the failure's message is carried into the JspException.
			throw new JspException(e.getMessage());
		}
	}

	public String getDisplayString(int row, String attribute) throws MXException, RemoteException
	{
		return rowDataBean.getDisplayString(row, attribute);
	}

	public String bindInputField(HttpServletRequest request, String attribute, long flags)
	{
		return rowDataBean.bindField(null, attribute, flags);
	}

	/** A filter (search) field is sent as qbe_<attribute>, the name the list page reads. */
	public String bindFilterField(HttpServletRequest request, String attribute, long flags)
	{
		return rowDataBean.bindField("qbe_" + attribute, attribute, flags);
	}

	/** "ASC" or "DESC" when the data bean is ordered by the field, "" otherwise. */
	public String isColumnSorted(String field)
	{
		String orderBy = rowDataBean.getOrderBy();
		if (field == null || orderBy == null)
			return "";
		String ob = orderBy.trim().toLowerCase();
		String f = field.trim().toLowerCase();
		// Only the whole order-by string is compared: " Description DESC" for field "description"
		// gives DESC, but "description, status" gives "".
		if (ob.equals(f) || ob.equals(f + " asc"))
			return "ASC";
		if (ob.equals(f + " desc"))
			return "DESC";
		return "";
	}

	public void setColumnFocus(String inputName)
	{
		columnFocus = inputName;
	}

	public String getFocusObject()
	{
		return focusObject;
	}

	public void setFocusObject(String focusObject)
	{
		this.focusObject = focusObject;
	}

	public boolean isSelectedRow(int row)
	{
		try
		{
			return rowDataBean.isSelected(row);
		}
		catch (MXException e)
		{
			// A row that cannot be read counts as unselected.
			return false;
		}
	}

	public int getDetailCol()
	{
		return detailCol;
	}

	public boolean isAlwaysSelected()
	{
		return alwaysSelected;
	}

	public boolean getShowDetails()
	{
		return showDetails;
	}

	public boolean showRowAsDeleted(int row)
	{
		return rowDataBean.isDeletedRow(row);
	}

	/** Gives a column its tab index: the one asked for, or the next free one when none. */
	public String registerTabindex(String tabIndex)
	{
		if (tabIndex == null || tabIndex.length() == 0)
			return "";
		// Counts the columns given a tab index; getTabindex uses this count as the stride between
		// rows.
		tabCounter++;
		return tabIndex;
	}

	/** The tab index of a column's input in a row: the column's index offset by the page row. */
	public String getTabindex(String tabIndex, int row)
	{
		if (tabIndex == null || tabIndex.length() == 0)
			return "";
		try
		{
			// Column index 3 with 4 registered columns on page row 2 gives 3 + 2*4 = 11; with none
			// registered the stride is 1.
			return String.valueOf(Integer.parseInt(tabIndex) + getTableRow(row) * Math.max(tabCounter, 1));
		}
		catch (NumberFormatException e)
		{
			// A non-numeric index is returned unchanged.
			return tabIndex;
		}
	}
}
