/*
 * Holds a confirmation message together with the URLs for its OK and Cancel choices, all set in
 * the constructor.
 */
package psdi.jsp.common;

public class ConfirmMessage
{	
	String message;
	String okURL;
	String cancelURL;
	
	public ConfirmMessage(String message,String okURL,String cancelURL)
	{
		this.message = message;
		this.okURL = okURL;
		this.cancelURL = cancelURL;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public String getOkURL()
	{
		return okURL;
	}

	public String getCancelURL()
	{
		return cancelURL;
	}
}
