-- Test objects of the framework tests (src/test only): FWTEST with lines FWTESTLINE.
CREATE TABLE fwtest (
  code VARCHAR(12) NOT NULL PRIMARY KEY COMMENT 'UPPER',
  description VARCHAR(100) COMMENT 'LD',
  ldkey BIGINT,
  status VARCHAR(10) DEFAULT 'NEW',
  qty DECIMAL(10,2) DEFAULT 0,
  flag SMALLINT DEFAULT 0 COMMENT 'YORN',
  "INTERVAL" INTEGER,
  changedate TIMESTAMP);
CREATE TABLE fwtestline (
  code VARCHAR(12) NOT NULL COMMENT 'UPPER',
  linenum INTEGER NOT NULL,
  item VARCHAR(20) NOT NULL,
  PRIMARY KEY (code, linenum));
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('FWTEST', 'SYSTEM', NULL, '1', 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('FWTESTLINE', 'SYSTEM', NULL, '1', 'SYSTEM');
INSERT INTO maxsyscolumns2(tbname, name, canautonum) VALUES ('FWTEST', 'CODE', '1');
INSERT INTO maxsyscolumns2(tbname, name, domainid) VALUES ('FWTEST', 'STATUS', 'FWSTATUS');
INSERT INTO maxsyscolumns2(tbname, name, customclassname) VALUES ('FWTEST', 'QTY', 'psdi.mbo.FldFwTestQty');
INSERT INTO maxsyscolumns2(tbname, name, objectdefaultvalue) VALUES ('FWTEST', 'CHANGEDATE', '&SYSDATE&');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LINES', 'FWTEST', 'FWTESTLINE', 'code = :code');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LINESBYNUM', 'FWTEST', 'FWTESTLINE', 'code = :1 and item = :2');
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('FWSTATUS', 'NEW', 'NEW', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('FWSTATUS', 'OPEN', 'OPEN', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('FWSTATUS', 'READY', 'OPEN', 0);
INSERT INTO autokey(tbname, name, seed, prefix, orgid) VALUES ('FWTEST', 'CODE', 1000, 'FW', 'EAGLENA');
INSERT INTO autokey(tbname, name, seed, prefix) VALUES ('FWTEST', 'CODE', 1000, 'FW');
