/*
 * Resolves display texts by bundle and key: the two web bundles go through ResourceBundle in the
 * user's locale, while every other group goes through the server's Resolver and MXException. The
 * MXException and RemoteException overloads route back to these so errors read the same as texts.
 */
package psdi.jsp.util;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import psdi.util.MXException;
import psdi.util.MXSession;
import psdi.util.Resolver;

/**
 * Texts of the web client. The bundles "jspsettings" (settings) and "jspmessages" (page texts)
 * are the files jspsettings.properties / jspmessages.properties on the class path; any other
 * group is a server message group resolved through the server's message file.
 */
public class Resource
{
	private static boolean isWebBundle(String bundle)
	{
		return "jspsettings".equals(bundle) || "jspmessages".equals(bundle);
	}

	/**
	 * The locale of the MXSession stored in the session comes first; getSession(false) keeps this
	 * from creating a session, then the browser's locale is used, or the JVM default when there is
	 * no request.
	 */
	private static Locale getLocale(HttpServletRequest request)
	{
		if (request != null && request.getSession(false) != null)
		{
			Object s = request.getSession(false).getAttribute("MXSession");
			if (s instanceof MXSession && ((MXSession) s).getLocale() != null)
				return ((MXSession) s).getLocale();
		}
		return request == null ? Locale.getDefault() : request.getLocale();
	}

	private static ResourceBundle getBundle(HttpServletRequest request, String bundle)
	{
		return ResourceBundle.getBundle(bundle, getLocale(request));
	}

	public static boolean messageExists(HttpServletRequest request, String bundle, String key)
	{
		try
		{
			if (isWebBundle(bundle))
				return getBundle(request, bundle).containsKey(key);
			// For server groups a null from the resolver counts as a missing message.
			return Resolver.getResolver().getMessage(bundle, key) != null;
		}
		catch (MissingResourceException e)
		{
			return false;
		}
	}

	public static String getMessage(HttpServletRequest request, String bundle, String key)
	{
		return getMessage(request, bundle, key, null);
	}

	/** The text, with {0}.. filled from params; a missing key gives "bundle.key". */
	public static String getMessage(HttpServletRequest request, String bundle, String key, Object[] params)
	{
		if (isWebBundle(bundle))
		{
			String text;
			try
			{
				text = getBundle(request, bundle).getString(key);
			}
			catch (MissingResourceException e)
			{
				// A missing web key stays visible on the page as its name, for example
				// "jspmessages.abc".
				return bundle + "." + key;
			}
			// MessageFormat only runs when parameters are given, so texts used without parameters
			// keep apostrophes and braces exactly as written.
			if (params != null && params.length > 0)
				text = MessageFormat.format(text, params);
			return text;
		}
		// Server groups are looked up and formatted by MXException itself.
		return new MXException(bundle, key, params).getMessage();
	}

	public static String getMessage(HttpServletRequest request, MXException e)
	{
		// Exceptions in a web bundle are formatted in the user's locale here; others use the
		// server's own message.
		if (isWebBundle(e.getErrorGroup()))
			return getMessage(request, e.getErrorGroup(), e.getErrorKey(), e.getParameters());
		return e.getMessage();
	}

	public static String getMessage(HttpServletRequest request, RemoteException e)
	{
		// RemoteException.detail carries the server-side exception; when it is an MXException,
		// that exception's text is shown instead of the remote wrapper's.
		if (e.detail instanceof MXException)
			return getMessage(request, (MXException) e.detail);
		return e.getMessage();
	}
}
