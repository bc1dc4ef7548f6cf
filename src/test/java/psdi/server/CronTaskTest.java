package psdi.server;

import static org.junit.Assert.*;

import java.util.Properties;

import org.junit.Test;

/**
 * FW-4: a cron task named in the settings runs on its interval.
 */
public class CronTaskTest
{
	public static class CountingTask extends SimpleCronTask
	{
		static int runs = 0;

		public String getName()
		{
			return "fwtestcount";
		}

		public void init()
		{
		}

		public void cronAction()
		{
			runs++;
			if(runs >= 3)
				shutdown = true;
		}
	}

	@Test
	public void runsTaskOnItsInterval() throws Exception
	{
		TestServer.get();
		Properties p = new Properties();
		p.setProperty("mxe.crontask.fwtestcount", CountingTask.class.getName());
		p.setProperty("mxe.crontask.fwtestcount.interval", "20");
		CronTaskManager manager = new CronTaskManager(p);
		manager.start();
		assertEquals(1, manager.getTasks().size());
		long end = System.currentTimeMillis() + 5000;
		while(CountingTask.runs < 3 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertEquals(3, CountingTask.runs);
		assertNotNull(((CronTask)manager.getTasks().get(0)).getLastRunDate());
	}
}
