/*
 * Session-wide map from input names to InputField bindings: registerField stores a binding under a
 * given or generated name, and getInputField finds it again by the name the page sent.
 */
package psdi.jsp.util;

import java.util.Hashtable;

import psdi.jsp.beans.InputField;
import psdi.jsp.beans.MboSetBean;

/**
 * The session's register of page inputs: each bound field gets a name (the registry id given, or
 * a generated one) under which the page sends it and by which it is found again.
 */
public class InputRegistry
{
	private Hashtable fields = new Hashtable();
	/**
	 * Only ever grows, so generated names stay unique for the life of the registry.
	 */
	private int counter = 0;

	/**
	 * Synchronized so that concurrent requests of one session never draw the same counter value.
	 */
	public synchronized String registerField(String registryId, MboSetBean bean, String attribute, long flags, Object unused, String currentValue)
	{
		String name = registryId;
		// A blank registry id gets a generated name; for example the third unnamed field for
		// "description" becomes "f3_description".
		if (Util.isNull(name))
			name = "f" + (++counter) + "_" + attribute;
		// A name that is already registered is overwritten by the new binding.
		fields.put(name, new InputField(bean, attribute, flags));
		return name;
	}

	public InputField getInputField(String name)
	{
		return name == null ? null : (InputField) fields.get(name);
	}
}
