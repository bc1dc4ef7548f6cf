/*
 * Factory that creates a new MXSessionImpl on every call, with no authenticator, with one, or for
 * a given id; nothing is cached or shared.
 */
package psdi.util;

/**
 * Makes MXSessionImpl sessions.
 */
public class DefaultMXSessionFactory implements MXSessionImplFactory
{
	public MXSession getSession()
	{
		return new MXSessionImpl();
	}

	public MXSession getSession(Authenticator authenticator)
	{
		return new MXSessionImpl(authenticator);
	}

	public MXSession getSession(Object id)
	{
		return new MXSessionImpl(id);
	}
}
