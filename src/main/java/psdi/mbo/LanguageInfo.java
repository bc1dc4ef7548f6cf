/*
 * Carries a language code that is upper-cased and defaults to the base language, and always
 * reports multiple languages as not enabled.
 */
package psdi.mbo;

import java.io.Serializable;

/**
 * The language of a value. Only the base language is kept, so every value is in it.
 */
public class LanguageInfo implements Serializable
{
	public static final String BASE = "EN";
	String code;

	public LanguageInfo(String code)
	{
		this.code = code == null ? BASE : code.toUpperCase();
	}

	public static boolean isMultiLangEnabled()
	{
		return false;
	}

	public String getCode()
	{
		return code;
	}

	public boolean isBaseLanguage()
	{
		// e.g. "en" becomes EN and counts as the base language.
		return BASE.equals(code);
	}
}
