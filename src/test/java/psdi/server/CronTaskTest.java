/*
 * Starts cron tasks named in settings through a CronTaskManager and polls until they have run. One
 * test checks that a task runs repeatedly on its interval until it sets shutdown. The other checks
 * that a task's last run date is restored by a new instance's init, and that a task which shuts
 * down in init is not kept by the manager.
 */
package psdi.server;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import org.junit.Test;

/**
 * A cron task named in the settings runs on its interval.
 */
public class CronTaskTest
{
	public static class CountingTask extends SimpleCronTask
	{
		/**
		 * Static, so the count is shared by every instance and survives the manager creating its
		 * own.
		 */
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
			// Setting the inherited shutdown flag after the third run stops further runs, so the
			// count stays at exactly 3.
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
		// The interval is 20, matching the 20 ms polling below; the loop gives up after 5 seconds.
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

	public static class StatefulTask extends SimpleCronTask
	{
		/**
		 * Does not override init, so the inherited init runs, which the test relies on to restore
		 * the saved last run date.
		 */
		public String getName()
		{
			return "fwteststate";
		}

		public void cronAction()
		{
		}
	}

	public static class RefusingTask extends StatefulTask
	{
		public void init()
		{
			// Shutting down in init makes the manager drop the task before it runs.
			shutdown = true;
		}
	}

	/** A task's last run survives a restart; a task that shuts itself down at init is not run. */
	@Test
	public void lastRunSurvivesRestartAndRefusedTaskIsNotRun() throws Exception
	{
		TestServer.get();
		// The state file is deleted before and after the test, so an earlier run's date cannot
		// leak in.
		File state = new File("fwteststate.ser");
		state.delete();
		try
		{
			Properties p = new Properties();
			p.setProperty("mxe.crontask.fwteststate", StatefulTask.class.getName());
			p.setProperty("mxe.crontask.fwteststate.interval", "20");
			CronTaskManager manager = new CronTaskManager(p);
			manager.start();
			CronTask task = (CronTask)manager.getTasks().get(0);
			long end = System.currentTimeMillis() + 5000;
			while(task.getLastRunDate() == null && System.currentTimeMillis() < end)
				Thread.sleep(20);
			assertNotNull(task.getLastRunDate());
			manager.stop();
			// the runs go on every 20 ms until the stop: the one kept is the last before it
			Date lastRun = task.getLastRunDate();

			// A new instance's init reads back the date kept at the stop.
			StatefulTask restarted = new StatefulTask();
			restarted.init();
			assertEquals(lastRun, restarted.getLastRunDate());

			p.setProperty("mxe.crontask.fwteststate", RefusingTask.class.getName());
			manager = new CronTaskManager(p);
			manager.start();
			// The refusing task is not among the manager's tasks.
			assertEquals(0, manager.getTasks().size());
		}
		finally
		{
			state.delete();
		}
	}
}
