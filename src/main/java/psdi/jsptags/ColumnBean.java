/*
 * Renders one column of an HTML table for JSP tags: a header cell, an optional filter input cell,
 * and a data cell for each row whose markup depends on the column type constant. The constructors
 * split comma-separated parameter, parameter-data and data-attribute strings into vectors and
 * register real attribute names with the shared TableBean, which later supplies row values, the
 * current row, the focus object and tab indexes. writeHeader and writeData print through the
 * page's JspWriter. writeData takes each cell body from getColumnData, which calls getData for
 * displayed values and getQueryString for link parameters. Fields such as altText, CSSClass and
 * useYORNImg are changed while rendering and carry over from one row to the next.
 */
package psdi.jsptags;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import psdi.jsp.beans.JavaScriptGenerator;
import psdi.jsp.beans.TableBean;
import psdi.jsp.beans.VectorBean;
import psdi.jsp.common.ResultSetBean;
import psdi.jsp.util.Resource;
import psdi.jsp.util.Util;
import psdi.mbo.MboValueData;

/**
* column bean for tab tags
*/

public class ColumnBean {
	// static vars for column types
	public static final int COLUMN_TYPE_DATA = 0;
	public static final int COLUMN_TYPE_LINK = 1;
	public static final int COLUMN_TYPE_MULTISELECT = 2;
	public static final int COLUMN_TYPE_DETAIL = 3;
	public static final int COLUMN_TYPE_MARK_FOR_DEL = 4;
	/**
	 * With this type, setParameters and setParamData add a default "row" parameter and a
	 * {USE_TABLE_ROW} placeholder when none is given, so the link query carries the row index.
	 */
	public static final int COLUMN_RETURN_ROW = 5;
	public static final int COLUMN_TYPE_INPUT = 6;
	public static final int COLUMN_TYPE_TABLE_ACTION = 7;
	public static final int COLUMN_TYPE_OPEN_URL = 8;
	public static final int COLUMN_TYPE_RESULTS = 9;

	// instance vars from tabcolumn tag
	private String sortField = null;
	private String href = null;
	private String image = null;
	/**
	 * Holds attribute names or {literal} text in the order given; the first element alone drives
	 * input binding, the filter field, field init and hasAttribute.
	 */
	private Vector dataAttributes = new Vector();
	/**
	 * parameters and paramData are parallel by index: getQueryString takes the value of parameter
	 * i from paramData element i.
	 */
	private Vector parameters = new Vector();
	private Vector paramData = new Vector();
	private TableBean tableBean = null;
	/**
	 * While true, getData shows a checkmark for yes values; the first non-YORN value read clears
	 * it for the rest of this bean's life.
	 */
	private boolean useYORNImg = true;
	private JspWriter writer = null;
	/**
	 * getData switches this to "YORN", and writeData prints it as the cell class of data columns.
	 */
	private String CSSClass = "data";
	private int type = COLUMN_TYPE_DATA;
	private String tableName = null;
	private String imageAltTextKey = null;
	private String width = null;
	private String description = "";
	/**
	 * Rebuilt per row for link columns, and getQueryString appends the first parameter's value to
	 * it.
	 */
	private String altText = "";
	private String styleHeading = "";
	private String styleData = "";
	private String inputName = null;
	/**
	 * Markup prepared by setInput that replaces the whole cell body on the table's current row.
	 */
	private String inputString = null;
	private boolean pageSelectAll = false;
	private String showFilterField = null;
	private String inputType = null;
	/**
	 * Once set, hasAttribute always answers false.
	 */
	private boolean columnDefinedInput = false;
	private String columnAlign = "left";
	private String tabIndex = "";

	// constructor
	public ColumnBean(String sortField, String description, int type,
			TableBean tableBean, String tableName, String href, String image,
			String imageAltTextKey, String parameters, String paramData,
			String dataAttrs, String width, boolean useYORNImg, String tabIndex) {

		// type must be assigned before setParameters and setParamData run, because both check it
		// to add the return-row defaults.
		this.type = type;
		this.sortField = sortField;
		this.href = href;
		this.image = image;
		this.tableBean = tableBean;
		this.useYORNImg = useYORNImg;
		this.tableName = tableName;
		this.imageAltTextKey = imageAltTextKey;
		this.width = width;
		this.description = description;
		setParameters(parameters);
		setParamData(paramData);
		setDataAttributes(dataAttrs);
		// For open-URL columns href names a row attribute whose value becomes the URL, so it is
		// registered with the table bean like a data attribute.
		if (this.type == COLUMN_TYPE_OPEN_URL)
			this.tableBean.addAttribute(href);
		
		if (tabIndex != null) this.tabIndex = tabIndex;
		else this.tabIndex = "";
		
		// The table bean's registered value replaces the tab index passed in.
		if (this.tableBean != null){
			this.tabIndex = this.tableBean.registerTabindex(this.tabIndex);
		}

	}

	// alternate constructor

	public ColumnBean(String sortField, String description, int type,
			TableBean tableBean, String tableName, String href, String image,
			String imageAltTextKey, String parameters, String paramData,
			String dataAttrs, String width, boolean useYORNImg) {
		// Delegates with an empty tab index, which the main constructor then hands to
		// registerTabindex.
		this(sortField, description, type, tableBean, tableName, href, image,
				imageAltTextKey, parameters, paramData, dataAttrs, width,
				useYORNImg, "");
		}// ctor

	// alternate constructor

	public ColumnBean(int type, TableBean tableBean, String tableName) {
		this.type = type;
		this.tableBean = tableBean;
		this.tableName = tableName;
		// This form sets no attributes or parameters, only a fixed width of "17".
		this.width = "17";
	}// ctor

	public void setAlignment(String align) {
		columnAlign = align;
	}
	
	public int getType() {

		return this.type;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setImage(String image) {
		this.image = image;

	}

	public void setStyleheading(String style) {
		styleHeading = style;
	}

	public void setStyledata(String style) {
		styleData = style;
	}

	public void setShowFilterField(String show) {
		showFilterField = show;
	}

	/**
	 * Tokens are appended, so repeated calls accumulate, and StringTokenizer skips empty tokens:
	 * "wonum,,siteid" gives two parameters.
	 */
	public void setParameters(String parameters) {

		StringTokenizer st = null;
		if (parameters != null) {
		
			st = new StringTokenizer(parameters, ",");
			while (st.hasMoreTokens()) {
				this.parameters.add(st.nextToken());
	
			}
		}//if not null
		else{
			//if return row allow it without parameters
			if(type==COLUMN_RETURN_ROW){
				// Only a return-row column with no parameters gets the single name "row", which
				// pairs with the {USE_TABLE_ROW} entry that setParamData adds.
				this.parameters.add("row");
			}

		}

	}

	// return the column header description of the column
	public String getDescription() {
		return  description == null? "&nbsp" : description;
		
	}
	

	public void setPageSelectAll(boolean flag) {
		pageSelectAll = flag;
	}

	public void setColumnDefinedInput() {
		columnDefinedInput = true;

	}

	/**
	 * Binds the first data attribute through the row data bean, adding 2048 to the caller's
	 * options; returns null when no attribute exists.
	 */
	public String bindColumnInput(long bindOptions) throws JspException {
		if (dataAttributes == null || dataAttributes.isEmpty())
			return null;
		String att = ((String) dataAttributes.elementAt(0));
		// set in the field name for the column so we can use it later
		return tableBean.getRowDataBean().bindField(null, att,
				2048L + bindOptions);
	}

	/**
	 * Builds a JavaScript init call for the current row's input; it returns null until setInput
	 * has supplied both inputString and inputType.
	 */
	public String getFieldInit(HttpServletRequest request) {
		if (Util.isNull(inputString) || Util.isNull(inputType))
			return null;
		String typeString = "ALN";
		String attr = (String) dataAttributes.elementAt(0);
		String data = "";
		String maxChars = "-1";
		// Any failure while reading the value keeps the defaults "ALN", "" and "-1".
		try {
			MboValueData mvd = tableBean.getMboValueData(
					tableBean.getCurrentRow(), attr);
			typeString = JavaScriptGenerator.getTypeString(mvd);
			if (mvd != null) {
				data = mvd.getData();

				int attrType = mvd.getTypeAsInt();

				// *** Render the attribute maxChars length
				if (typeString.equals("INTEGER")) {
					// INTEGER fields get the digit count of Integer.MAX_VALUE, which is
					// 2147483647, so maxChars becomes "10".
					maxChars = "" + String.valueOf(Integer.MAX_VALUE).length();
				} else if (attrType != 3
						&& attrType != 4
						&& attrType != 5) {
					maxChars = "" + mvd.getLength();
				}
			}
			if (data == null) {
				data = "";
			}
		} catch (Exception ex) {
			// do nothing
		}

		if (inputType.equalsIgnoreCase("checkbox")) {
			String checked = "false";

			// The box starts checked only when the data equals the request's yes string, ignoring
			// case.
			if (data != null && data.equalsIgnoreCase(Util.getYes(request)))
				checked = "true";
			return "fieldInitCheckBox( '" + inputName + "','" + typeString
					+ "'," + checked + ")";
		}
		String jsData = escapeJavaScript(data);
		// data containing double quotes is wrapped in single quotes
		if (data.indexOf("\"") >= 0) {
			return "fieldInitText( '" + inputName + "','" + typeString + "','"
					+ maxChars + "','" + jsData + "')";
		} else {
			return "fieldInitText( '" + inputName + "','" + typeString + "','"
					+ maxChars + "'," + "\"" + jsData + "\")";
		}
	}

	/**
	 * Stores the input type and name for getFieldInit and getColumnData. No '>' is added after
	 * style, so the text passed as style or initField must close the INPUT tag.
	 */
	public void setInput(HttpServletRequest request, String inputName,
			String type, String style, long bindOptions, String initField) {

		this.inputType = type;
		this.inputName = inputName;

		if (type.equalsIgnoreCase("checkbox")) {
			this.inputString = "<span id=\"_MX\" class='selectrowcheckcolumn'>"
					+ "<INPUT id=\""
					+ inputName
					+ "\" " + "name='" + inputName
					+ "' type='checkbox"
					+ "' class='tblreadonlycbFALSE' " + "onpropertyChange='toggleCheckBox();' "
					+ style;

			// The image mirrors the checkbox and forwards clicks to it by id, so the visible
			// control and the submitted input stay one element.
			inputString += "<image id='"
				+ inputName
				+ "_image' src='"
				+ "../../images/cb_unchecked.gif"
				+ "' class=\"tblcheckboximage\" "
				+ "  onclick=\"document.getElementById('"
				+ inputName
				+ "').click()\""
				+ " title=\""
				+ this.description + "\" "
				+ "></span>";

			
			
			inputString += initField;

		}

		else {
			// Non-checkbox inputs record the table name on focus so client script knows which
			// table is active.
			this.inputString = "<span id=\"_MX\" ><input id='" + inputName
					+ "' name='" + inputName + "' type='" + type + "' "
					+ " title=\"" + this.description + "\"" + " style=\""
					+ styleData + "\" onFocus=\"tableObject='" + this.tableName
					+ "';\" " + style;

			inputString += initField;
			this.inputString += "</span>";

			// Only the non-checkbox form registers the input as the table's focus column.
			tableBean.setColumnFocus(inputName);


		}
	}

	/**
	 * Tokens wrapped in braces are kept as literal text and never registered with the table bean;
	 * other tokens are fetched as row data. Repeated calls accumulate.
	 */
	public void setDataAttributes(String dataAttrs) {

		StringTokenizer st = null;
		if (dataAttrs != null) {
			st = new StringTokenizer(dataAttrs, ",");
			while (st.hasMoreTokens()) {
				String att = st.nextToken();
				dataAttributes.add(att);

				// if the attribute is a {} value do not send it to tableBean
				if (!att.startsWith("{")) {
					tableBean.addAttribute(att);
				}

			}

		}

	}// setAttr

	/**
	 * Tokens are either attribute names, registered with the table bean, or {literal} values;
	 * getQueryString resolves them by index against parameters.
	 */
	public void setParamData(String paramData) {

		StringTokenizer st = null;
		if (paramData != null) {
		
			st = new StringTokenizer(paramData, ",");

			while (st.hasMoreTokens()) {
				String x = st.nextToken();
				this.paramData.add(x);
				if (!x.startsWith("{")) {
					tableBean.addAttribute(x);
				}
	
			}
		}//if not null

		// automatically add the current row if COLUMN_RETURN_ROW
		if (this.type == COLUMN_RETURN_ROW) {
			// The placeholder goes after any given tokens. With parameters null, this yields
			// parameters ["row"] and paramData ["{USE_TABLE_ROW}"], so row 5 produces "?row=5".
			this.paramData.add("{USE_TABLE_ROW}");
		}// if

	}// addAttr

	// Method added to bind input fields of column beans for Maximo Objects
	// where the names of the fields may be dynamically generated and cannot be
	// hardcorded on the client side
	public void bindInput(HttpServletRequest request) {
		// Only input columns with at least one data attribute are bound; the table bean's bound
		// name, with option 32, replaces inputName.
		if (type != COLUMN_TYPE_INPUT || dataAttributes == null
				|| dataAttributes.isEmpty())
			return;
		inputName = tableBean.bindInputField(request, (String) dataAttributes
				.elementAt(0), 32L);

	}

	/**
	 * Matches only the first data attribute, ignoring case.
	 */
	public boolean hasAttribute(String attributeName) {

		if (attributeName == null || dataAttributes == null
				|| dataAttributes.isEmpty() || columnDefinedInput)
			return false;

		return attributeName.equalsIgnoreCase((String) dataAttributes
				.elementAt(0));

	}

	/**
	 * Returns "" for a negative row, a table without page rows, or a row past the last fetched
	 * index.
	 */
	private String getQueryString(int tableRow) {
		StringBuffer retval = new StringBuffer("");
		String value = null;
		String param = null;

		if (tableRow < 0 || !tableBean.hasPageRows()
				|| tableRow > tableBean.getLastFetchIndex())
			return "";

		// The first pair starts with "?" and later pairs with "&". Parameters [wonum, mode] with
		// paramData [wonum, {edit}] give "?wonum=<row value>&mode=edit".
		for (int i = 0; i < parameters.size(); i++) {
			if (i == 0)
				retval.append("?");
			else
				retval.append("&");
			try {
				// Vector.elementAt throws ArrayIndexOutOfBoundsException when paramData is shorter
				// than parameters; the catch below then uses an empty value.
				String currentRow = (String) paramData.elementAt(i);
				if (currentRow.equals("{USE_TABLE_ROW}")) {
					value = tableRow + "";
				} else if (currentRow.startsWith("{")
						&& currentRow.endsWith("}")) {
					value = currentRow.substring(1, currentRow.length() - 1);
				} else {
					try {
						value = tableBean.getString(tableRow, currentRow);

						// append the first parameter value to the alt text
						if (i == 0 && altText != null)
						{
							// In the image-link markup getQueryString is evaluated before altText
							// is read, so the image alt text already includes this escaped value.
							altText += " " + escapeHtml(value);
						}

					} catch (Throwable t) {
						t.printStackTrace();
						// A failed read puts the literal "ERROR" into the query instead of
						// stopping the row.
						value = "ERROR";
					}
					if (value == null)
						value = "";
				}

			} catch (ArrayIndexOutOfBoundsException e) {
				value = "";
				System.out
						.println("There are more returnvalues than parameters for column: "
								+ this.description);
			}
			
			// Both name and value pass through doubleByteEncoder, so characters above 255 are left
			// unencoded.
			retval.append(doubleByteEncoder((String) this.parameters.elementAt(i)) + "="
					+ doubleByteEncoder(value));
		}
		return retval.toString();

	}// getQueryString

	/**
	 * Row 0 is always read even when the table has no page rows; any other row outside the fetched
	 * range renders as "&nbsp;".
	 */
	private String getData(int tableRow, HttpServletRequest request) {

		if (tableRow != 0
				&& (tableRow < 0 || !tableBean.hasPageRows()
				|| tableRow > tableBean.getLastFetchIndex()))
			return "&nbsp;";

		StringBuffer exportBuffer = new StringBuffer();

		// allow for multiple attributes to be combined in one column
		String attrData = null;
		MboValueData rowBean = null;
		// Values of all data attributes are concatenated, so "{No. },wonum" renders the literal
		// text followed by the escaped row value.
		for (int i = 0; i < dataAttributes.size(); i++) {

			String attr = (String) dataAttributes.elementAt(i);
			// if we have a {} then this is text and not an attr
			if (attr.startsWith("{") && attr.endsWith("}")) {
				// Literal text is emitted without HTML escaping.
				attrData = attr.substring(1, attr.length() - 1);
			} else if (tableBean.getRowDataBean() instanceof VectorBean) {
				try {
					attrData = escapeHtml(tableBean.getDisplayString(tableRow, attr));
				} catch (Throwable t) {
					t.printStackTrace();
					attrData = "ERROR";
				}
			}
			// any other rowbean is read through its MboValueData
			else {

				try {

					// get the MboValueData from the row
					rowBean = tableBean.getMboValueData(tableRow, attr);
					// to determine if data is YORN or not
					if (rowBean != null) {
						attrData = rowBean.getData();

						// Type 12 marks a YORN value; any other type turns off the checkmark image
						// for every later row of this column.
						if (rowBean.getTypeAsInt() == 12) // YORN data type
						{
							this.CSSClass = "YORN";
						} else
							useYORNImg = false;
					} else
						attrData = null;

					// if the attrData is null or blank or " " return nbsp
					if (attrData == null || attrData.equals("")
							|| attrData.equals(" ")) {
						// Null, empty or single-space values all become "&nbsp;", which
						// getColumnData treats as no data.
						attrData = "&nbsp;";
					} else if (useYORNImg) {
						// if the returnData is YES then return a check mark
						// image, otherwise nothing
						if (attrData.equals(Util.getYes(request))) {
							// Returns at once, so attributes after this one are not rendered for
							// this row.
							return new StringBuffer()
									.append(
											"<IMG border=0 SRC=\"../../images/img_checkmark.gif\" alt=\"")
									.append(this.description).append("\">")
									.toString();
						}
						// In YORN-image mode any non-yes value shows as blank rather than its
						// text.
						attrData = "&nbsp;";
					} else {
						attrData = escapeHtml(attrData);
					}

				} catch (Throwable t) {
					t.printStackTrace();
					attrData = "ERROR";
				}// catch

			}

			exportBuffer.append(attrData);
		}//iterate through data attributes
		return exportBuffer.toString();
	}// getData

	/**
	 * Builds one filter cell; the NAME comes from binding the first data attribute with option 48.
	 */
	public String getFilterInput(HttpServletRequest request) {
		StringBuffer sb = new StringBuffer("\n\t<td align=\"center\"> ");
		String quickInput = null;
		// only show the input login if the showFilterField variable is not
		// null and is true. If the sortField is not null then show the filter.
		if (showFilterField == null ? sortField != null : Boolean
				.valueOf(showFilterField).booleanValue()) {
			// see if the attr is not null and bind the field
			if (description != null && dataAttributes != null
					&& !dataAttributes.isEmpty()) {
				quickInput = tableBean.bindFilterField(request,
						(String) dataAttributes.elementAt(0),
						48L);
				sb.append("<INPUT TYPE=\"text\" id=\"qf_field\" style=\"width:5\" "
						+ "NAME=\""
						+ quickInput
						+ "\" value=\"\" "
						+ " title=\""
						+ description
						+ "\"" + " onFocus=\"tableObject='" + tableName + "';\" >");
			} else
				sb.append("&nbsp");
		} else
			sb.append("&nbsp");
		sb.append("</td>");
		return sb.toString();

	}

	/**
	 * The index is passed to the client sortTable call so it can tell which column was clicked.
	 */
	public void writeHeader(PageContext pageContext, int index)
			throws IOException {

		writer = pageContext.getOut();
		writer.print("\t<td  " + (width == null ? "" : "width=\"" + width + "\" " )
				+ " class=\"heading\" style=\"" + styleHeading + "\" ");

		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();

		// if multi select check to see if the heading contains a select all
		// image
		writer.print(">");

		if (type == COLUMN_TYPE_MULTISELECT && pageSelectAll) {

			String imageHtml = "../../images/cb_unchecked.gif";
			String checked = "";
			// The header box starts checked only when the row bean is a ResultSetBean reporting
			// all rows selected.
			if ((tableBean.getRowDataBean() instanceof ResultSetBean)
					&& ((ResultSetBean) tableBean.getRowDataBean())
							.allSelected()) {
				checked = "CHECKED";
				imageHtml = "../../images/cb_checked.gif";
			}
			writer.println("<div align=\"center\" style=\"text-align:center;width:100%;height:17;overFlow:hidden\">");
			writer.println("<INPUT NAME=\"" + this.tableName
					+ "_SelectAll\" ID=\"" + this.tableName
					+ "_SelectAll\" type=checkbox " + checked
					+ " class=\"selectrowcheckheaderInput\" " +
					"onpropertyChange='toggleCheckBox();' "
					+ "style=\"background-color:transparent;border:0\" >");

			writer.println("<image id=\""
					+ this.tableName
					+ "_SelectAll_image\" src='"
					+ imageHtml
					+ "' "
					+ "class=\"selectrowcheckheader\" onclick=\"javascript: document.getElementById('"
					+ this.tableName
					+ "_SelectAll').click(); delayPageSelectAll('" + this.tableName + "');\" "
					+ "style=\"cursor:hand\" " + " title=\""
					+ Resource.getMessage(request, "jspmessages", "pageselectall")
					+ "\" >");
			writer.println("</div>");

		} else {

			if (this.sortField == null) {
				writer.print(Util.isNull(description) ? "&nbsp" : description);
			} else {
				// isColumnSorted must return non-null. Unsorted shows a hidden ascending arrow,
				// ASC shows a visible ascending arrow with the sort-descending tooltip, and DESC
				// shows a visible descending arrow with the clear-sort tooltip.
				String colSort = tableBean.isColumnSorted(this.sortField);
				String image = "../../images/sort_arrow_asc.gif";
				String tooltip = Resource.getMessage(request, "jspmessages", "tooltip_sortclr");
				String colPartialSortStyle = "style=\"display:none\"";

				if (colSort.equals("DESC")) {
					image = "../../images/sort_arrow_desc.gif";
					tooltip = Resource.getMessage(request, "jspmessages", "tooltip_sortclr");
					colPartialSortStyle = "";
				} else if (colSort.equals("ASC")) {
					tooltip = Resource.getMessage(request, "jspmessages", "tooltip_sortdesc");
					colPartialSortStyle = "";
				}

				writer.print("<a class=\"heading\" onFocus=\"tableObject='" + tableName +"';\" href=\"javascript:sortTable('" + tableName
						+ "', '" + sortField + "', "
						+ index + ");\" " + "alt=\"" + tooltip + "\">"
						+ description
						+ "<span class='sortImage'><IMG id='_tablesort' name='" + colSort + "' border=0 SRC=\"" + image
						+ "\"  " + colPartialSortStyle + "></span>" + "</a>");
			}

		}

		writer.println("</td>");
	}
	
	/**
	 * Returns the inner HTML for one cell; writeData wraps it in the td.
	 */
	public String getColumnData(int tableRow,
			HttpServletRequest request) {

		String currentPage = request.getRequestURI();
		currentPage = currentPage.substring(currentPage.lastIndexOf("/") + 1);
		String linkOpen = "";
		// rowNumber is the table bean's mapping of the page row and is used in client script calls
		// and element ids.
		int rowNumber = tableBean.getTableRow(tableRow);
		// One-based row number for the checkbox title: page row 0 is shown as 1.
		Integer rowNum = new Integer(tableRow + 1);
		String value = "";

		// On the current row, prepared input markup overrides every column type.
		if (tableRow == this.tableBean.getCurrentRow()
				&& this.inputString != null)
			return this.inputString;
		String columnData = null;

		switch (this.type) {


		case COLUMN_TYPE_INPUT:
			// A column with a bound attribute shows its value and writes changes back through
			// tableSetValue; otherwise the name is the first parameter plus the row, "qty" and row
			// 3 giving "qty3".
			if (!this.dataAttributes.isEmpty()
					&& ((String) this.dataAttributes.elementAt(0)) != null) {
				value = getData(tableRow, request);
				
				String typeString = "ALN";
				try {
					typeString = JavaScriptGenerator.getTypeString(this.tableBean.getMboValueData(tableRow, (String) this.dataAttributes.elementAt(0)));
				} catch (Exception ex) {
					// do nothing
				}


				columnData = "<INPUT TYPE=\"text\" NAME=\""
						+ this.inputName
						+ "\" value=\""	+ (value.equals("&nbsp;") ? "" : value) + "\" SIZE=\""
						+ ((String) this.paramData.elementAt(0)) + "\""
						+ " title=\"" + this.description + "\""
						+ " onFocus=\"setFocusStyle();tableObject='" + tableName + "';\""
						+ " onBlur=\"tableSetValue(this, eval('" + typeString + "'), '"
						+ tableName + "', " + rowNumber + ");clearFocusStyle();\" >";
				
				// make the first column current
				if (this.tableBean.getCurrentRow() == tableRow
						&& this.tableBean.getFocusObject() == null)
					this.tableBean.setFocusObject(this.inputName);

				break;
			}
			columnData = "<INPUT TYPE=\"text\" NAME=\""
					+ ((String) this.parameters.elementAt(0)) + tableRow	+ "\" SIZE=\""
					+ ((String) this.paramData.elementAt(0)) + "\""
					+ " title=\"" + this.description + "\""
					+ " onFocus=\"javascript:highlight=false;\" "
					+ "onBlur=\"javascript:highlight=true;\" " + ">";
			// make the first column current
			if (this.tableBean.getCurrentRow() == tableRow
					&& this.tableBean.getFocusObject() == null)
				this.tableBean.setFocusObject(((String) this.parameters
						.elementAt(0)) + tableRow);

			break;
		case COLUMN_TYPE_DATA:
			value = getData(tableRow, request);
			columnData =  "<span>" + value + "</span>";
			break;

		case COLUMN_RETURN_ROW:
		case COLUMN_TYPE_LINK:
		case COLUMN_TYPE_RESULTS:		
			// altText is reset here on every row, before getQueryString appends to it.
			if (imageAltTextKey != null) {
				altText = Resource.getMessage(request, "jspmessages", imageAltTextKey);
			} else {
				altText = "";
			}
			//if no image than just a link do not include the image
			//check to see if there is no data, then show nothing
			if(image==null){
				// Empty data renders a blank span, not an empty link.
				String data = getData(tableRow, request);
				if(data.equals("") || data.equals("&nbsp;")){
					linkOpen = "<span> &nbsp; </span>";
				}else{
					linkOpen = "<a onFocus=\"tableObject='" + tableName +"';\" class=\"blue\" href=\""
						+ this.href + getQueryString(tableRow) 
						+ "\" style=\"" + this.styleData + "\">"
						+ getData(tableRow, request) + "</a>";		}
			}
			else{ 
				linkOpen = 	"<a onFocus=\"tableObject='" + tableName +"';\" " +
							"href=\"" + this.href + getQueryString(tableRow) + "\" ><IMG border=0 SRC=\"" 
							+ this.image + "\" alt=\"" + altText + "\"></a>";}
			// Result columns wrap the link in a span with id "row_focus".
			if (this.type == COLUMN_TYPE_RESULTS){
				linkOpen = "<span id=\"row_focus\">"+linkOpen+"</span>";
			}
			columnData = linkOpen;
			break;

		case COLUMN_TYPE_TABLE_ACTION:
			if (imageAltTextKey != null) {
				altText = Resource.getMessage(request, "jspmessages", imageAltTextKey);
			}
			if(image==null){
				// href is passed to the client tableAction call as the action name, together with
				// the table name and mapped row number.
				linkOpen = "<a onFocus=\"tableObject='" + tableName +"';\" class=\"blue\" href=\"javascript:tableAction('"
					+ this.href + "', '" + tableName + "', " + rowNumber + ", ''); "
					+ "\" style=\"" + this.styleData + "\" style=\"" + this.styleData + "\">"
					+ getData(tableRow, request) + "</a>";
			}
			else{
				linkOpen = 	"<a onFocus=\"tableObject='" + tableName +"';\" " +
							"href=\"javascript:tableAction('" + this.href + "', '" + tableName + "', "
							+ rowNumber + ", ''); " + "\" ><IMG border=0 SRC=\""
							+ this.image + "\" alt=\"" + altText + "\"></a>";
			}
			columnData = linkOpen;
			break;


		case COLUMN_TYPE_MULTISELECT:
			// Ids use the mapped row number while the checkbox VALUE carries the page row index.
			String itemName = this.tableName + "multi_" + rowNumber;
			String imageHtml = "../../images/cb_unchecked.gif";
			if (this.tableBean.isSelectedRow(tableRow))
				imageHtml = "../../images/cb_checked.gif";

			linkOpen = "<span id=\"_MX\" class='selectrowcheckcolumn'>" +
	"<INPUT " +
					"id=\""
					+ itemName + "\" " 
					+ (this.tableBean.isSelectedRow(tableRow) ? " CHECKED "
							: "")
					+ "  name='" + this.tableName + "_multi"
					+ "' type='checkbox' VALUE=\"" + tableRow + "\""
					+ " class='readonlycbFALSE' "
					+ "onpropertyChange='toggleCheckBox();' "
					+ "onFocus='tableObject=\"" + this.tableName + "\";' > ";
			
			linkOpen += "<image id='"
					+ itemName
					+ "_image' src='"
					+ imageHtml
					+ "' "
					+ "class=\"tbrowcheckboximage\" style=\"cursor:hand\" onclick=\"document.getElementById('"
					+ itemName
					+ "').click();  delaySelectRow('"
					+ this.tableName + "', "
					+ rowNumber + "); \" "
					+ " title=\""
					+ Resource.getMessage(request, "jspmessages", "multi_sel_checkbox_title",
							new Object[] {rowNum})
					+ "\" ></span>";

			// On the current row, focus goes to inputName if nothing has claimed it yet.
			if (this.tableBean.getCurrentRow() == tableRow
					&& this.tableBean.getFocusObject() == null)
				this.tableBean.setFocusObject(this.inputName);

			columnData = linkOpen;
			break;
			
		case COLUMN_TYPE_DETAIL:
			linkOpen = 	"<a onFocus=\"tableObject='" + this.tableName +"';\" " +
						" href=\"javascript:showHideDetails('" + this.tableName + "', "
						+ rowNumber + ", "
						+ this.tableBean.getDetailCol() + ", " 
						+ this.tableName +"_curRow, " 
						+ this.tableBean.isAlwaysSelected()+ ");\" >";
			// Exactly one of the two images is displayed: the open image when this is the current
			// row and details are shown, the closed image otherwise.
			String imageopen = linkOpen + "<img id=\"" + tableName + "dtopen" + rowNumber
					+ "\" border=\"0\" src=\"../../images/img_row_select.gif\""
					+ " style=\"display:"
					+ (this.tableBean.getCurrentRow() == tableRow
							&& this.tableBean.getShowDetails() ? "inline" : "none")
					+ "\" alt=\"" 
					+ Resource.getMessage(request, "jspmessages", "unselectrow") + "\">";

			linkOpen = imageopen + "<img id=\"" + tableName + "dtclsd" + rowNumber
					+ "\" border=\"0\" src=\"../../images/img_row_unselect.gif\""
					+ " style=\"display:"
					+ (this.tableBean.getCurrentRow() == tableRow
							&& this.tableBean.getShowDetails() ? "none" : "inline")
					+ "\" alt=\"" 
					+ Resource.getMessage(request, "jspmessages", "selectrow") +"\">"
					+ "</a>";

			columnData = linkOpen;
			break;

		case COLUMN_TYPE_OPEN_URL:

			if (imageAltTextKey != null) {
				altText = Resource.getMessage(request, "jspmessages", imageAltTextKey);
			}
			try {
				// href is read as an attribute of the row. Backslashes become slashes before
				// URL-encoding, so C:\docs\a.pdf becomes C%3A%2Fdocs%2Fa.pdf.
				String eHref = tableBean.getString(tableRow, this.href);
				if (eHref != null){ eHref = URLEncoder.encode(eHref.replace('\\','/'));}
				if(image==null){
					linkOpen = "<a onFocus=\"tableObject='" + tableName +"';\" class=\"blue\" href=\"javascript:openURL('"
						+ eHref + "'); "
						+ "\" style=\"" + this.styleData + "\">"	+ getData(tableRow, request) + "</a>";}
				else{	
					linkOpen = 	"<a " +
								"onFocus=\"tableObject='" + this.tableName +"';\" " +
								"href=\"javascript:openURL('"	+ eHref + "'); " + "\" >"
							+ "<IMG border=0 SRC=\""	+ this.image
							+ "\" alt=\"" + altText + "\"></a>";
				}
				columnData = linkOpen;

			} catch (JspException e) {
				e.printStackTrace();
			}

			break;


		case COLUMN_TYPE_MARK_FOR_DEL:

			linkOpen = 	"<a onFocus=\"tableObject='" + this.tableName +"';\" "
					+ " href=\"javascript:markdelete('" + this.tableName + "', "
					+ rowNumber + ", "
					+ this.tableName +"_curRow);" +
					"\" >";

			// The image and tooltip toggle on whether the row is currently shown as deleted.
			if (this.tableBean.showRowAsDeleted(tableRow))
				linkOpen += "<img border=\"0\" src=\"../../images/btn_undelete.gif\" alt=\""
						+ Resource.getMessage(request, "jspmessages", "tooltip_unmarkfordelete")
						+ "\"></a>";
			else
				linkOpen += "<img border=\"0\" src=\"../../images/btn_garbage.gif\" alt=\""
						+ Resource.getMessage(request, "jspmessages", "tooltip_markfordelete")
						+ "\"></a>";
			columnData = linkOpen;
			break;

		}// switch

		// null is returned for a type with no case here or after a failed open-URL read.
		return columnData;
	}

	// write all the data for this column
	public void writeData(int tableRow, PageContext pageContext)
			throws JspException {

		// The writer is taken from the page context on every call.
		writer = pageContext.getOut();
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();

		try {

			// resolve the tab index for this row; the first row keeps it
			// when no tab index was registered
			if (tabIndex == null) tabIndex = "";
			// authTab is the tab index the table bean assigns to this row.
			String authTab = tabIndex;
			
			
			if (tableBean != null){
				authTab = tableBean.getTabindex(tabIndex, tableRow); 
			}
			
			// On the first row, a tab index supplied by the table bean is adopted when none was
			// registered, so later rows start from it.
			if (tableRow<=0 && tabIndex.equals("") && (!authTab.equals("")) ){
				tabIndex = authTab;
			}
			// The td tag is left open here; each case below prints its remaining attributes and
			// closes it.
			writer.print( "\t<td align=\"" + columnAlign + "\"" +
					(width == null ? "" : "width=\"" + width + "\" " ));
			switch (this.type) {
			case COLUMN_TYPE_DATA:
				// The body is built before printing so CSSClass reflects the value just read for
				// this row.
				String columnData = getColumnData(tableRow, request);
				writer.println((description==null?" ":" title=\"" + description + "\"")
						+ " class=\"" +this.CSSClass + "\" style=\"" + this.styleData + "\" "
						+ (authTab.equals("")? "":"tabindex=\"" + authTab + "\"") + " >" + columnData + "</td>");
				break;
			case COLUMN_TYPE_LINK:

				// Link cells are kept out of the tab order whether they show an image or text.
				if (image != null){
					writer.println(" tabindex=\"-1\" >" + getColumnData(tableRow, request) + "</td>");}
				else {//link by itself so can't have focus  
					writer.println(" tabindex=\"-1\">" + getColumnData(tableRow, request) + "</td>");
				}
				break;
				
			//for these columns set the tab position
			case COLUMN_TYPE_INPUT:
			case COLUMN_TYPE_MULTISELECT:
			case COLUMN_TYPE_MARK_FOR_DEL:
				  // Only these focusable column types take the row's tab index.
				  writer.println((authTab.equals("")? " ":" tabindex=\"" + authTab + "\"") + " >" + getColumnData(tableRow, request) + "</td>");
					break;
			case COLUMN_TYPE_DETAIL:
				  writer.println(" tabindex=\"-1\" >" + getColumnData(tableRow, request) + "</td>");
					break;
			default:
				// Covers return-row, table-action, open-URL and result columns, all removed from
				// the tab order.
				writer.println(" tabindex=\"-1\"" + (description==null?"":" title=\"" + description + "\"") +
						" style=\"" + this.styleData + "\">"
						+ getColumnData(tableRow, request)
						+ "</td>");
				break;
			}
		} catch (Throwable t) {
			// Any failure, including an unchecked one, is rethrown as a JspException naming the
			// column description.
			t.printStackTrace();
			throw new JspException(
					"ERROR building column data for column: "
							+ this.description
							+ "\nError is: "
							+ t.getMessage());
		}

	}// writedata

	// encodes text for use in HTML content and attribute values
	private static String escapeHtml(String s) {
		// Replaces the five HTML-significant characters with entities, so a<b becomes a&lt;b; null
		// returns null.
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	// encodes text for use inside a JavaScript string literal
	private static String escapeJavaScript(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<'
					|| c == '>' || c == '&') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int p = hex.length(); p < 4; p++)
					sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// URL-encodes single-byte characters and leaves all others as they are
	public String doubleByteEncoder(String s) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			try {
				// Parsing the hex string gives back the char's own code, so 1 to 255 are
				// URL-encoded, a space becoming "+", while 0 and characters such as 日 are copied
				// unchanged.
				int intHexVal = Integer.parseInt(Integer.toHexString(c), 16);
				if (intHexVal < 256 && intHexVal > 0)
					sb.append(URLEncoder.encode(String.valueOf(c)));
				else {
					sb.append(String.valueOf(c));
				}
			} catch (Throwable t) {
				sb.append(String.valueOf(c));
			}
		}
		return sb.toString();
	}
}
