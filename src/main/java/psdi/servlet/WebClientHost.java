/*
 * Starts at most one embedded Tomcat per JVM, serving the web root as the root context, and keeps
 * it in a static field that getPort reads. start returns the running instance on later calls and
 * returns null when no port is configured.
 */
package psdi.servlet;

import java.io.File;
import java.util.Properties;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * Hosts the web client (the JSP pages under the web root) in an embedded servlet container in
 * the server's own JVM, so the pages reach the server through MXServer.getMXServer(). Settings:
 * mxe.web.port (no port, no web client), mxe.web.root (default src/main/webapp) and
 * mxe.web.workdir (the container's work directory, default a temporary one).
 */
public class WebClientHost
{
	private static Tomcat tomcat = null;

	public static synchronized Tomcat start(Properties config) throws Exception
	{
		// Later calls return the first instance and ignore the new config.
		if (tomcat != null)
			return tomcat;
		String port = config.getProperty("mxe.web.port");
		if (port == null || port.trim().length() == 0)
			return null;
		File root = new File(config.getProperty("mxe.web.root", "src/main/webapp")).getAbsoluteFile();
		String work = config.getProperty("mxe.web.workdir");
		// The default work directory is named after the port, so hosts on different ports never
		// share a work directory.
		File workDir = work != null ? new File(work) : new File(System.getProperty("java.io.tmpdir"), "mxweb-" + port.trim());
		workDir.mkdirs();

		Tomcat t = new Tomcat();
		t.setBaseDir(workDir.getAbsolutePath());
		t.setPort(Integer.parseInt(port.trim()));
		// getConnector creates the default connector on the port set above; without a connector
		// Tomcat would not listen.
		t.getConnector();
		Context ctx = t.addWebapp("", root.getAbsolutePath());
		// The pages and the JSP compiler see the classes of the program that started the host.
		ctx.setParentClassLoader(WebClientHost.class.getClassLoader());
		StandardJarScanner scanner = new StandardJarScanner();
		// Jars on the class path are not scanned for web fragments or tag libraries, so only the
		// web application's own jars are scanned.
		scanner.setScanClassPath(false);
		ctx.setJarScanner(scanner);
		t.start();
		// The field is set only after start succeeds, so a failed start leaves it null and a later
		// call tries again.
		tomcat = t;
		System.out.println("Web client at http://localhost:" + t.getConnector().getLocalPort() + "/");
		return t;
	}

	/** The port the host listens on (useful when mxe.web.port is 0), or -1 when not started. */
	public static int getPort()
	{
		return tomcat == null ? -1 : tomcat.getConnector().getLocalPort();
	}
}
