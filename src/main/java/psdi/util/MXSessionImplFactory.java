/*
 * Creates MXSession objects, empty or from an authenticator or an id.
 */
package psdi.util;

/**
 * Makes the concrete MXSession objects.
 */
public interface MXSessionImplFactory
{
	public MXSession getSession();

	public MXSession getSession(Authenticator authenticator);

	public MXSession getSession(Object id);
}
