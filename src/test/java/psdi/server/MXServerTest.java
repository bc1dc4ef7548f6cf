package psdi.server;

import static org.junit.Assert.*;

import java.rmi.registry.LocateRegistry;

import org.junit.Test;

import psdi.mbo.MboRemote;
import psdi.mbo.MboSetRemote;
import psdi.security.SecurityServiceRemote;
import psdi.util.MXAccessException;

/**
 * FW-1: the server starts from its settings, loads the dictionary, makes its services and
 * serves clients over RMI.
 */
public class MXServerTest
{
	@Test
	public void startsWithDictionaryAndServices() throws Exception
	{
		MXServer server = TestServer.get();
		assertSame(server, MXServer.getMXServer());
		assertTrue(server.lookup("MAXVARS") instanceof MaxVarServiceRemote);
		assertTrue(server.lookup("SECURITY") instanceof SecurityServiceRemote);
		assertNotNull(server.getMaximoDD().getMboSetInfo("FWTEST").getMboValueInfo("DESCRIPTION_LONGDESCRIPTION"));
		assertEquals("N", ((MaxVarServiceRemote)server.lookup("MAXVARS")).getString("PRAPPROVAL", TestServer.getUserInfo()));
	}

	@Test
	public void servesSetsThroughTheRegistry() throws Exception
	{
		TestServer.get().bind(18099);
		MXServerRemote remote = (MXServerRemote)LocateRegistry.getRegistry("localhost", 18099).lookup("MXServer");
		assertFalse(remote instanceof MXServer);
		MboSetRemote vars = remote.getMboSet("MAXVARS", TestServer.getUserInfo());
		vars.setWhere("varname = 'ZEROPAD'");
		MboRemote zeropad = vars.getMbo(0);
		assertEquals("ZEROPAD", zeropad.getString("varname"));
	}

	@Test
	public void refusesUnknownUser() throws Exception
	{
		SecurityServiceRemote security = (SecurityServiceRemote)TestServer.get().lookup("SECURITY");
		assertEquals("MAXADMIN", security.authenticateUser("maxadmin", "maxadmin").getUserName());
		try
		{
			security.authenticateUser("maxadmin", "wrong");
			fail("wrong password accepted");
		}
		catch(MXAccessException e)
		{
			assertEquals("invaliduser", e.getErrorKey());
		}
	}
}
