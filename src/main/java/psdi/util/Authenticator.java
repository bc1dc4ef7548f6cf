/*
 * Credentials source that DefaultMXSessionFactory.getSession accepts when making a session.
 */
package psdi.util;

/**
 * Supplies the user name and password when a session logs in.
 */
public interface Authenticator
{
	public String getUserName();

	public String getPassword();
}
