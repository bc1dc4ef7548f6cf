/*
 * Pairs one page input with its bean, attribute and bind-flag bits; isReadOnly reads only the
 * read-only bit of those flags.
 */
package psdi.jsp.beans;

/**
 * One input of a page in the input registry: the bean and attribute it is bound to and its bind
 * flags (1 read-only, 2 required, 0x10 QBE, 32 bound input, 48 filter, 2048 column input).
 */
public class InputField
{
	private MboSetBean bean;
	private String attribute;
	private long flags;

	public InputField(MboSetBean bean, String attribute, long flags)
	{
		this.bean = bean;
		this.attribute = attribute;
		this.flags = flags;
	}

	/** Read-only when bound so, or when the bean's attribute is read-only. */
	public boolean isReadOnly()
	{
		if ((flags & 1L) != 0)
			return true;
		// With no bean, only the flag decides.
		return bean != null && bean.isReadOnly(attribute);
	}
}
