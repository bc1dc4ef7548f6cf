/*
 * Reads task classes from the properties and runs each in its own daemon thread until stop. tasks
 * and threads are parallel lists filled in the same step of schedule, so stop pairs each task with
 * its thread by index. The volatile stopping flag is read by every thread's loop, so one write
 * ends them all.
 */
package psdi.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * Runs the cron tasks named in the properties: mxe.crontask.NAME=class, with
 * mxe.crontask.NAME.interval=milliseconds (else the task's own interval). Each task runs in its
 * own thread: init(), then cronAction() once every interval until shutdown.
 */
public class CronTaskManager
{
	Properties config;
	List tasks = new ArrayList();
	List threads = new ArrayList();
	volatile boolean stopping = false;

	public CronTaskManager(Properties config)
	{
		this.config = config;
	}

	public void start()
	{
		for(Enumeration e = config.propertyNames(); e.hasMoreElements();)
		{
			String key = (String)e.nextElement();
			// Only keys with a single name after the prefix are tasks: "mxe.crontask.NAME"
			// qualifies, while "mxe.crontask.NAME.interval" has a dot after index 13, the prefix's
			// length, and is skipped.
			if(!key.startsWith("mxe.crontask.") || key.substring(13).indexOf('.') >= 0)
				continue;
			String taskName = key.substring(13);
			String className = config.getProperty(key).trim();
			try
			{
				// Any failure, such as a missing class, no no-argument constructor, a class that
				// is not a CronTask, a non-numeric interval or an exception from init, is logged
				// and the loop goes on to the next task.
				CronTask task = (CronTask)Class.forName(className).getDeclaredConstructor().newInstance();
				String interval = config.getProperty(key + ".interval");
				schedule(task, interval == null ? -1 : Long.parseLong(interval.trim()), taskName);
			}
			catch(Throwable t)
			{
				MXServer.err.println("Cron task " + taskName + " (" + className + ") not started: " + t);
			}
		}
	}

	/**
	 * Starts one task; an interval of -1 keeps the task's own.
	 */
	public synchronized void schedule(final CronTask task, long interval, String taskName)
	{
		// init runs before the interval checks so a task can set its own interval or shut itself
		// down there; a task that is not started is never added to tasks, so stop never calls its
		// shutdown.
		task.init();
		if(task.isShutdown())
		{
			MXServer.err.println("Cron task " + taskName + " shut down at its start; not started");
			return;
		}
		// Only a positive value overrides the task's own: a property of 60000 sets one minute,
		// while -1 or 0 keeps getInterval, and if that is 0 too the task is not started.
		if(interval > 0)
			task.setInterval(interval);
		if(task.getInterval() <= 0)
		{
			MXServer.err.println("Cron task " + taskName + " has no interval; not started");
			return;
		}
		tasks.add(task);
		Thread t = new Thread("crontask-" + taskName)
		{
			public void run()
			{
				while(!stopping && !task.isShutdown())
				{
					try
					{
						Thread.sleep(task.getInterval());
					}
					catch(InterruptedException e)
					{
						return;
					}
					// Checked again after the sleep so a task shut down or stopped during the wait
					// does not run once more.
					if(stopping || task.isShutdown())
						return;
					try
					{
						task.cronAction();
					}
					catch(Throwable t)
					{
						// A failed run is logged and the loop continues with the next interval.
						MXServer.err.println("Cron task " + task.getName() + " failed: " + t);
					}
					task.setLastRunDate(new Date());
				}
			}
		};
		// Daemon threads do not keep the JVM alive after the main code ends.
		t.setDaemon(true);
		threads.add(t);
		t.start();
		MXServer.out.println("Cron task " + taskName + " runs every " + task.getInterval() + " ms");
	}

	public List getTasks()
	{
		return tasks;
	}

	public synchronized void stop()
	{
		// a run under way ends and records its date before its task stores its state
		stopping = true;
		for(int i = 0; i < tasks.size(); i++)
		{
			CronTask task = (CronTask)tasks.get(i);
			Thread thread = (Thread)threads.get(i);
			// interrupt wakes a sleeping thread, which then returns; join waits for a run in
			// progress to finish before the task's shutdown is called.
			thread.interrupt();
			try
			{
				thread.join();
				task.shutdown();
			}
			catch(Throwable t)
			{
			}
		}
		tasks.clear();
		threads.clear();
	}
}
