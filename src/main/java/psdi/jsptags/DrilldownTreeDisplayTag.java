/*
 * Holds the settings of one displayed column of a drill-down tree. The JSP container fills them
 * from the tag's attributes through the setters. When the start tag runs, the tag registers itself
 * with a drill-down bean that is looked up by name.
 */
package psdi.jsptags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import psdi.jsp.beans.DrillDownMboSetBean;

/**
 * One displayed column of a drill-down tree: the attribute shown, its title, style, class and the
 * separator written after it. Inside the page it adds itself to the drill-down bean named by the
 * attribute "bean" (page, request or session attribute).
 */
public class DrilldownTreeDisplayTag extends TagSupport
{
	public String attributeName = null;
	public String title = null;
	public String HTMLstyle = null;
	public String HTMLClass = null;
	/**
	 * Defaults to one space, so columns stay apart when the separator attribute is left out.
	 */
	public String separator = " ";
	private String bean = null;

	public void setAttributeName(String attributeName)
	{
		this.attributeName = attributeName;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setStyle(String style)
	{
		this.HTMLstyle = style;
	}

	public void setStyleClass(String styleClass)
	{
		this.HTMLClass = styleClass;
	}

	public void setSeparator(String separator)
	{
		this.separator = separator;
	}

	public void setBean(String bean)
	{
		this.bean = bean;
	}

	public int doStartTag() throws JspException
	{
		// findAttribute searches page, request, session and application scope in that order; a
		// missing attribute or an object of another type both end in the JspException.
		Object o = pageContext.findAttribute(bean);
		if (!(o instanceof DrillDownMboSetBean))
			throw new JspException("No drill-down bean " + bean);
		((DrillDownMboSetBean) o).addDisplayColumn(this);
		// The tag has no body to evaluate; the column takes effect only through its registration
		// with the bean.
		return SKIP_BODY;
	}
}
