-- Workflow: process definitions (WFPROCESS, WFNODE, WFACTION, WFCONDITION, WFTASK, WFSUBPROCESS)
-- and the workflows running on records (WFINSTANCE, WFCALLSTACK, WFASSIGNMENT, WFTRANSACTION,
-- WFNOTIFICATION). A process revision is processid + processrev; nodes and actions are numbered
-- inside it. Assignment and notification rows with no wfid are the templates of a task node.

CREATE TABLE wfprocess (
  processid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  processrev INTEGER NOT NULL,
  description VARCHAR(100),
  maintbname VARCHAR(30) COMMENT 'UPPER',
  processtype VARCHAR(20),
  enabled SMALLINT COMMENT 'YORN',
  active SMALLINT COMMENT 'YORN',
  mainprocess SMALLINT COMMENT 'YORN',
  PRIMARY KEY (processid, processrev)
);

CREATE TABLE wfnode (
  processid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  processrev INTEGER NOT NULL,
  nodeid INTEGER NOT NULL,
  nodetype VARCHAR(20) NOT NULL,
  title VARCHAR(50),
  description VARCHAR(100),
  PRIMARY KEY (processid, processrev, nodeid)
);

CREATE TABLE wfaction (
  processid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  processrev INTEGER NOT NULL,
  actionid INTEGER NOT NULL,
  ownernodeid INTEGER NOT NULL,
  membernodeid INTEGER NOT NULL,
  actionvalue VARCHAR(20),
  instruction VARCHAR(100),
  status VARCHAR(20),
  PRIMARY KEY (processid, processrev, actionid)
);

CREATE TABLE wfcondition (
  processid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  processrev INTEGER NOT NULL,
  conditionid INTEGER NOT NULL,
  nodeid INTEGER,
  condition VARCHAR(254) NOT NULL,
  description VARCHAR(100),
  PRIMARY KEY (processid, processrev, conditionid)
);

CREATE TABLE wftask (
  processid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  processrev INTEGER NOT NULL,
  nodeid INTEGER NOT NULL,
  description VARCHAR(100),
  PRIMARY KEY (processid, processrev, nodeid)
);

CREATE TABLE wfsubprocess (
  processid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  processrev INTEGER NOT NULL,
  nodeid INTEGER NOT NULL,
  subprocessid VARCHAR(20) NOT NULL COMMENT 'UPPER',
  PRIMARY KEY (processid, processrev, nodeid)
);

CREATE TABLE wfinstance (
  wfid INTEGER NOT NULL,
  processid VARCHAR(20) COMMENT 'UPPER',
  processrev INTEGER,
  maintbname VARCHAR(30) COMMENT 'UPPER',
  recordkey VARCHAR(30),
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  active SMALLINT COMMENT 'YORN',
  startdate TIMESTAMP,
  startperson VARCHAR(30) COMMENT 'UPPER',
  origlabor VARCHAR(30) COMMENT 'UPPER',
  PRIMARY KEY (wfid)
);

CREATE TABLE wfcallstack (
  wfid INTEGER NOT NULL,
  callseq INTEGER NOT NULL,
  processid VARCHAR(20) COMMENT 'UPPER',
  processrev INTEGER,
  nodeid INTEGER,
  active SMALLINT COMMENT 'YORN',
  PRIMARY KEY (wfid, callseq)
);

CREATE TABLE wfassignment (
  assignid INTEGER NOT NULL,
  wfid INTEGER,
  processid VARCHAR(20) COMMENT 'UPPER',
  processrev INTEGER,
  nodeid INTEGER,
  processtype VARCHAR(20),
  recordkey VARCHAR(30),
  orgid VARCHAR(8) COMMENT 'UPPER',
  siteid VARCHAR(8) COMMENT 'UPPER',
  assigncode VARCHAR(30) COMMENT 'UPPER',
  assigntype VARCHAR(20),
  origlabor VARCHAR(30) COMMENT 'UPPER',
  assignstatus VARCHAR(20),
  description VARCHAR(100),
  startdate TIMESTAMP,
  duedate TIMESTAMP,
  timelimit VARCHAR(10),
  emailnotification SMALLINT COMMENT 'YORN',
  conditionid INTEGER,
  esclinkid INTEGER,
  esccode VARCHAR(30) COMMENT 'UPPER',
  esctype VARCHAR(20),
  escaction VARCHAR(20),
  PRIMARY KEY (assignid)
);

CREATE TABLE wftransaction (
  transid INTEGER NOT NULL,
  wfid INTEGER,
  assignid INTEGER,
  processid VARCHAR(20) COMMENT 'UPPER',
  processrev INTEGER,
  nodeid INTEGER,
  actionid INTEGER,
  transtype VARCHAR(20),
  transdate TIMESTAMP,
  personid VARCHAR(30) COMMENT 'UPPER',
  memo VARCHAR(254),
  PRIMARY KEY (transid)
);

CREATE TABLE wfnotification (
  notifyid INTEGER NOT NULL,
  wfid INTEGER,
  assignid INTEGER,
  processid VARCHAR(20) COMMENT 'UPPER',
  processrev INTEGER,
  nodeid INTEGER,
  sendto VARCHAR(30) COMMENT 'UPPER',
  sendtogroup VARCHAR(30) COMMENT 'UPPER',
  sentby VARCHAR(30) COMMENT 'UPPER',
  notifycode VARCHAR(30) COMMENT 'UPPER',
  notifytype VARCHAR(20),
  subject VARCHAR(254),
  message VARCHAR(2000),
  active SMALLINT COMMENT 'YORN',
  notifydate TIMESTAMP,
  PRIMARY KEY (notifyid)
);

INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFPROCESS', 'WORKFLOW', 'psdi.workflow.WFProcessSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFNODE', 'WORKFLOW', 'psdi.workflow.WFNodeSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFACTION', 'WORKFLOW', 'psdi.workflow.WFActionSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFCONDITION', 'WORKFLOW', 'psdi.workflow.WFConditionSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFTASK', 'WORKFLOW', 'psdi.workflow.WFTaskSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFSUBPROCESS', 'WORKFLOW', 'psdi.workflow.WFSubProcessSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFINSTANCE', 'WORKFLOW', 'psdi.workflow.WFInstanceSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFCALLSTACK', 'WORKFLOW', 'psdi.workflow.WFCallStackSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFASSIGNMENT', 'WORKFLOW', 'psdi.workflow.WFAssignmentSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFTRANSACTION', 'WORKFLOW', 'psdi.workflow.WFTransactionSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('WFNOTIFICATION', 'WORKFLOW', 'psdi.workflow.WFNotificationSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('REASSIGNWF', 'WORKFLOW', 'psdi.workflow.ReassignWFSet', 0, 'SYSTEM');

INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WFPROCESS', 'PROCESSTYPE', NULL, 'WFPTYPE', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WFNODE', 'NODETYPE', NULL, 'WFNODETYPE', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WFASSIGNMENT', 'ASSIGNSTATUS', NULL, 'WFASGNSTATUS', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WFASSIGNMENT', 'ASSIGNTYPE', NULL, 'WFASGNTYPE', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WFASSIGNMENT', 'PROCESSTYPE', NULL, 'WFPTYPE', NULL, 0);
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('WFASSIGNMENT', 'ESCACTION', NULL, 'WFESCTYPE', NULL, 0);

-- the reassign form of a record in workflow (relationship ReassignWF of PO, PR, INVOICE, WORKORDER, RFQ)
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('REASSIGNWF', 'ASSIGNID', 'INTEGER', 12, 0, 'Y', '0', 'ASSIGNID');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('REASSIGNWF', 'LABORCODE', 'UPPER', 30, 0, 'N', '0', 'LABORCODE');
INSERT INTO maxsyscolumns(tbname, name, maxtype, length, scale, nulls, isldowner, columntitle) VALUES ('REASSIGNWF', 'MEMO', 'ALN', 254, 0, 'Y', '0', 'MEMO');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) VALUES ('REASSIGNWF', 'LABORCODE', NULL, 'LABOR', NULL, 0);
INSERT INTO maxdomain(domainid, description, domaintype, objectname, validtnwhereclause) VALUES ('LABOR', 'A labor of the organization', 'TABLE', 'LABOR', 'laborcode = :laborcode');

INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('CALLSTACK', 'WFINSTANCE', 'WFCALLSTACK', 'wfid = :wfid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('TRANSACTIONS', 'WFINSTANCE', 'WFTRANSACTION', 'wfid = :wfid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('NODES', 'WFPROCESS', 'WFNODE', 'processid = :processid and processrev = :processrev');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('ACTIONS', 'WFPROCESS', 'WFACTION', 'processid = :processid and processrev = :processrev');

INSERT INTO maxservice(servicename, classname) VALUES ('WORKFLOW', 'psdi.workflow.WorkFlowService');

INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFNODETYPE', 'START', 'START', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFNODETYPE', 'STOP', 'STOP', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFNODETYPE', 'TASK', 'TASK', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFNODETYPE', 'CONDITION', 'CONDITION', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFNODETYPE', 'INPUT', 'INPUT', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFNODETYPE', 'SUBPROCESS', 'SUBPROCESS', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNSTATUS', 'ACTIVE', 'ACTIVE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNSTATUS', 'COMPLETE', 'COMPLETE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNSTATUS', 'INACTIVE', 'INACTIVE', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNSTATUS', 'FORWARDED', 'FORWARDED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNSTATUS', 'CANCELED', 'CANCELED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNSTATUS', 'ESCALATED', 'ESCALATED', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNTYPE', 'LABOR', 'LABOR', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFASGNTYPE', 'BROADCAST', 'BROADCAST', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFPTYPE', 'GENERAL', 'GENERAL', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFESCTYPE', 'NOTIFY', 'NOTIFY', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFESCTYPE', 'REASSIGN', 'REASSIGN', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFMAILELECTION', 'NEVER', 'NEVER', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFMAILELECTION', 'CONDITIONAL', 'CONDITIONAL', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFMAILELECTION', 'PROCESS', 'PROCESS', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('WFMAILELECTION', 'ALWAYS', 'ALWAYS', 1);

