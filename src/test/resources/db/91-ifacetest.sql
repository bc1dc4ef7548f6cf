-- The integration queue pollers stay stopped in the tests (sync value -1): the tests run the queue
-- passes themselves, so that no pass of a poller drains a queue a test is counting.
UPDATE iface_control SET value = '-1' WHERE list_name = 'ADMINCTL' AND control_name IN ('QINSYNC', 'QINBATCHSYNC', 'QOUTSYNC');
