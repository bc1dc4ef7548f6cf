/*
 * Request wrapper that neutralises markup in parameter values. getParameter and getParameterValues
 * return a value unchanged when it holds no '<', '&lt;' or '&#60;', and send every other value to
 * securitySafe. securitySafe walks the filter's parameter names, asks checkPossiblities whether an
 * opening bracket followed by one of them appears, and if so has replaceString turn every bracket
 * form into square brackets. The map is shared with the filter and is only read here.
 */
package psdi.webclient.system.filter;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

@SuppressWarnings("rawtypes")
public final class HttpRequestModifyWrapper extends HttpServletRequestWrapper {
	/**
	 * The constructor replaces this empty map with its argument, so every wrapper reads the
	 * filter's single map.
	 */
	HashMap initParam = new HashMap();
	HashMap evalMap = null;

	public HttpRequestModifyWrapper(HttpServletRequest request, HashMap initParam1) {
		super(request);
		this.initParam = initParam1;
		this.evalMap = new HashMap();
	}

	/** Override the getParameterValues() method in the wrapper class */

	
	public String[] getParameterValues(String parameter) {
		int index;
		String result[] = super.getParameterValues(parameter);

		if (result == null) {
			return null;
		}

		int count = result.length;
		String[] trimmedValues = new String[count];
		// Fills a new array rather than changing the container's, and checks and rewrites each
		// value on its own.
		for (index = 0; index < count; index++) {

			if (result[index].toLowerCase().indexOf("&lt;") < 0 && result[index].toLowerCase().indexOf("&#60;") < 0
					&& result[index].indexOf("<") < 0) {
				trimmedValues[index] = result[index];
			} else {
				trimmedValues[index] = securitySafe(result[index]);
			}

		}
		return trimmedValues;
	}

	/** Override the getParameter() method in the wrapper class */

	
	public String getParameter(String parameter) {
		String s;
		String result = super.getParameter(parameter);

		if (result == null) {
			return null;
		}

		String safetyInputText;
		safetyInputText = "";

		// Because the lowercased checks also match '&LT;', a value with none of the three forms is
		// returned as is.
		if (result.toLowerCase().indexOf("&lt;") < 0 && result.toLowerCase().indexOf("&#60;") < 0
				&& result.indexOf("<") < 0) {
			safetyInputText = result;
		} else {
			s = securitySafe(result);
			safetyInputText = s;
		}
		return safetyInputText;
	}

	// securitySafe method

	public String securitySafe(String inputText) {
		String key;
		String value;
		String resultText = inputText;

		// Example: with key 'script', input '<script>x</script>' matches '<script', so '<' and '>'
		// become '[' and ']', giving '[script]x[/script]'.
		for (Iterator iter = this.initParam.keySet().iterator(); iter.hasNext();) {
			key = (String) iter.next();
			value = (String) initParam.get(key);

			// rewrite angle brackets only when a filtered tag pattern appears in the input text
			if (checkPossiblities(key, inputText) == true) {
				// The bracket searches use the original inputText, while replacements build on
				// resultText, so rewrites made for earlier keys carry forward.
				if (inputText.indexOf("&lt;") >= 0) {
					resultText = this.replaceString(this.replaceString(resultText, "&lt;", "[", key), "&gt;", "]", key);
				}
				// Uppercase entities get their own pass because indexOf is case-sensitive.
				if (inputText.indexOf("&LT;") >= 0) {
					resultText = this.replaceString(this.replaceString(resultText, "&LT;", "[", key), "&GT;", "]", key);
				}
				if (inputText.indexOf("&#60;") >= 0) {
					resultText = this.replaceString(this.replaceString(resultText, "&#60;", "[", key), "&#62;", "]",
							key);
				}

				if (inputText.indexOf("<") >= 0) {
					resultText = this.replaceString(this.replaceString(resultText, "<", "[", key), ">", "]", key);
				}
			}
		}
		return resultText;
	}

	// replaceString(s,s,s,s) Method
	public String replaceString(String inputText, String oldValue, String newValue, String uniqueValue) {
		if (inputText == null || newValue == null || oldValue == null) {
			return inputText;
		}

		String s = "";
		String descStr = inputText;
		int index1 = 0;
		int index2 = -1;

		try {
			// The search resumes after the inserted text, so replacement text is never rescanned;
			// for example, 'a<b<c' with '<' to '[' gives 'a[b[c'.
			while ((index2 = descStr.indexOf(oldValue, index1)) >= 0) {
				s = descStr.substring(0, index2);
				s += newValue;
				s += descStr.substring(index2 + oldValue.length());
				descStr = s;
				index1 = index2 + newValue.length();
			}

			return descStr;
		} catch (Exception ex) {
			// and do nothing
		}
		// If any exception occurs while splicing, the unchanged input is returned.
		return inputText;
	}

	// checkPossiblities(s,s) method
	public boolean checkPossiblities(String filterText, String inputText) {
		// The input is lowercased before searching, so '<SCRIPT' matches key 'script'. A backslash
		// between the bracket and the name also counts as a match.
		boolean nStatus = false;

		// searches for: <a, <\a
		if ((inputText.toLowerCase().indexOf("<" + filterText) >= 0)
				|| (inputText.toLowerCase().indexOf("<\\" + filterText) >= 0)) {
			nStatus = true;
		}

		// searches for: &lt;a, &lt;\a
		else if ((inputText.toLowerCase().indexOf("&lt;" + filterText) >= 0)
				|| (inputText.toLowerCase().indexOf("&lt;\\" + filterText) >= 0)) {
			nStatus = true;
		}

		// searches for: &#60;a, &#60;\a
		else if ((inputText.toLowerCase().indexOf("&#60;" + filterText) >= 0)
				|| (inputText.toLowerCase().indexOf("&#60;\\" + filterText) >= 0)) {
			nStatus = true;
		}
		return nStatus;
	}

}
