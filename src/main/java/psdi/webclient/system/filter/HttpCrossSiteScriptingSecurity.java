/*
 * Servlet filter that wraps every incoming request so that parameter reads go through
 * HttpRequestModifyWrapper. At init it copies the filter's init parameters into a map, and it
 * passes that same map to each wrapper, whose keys name the tags to rewrite.
 */
package psdi.webclient.system.filter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

@SuppressWarnings("rawtypes")
public class HttpCrossSiteScriptingSecurity implements Filter {

	FilterConfig fc;
	HashMap initParam = new HashMap();

	
	public void doFilter(ServletRequest servlRequest, ServletResponse servlResponse, FilterChain filterChain)
			throws IOException, ServletException {
		// The cast assumes an HTTP request; any other request type fails here with
		// ClassCastException.
		HttpServletRequest httpRequest = (HttpServletRequest) servlRequest;
		HttpRequestModifyWrapper httpWrappedRequest = new HttpRequestModifyWrapper(httpRequest, initParam);
		filterChain.doFilter(httpWrappedRequest, servlResponse);
	}

	
	public void init(FilterConfig filtConfig) { 
		this.fc = filtConfig;
		String paramName;
		String paramValue;
		Enumeration paramEnum = this.fc.getInitParameterNames();
		
		while (paramEnum.hasMoreElements()) {
			paramName = (String) paramEnum.nextElement();
			paramValue = this.fc.getInitParameter(paramName);
			this.initParam.put(paramName, paramValue);
		}
	
	}

	
	public void destroy() {
		this.fc = null;
	}

}
