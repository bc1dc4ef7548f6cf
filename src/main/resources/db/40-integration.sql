-- Integration (psdi.iface): interface controls, process registrations, the integration
-- dictionary (MIGRELATIONSHIP/MIGSYSCOLUMNS), queues, logs, the installer's own tables and the
-- integration columns of the business tables. When the integration is installed into a database
-- (psdi.iface.install.InstallMIG), CreateTable runs the CREATE and ALTER statements of this file
-- again, and after the registrations the maps of the interfaces no Register class defines and the
-- MERGE rows of MAXSYSCOLUMNS2.

CREATE SEQUENCE IF NOT EXISTS apiseq;
CREATE SEQUENCE IF NOT EXISTS apimxseq;
CREATE SEQUENCE IF NOT EXISTS apiflow;
CREATE SEQUENCE IF NOT EXISTS apilog;
CREATE SEQUENCE IF NOT EXISTS apierr;
CREATE SEQUENCE IF NOT EXISTS measeq;
CREATE SEQUENCE IF NOT EXISTS ifacerowstamp;

-- MicSet.getSequence reads the time from dummy_table on databases other than Oracle.
CREATE TABLE IF NOT EXISTS dummy_table (dummy VARCHAR(1));
INSERT INTO dummy_table(dummy) VALUES ('X');
CREATE ALIAS IF NOT EXISTS GETDATE AS 'java.sql.Timestamp getdate() { return new java.sql.Timestamp(System.currentTimeMillis()); }';

-- the catalogue queries of the install tools (Oracle user_tab_columns, SQL Server
-- sysobjects/syscolumns: status bit 8 = nullable, xtype 60 = money) over this database's catalogue
CREATE VIEW IF NOT EXISTS user_tab_columns AS
  SELECT table_name, column_name, CASE WHEN is_nullable = 'YES' THEN 'Y' ELSE 'N' END AS nullable
  FROM information_schema.columns WHERE table_schema = 'PUBLIC';
CREATE VIEW IF NOT EXISTS sysobjects AS
  SELECT table_name AS id, table_name AS name FROM information_schema.tables WHERE table_schema = 'PUBLIC';
CREATE VIEW IF NOT EXISTS syscolumns AS
  SELECT table_name AS id, column_name AS name, CASE WHEN is_nullable = 'YES' THEN 8 ELSE 0 END AS status, 0 AS xtype
  FROM information_schema.columns WHERE table_schema = 'PUBLIC';

-- rowstamp: a version the database changes on every update (optimistic lock of the queue syncs)
CREATE TABLE IF NOT EXISTS iface_control (
  list_name VARCHAR(18) NOT NULL COMMENT 'UPPER',
  control_name VARCHAR(25) NOT NULL COMMENT 'UPPER',
  orgid VARCHAR(50) COMMENT 'UPPER',
  siteid VARCHAR(50) COMMENT 'UPPER',
  siteorgtype VARCHAR(50),
  value VARCHAR(50),
  control_desc VARCHAR(200),
  extsystemtype VARCHAR(50),
  rowstamp BIGINT DEFAULT NEXT VALUE FOR ifacerowstamp ON UPDATE NEXT VALUE FOR ifacerowstamp
);
CREATE INDEX IF NOT EXISTS iface_control_ndx ON iface_control(list_name, control_name);

CREATE TABLE IF NOT EXISTS iface_tables (
  tablename VARCHAR(50) NOT NULL,
  iface_class VARCHAR(80) NOT NULL,
  iface_tablename VARCHAR(50) NOT NULL,
  iface_extexit VARCHAR(50) NOT NULL,
  control_name VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS migrelationship (
  tbname VARCHAR(50) NOT NULL,
  sourcetable VARCHAR(50) NOT NULL,
  sourcelabel VARCHAR(50),
  tableorder INTEGER,
  mapname VARCHAR(50) NOT NULL,
  parent VARCHAR(50),
  relationship VARCHAR(50),
  orderby VARCHAR(50),
  utranstype VARCHAR(10),
  ifacecontrol VARCHAR(20),
  processsingle VARCHAR(1),
  tblevel VARCHAR(50),
  levellabel VARCHAR(50),
  comments VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS migsyscolumns (
  tbname VARCHAR(50) NOT NULL,
  name VARCHAR(50) NOT NULL,
  colno INTEGER,
  sourcetable VARCHAR(50),
  sourcelabel VARCHAR(50),
  sourcecolumn VARCHAR(50),
  mapname VARCHAR(50) NOT NULL,
  nullallowed VARCHAR(1),
  defaultvalue VARCHAR(50),
  specialprocess VARCHAR(50),
  comments VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS max_interface_log (
  tid VARCHAR(50), pid VARCHAR(50), apisite VARCHAR(255), application VARCHAR(240),
  timestamp VARCHAR(50), linenum VARCHAR(50), detail VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_interface_flow (
  tid VARCHAR(50), pid VARCHAR(50), apisite VARCHAR(255), linenum VARCHAR(50), detail VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_interface_err (
  tid VARCHAR(50), pid VARCHAR(50), apisite VARCHAR(255), application VARCHAR(240),
  timestamp VARCHAR(50), linenum VARCHAR(50), detail VARCHAR(2000)
);

-- queues: data is the Java-serialized document
CREATE TABLE IF NOT EXISTS max_interdata (
  intername VARCHAR(50) NOT NULL,
  transid BIGINT DEFAULT NEXT VALUE FOR apiseq,
  transorder BIGINT,
  errorcount INTEGER,
  emailsent VARCHAR(10),
  data BLOB,
  rowstamp BIGINT DEFAULT NEXT VALUE FOR ifacerowstamp ON UPDATE NEXT VALUE FOR ifacerowstamp
);
CREATE TABLE IF NOT EXISTS max_interdata_bat (
  intername VARCHAR(50) NOT NULL,
  transid BIGINT DEFAULT NEXT VALUE FOR apiseq,
  transorder BIGINT,
  errorcount INTEGER,
  emailsent VARCHAR(10),
  errorfile VARCHAR(50),
  data BLOB,
  rowstamp BIGINT DEFAULT NEXT VALUE FOR ifacerowstamp ON UPDATE NEXT VALUE FOR ifacerowstamp
);
CREATE TABLE IF NOT EXISTS mout_interdata (
  tablename VARCHAR(50) NOT NULL,
  max_tablename VARCHAR(50) NOT NULL,
  action VARCHAR(50) NOT NULL,
  transid BIGINT,
  userid VARCHAR(50),
  extsystem VARCHAR(50),
  extexit VARCHAR(50),
  ifacecontrol VARCHAR(50),
  transorder BIGINT,
  data BLOB,
  emailsent VARCHAR(10),
  rowstamp BIGINT DEFAULT NEXT VALUE FOR ifacerowstamp ON UPDATE NEXT VALUE FOR ifacerowstamp
);

CREATE TABLE IF NOT EXISTS mxin_inter_trans (
  tablename VARCHAR(30) NOT NULL, utranstype VARCHAR(25), apiseq DECIMAL(18,0), apisite VARCHAR(255),
  extsys VARCHAR(50), timestamp TIMESTAMP, flag VARCHAR(10), transid DECIMAL(16,0)
);
CREATE TABLE IF NOT EXISTS mxout_inter_trans (
  tablename VARCHAR(30) NOT NULL, utranstype VARCHAR(25), apiseq DECIMAL(18,0), apisite VARCHAR(255),
  extsys VARCHAR(50), timestamp TIMESTAMP, flag VARCHAR(10), transid DECIMAL(16,0)
);
CREATE TABLE IF NOT EXISTS mxtrans_process (
  tablename VARCHAR(30), transid DECIMAL(16,0), flag VARCHAR(10)
);

-- interface tables: rows placed here by an external system are applied by the inbound poller
-- (MicService.processInterfaceTable); IMPORTSTATUS empty = waiting, OK = applied, ERROR = failed
CREATE TABLE IF NOT EXISTS max_itm_interface (
  itemnum VARCHAR(30), description VARCHAR(100), orgid VARCHAR(8), longdesc VARCHAR(2000), rotating SMALLINT,
  lottype VARCHAR(10), capitalized SMALLINT, inspectionrequired SMALLINT, outside SMALLINT, issueunit VARCHAR(16),
  orderunit VARCHAR(16), hazardid VARCHAR(8), classstructureid VARCHAR(20), location VARCHAR(12), siteid VARCHAR(8),
  category VARCHAR(16), binnum VARCHAR(8), vendor VARCHAR(12), manufacturer VARCHAR(12), modelnum VARCHAR(8),
  avgcost DECIMAL(15,4), stdcost DECIMAL(15,4), lastcost DECIMAL(15,4), lotnum VARCHAR(8), curbal DECIMAL(15,2),
  physcnt DECIMAL(15,2), catalogcode VARCHAR(30), conversion DECIMAL(15,6), vendorlastcost DECIMAL(15,4), currencycode VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_com_interface (
  company VARCHAR(12), name VARCHAR(75), type VARCHAR(1), orgid VARCHAR(8), currencycode VARCHAR(8),
  disabled SMALLINT, address1 VARCHAR(40), address2 VARCHAR(40), address3 VARCHAR(40), address4 VARCHAR(40),
  contact VARCHAR(50), phone VARCHAR(20), fax VARCHAR(20), email VARCHAR(60),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);

-- the other interface tables of the registrations: the columns of their maps (below) and the
-- import columns
CREATE TABLE IF NOT EXISTS mout_wo_interface (
  wonum VARCHAR(30), description VARCHAR(100), status VARCHAR(20), siteid VARCHAR(8), orgid VARCHAR(8),
  worktype VARCHAR(5), location VARCHAR(30), eqnum VARCHAR(30), glaccount VARCHAR(30), fincntrlid VARCHAR(8),
  targstartdate TIMESTAMP, targcompdate TIMESTAMP,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_wo_interface (
  wonum VARCHAR(30), description VARCHAR(100), siteid VARCHAR(8), orgid VARCHAR(8), worktype VARCHAR(5),
  location VARCHAR(30), eqnum VARCHAR(30), glaccount VARCHAR(30), targstartdate TIMESTAMP, targcompdate TIMESTAMP,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_po_interface (
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_po_interface (
  ponum VARCHAR(8), podescription VARCHAR(100), potype VARCHAR(8), vendor VARCHAR(12), orderdate TIMESTAMP,
  purchaseagent VARCHAR(30), currencycode VARCHAR(8), paymentterms VARCHAR(20), originalponum VARCHAR(8),
  siteid VARCHAR(8), orgid VARCHAR(8), polinenum INTEGER, itemnum VARCHAR(30), description VARCHAR(100),
  orderqty DECIMAL(15,2), orderunit VARCHAR(16), unitcost DECIMAL(15,4), gldebitacct VARCHAR(50),
  storeloc VARCHAR(12), issue SMALLINT, requestedby VARCHAR(30), remark VARCHAR(100),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_pr_interface (
  prnum VARCHAR(8), prdescription VARCHAR(100), status VARCHAR(10), siteid VARCHAR(8), orgid VARCHAR(8),
  internal SMALLINT, vendor VARCHAR(12), requestedby VARCHAR(30), requireddate DATE, currencycode VARCHAR(8),
  totalcost DECIMAL(15,2), prlinenum INTEGER, itemnum VARCHAR(30), description VARCHAR(100), orderqty DECIMAL(15,2),
  orderunit VARCHAR(16), unitcost DECIMAL(15,4), linecost DECIMAL(15,2), gldebitacct VARCHAR(50),
  storeloc VARCHAR(12), ponum VARCHAR(8), prcostid INTEGER, costgldebitacct VARCHAR(50), costlinecost DECIMAL(15,2),
  percentage DECIMAL(15,4),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_pr_interface (
  prnum VARCHAR(8), prdescription VARCHAR(100), vendor VARCHAR(12), requestedby VARCHAR(30), requireddate DATE,
  currencycode VARCHAR(8), siteid VARCHAR(8), orgid VARCHAR(8), prlinenum INTEGER, itemnum VARCHAR(30),
  description VARCHAR(100), orderqty DECIMAL(15,2), orderunit VARCHAR(16), unitcost DECIMAL(15,4),
  gldebitacct VARCHAR(50), storeloc VARCHAR(12), issue SMALLINT,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_gl_interface (
  invtransid INTEGER, transtype VARCHAR(16), itemnum VARCHAR(30), storeloc VARCHAR(12), quantity DECIMAL(15,2),
  linecost DECIMAL(15,2), gldebitacct VARCHAR(50), glcreditacct VARCHAR(50), transdate TIMESTAMP, siteid VARCHAR(8),
  orgid VARCHAR(8), matusetransid INTEGER, issuetype VARCHAR(20), unitcost DECIMAL(15,4), refwo VARCHAR(30),
  eqnum VARCHAR(12), location VARCHAR(12), matrectransid INTEGER, ponum VARCHAR(8), polinenum INTEGER,
  enterdate TIMESTAMP, servrectransid INTEGER, labtransid INTEGER, laborcode VARCHAR(30), regularhrs DECIMAL(15,2),
  payrate DECIMAL(15,2), tooltransid INTEGER, toolnum VARCHAR(30), toolhrs DECIMAL(15,2), invoicetransid INTEGER,
  invoicenum VARCHAR(8), invoicelinenum INTEGER, currencycode VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_rcv_interface (
  matrectransid INTEGER, ponum VARCHAR(8), polinenum INTEGER, itemnum VARCHAR(30), issuetype VARCHAR(20),
  quantity DECIMAL(15,2), receivedunit VARCHAR(16), conversion DECIMAL(15,6), unitcost DECIMAL(15,4), actualcost DECIMAL(15,4),
  linecost DECIMAL(15,2), tostoreloc VARCHAR(12), status VARCHAR(20), transdate TIMESTAMP, belongsto INTEGER,
  siteid VARCHAR(8), orgid VARCHAR(8), servrectransid INTEGER,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_rcv_interface (
  matrectransid INTEGER, ponum VARCHAR(8), polinenum INTEGER, itemnum VARCHAR(30), quantity DECIMAL(15,2),
  tostoreloc VARCHAR(12), unitcost DECIMAL(15,4), linecost DECIMAL(15,2), actualdate TIMESTAMP, siteid VARCHAR(8),
  orgid VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_isu_interface (
  matusetransid INTEGER, itemnum VARCHAR(30), storeloc VARCHAR(12), issuetype VARCHAR(20), quantity DECIMAL(15,2),
  unitcost DECIMAL(15,4), linecost DECIMAL(15,2), refwo VARCHAR(30), issueto VARCHAR(30), gldebitacct VARCHAR(50),
  glcreditacct VARCHAR(50), transdate TIMESTAMP, siteid VARCHAR(8), orgid VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_isu_interface (
  matusetransid INTEGER, itemnum VARCHAR(30), storeloc VARCHAR(12), issuetype VARCHAR(20), quantity DECIMAL(15,2),
  refwo VARCHAR(30), issueto VARCHAR(30), gldebitacct VARCHAR(50), siteid VARCHAR(8), orgid VARCHAR(8),
  matrectransid INTEGER,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_coa_interface (
  glaccount VARCHAR(20), accountname VARCHAR(100), orgid VARCHAR(8), disabled SMALLINT, glcomp01 VARCHAR(20),
  glorder INTEGER, comptext01 VARCHAR(100), disabled01 SMALLINT,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_coa_interface (
  glaccount VARCHAR(20), accountname VARCHAR(100), orgid VARCHAR(8), disabled SMALLINT, ownersysid VARCHAR(10),
  externalrefid VARCHAR(10),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_ap_interface (
  invoicenum VARCHAR(8), invoicedesc VARCHAR(100), status VARCHAR(10), vendor VARCHAR(12),
  vendorinvoicenum VARCHAR(20), documenttype VARCHAR(10), originvoicenum VARCHAR(8), ponum VARCHAR(8),
  invoicedate DATE, duedate DATE, discountdate DATE, discount DECIMAL(15,2), enterdate TIMESTAMP,
  paymentterms VARCHAR(20), currencycode VARCHAR(8), totalcost DECIMAL(15,2), totaltax1 DECIMAL(15,2),
  totaltax2 DECIMAL(15,2), totaltax3 DECIMAL(15,2), totaltax4 DECIMAL(15,2), totaltax5 DECIMAL(15,2),
  siteid VARCHAR(8), orgid VARCHAR(8), invoicelinenum INTEGER, itemnum VARCHAR(30), description VARCHAR(100),
  invoiceqty DECIMAL(15,2), invoiceunit VARCHAR(16), unitcost DECIMAL(15,4), linecost DECIMAL(15,2),
  gldebitacct VARCHAR(50), glcreditacct VARCHAR(50), polinenum INTEGER, agreementponum VARCHAR(8), wonum VARCHAR(30),
  eqnum VARCHAR(12), location VARCHAR(12), chargestore SMALLINT, service SMALLINT, prorated SMALLINT,
  proratecost DECIMAL(15,2), prorateservice SMALLINT, tax1code VARCHAR(8), tax2code VARCHAR(8), tax3code VARCHAR(8),
  tax4code VARCHAR(8), tax5code VARCHAR(8), tax1 DECIMAL(15,2), tax2 DECIMAL(15,2), tax3 DECIMAL(15,2),
  tax4 DECIMAL(15,2), tax5 DECIMAL(15,2),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_ap_interface (
  invoicenum VARCHAR(8), invoicedesc VARCHAR(100), vendor VARCHAR(12), vendorinvoicenum VARCHAR(20),
  documenttype VARCHAR(10), invoicedate DATE, duedate DATE, paymentterms VARCHAR(20), currencycode VARCHAR(8),
  ponum VARCHAR(8), siteid VARCHAR(8), orgid VARCHAR(8), invoicelinenum INTEGER, itemnum VARCHAR(30),
  description VARCHAR(100), invoiceqty DECIMAL(15,2), invoiceunit VARCHAR(16), unitcost DECIMAL(15,4),
  linecost DECIMAL(15,2), gldebitacct VARCHAR(50), polinenum INTEGER,
  costlinenum INTEGER, costgldebitacct VARCHAR(50), costlinecost DECIMAL(15,2), percentage DECIMAL(15,2),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_rsv_interface (
  requestnum VARCHAR(12), itemnum VARCHAR(30), location VARCHAR(12), wonum VARCHAR(30), reservedqty DECIMAL(15,2),
  glaccount VARCHAR(50), requestedby VARCHAR(30), requireddate TIMESTAMP, siteid VARCHAR(8), orgid VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_srl_interface (
  location VARCHAR(30), description VARCHAR(100), siteid VARCHAR(8), orgid VARCHAR(8), glaccount VARCHAR(30),
  controlacc VARCHAR(30),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS mout_srl_interface (
  location VARCHAR(30), description VARCHAR(100), type VARCHAR(16), siteid VARCHAR(8), orgid VARCHAR(8),
  glaccount VARCHAR(30), controlacc VARCHAR(30), disabled SMALLINT,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_lc_interface (
  laborcode VARCHAR(30), name VARCHAR(62), craft VARCHAR(30), orgid VARCHAR(8), payrate DECIMAL(15, 2) ,
  vendor VARCHAR(12), disabled SMALLINT,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_fc_interface (
  fincntrlid VARCHAR(8), fctype VARCHAR(10), description VARCHAR(100), projectid VARCHAR(25), taskid VARCHAR(25),
  siteid VARCHAR(8), orgid VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_lpy_interface (
  labtransid INTEGER, laborcode VARCHAR(30), craft VARCHAR(30), refwo VARCHAR(30), transtype VARCHAR(16),
  startdate DATE, finishdate DATE, regularhrs DECIMAL(15,2), othrs DECIMAL(15,2), payrate DECIMAL(15,2),
  linecost DECIMAL(15,2), gldebitacct VARCHAR(30), glcreditacct VARCHAR(30), transdate TIMESTAMP, siteid VARCHAR(8),
  orgid VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);

CREATE TABLE IF NOT EXISTS max_ls_interface (
  location VARCHAR(30), status VARCHAR(20), calnum VARCHAR(8), locpriority INTEGER, itemnum VARCHAR(30),
  failurecode VARCHAR(8), warrantyexpdate TIMESTAMP, siteid VARCHAR(8), orgid VARCHAR(8), type VARCHAR(16),
  lodesc VARCHAR(100), glaccount VARCHAR(30), controlacc VARCHAR(30), disabled SMALLINT, memo VARCHAR(50),
  systemid VARCHAR(8), sysdesc VARCHAR(100), network SMALLINT, parent VARCHAR(30), newparent VARCHAR(30),
  children SMALLINT,
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
CREATE TABLE IF NOT EXISTS max_icf_interface (
  wonum VARCHAR(30), requestnum INTEGER, itemnum VARCHAR(30), location VARCHAR(12), reservedqty DECIMAL(15,2),
  glaccount VARCHAR(50), description VARCHAR(100), ponum VARCHAR(8), polinenum INTEGER, prnum VARCHAR(8),
  prlinenum INTEGER, orgid VARCHAR(8), siteid VARCHAR(8),
  userdata1 VARCHAR(50), userdata2 VARCHAR(50), userdata3 VARCHAR(50), userdata4 VARCHAR(50), userdata5 VARCHAR(50),
  userdata6 VARCHAR(50), userdata7 VARCHAR(50), userdata8 VARCHAR(50), userdata9 VARCHAR(50), userdata10 VARCHAR(50),
  apisync VARCHAR(50), batchid VARCHAR(50), batchlineid VARCHAR(50), utranstype VARCHAR(10), sourceid VARCHAR(25),
  sourcesysid VARCHAR(50), apiseq BIGINT DEFAULT NEXT VALUE FOR apiseq NOT NULL, apisite VARCHAR(255),
  importstatus VARCHAR(10), importtimestamp TIMESTAMP, importmessage VARCHAR(2000)
);
-- integration rules (psdi.app.integration.IntegrationService): a rule pcid of this program
-- handed to the external system that owns a record
CREATE TABLE IF NOT EXISTS mxcollab (
  pcid VARCHAR(20) NOT NULL PRIMARY KEY,
  description VARCHAR(100)
);
CREATE TABLE IF NOT EXISTS mxcollabref (
  pcid VARCHAR(20) NOT NULL,
  ownersysid VARCHAR(50) NOT NULL,
  active INTEGER DEFAULT 0 NOT NULL
);

-- tables only the install tools write
CREATE TABLE IF NOT EXISTS maxapps (app VARCHAR(10), description VARCHAR(100), apptype VARCHAR(20));
CREATE TABLE IF NOT EXISTS sigoption (app VARCHAR(10), optionname VARCHAR(25), description VARCHAR(100));

-- the integration columns of the business tables (RegisterTable.alterMax)
ALTER TABLE IF EXISTS po ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS po ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS po ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS po ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS po ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS po ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS invoicetrans ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS invoicetrans ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS invoicetrans ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS invoicetrans ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS invoicetrans ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS invtrans ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS invtrans ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS invtrans ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS invtrans ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS invtrans ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS labtrans ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS labtrans ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS labtrans ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS labtrans ADD COLUMN IF NOT EXISTS apisync VARCHAR(50);
ALTER TABLE IF EXISTS labtrans ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS labtrans ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS labtrans ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS matrectrans ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS matrectrans ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS matrectrans ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS matrectrans ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS matrectrans ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS matrectrans ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS matusetrans ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS matusetrans ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS matusetrans ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS matusetrans ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS matusetrans ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS servrectrans ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS servrectrans ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS servrectrans ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS servrectrans ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS servrectrans ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS servrectrans ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS tooltrans ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS tooltrans ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS tooltrans ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS tooltrans ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS tooltrans ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS invoice ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS invoice ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS invoice ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS invoice ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS invoice ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS invoice ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS chartofaccounts ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS chartofaccounts ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS chartofaccounts ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS chartofaccounts ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS chartofaccounts ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS glcomponents ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS glcomponents ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS glcomponents ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS glcomponents ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS glcomponents ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS companies ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS companies ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS companies ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS companies ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS companies ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS item ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS item ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS item ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS item ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS item ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
-- the key of the item's long description (ITEM.DESCRIPTION), carried as LONGDESC by the item interface
ALTER TABLE IF EXISTS item ADD COLUMN IF NOT EXISTS ldkey BIGINT;
ALTER TABLE IF EXISTS inventory ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS inventory ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS inventory ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS inventory ADD COLUMN IF NOT EXISTS invowner VARCHAR(1);
ALTER TABLE IF EXISTS inventory ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS inventory ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS invbalances ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS invbalances ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS invbalances ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS invbalances ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS invbalances ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS invvendor ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS invvendor ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS invvendor ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS invvendor ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS invvendor ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS locations ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS locations ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS locations ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS locations ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS locations ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS pr ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS pr ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS pr ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS pr ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS pr ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS pr ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS workorder ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS workorder ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS workorder ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS workorder ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS workorder ADD COLUMN IF NOT EXISTS apisync VARCHAR(50);
ALTER TABLE IF EXISTS workorder ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS workorder ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
ALTER TABLE IF EXISTS invreserve ADD COLUMN IF NOT EXISTS interid VARCHAR(50);
ALTER TABLE IF EXISTS invreserve ADD COLUMN IF NOT EXISTS sourceid VARCHAR(25);
ALTER TABLE IF EXISTS invreserve ADD COLUMN IF NOT EXISTS apiseq VARCHAR(50);
ALTER TABLE IF EXISTS invreserve ADD COLUMN IF NOT EXISTS apisync VARCHAR(50);
ALTER TABLE IF EXISTS invreserve ADD COLUMN IF NOT EXISTS expdone VARCHAR(25);
ALTER TABLE IF EXISTS invreserve ADD COLUMN IF NOT EXISTS migchangeid VARCHAR(50);
ALTER TABLE IF EXISTS invreserve ADD COLUMN IF NOT EXISTS sendersysid VARCHAR(50);
-- the project and task of a financial control (MaxFCProcess, RegisterFCInterface)
ALTER TABLE IF EXISTS fincntrl ADD COLUMN IF NOT EXISTS fctype VARCHAR(10);
ALTER TABLE IF EXISTS fincntrl ADD COLUMN IF NOT EXISTS projectid VARCHAR(25);
ALTER TABLE IF EXISTS fincntrl ADD COLUMN IF NOT EXISTS taskid VARCHAR(25);
ALTER TABLE IF EXISTS fincntrl ADD COLUMN IF NOT EXISTS parentprojectid VARCHAR(25);
ALTER TABLE IF EXISTS fincntrl ADD COLUMN IF NOT EXISTS parenttaskid VARCHAR(25);
ALTER TABLE IF EXISTS fincntrl ADD COLUMN IF NOT EXISTS siteid VARCHAR(8);

-- the work order and PR interface views: the records with their export flag
CREATE VIEW IF NOT EXISTS max_wox_interface AS SELECT wonum, siteid, status, expdone FROM workorder;
CREATE VIEW IF NOT EXISTS max_pwox_interface AS SELECT wonum, parent, siteid, status, expdone FROM workorder WHERE parent IS NOT NULL;
CREATE VIEW IF NOT EXISTS max_prx_interface AS SELECT prnum, siteid, status, expdone FROM pr;

-- integration dictionary: maps of the shipped processes
-- MIGRELATIONSHIP: one row per source object of a map, tableorder 1 = primary, tblevel HEADER/LEVEL1..
-- MIGSYSCOLUMNS: document column (name) <- object attribute (sourcecolumn); LEVELKEY keys a level
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PO_INTERFACE', 'PO', 'PO', 1, 'MAIN', NULL, NULL, NULL, 'PO', 'POOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PO_INTERFACE', 'POLINE', 'POLINE', 2, 'MAIN', 'PO', 'POLINE', 'polinenum', 'PO', 'POOUT', 'N', 'LEVEL1', 'POLINE');
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PO_INTERFACE', 'POCOST', 'POCOST', 3, 'MAIN', 'POLINE', 'POCOST', 'costlinenum', 'PO', 'POOUT', 'N', 'LEVEL2', 'POCOST');
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PO_INTERFACE', 'PO', 'PO', 1, 'POHEADER', NULL, NULL, NULL, 'PO', 'POOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'PONUM', 1, 'PO', 'PO', 'PONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'PODESCRIPTION', 2, 'PO', 'PO', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'STATUS', 3, 'PO', 'PO', 'STATUS', 'MAIN', 'Y', NULL, 'STATUS');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'VENDOR', 4, 'PO', 'PO', 'VENDOR', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'ORDERDATE', 5, 'PO', 'PO', 'ORDERDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'SITEID', 6, 'PO', 'PO', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'ORGID', 7, 'PO', 'PO', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'CURRENCYCODE', 8, 'PO', 'PO', 'CURRENCYCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TOTALCOST', 9, 'PO', 'PO', 'TOTALCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'POLINENUM', 1, 'POLINE', 'POLINE', 'POLINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'ITEMNUM', 2, 'POLINE', 'POLINE', 'ITEMNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'DESCRIPTION', 3, 'POLINE', 'POLINE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'ORDERQTY', 4, 'POLINE', 'POLINE', 'ORDERQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'ORDERUNIT', 5, 'POLINE', 'POLINE', 'ORDERUNIT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'UNITCOST', 6, 'POLINE', 'POLINE', 'UNITCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'POTYPE', 10, 'PO', 'PO', 'POTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'PURCHASEAGENT', 11, 'PO', 'PO', 'PURCHASEAGENT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'SHIPTO', 12, 'PO', 'PO', 'SHIPTO', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'SHIPTOATTN', 13, 'PO', 'PO', 'SHIPTOATTN', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'BILLTO', 14, 'PO', 'PO', 'BILLTO', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'BILLTOATTN', 15, 'PO', 'PO', 'BILLTOATTN', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'PAYMENTTERMS', 16, 'PO', 'PO', 'PAYMENTTERMS', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'CUSTOMERNUM', 17, 'PO', 'PO', 'CUSTOMERNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'ORIGINALPONUM', 18, 'PO', 'PO', 'ORIGINALPONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'CONVERSION', 7, 'POLINE', 'POLINE', 'CONVERSION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'RECEIVEDQTY', 8, 'POLINE', 'POLINE', 'RECEIVEDQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX1', 9, 'POLINE', 'POLINE', 'TAX1', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX2', 10, 'POLINE', 'POLINE', 'TAX2', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX3', 11, 'POLINE', 'POLINE', 'TAX3', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX4', 12, 'POLINE', 'POLINE', 'TAX4', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX5', 13, 'POLINE', 'POLINE', 'TAX5', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX1CODE', 14, 'POLINE', 'POLINE', 'TAX1CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'GLDEBITACCT', 15, 'POLINE', 'POLINE', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'CATALOGCODE', 16, 'POLINE', 'POLINE', 'CATALOGCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'MRNUM', 17, 'POLINE', 'POLINE', 'MRNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'SERVICE', 18, 'POLINE', 'POLINE', 'SERVICE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'STORELOC', 19, 'POLINE', 'POLINE', 'STORELOC', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'REMARK', 20, 'POLINE', 'POLINE', 'REMARK', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'REQUESTEDBY', 21, 'POLINE', 'POLINE', 'REQUESTEDBY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'AGREEMENTPONUM', 22, 'POLINE', 'POLINE', 'AGREEMENTPONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'COSTLINENUM', 1, 'POCOST', 'POCOST', 'COSTLINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'POCOSTLINEID', 2, 'POCOST', 'POCOST', 'POCOSTLINEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'COSTGLDEBITACCT', 3, 'POCOST', 'POCOST', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'COSTLINECOST', 4, 'POCOST', 'POCOST', 'LINECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'PERCENTAGE', 5, 'POCOST', 'POCOST', 'PERCENTAGE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX2CODE', 30, 'POLINE', 'POLINE', 'TAX2CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX3CODE', 31, 'POLINE', 'POLINE', 'TAX3CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX4CODE', 32, 'POLINE', 'POLINE', 'TAX4CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'TAX5CODE', 33, 'POLINE', 'POLINE', 'TAX5CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'POLINEID', 34, 'POLINE', 'POLINE', 'POLINEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'PONUM', 1, 'PO', 'PO', 'PONUM', 'POHEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'STATUS', 2, 'PO', 'PO', 'STATUS', 'POHEADER', 'Y', NULL, 'STATUS');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'SITEID', 3, 'PO', 'PO', 'SITEID', 'POHEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PO_INTERFACE', 'ORGID', 4, 'PO', 'PO', 'ORGID', 'POHEADER', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ITM_INTERFACE', 'ITEM', 'ITEM', 1, 'ITMIN', NULL, NULL, NULL, 'II', 'ITMCATIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ITEMNUM', 1, 'ITEM', 'ITEM', 'ITEMNUM', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'DESCRIPTION', 2, 'ITEM', 'ITEM', 'DESCRIPTION', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORGID', 3, 'ITEM', 'ITEM', 'ORGID', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ITM_INTERFACE', 'INVVENDOR', 'INVVENDOR', 5, 'ITMIN', 'ITEM', 'INVVENDOR', NULL, 'V', NULL, 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ITEMNUM', 1, 'INVVENDOR', 'INVVENDOR', 'ITEMNUM', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'VENDOR', 2, 'INVVENDOR', 'INVVENDOR', 'VENDOR', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'MANUFACTURER', 3, 'INVVENDOR', 'INVVENDOR', 'MANUFACTURER', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'MODELNUM', 4, 'INVVENDOR', 'INVVENDOR', 'MODELNUM', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CATALOGCODE', 5, 'INVVENDOR', 'INVVENDOR', 'CATALOGCODE', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORDERUNIT', 6, 'INVVENDOR', 'INVVENDOR', 'ORDERUNIT', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CONVERSION', 7, 'INVVENDOR', 'INVVENDOR', 'CONVERSION', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORGID', 8, 'INVVENDOR', 'INVVENDOR', 'ORGID', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_COM_INTERFACE', 'COMPANIES', 'COMPANIES', 1, 'COMPIN', NULL, NULL, NULL, 'CI', 'COMIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'COMPANY', 1, 'COMPANIES', 'COMPANIES', 'COMPANY', 'COMPIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'NAME', 2, 'COMPANIES', 'COMPANIES', 'NAME', 'COMPIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'TYPE', 3, 'COMPANIES', 'COMPANIES', 'TYPE', 'COMPIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'ORGID', 4, 'COMPANIES', 'COMPANIES', 'ORGID', 'COMPIN', 'Y', NULL, NULL);

-- outbound PR, work order, company, labor code, storeroom location and chart of accounts
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PR_INTERFACE', 'PR', 'PR', 1, 'MAIN', NULL, NULL, NULL, 'PR', 'PROUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'PRNUM', 1, 'PR', 'PR', 'PRNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'PRDESCRIPTION', 2, 'PR', 'PR', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'STATUS', 3, 'PR', 'PR', 'STATUS', 'MAIN', 'Y', NULL, 'STATUS');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'SITEID', 4, 'PR', 'PR', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'ORGID', 5, 'PR', 'PR', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'INTERNAL', 6, 'PR', 'PR', 'INTERNAL', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'VENDOR', 7, 'PR', 'PR', 'VENDOR', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'REQUESTEDBY', 8, 'PR', 'PR', 'REQUESTEDBY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'REQUIREDDATE', 9, 'PR', 'PR', 'REQUIREDDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'CURRENCYCODE', 10, 'PR', 'PR', 'CURRENCYCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'TOTALCOST', 11, 'PR', 'PR', 'TOTALCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PR_INTERFACE', 'PRLINE', 'PRLINE', 2, 'MAIN', 'PR', 'PRLINE', 'prlinenum', 'PR', 'PROUT', 'N', 'LEVEL1', 'PRLINE');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'PRLINENUM', 1, 'PRLINE', 'PRLINE', 'PRLINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'ITEMNUM', 2, 'PRLINE', 'PRLINE', 'ITEMNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'DESCRIPTION', 3, 'PRLINE', 'PRLINE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'ORDERQTY', 4, 'PRLINE', 'PRLINE', 'ORDERQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'ORDERUNIT', 5, 'PRLINE', 'PRLINE', 'ORDERUNIT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'UNITCOST', 6, 'PRLINE', 'PRLINE', 'UNITCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'LINECOST', 7, 'PRLINE', 'PRLINE', 'LINECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'GLDEBITACCT', 8, 'PRLINE', 'PRLINE', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'STORELOC', 9, 'PRLINE', 'PRLINE', 'STORELOC', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'PONUM', 10, 'PRLINE', 'PRLINE', 'PONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PR_INTERFACE', 'PRCOST', 'PRCOST', 3, 'MAIN', 'PRLINE', 'PRCOST', 'prcostid', 'PR', 'PROUT', 'N', 'LEVEL2', 'PRCOST');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'PRCOSTID', 1, 'PRCOST', 'PRCOST', 'PRCOSTID', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'COSTGLDEBITACCT', 2, 'PRCOST', 'PRCOST', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'COSTLINECOST', 3, 'PRCOST', 'PRCOST', 'LINECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'PERCENTAGE', 4, 'PRCOST', 'PRCOST', 'PERCENTAGE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_PR_INTERFACE', 'PR', 'PR', 1, 'HEADER', NULL, NULL, NULL, 'PR', 'PROUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'PRNUM', 1, 'PR', 'PR', 'PRNUM', 'HEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'STATUS', 2, 'PR', 'PR', 'STATUS', 'HEADER', 'Y', NULL, 'STATUS');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'SITEID', 3, 'PR', 'PR', 'SITEID', 'HEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'ORGID', 4, 'PR', 'PR', 'ORGID', 'HEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_PR_INTERFACE', 'INTERNAL', 5, 'PR', 'PR', 'INTERNAL', 'HEADER', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_WO_INTERFACE', 'WORKORDER', 'WORKORDER', 1, 'MAIN', NULL, NULL, NULL, 'WO', 'WOOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'WONUM', 1, 'WORKORDER', 'WORKORDER', 'WONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'DESCRIPTION', 2, 'WORKORDER', 'WORKORDER', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'STATUS', 3, 'WORKORDER', 'WORKORDER', 'STATUS', 'MAIN', 'Y', NULL, 'STATUS');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'SITEID', 4, 'WORKORDER', 'WORKORDER', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'ORGID', 5, 'WORKORDER', 'WORKORDER', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'WORKTYPE', 6, 'WORKORDER', 'WORKORDER', 'WORKTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'LOCATION', 7, 'WORKORDER', 'WORKORDER', 'LOCATION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'EQNUM', 8, 'WORKORDER', 'WORKORDER', 'EQNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'GLACCOUNT', 9, 'WORKORDER', 'WORKORDER', 'GLACCOUNT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'FINCNTRLID', 10, 'WORKORDER', 'WORKORDER', 'FINCNTRLID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'TARGSTARTDATE', 11, 'WORKORDER', 'WORKORDER', 'TARGSTARTDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_WO_INTERFACE', 'TARGCOMPDATE', 12, 'WORKORDER', 'WORKORDER', 'TARGCOMPDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_COM_INTERFACE', 'COMPANIES', 'COMPANIES', 1, 'MAIN', NULL, NULL, NULL, 'C', 'COMOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'COMPANY', 1, 'COMPANIES', 'COMPANIES', 'COMPANY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'NAME', 2, 'COMPANIES', 'COMPANIES', 'NAME', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'TYPE', 3, 'COMPANIES', 'COMPANIES', 'TYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'ORGID', 4, 'COMPANIES', 'COMPANIES', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'CURRENCYCODE', 5, 'COMPANIES', 'COMPANIES', 'CURRENCYCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'DISABLED', 6, 'COMPANIES', 'COMPANIES', 'DISABLED', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'ADDRESS1', 7, 'COMPANIES', 'COMPANIES', 'ADDRESS1', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'ADDRESS2', 8, 'COMPANIES', 'COMPANIES', 'ADDRESS2', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'ADDRESS3', 9, 'COMPANIES', 'COMPANIES', 'ADDRESS3', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'ADDRESS4', 10, 'COMPANIES', 'COMPANIES', 'ADDRESS4', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'CONTACT', 11, 'COMPANIES', 'COMPANIES', 'CONTACT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'PHONE', 12, 'COMPANIES', 'COMPANIES', 'PHONE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'FAX', 13, 'COMPANIES', 'COMPANIES', 'FAX', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'EMAIL', 14, 'COMPANIES', 'COMPANIES', 'EMAIL', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LC_INTERFACE', 'LABOR', 'LABOR', 1, 'MAIN', NULL, NULL, NULL, 'LC', 'LCOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'LABORCODE', 1, 'LABOR', 'LABOR', 'LABORCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'NAME', 2, 'LABOR', 'LABOR', 'NAME', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'CRAFT', 3, 'LABOR', 'LABOR', 'CRAFT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'ORGID', 4, 'LABOR', 'LABOR', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'PAYRATE', 5, 'LABOR', 'LABOR', 'PAYRATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'VENDOR', 6, 'LABOR', 'LABOR', 'VENDOR', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'DISABLED', 7, 'LABOR', 'LABOR', 'DISABLED', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_SRL_INTERFACE', 'LOCATIONS', 'LOCATIONS', 1, 'MAIN', NULL, NULL, NULL, 'SL', 'STLOCOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'LOCATION', 1, 'LOCATIONS', 'LOCATIONS', 'LOCATION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'DESCRIPTION', 2, 'LOCATIONS', 'LOCATIONS', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'TYPE', 3, 'LOCATIONS', 'LOCATIONS', 'TYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'SITEID', 4, 'LOCATIONS', 'LOCATIONS', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'ORGID', 5, 'LOCATIONS', 'LOCATIONS', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'GLACCOUNT', 6, 'LOCATIONS', 'LOCATIONS', 'GLACCOUNT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'CONTROLACC', 7, 'LOCATIONS', 'LOCATIONS', 'CONTROLACC', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_SRL_INTERFACE', 'DISABLED', 8, 'LOCATIONS', 'LOCATIONS', 'DISABLED', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_COA_INTERFACE', 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 1, 'CHARTOFACCOUNTS', NULL, NULL, NULL, 'G', 'COA', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'GLACCOUNT', 1, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'GLACCOUNT', 'CHARTOFACCOUNTS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'ACCOUNTNAME', 2, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'ACCOUNTNAME', 'CHARTOFACCOUNTS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'ORGID', 3, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'ORGID', 'CHARTOFACCOUNTS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'DISABLED', 4, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'DISABLED', 'CHARTOFACCOUNTS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_COA_INTERFACE', 'GLCOMPONENTS', 'GLCOMPONENTS', 1, 'GLCOMP', NULL, NULL, NULL, 'GC', 'COA', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'GLCOMP01', 1, 'GLCOMPONENTS', 'GLCOMPONENTS', 'COMPVALUE', 'GLCOMP', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'GLORDER', 2, 'GLCOMPONENTS', 'GLCOMPONENTS', 'GLORDER', 'GLCOMP', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'COMPTEXT01', 3, 'GLCOMPONENTS', 'GLCOMPONENTS', 'COMPTEXT', 'GLCOMP', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'DISABLED01', 4, 'GLCOMPONENTS', 'GLCOMPONENTS', 'DISABLED', 'GLCOMP', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_COA_INTERFACE', 'ORGID', 5, 'GLCOMPONENTS', 'GLCOMPONENTS', 'ORGID', 'GLCOMP', 'Y', NULL, NULL);
-- outbound item, inventory, balances, vendors, reservations, receipts, GL journals, invoices, labor pay and issues
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ITM_INTERFACE', 'ITEM', 'ITEM', 1, 'ITEM', NULL, NULL, NULL, 'I', 'ITMCATOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ITEMNUM', 1, 'ITEM', 'ITEM', 'ITEMNUM', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'DESCRIPTION', 2, 'ITEM', 'ITEM', 'DESCRIPTION', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORGID', 3, 'ITEM', 'ITEM', 'ORGID', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'LONGDESC', 4, 'ITEM', 'ITEM', 'DESCRIPTION_LONGDESCRIPTION', 'ITEM', 'Y', NULL, 'LONGDESCRIPTION');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ROTATING', 5, 'ITEM', 'ITEM', 'ROTATING', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'LOTTYPE', 6, 'ITEM', 'ITEM', 'LOTTYPE', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CAPITALIZED', 7, 'ITEM', 'ITEM', 'CAPITALIZED', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'INSPECTIONREQUIRED', 8, 'ITEM', 'ITEM', 'INSPECTIONREQUIRED', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'OUTSIDE', 9, 'ITEM', 'ITEM', 'OUTSIDE', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ISSUEUNIT', 10, 'ITEM', 'ITEM', 'ISSUEUNIT', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORDERUNIT', 11, 'ITEM', 'ITEM', 'ORDERUNIT', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'HAZARDID', 12, 'ITEM', 'ITEM', 'HAZARDID', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CLASSSTRUCTUREID', 13, 'ITEM', 'ITEM', 'CLASSSTRUCTUREID', 'ITEM', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ITM_INTERFACE', 'INVENTORY', 'INVENTORY', 1, 'INVENTORY', NULL, NULL, NULL, 'S', 'INVENTORYOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ITEMNUM', 1, 'INVENTORY', 'INVENTORY', 'ITEMNUM', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'LOCATION', 2, 'INVENTORY', 'INVENTORY', 'LOCATION', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'SITEID', 3, 'INVENTORY', 'INVENTORY', 'SITEID', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORGID', 4, 'INVENTORY', 'INVENTORY', 'ORGID', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CATEGORY', 5, 'INVENTORY', 'INVENTORY', 'CATEGORY', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'BINNUM', 6, 'INVENTORY', 'INVENTORY', 'BINNUM', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ISSUEUNIT', 7, 'INVENTORY', 'INVENTORY', 'ISSUEUNIT', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORDERUNIT', 8, 'INVENTORY', 'INVENTORY', 'ORDERUNIT', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'VENDOR', 9, 'INVENTORY', 'INVENTORY', 'VENDOR', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'MANUFACTURER', 10, 'INVENTORY', 'INVENTORY', 'MANUFACTURER', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'MODELNUM', 11, 'INVENTORY', 'INVENTORY', 'MODELNUM', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'AVGCOST', 12, 'INVENTORY', 'INVENTORY', 'AVGCOST', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'STDCOST', 13, 'INVENTORY', 'INVENTORY', 'STDCOST', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'LASTCOST', 14, 'INVENTORY', 'INVENTORY', 'LASTCOST', 'INVENTORY', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ITM_INTERFACE', 'INVBALANCES', 'INVBALANCES', 1, 'INVBALANCES', NULL, NULL, NULL, 'B', 'ITMBALXFROUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ITEMNUM', 1, 'INVBALANCES', 'INVBALANCES', 'ITEMNUM', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'LOCATION', 2, 'INVBALANCES', 'INVBALANCES', 'LOCATION', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'SITEID', 3, 'INVBALANCES', 'INVBALANCES', 'SITEID', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORGID', 4, 'INVBALANCES', 'INVBALANCES', 'ORGID', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'BINNUM', 5, 'INVBALANCES', 'INVBALANCES', 'BINNUM', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'LOTNUM', 6, 'INVBALANCES', 'INVBALANCES', 'LOTNUM', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CURBAL', 7, 'INVBALANCES', 'INVBALANCES', 'CURBAL', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'PHYSCNT', 8, 'INVBALANCES', 'INVBALANCES', 'PHYSCNT', 'INVBALANCES', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ITM_INTERFACE', 'INVVENDOR', 'INVVENDOR', 1, 'INVVENDOR', NULL, NULL, NULL, 'V', 'ITMVNDOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ITEMNUM', 1, 'INVVENDOR', 'INVVENDOR', 'ITEMNUM', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'VENDOR', 2, 'INVVENDOR', 'INVVENDOR', 'VENDOR', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'MANUFACTURER', 3, 'INVVENDOR', 'INVVENDOR', 'MANUFACTURER', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'MODELNUM', 4, 'INVVENDOR', 'INVVENDOR', 'MODELNUM', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CATALOGCODE', 5, 'INVVENDOR', 'INVVENDOR', 'CATALOGCODE', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORDERUNIT', 6, 'INVVENDOR', 'INVVENDOR', 'ORDERUNIT', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CONVERSION', 7, 'INVVENDOR', 'INVVENDOR', 'CONVERSION', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'VENDORLASTCOST', 8, 'INVVENDOR', 'INVVENDOR', 'LASTCOST', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'CURRENCYCODE', 9, 'INVVENDOR', 'INVVENDOR', 'CURRENCYCODE', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'SITEID', 10, 'INVVENDOR', 'INVVENDOR', 'SITEID', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'ORGID', 11, 'INVVENDOR', 'INVVENDOR', 'ORGID', 'INVVENDOR', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_RSV_INTERFACE', 'INVRESERVE', 'INVRESERVE', 1, 'MAIN', NULL, NULL, NULL, 'RSV', NULL, 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'REQUESTNUM', 1, 'INVRESERVE', 'INVRESERVE', 'REQUESTNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'ITEMNUM', 2, 'INVRESERVE', 'INVRESERVE', 'ITEMNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'LOCATION', 3, 'INVRESERVE', 'INVRESERVE', 'LOCATION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'WONUM', 4, 'INVRESERVE', 'INVRESERVE', 'WONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'RESERVEDQTY', 5, 'INVRESERVE', 'INVRESERVE', 'RESERVEDQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'GLACCOUNT', 6, 'INVRESERVE', 'INVRESERVE', 'GLACCOUNT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'REQUESTEDBY', 7, 'INVRESERVE', 'INVRESERVE', 'REQUESTEDBY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'REQUIREDDATE', 8, 'INVRESERVE', 'INVRESERVE', 'REQUIREDDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'SITEID', 9, 'INVRESERVE', 'INVRESERVE', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RSV_INTERFACE', 'ORGID', 10, 'INVRESERVE', 'INVRESERVE', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_RSV_INTERFACE', 'WORKORDER', 'WORKORDER', 2, 'MAIN', 'INVRESERVE', 'WORKORDER', NULL, 'RSV', NULL, 'N', 'HEADER', 'HEADER');
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_RCV_INTERFACE', 'MATRECTRANS', 'MATRECTRANS', 1, 'MATRECTRANS', NULL, NULL, NULL, 'RCV', NULL, 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'MATRECTRANSID', 1, 'MATRECTRANS', 'MATRECTRANS', 'MATRECTRANSID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'PONUM', 2, 'MATRECTRANS', 'MATRECTRANS', 'PONUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'POLINENUM', 3, 'MATRECTRANS', 'MATRECTRANS', 'POLINENUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'ITEMNUM', 4, 'MATRECTRANS', 'MATRECTRANS', 'ITEMNUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'ISSUETYPE', 5, 'MATRECTRANS', 'MATRECTRANS', 'ISSUETYPE', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'QUANTITY', 6, 'MATRECTRANS', 'MATRECTRANS', 'QUANTITY', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'RECEIVEDUNIT', 7, 'MATRECTRANS', 'MATRECTRANS', 'RECEIVEDUNIT', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'CONVERSION', 8, 'MATRECTRANS', 'MATRECTRANS', 'CONVERSION', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'UNITCOST', 9, 'MATRECTRANS', 'MATRECTRANS', 'UNITCOST', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'ACTUALCOST', 10, 'MATRECTRANS', 'MATRECTRANS', 'ACTUALCOST', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'LINECOST', 11, 'MATRECTRANS', 'MATRECTRANS', 'LINECOST', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'TOSTORELOC', 12, 'MATRECTRANS', 'MATRECTRANS', 'TOSTORELOC', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'STATUS', 13, 'MATRECTRANS', 'MATRECTRANS', 'STATUS', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'TRANSDATE', 14, 'MATRECTRANS', 'MATRECTRANS', 'TRANSDATE', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'BELONGSTO', 15, 'MATRECTRANS', 'MATRECTRANS', 'BELONGSTO', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'SITEID', 16, 'MATRECTRANS', 'MATRECTRANS', 'SITEID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'ORGID', 17, 'MATRECTRANS', 'MATRECTRANS', 'ORGID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_RCV_INTERFACE', 'SERVRECTRANS', 'SERVRECTRANS', 1, 'SERVRECTRANS', NULL, NULL, NULL, 'RCV', NULL, 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'SERVRECTRANSID', 1, 'SERVRECTRANS', 'SERVRECTRANS', 'SERVRECTRANSID', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'PONUM', 2, 'SERVRECTRANS', 'SERVRECTRANS', 'PONUM', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'POLINENUM', 3, 'SERVRECTRANS', 'SERVRECTRANS', 'POLINENUM', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'ISSUETYPE', 4, 'SERVRECTRANS', 'SERVRECTRANS', 'ISSUETYPE', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'QUANTITY', 5, 'SERVRECTRANS', 'SERVRECTRANS', 'QUANTITY', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'UNITCOST', 6, 'SERVRECTRANS', 'SERVRECTRANS', 'UNITCOST', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'LINECOST', 7, 'SERVRECTRANS', 'SERVRECTRANS', 'LINECOST', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'CONVERSION', 8, 'SERVRECTRANS', 'SERVRECTRANS', 'CONVERSION', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'TRANSDATE', 9, 'SERVRECTRANS', 'SERVRECTRANS', 'TRANSDATE', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'BELONGSTO', 10, 'SERVRECTRANS', 'SERVRECTRANS', 'BELONGSTO', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'SITEID', 11, 'SERVRECTRANS', 'SERVRECTRANS', 'SITEID', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_RCV_INTERFACE', 'ORGID', 12, 'SERVRECTRANS', 'SERVRECTRANS', 'ORGID', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'INVTRANS', 'INVTRANS', 1, 'INVTRANS', NULL, NULL, NULL, 'GL', 'JEINVENTORY', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'INVTRANSID', 1, 'INVTRANS', 'INVTRANS', 'INVTRANSID', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSTYPE', 2, 'INVTRANS', 'INVTRANS', 'TRANSTYPE', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ITEMNUM', 3, 'INVTRANS', 'INVTRANS', 'ITEMNUM', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'STORELOC', 4, 'INVTRANS', 'INVTRANS', 'STORELOC', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'QUANTITY', 5, 'INVTRANS', 'INVTRANS', 'QUANTITY', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LINECOST', 6, 'INVTRANS', 'INVTRANS', 'LINECOST', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLDEBITACCT', 7, 'INVTRANS', 'INVTRANS', 'GLDEBITACCT', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLCREDITACCT', 8, 'INVTRANS', 'INVTRANS', 'GLCREDITACCT', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSDATE', 9, 'INVTRANS', 'INVTRANS', 'TRANSDATE', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SITEID', 10, 'INVTRANS', 'INVTRANS', 'SITEID', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ORGID', 11, 'INVTRANS', 'INVTRANS', 'ORGID', 'INVTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'MATUSETRANS', 'MATUSETRANS', 1, 'MATUSETRANS', NULL, NULL, NULL, 'GL', 'JEMATUSE', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'MATUSETRANSID', 1, 'MATUSETRANS', 'MATUSETRANS', 'MATUSETRANSID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ISSUETYPE', 2, 'MATUSETRANS', 'MATUSETRANS', 'ISSUETYPE', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ITEMNUM', 3, 'MATUSETRANS', 'MATUSETRANS', 'ITEMNUM', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'STORELOC', 4, 'MATUSETRANS', 'MATUSETRANS', 'STORELOC', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'QUANTITY', 5, 'MATUSETRANS', 'MATUSETRANS', 'QUANTITY', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'UNITCOST', 6, 'MATUSETRANS', 'MATUSETRANS', 'UNITCOST', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LINECOST', 7, 'MATUSETRANS', 'MATUSETRANS', 'LINECOST', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLDEBITACCT', 8, 'MATUSETRANS', 'MATUSETRANS', 'GLDEBITACCT', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLCREDITACCT', 9, 'MATUSETRANS', 'MATUSETRANS', 'GLCREDITACCT', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSDATE', 10, 'MATUSETRANS', 'MATUSETRANS', 'TRANSDATE', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'REFWO', 11, 'MATUSETRANS', 'MATUSETRANS', 'REFWO', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'EQNUM', 12, 'MATUSETRANS', 'MATUSETRANS', 'EQNUM', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LOCATION', 13, 'MATUSETRANS', 'MATUSETRANS', 'LOCATION', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SITEID', 14, 'MATUSETRANS', 'MATUSETRANS', 'SITEID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ORGID', 15, 'MATUSETRANS', 'MATUSETRANS', 'ORGID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'MATRECTRANS', 'MATRECTRANS', 1, 'MATRECTRANS', NULL, NULL, NULL, 'GL', 'JEMATREC', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'MATRECTRANSID', 1, 'MATRECTRANS', 'MATRECTRANS', 'MATRECTRANSID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ISSUETYPE', 2, 'MATRECTRANS', 'MATRECTRANS', 'ISSUETYPE', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ITEMNUM', 3, 'MATRECTRANS', 'MATRECTRANS', 'ITEMNUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'PONUM', 4, 'MATRECTRANS', 'MATRECTRANS', 'PONUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'POLINENUM', 5, 'MATRECTRANS', 'MATRECTRANS', 'POLINENUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'QUANTITY', 6, 'MATRECTRANS', 'MATRECTRANS', 'QUANTITY', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'UNITCOST', 7, 'MATRECTRANS', 'MATRECTRANS', 'UNITCOST', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LINECOST', 8, 'MATRECTRANS', 'MATRECTRANS', 'LINECOST', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLDEBITACCT', 9, 'MATRECTRANS', 'MATRECTRANS', 'GLDEBITACCT', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLCREDITACCT', 10, 'MATRECTRANS', 'MATRECTRANS', 'GLCREDITACCT', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSDATE', 11, 'MATRECTRANS', 'MATRECTRANS', 'TRANSDATE', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ENTERDATE', 12, 'MATRECTRANS', 'MATRECTRANS', 'ENTERDATE', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'REFWO', 13, 'MATRECTRANS', 'MATRECTRANS', 'REFWO', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SITEID', 14, 'MATRECTRANS', 'MATRECTRANS', 'SITEID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ORGID', 15, 'MATRECTRANS', 'MATRECTRANS', 'ORGID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'SERVRECTRANS', 'SERVRECTRANS', 1, 'SERVRECTRANS', NULL, NULL, NULL, 'GL', 'JESERVREC', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SERVRECTRANSID', 1, 'SERVRECTRANS', 'SERVRECTRANS', 'SERVRECTRANSID', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ISSUETYPE', 2, 'SERVRECTRANS', 'SERVRECTRANS', 'ISSUETYPE', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'PONUM', 3, 'SERVRECTRANS', 'SERVRECTRANS', 'PONUM', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'POLINENUM', 4, 'SERVRECTRANS', 'SERVRECTRANS', 'POLINENUM', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'QUANTITY', 5, 'SERVRECTRANS', 'SERVRECTRANS', 'QUANTITY', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'UNITCOST', 6, 'SERVRECTRANS', 'SERVRECTRANS', 'UNITCOST', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LINECOST', 7, 'SERVRECTRANS', 'SERVRECTRANS', 'LINECOST', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLDEBITACCT', 8, 'SERVRECTRANS', 'SERVRECTRANS', 'GLDEBITACCT', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLCREDITACCT', 9, 'SERVRECTRANS', 'SERVRECTRANS', 'GLCREDITACCT', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSDATE', 10, 'SERVRECTRANS', 'SERVRECTRANS', 'TRANSDATE', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ENTERDATE', 11, 'SERVRECTRANS', 'SERVRECTRANS', 'ENTERDATE', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'REFWO', 12, 'SERVRECTRANS', 'SERVRECTRANS', 'REFWO', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SITEID', 13, 'SERVRECTRANS', 'SERVRECTRANS', 'SITEID', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ORGID', 14, 'SERVRECTRANS', 'SERVRECTRANS', 'ORGID', 'SERVRECTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'LABTRANS', 'LABTRANS', 1, 'LABTRANS', NULL, NULL, NULL, 'GL', 'JELABOR', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LABTRANSID', 1, 'LABTRANS', 'LABTRANS', 'LABTRANSID', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LABORCODE', 2, 'LABTRANS', 'LABTRANS', 'LABORCODE', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'REFWO', 3, 'LABTRANS', 'LABTRANS', 'REFWO', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'REGULARHRS', 4, 'LABTRANS', 'LABTRANS', 'REGULARHRS', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'PAYRATE', 5, 'LABTRANS', 'LABTRANS', 'PAYRATE', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LINECOST', 6, 'LABTRANS', 'LABTRANS', 'LINECOST', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLDEBITACCT', 7, 'LABTRANS', 'LABTRANS', 'GLDEBITACCT', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLCREDITACCT', 8, 'LABTRANS', 'LABTRANS', 'GLCREDITACCT', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSDATE', 9, 'LABTRANS', 'LABTRANS', 'TRANSDATE', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ENTERDATE', 10, 'LABTRANS', 'LABTRANS', 'ENTERDATE', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SITEID', 11, 'LABTRANS', 'LABTRANS', 'SITEID', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ORGID', 12, 'LABTRANS', 'LABTRANS', 'ORGID', 'LABTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'TOOLTRANS', 'TOOLTRANS', 1, 'TOOLTRANS', NULL, NULL, NULL, 'GL', 'JETOOL', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TOOLTRANSID', 1, 'TOOLTRANS', 'TOOLTRANS', 'TOOLTRANSID', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TOOLNUM', 2, 'TOOLTRANS', 'TOOLTRANS', 'TOOLNUM', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'REFWO', 3, 'TOOLTRANS', 'TOOLTRANS', 'REFWO', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TOOLHRS', 4, 'TOOLTRANS', 'TOOLTRANS', 'TOOLHRS', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LINECOST', 5, 'TOOLTRANS', 'TOOLTRANS', 'LINECOST', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSDATE', 6, 'TOOLTRANS', 'TOOLTRANS', 'TRANSDATE', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SITEID', 7, 'TOOLTRANS', 'TOOLTRANS', 'SITEID', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ORGID', 8, 'TOOLTRANS', 'TOOLTRANS', 'ORGID', 'TOOLTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'INVOICETRANS', 'INVOICETRANS', 1, 'INVOICETRANS', NULL, NULL, NULL, 'GL', 'JEINVOICE', 'N', 'HEADER', 'HEADER');
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_GL_INTERFACE', 'INVOICE', 'INVOICE', 2, 'INVOICETRANS', 'INVOICETRANS', 'INVOICE', NULL, 'GL', 'JEINVOICE', 'Y', 'HEADER', 'HEADER');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('INVOICELINE', 'INVOICETRANS', 'INVOICELINE', 'invoicenum = :invoicenum and siteid = :siteid');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'INVOICETRANSID', 1, 'INVOICETRANS', 'INVOICETRANS', 'INVOICETRANSID', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'INVOICENUM', 2, 'INVOICETRANS', 'INVOICETRANS', 'INVOICENUM', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'INVOICELINENUM', 3, 'INVOICETRANS', 'INVOICETRANS', 'INVOICELINENUM', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSTYPE', 4, 'INVOICETRANS', 'INVOICETRANS', 'TRANSTYPE', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'PONUM', 5, 'INVOICETRANS', 'INVOICETRANS', 'PONUM', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'POLINENUM', 6, 'INVOICETRANS', 'INVOICETRANS', 'POLINENUM', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'LINECOST', 7, 'INVOICETRANS', 'INVOICETRANS', 'LINECOST', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLDEBITACCT', 8, 'INVOICETRANS', 'INVOICETRANS', 'GLDEBITACCT', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'GLCREDITACCT', 9, 'INVOICETRANS', 'INVOICETRANS', 'GLCREDITACCT', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'TRANSDATE', 10, 'INVOICETRANS', 'INVOICETRANS', 'TRANSDATE', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'CURRENCYCODE', 11, 'INVOICETRANS', 'INVOICETRANS', 'CURRENCYCODE', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'SITEID', 12, 'INVOICETRANS', 'INVOICETRANS', 'SITEID', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_GL_INTERFACE', 'ORGID', 13, 'INVOICETRANS', 'INVOICETRANS', 'ORGID', 'INVOICETRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_AP_INTERFACE', 'INVOICE', 'INVOICE', 1, 'MAIN', NULL, NULL, NULL, 'AP', 'APOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICENUM', 1, 'INVOICE', 'INVOICE', 'INVOICENUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICEDESC', 2, 'INVOICE', 'INVOICE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'STATUS', 3, 'INVOICE', 'INVOICE', 'STATUS', 'MAIN', 'Y', NULL, 'STATUS');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'VENDOR', 4, 'INVOICE', 'INVOICE', 'VENDOR', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'VENDORINVOICENUM', 5, 'INVOICE', 'INVOICE', 'VENDORINVOICENUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'DOCUMENTTYPE', 6, 'INVOICE', 'INVOICE', 'DOCUMENTTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'ORIGINVOICENUM', 7, 'INVOICE', 'INVOICE', 'ORIGINVOICENUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'PONUM', 8, 'INVOICE', 'INVOICE', 'PONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICEDATE', 9, 'INVOICE', 'INVOICE', 'INVOICEDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'DUEDATE', 10, 'INVOICE', 'INVOICE', 'DUEDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'DISCOUNTDATE', 11, 'INVOICE', 'INVOICE', 'DISCOUNTDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'DISCOUNT', 12, 'INVOICE', 'INVOICE', 'DISCOUNT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'ENTERDATE', 13, 'INVOICE', 'INVOICE', 'ENTERDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'PAYMENTTERMS', 14, 'INVOICE', 'INVOICE', 'PAYMENTTERMS', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'CURRENCYCODE', 15, 'INVOICE', 'INVOICE', 'CURRENCYCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TOTALCOST', 16, 'INVOICE', 'INVOICE', 'TOTALCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TOTALTAX1', 17, 'INVOICE', 'INVOICE', 'TOTALTAX1', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TOTALTAX2', 18, 'INVOICE', 'INVOICE', 'TOTALTAX2', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TOTALTAX3', 19, 'INVOICE', 'INVOICE', 'TOTALTAX3', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TOTALTAX4', 20, 'INVOICE', 'INVOICE', 'TOTALTAX4', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TOTALTAX5', 21, 'INVOICE', 'INVOICE', 'TOTALTAX5', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'SITEID', 22, 'INVOICE', 'INVOICE', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'ORGID', 23, 'INVOICE', 'INVOICE', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_AP_INTERFACE', 'INVOICELINE', 'INVOICELINE', 2, 'MAIN', 'INVOICE', 'INVOICELINE', 'invoicelinenum', 'AP', 'APOUT', 'N', 'LEVEL1', 'INVOICELINE');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICELINENUM', 1, 'INVOICELINE', 'INVOICELINE', 'INVOICELINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'ITEMNUM', 2, 'INVOICELINE', 'INVOICELINE', 'ITEMNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'DESCRIPTION', 3, 'INVOICELINE', 'INVOICELINE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICEQTY', 4, 'INVOICELINE', 'INVOICELINE', 'INVOICEQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICEUNIT', 5, 'INVOICELINE', 'INVOICELINE', 'INVOICEUNIT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'UNITCOST', 6, 'INVOICELINE', 'INVOICELINE', 'UNITCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'LINECOST', 7, 'INVOICELINE', 'INVOICELINE', 'LINECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'GLDEBITACCT', 8, 'INVOICELINE', 'INVOICELINE', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'GLCREDITACCT', 9, 'INVOICELINE', 'INVOICELINE', 'GLCREDITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'PONUM', 10, 'INVOICELINE', 'INVOICELINE', 'PONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'POLINENUM', 11, 'INVOICELINE', 'INVOICELINE', 'POLINENUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'AGREEMENTPONUM', 12, 'INVOICELINE', 'INVOICELINE', 'AGREEMENTPONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'WONUM', 13, 'INVOICELINE', 'INVOICELINE', 'WONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'EQNUM', 14, 'INVOICELINE', 'INVOICELINE', 'EQNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'LOCATION', 15, 'INVOICELINE', 'INVOICELINE', 'LOCATION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'CHARGESTORE', 16, 'INVOICELINE', 'INVOICELINE', 'CHARGESTORE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'SERVICE', 17, 'INVOICELINE', 'INVOICELINE', 'SERVICE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'PRORATED', 18, 'INVOICELINE', 'INVOICELINE', 'PRORATED', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'PRORATECOST', 19, 'INVOICELINE', 'INVOICELINE', 'PRORATECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'PRORATESERVICE', 20, 'INVOICELINE', 'INVOICELINE', 'PRORATESERVICE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX1CODE', 21, 'INVOICELINE', 'INVOICELINE', 'TAX1CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX2CODE', 22, 'INVOICELINE', 'INVOICELINE', 'TAX2CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX3CODE', 23, 'INVOICELINE', 'INVOICELINE', 'TAX3CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX4CODE', 24, 'INVOICELINE', 'INVOICELINE', 'TAX4CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX5CODE', 25, 'INVOICELINE', 'INVOICELINE', 'TAX5CODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX1', 26, 'INVOICELINE', 'INVOICELINE', 'TAX1', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX2', 27, 'INVOICELINE', 'INVOICELINE', 'TAX2', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX3', 28, 'INVOICELINE', 'INVOICELINE', 'TAX3', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX4', 29, 'INVOICELINE', 'INVOICELINE', 'TAX4', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TAX5', 30, 'INVOICELINE', 'INVOICELINE', 'TAX5', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_AP_INTERFACE', 'INVOICE', 'INVOICE', 1, 'INVOICE', NULL, NULL, NULL, 'AP', 'APOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICENUM', 1, 'INVOICE', 'INVOICE', 'INVOICENUM', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICEDESC', 2, 'INVOICE', 'INVOICE', 'DESCRIPTION', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'STATUS', 3, 'INVOICE', 'INVOICE', 'STATUS', 'INVOICE', 'Y', NULL, 'STATUS');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'VENDOR', 4, 'INVOICE', 'INVOICE', 'VENDOR', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'VENDORINVOICENUM', 5, 'INVOICE', 'INVOICE', 'VENDORINVOICENUM', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'DOCUMENTTYPE', 6, 'INVOICE', 'INVOICE', 'DOCUMENTTYPE', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'PONUM', 7, 'INVOICE', 'INVOICE', 'PONUM', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'INVOICEDATE', 8, 'INVOICE', 'INVOICE', 'INVOICEDATE', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'DUEDATE', 9, 'INVOICE', 'INVOICE', 'DUEDATE', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'CURRENCYCODE', 10, 'INVOICE', 'INVOICE', 'CURRENCYCODE', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'TOTALCOST', 11, 'INVOICE', 'INVOICE', 'TOTALCOST', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'SITEID', 12, 'INVOICE', 'INVOICE', 'SITEID', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_AP_INTERFACE', 'ORGID', 13, 'INVOICE', 'INVOICE', 'ORGID', 'INVOICE', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LPY_INTERFACE', 'LABTRANS', 'LABTRANS', 1, 'MAIN', NULL, NULL, NULL, 'LPY', 'LPYOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'LABTRANSID', 1, 'LABTRANS', 'LABTRANS', 'LABTRANSID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'LABORCODE', 2, 'LABTRANS', 'LABTRANS', 'LABORCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'CRAFT', 3, 'LABTRANS', 'LABTRANS', 'CRAFT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'REFWO', 4, 'LABTRANS', 'LABTRANS', 'REFWO', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'TRANSTYPE', 5, 'LABTRANS', 'LABTRANS', 'TRANSTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'STARTDATE', 6, 'LABTRANS', 'LABTRANS', 'STARTDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'FINISHDATE', 7, 'LABTRANS', 'LABTRANS', 'FINISHDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'REGULARHRS', 8, 'LABTRANS', 'LABTRANS', 'REGULARHRS', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'OTHRS', 9, 'LABTRANS', 'LABTRANS', 'OTHRS', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'PAYRATE', 10, 'LABTRANS', 'LABTRANS', 'PAYRATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'LINECOST', 11, 'LABTRANS', 'LABTRANS', 'LINECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'GLDEBITACCT', 12, 'LABTRANS', 'LABTRANS', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'GLCREDITACCT', 13, 'LABTRANS', 'LABTRANS', 'GLCREDITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'TRANSDATE', 14, 'LABTRANS', 'LABTRANS', 'TRANSDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'SITEID', 15, 'LABTRANS', 'LABTRANS', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LPY_INTERFACE', 'ORGID', 16, 'LABTRANS', 'LABTRANS', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MOUT_ISU_INTERFACE', 'MATUSETRANS', 'MATUSETRANS', 1, 'MATUSETRANS', NULL, NULL, NULL, 'ISU', 'ISUOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'MATUSETRANSID', 1, 'MATUSETRANS', 'MATUSETRANS', 'MATUSETRANSID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'ITEMNUM', 2, 'MATUSETRANS', 'MATUSETRANS', 'ITEMNUM', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'STORELOC', 3, 'MATUSETRANS', 'MATUSETRANS', 'STORELOC', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'ISSUETYPE', 4, 'MATUSETRANS', 'MATUSETRANS', 'ISSUETYPE', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'QUANTITY', 5, 'MATUSETRANS', 'MATUSETRANS', 'QUANTITY', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'UNITCOST', 6, 'MATUSETRANS', 'MATUSETRANS', 'UNITCOST', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'LINECOST', 7, 'MATUSETRANS', 'MATUSETRANS', 'LINECOST', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'REFWO', 8, 'MATUSETRANS', 'MATUSETRANS', 'REFWO', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'ISSUETO', 9, 'MATUSETRANS', 'MATUSETRANS', 'ISSUETO', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'GLDEBITACCT', 10, 'MATUSETRANS', 'MATUSETRANS', 'GLDEBITACCT', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'GLCREDITACCT', 11, 'MATUSETRANS', 'MATUSETRANS', 'GLCREDITACCT', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'TRANSDATE', 12, 'MATUSETRANS', 'MATUSETRANS', 'TRANSDATE', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'SITEID', 13, 'MATUSETRANS', 'MATUSETRANS', 'SITEID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MOUT_ISU_INTERFACE', 'ORGID', 14, 'MATUSETRANS', 'MATUSETRANS', 'ORGID', 'MATUSETRANS', 'Y', NULL, NULL);
-- inbound PO, PR, receipts, invoices, issues, chart of accounts, labor codes, storeroom locations and work orders (labor pay: the MAIN map of MAX_LPY_INTERFACE above)
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_PO_INTERFACE', 'PO', 'PO', 1, 'MAIN', NULL, NULL, NULL, 'PO', 'POIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'PONUM', 1, 'PO', 'PO', 'PONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'PODESCRIPTION', 2, 'PO', 'PO', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'POTYPE', 3, 'PO', 'PO', 'POTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'VENDOR', 4, 'PO', 'PO', 'VENDOR', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ORDERDATE', 5, 'PO', 'PO', 'ORDERDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'PURCHASEAGENT', 6, 'PO', 'PO', 'PURCHASEAGENT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'CURRENCYCODE', 7, 'PO', 'PO', 'CURRENCYCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'PAYMENTTERMS', 8, 'PO', 'PO', 'PAYMENTTERMS', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ORIGINALPONUM', 9, 'PO', 'PO', 'ORIGINALPONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'SITEID', 10, 'PO', 'PO', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ORGID', 11, 'PO', 'PO', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_PO_INTERFACE', 'POLINE', 'POLINE', 2, 'MAIN', 'PO', 'POLINE', 'polinenum', 'PO', 'POIN', 'N', 'LEVEL1', 'POLINE');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'POLINENUM', 1, 'POLINE', 'POLINE', 'POLINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ITEMNUM', 2, 'POLINE', 'POLINE', 'ITEMNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'DESCRIPTION', 3, 'POLINE', 'POLINE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ORDERQTY', 4, 'POLINE', 'POLINE', 'ORDERQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ORDERUNIT', 5, 'POLINE', 'POLINE', 'ORDERUNIT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'UNITCOST', 6, 'POLINE', 'POLINE', 'UNITCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'GLDEBITACCT', 7, 'POLINE', 'POLINE', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'STORELOC', 8, 'POLINE', 'POLINE', 'STORELOC', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ISSUE', 9, 'POLINE', 'POLINE', 'ISSUE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'REQUESTEDBY', 10, 'POLINE', 'POLINE', 'REQUESTEDBY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'REMARK', 11, 'POLINE', 'POLINE', 'REMARK', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_PO_INTERFACE', 'PO', 'PO', 1, 'POHEADER', NULL, NULL, NULL, 'PO', 'POIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'PONUM', 1, 'PO', 'PO', 'PONUM', 'POHEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'SITEID', 2, 'PO', 'PO', 'SITEID', 'POHEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'ORGID', 3, 'PO', 'PO', 'ORGID', 'POHEADER', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_PR_INTERFACE', 'PR', 'PR', 1, 'MAIN', NULL, NULL, NULL, 'PR', 'PRIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'PRNUM', 1, 'PR', 'PR', 'PRNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'PRDESCRIPTION', 2, 'PR', 'PR', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'VENDOR', 3, 'PR', 'PR', 'VENDOR', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'REQUESTEDBY', 4, 'PR', 'PR', 'REQUESTEDBY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'REQUIREDDATE', 5, 'PR', 'PR', 'REQUIREDDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'CURRENCYCODE', 6, 'PR', 'PR', 'CURRENCYCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'SITEID', 7, 'PR', 'PR', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'ORGID', 8, 'PR', 'PR', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_PR_INTERFACE', 'PRLINE', 'PRLINE', 2, 'MAIN', 'PR', 'PRLINE', 'prlinenum', 'PR', 'PRIN', 'N', 'LEVEL1', 'PRLINE');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'PRLINENUM', 1, 'PRLINE', 'PRLINE', 'PRLINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'ITEMNUM', 2, 'PRLINE', 'PRLINE', 'ITEMNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'DESCRIPTION', 3, 'PRLINE', 'PRLINE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'ORDERQTY', 4, 'PRLINE', 'PRLINE', 'ORDERQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'ORDERUNIT', 5, 'PRLINE', 'PRLINE', 'ORDERUNIT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'UNITCOST', 6, 'PRLINE', 'PRLINE', 'UNITCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'GLDEBITACCT', 7, 'PRLINE', 'PRLINE', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'STORELOC', 8, 'PRLINE', 'PRLINE', 'STORELOC', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'ISSUE', 9, 'PRLINE', 'PRLINE', 'ISSUE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_PR_INTERFACE', 'PR', 'PR', 1, 'STATUS', NULL, NULL, NULL, 'PR', 'PRIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'PRNUM', 1, 'PR', 'PR', 'PRNUM', 'STATUS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'SITEID', 2, 'PR', 'PR', 'SITEID', 'STATUS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'ORGID', 3, 'PR', 'PR', 'ORGID', 'STATUS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_RCV_INTERFACE', 'MATRECTRANS', 'MATRECTRANS', 1, 'MATRECTRANS', NULL, NULL, NULL, 'RCV', 'RCVIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'MATRECTRANSID', 1, 'MATRECTRANS', 'MATRECTRANS', 'MATRECTRANSID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'PONUM', 2, 'MATRECTRANS', 'MATRECTRANS', 'PONUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'POLINENUM', 3, 'MATRECTRANS', 'MATRECTRANS', 'POLINENUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'ITEMNUM', 4, 'MATRECTRANS', 'MATRECTRANS', 'ITEMNUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'QUANTITY', 5, 'MATRECTRANS', 'MATRECTRANS', 'NO', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'TOSTORELOC', 6, 'MATRECTRANS', 'MATRECTRANS', 'TOSTORELOC', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'UNITCOST', 7, 'MATRECTRANS', 'MATRECTRANS', 'UNITCOST', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'LINECOST', 8, 'MATRECTRANS', 'MATRECTRANS', 'LINECOST', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'ACTUALDATE', 9, 'MATRECTRANS', 'MATRECTRANS', 'ACTUALDATE', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'SITEID', 10, 'MATRECTRANS', 'MATRECTRANS', 'SITEID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'ORGID', 11, 'MATRECTRANS', 'MATRECTRANS', 'ORGID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_AP_INTERFACE', 'INVOICE', 'INVOICE', 1, 'MAIN', NULL, NULL, NULL, 'AP', 'APIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'INVOICENUM', 1, 'INVOICE', 'INVOICE', 'INVOICENUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'INVOICEDESC', 2, 'INVOICE', 'INVOICE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'VENDOR', 3, 'INVOICE', 'INVOICE', 'VENDOR', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'VENDORINVOICENUM', 4, 'INVOICE', 'INVOICE', 'VENDORINVOICENUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'DOCUMENTTYPE', 5, 'INVOICE', 'INVOICE', 'DOCUMENTTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'INVOICEDATE', 6, 'INVOICE', 'INVOICE', 'INVOICEDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'DUEDATE', 7, 'INVOICE', 'INVOICE', 'DUEDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'PAYMENTTERMS', 8, 'INVOICE', 'INVOICE', 'PAYMENTTERMS', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'CURRENCYCODE', 9, 'INVOICE', 'INVOICE', 'CURRENCYCODE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'PONUM', 10, 'INVOICE', 'INVOICE', 'PONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'SITEID', 11, 'INVOICE', 'INVOICE', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'ORGID', 12, 'INVOICE', 'INVOICE', 'ORGID', 'MAIN', 'Y', NULL, NULL);
-- the invoice's vendor and its contact, read by MaxAPProcess between the invoice and its lines
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_AP_INTERFACE', 'COMPANIES', 'COMPANIES', 2, 'MAIN', 'INVOICE', 'COMPANIES', NULL, 'AP', 'APIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_AP_INTERFACE', 'COMPCONTACT', 'COMPCONTACT', 3, 'MAIN', 'COMPANIES', 'PRIMARYCONTACT', NULL, 'AP', 'APIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'VENDOR', 1, 'COMPANIES', 'COMPANIES', 'COMPANY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'CONTACT', 1, 'COMPCONTACT', 'COMPCONTACT', 'CONTACT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_AP_INTERFACE', 'INVOICELINE', 'INVOICELINE', 4, 'MAIN', 'INVOICE', 'INVOICELINE', 'invoicelinenum', 'AP', 'APIN', 'N', 'LEVEL1', 'INVOICELINE');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'INVOICELINENUM', 1, 'INVOICELINE', 'INVOICELINE', 'INVOICELINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'ITEMNUM', 2, 'INVOICELINE', 'INVOICELINE', 'ITEMNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'DESCRIPTION', 3, 'INVOICELINE', 'INVOICELINE', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'INVOICEQTY', 4, 'INVOICELINE', 'INVOICELINE', 'INVOICEQTY', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'INVOICEUNIT', 5, 'INVOICELINE', 'INVOICELINE', 'INVOICEUNIT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'UNITCOST', 6, 'INVOICELINE', 'INVOICELINE', 'UNITCOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'LINECOST', 7, 'INVOICELINE', 'INVOICELINE', 'LINECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'GLDEBITACCT', 8, 'INVOICELINE', 'INVOICELINE', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'PONUM', 9, 'INVOICELINE', 'INVOICELINE', 'PONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'POLINENUM', 10, 'INVOICELINE', 'INVOICELINE', 'POLINENUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ISU_INTERFACE', 'MATUSETRANS', 'MATUSETRANS', 1, 'MATUSETRANS', NULL, NULL, NULL, 'ISU', 'ISUIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'MATUSETRANSID', 1, 'MATUSETRANS', 'MATUSETRANS', 'MATUSETRANSID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ITEMNUM', 2, 'MATUSETRANS', 'MATUSETRANS', 'ITEMNUM', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'STORELOC', 3, 'MATUSETRANS', 'MATUSETRANS', 'STORELOC', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ISSUETYPE', 4, 'MATUSETRANS', 'MATUSETRANS', 'ISSUETYPE', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'QUANTITY', 5, 'MATUSETRANS', 'MATUSETRANS', 'QUANTITY', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'REFWO', 6, 'MATUSETRANS', 'MATUSETRANS', 'REFWO', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ISSUETO', 7, 'MATUSETRANS', 'MATUSETRANS', 'ISSUETO', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'GLDEBITACCT', 8, 'MATUSETRANS', 'MATUSETRANS', 'GLDEBITACCT', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'SITEID', 9, 'MATUSETRANS', 'MATUSETRANS', 'SITEID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ORGID', 10, 'MATUSETRANS', 'MATUSETRANS', 'ORGID', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_ISU_INTERFACE', 'MATRECTRANS', 'MATRECTRANS', 1, 'MATRECTRANS', NULL, NULL, NULL, 'ISU', 'ISUIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'MATRECTRANSID', 1, 'MATRECTRANS', 'MATRECTRANS', 'MATRECTRANSID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ITEMNUM', 2, 'MATRECTRANS', 'MATRECTRANS', 'ITEMNUM', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'STORELOC', 3, 'MATRECTRANS', 'MATRECTRANS', 'TOSTORELOC', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ISSUETYPE', 4, 'MATRECTRANS', 'MATRECTRANS', 'ISSUETYPE', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'QUANTITY', 5, 'MATRECTRANS', 'MATRECTRANS', 'QUANTITY', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'REFWO', 6, 'MATRECTRANS', 'MATRECTRANS', 'REFWO', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ISSUETO', 7, 'MATRECTRANS', 'MATRECTRANS', 'ISSUETO', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'GLDEBITACCT', 8, 'MATRECTRANS', 'MATRECTRANS', 'GLCREDITACCT', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'SITEID', 9, 'MATRECTRANS', 'MATRECTRANS', 'SITEID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'ORGID', 10, 'MATRECTRANS', 'MATRECTRANS', 'ORGID', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_COA_INTERFACE', 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 1, 'MAIN', NULL, NULL, NULL, 'G', 'COA', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'GLACCOUNT', 1, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'GLACCOUNT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'ACCOUNTNAME', 2, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'ACCOUNTNAME', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'ORGID', 3, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'DISABLED', 4, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'DISABLED', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'SOURCESYSID', 5, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'SOURCESYSID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'OWNERSYSID', 6, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'OWNERSYSID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'EXTERNALREFID', 7, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'EXTERNALREFID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LC_INTERFACE', 'LABOR', 'LABOR', 1, 'LCODEIN', NULL, NULL, NULL, 'LC', 'LCIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'LABORCODE', 1, 'LABOR', 'LABOR', 'LABORCODE', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'NAME', 2, 'LABOR', 'LABOR', 'NAME', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'CRAFT', 3, 'LABOR', 'LABOR', 'CRAFT', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'ORGID', 4, 'LABOR', 'LABOR', 'ORGID', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'PAYRATE', 5, 'LABOR', 'LABOR', 'PAYRATE', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'VENDOR', 6, 'LABOR', 'LABOR', 'VENDOR', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'DISABLED', 7, 'LABOR', 'LABOR', 'DISABLED', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_SRL_INTERFACE', 'LOCATIONS', 'LOCATIONS', 1, 'STLOCIN', NULL, NULL, NULL, 'SL', 'STLOCIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_SRL_INTERFACE', 'LOCATION', 1, 'LOCATIONS', 'LOCATIONS', 'LOCATION', 'STLOCIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_SRL_INTERFACE', 'DESCRIPTION', 2, 'LOCATIONS', 'LOCATIONS', 'DESCRIPTION', 'STLOCIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_SRL_INTERFACE', 'SITEID', 3, 'LOCATIONS', 'LOCATIONS', 'SITEID', 'STLOCIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_SRL_INTERFACE', 'ORGID', 4, 'LOCATIONS', 'LOCATIONS', 'ORGID', 'STLOCIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_SRL_INTERFACE', 'GLACCOUNT', 5, 'LOCATIONS', 'LOCATIONS', 'GLACCOUNT', 'STLOCIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_SRL_INTERFACE', 'CONTROLACC', 6, 'LOCATIONS', 'LOCATIONS', 'CONTROLACC', 'STLOCIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_WO_INTERFACE', 'WORKORDER', 'WORKORDER', 1, 'MAIN', NULL, NULL, NULL, 'WO', 'WOIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'WONUM', 1, 'WORKORDER', 'WORKORDER', 'WONUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'DESCRIPTION', 2, 'WORKORDER', 'WORKORDER', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'SITEID', 3, 'WORKORDER', 'WORKORDER', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'ORGID', 4, 'WORKORDER', 'WORKORDER', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'WORKTYPE', 5, 'WORKORDER', 'WORKORDER', 'WORKTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'LOCATION', 6, 'WORKORDER', 'WORKORDER', 'LOCATION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'EQNUM', 7, 'WORKORDER', 'WORKORDER', 'EQNUM', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'GLACCOUNT', 8, 'WORKORDER', 'WORKORDER', 'GLACCOUNT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'TARGSTARTDATE', 9, 'WORKORDER', 'WORKORDER', 'TARGSTARTDATE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'TARGCOMPDATE', 10, 'WORKORDER', 'WORKORDER', 'TARGCOMPDATE', 'MAIN', 'Y', NULL, NULL);
-- the primary contact of a company (the inbound PO, PR and invoice processes read it); the storeroom of a
-- balance (RegisterItmInterface's balance map)
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('PRIMARYCONTACT', 'COMPANIES', 'COMPCONTACT', 'company = :company and contact = :contact and orgid = :orgid');
INSERT INTO maxrelationship(name, parent, child, whereclause) VALUES ('LOCATIONBAL', 'INVBALANCES', 'LOCATIONS', 'location = :location and siteid = :siteid');
-- inbound financial controls (MaxFCProcess) and the location system interface table MAX_LS_INTERFACE
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_FC_INTERFACE', 'FINCNTRL', 'FINCNTRL', 1, 'MAIN', NULL, NULL, NULL, 'FC', 'FCIN', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_FC_INTERFACE', 'FINCNTRLID', 1, 'FINCNTRL', 'FINCNTRL', 'FINCNTRLID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_FC_INTERFACE', 'FCTYPE', 2, 'FINCNTRL', 'FINCNTRL', 'FCTYPE', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_FC_INTERFACE', 'DESCRIPTION', 3, 'FINCNTRL', 'FINCNTRL', 'DESCRIPTION', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_FC_INTERFACE', 'PROJECTID', 4, 'FINCNTRL', 'FINCNTRL', 'PROJECTID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_FC_INTERFACE', 'TASKID', 5, 'FINCNTRL', 'FINCNTRL', 'TASKID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_FC_INTERFACE', 'SITEID', 6, 'FINCNTRL', 'FINCNTRL', 'SITEID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_FC_INTERFACE', 'ORGID', 7, 'FINCNTRL', 'FINCNTRL', 'ORGID', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LS_INTERFACE', 'LOCOPER', 'LOCOPER', 1, 'LOCATION', NULL, NULL, NULL, 'L', 'LOCOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'LOCATION', 1, 'LOCOPER', 'LOCOPER', 'LOCATION', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'STATUS', 2, 'LOCOPER', 'LOCOPER', 'STATUS', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'CALNUM', 3, 'LOCOPER', 'LOCOPER', 'CALNUM', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'LOCPRIORITY', 4, 'LOCOPER', 'LOCOPER', 'LOCPRIORITY', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'ITEMNUM', 5, 'LOCOPER', 'LOCOPER', 'ITEMNUM', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'FAILURECODE', 6, 'LOCOPER', 'LOCOPER', 'FAILURECODE', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'WARRANTYEXPDATE', 7, 'LOCOPER', 'LOCOPER', 'WARRANTYEXPDATE', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'SITEID', 8, 'LOCOPER', 'LOCOPER', 'SITEID', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'ORGID', 9, 'LOCOPER', 'LOCOPER', 'ORGID', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LS_INTERFACE', 'LOCATIONS', 'LOCATIONS', 2, 'LOCATION', 'LOCOPER', 'LOCATION', NULL, NULL, NULL, 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'TYPE', 1, 'LOCATIONS', 'LOCATIONS', 'TYPE', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'LODESC', 2, 'LOCATIONS', 'LOCATIONS', 'DESCRIPTION', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'GLACCOUNT', 3, 'LOCATIONS', 'LOCATIONS', 'GLACCOUNT', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'CONTROLACC', 4, 'LOCATIONS', 'LOCATIONS', 'CONTROLACC', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'DISABLED', 5, 'LOCATIONS', 'LOCATIONS', 'DISABLED', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LS_INTERFACE', 'LOCSTATUS', 'LOCSTATUS', 3, 'LOCATION', 'LOCOPER', 'LOCSTATUS', NULL, NULL, NULL, 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'MEMO', 1, 'LOCSTATUS', 'LOCSTATUS', 'MEMO', 'LOCATION', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LS_INTERFACE', 'LOCSYSTEM', 'LOCSYSTEM', 1, 'SYSTEM', NULL, NULL, NULL, 'S', 'LOCSOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'SYSTEMID', 1, 'LOCSYSTEM', 'LOCSYSTEM', 'SYSTEMID', 'SYSTEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'SYSDESC', 2, 'LOCSYSTEM', 'LOCSYSTEM', 'DESCRIPTION', 'SYSTEM', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'NETWORK', 3, 'LOCSYSTEM', 'LOCSYSTEM', 'NETWORK', 'SYSTEM', 'Y', NULL, NULL);
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_LS_INTERFACE', 'LOCHIERARCHY', 'LOCHIERARCHY', 1, 'HIERARCHY', NULL, NULL, NULL, 'H', 'LOCOUT', 'N', 'HEADER', 'HEADER');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'LOCATION', 1, 'LOCHIERARCHY', 'LOCHIERARCHY', 'LOCATION', 'HIERARCHY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'PARENT', 2, 'LOCHIERARCHY', 'LOCHIERARCHY', 'PARENT', 'HIERARCHY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'NEWPARENT', 3, 'LOCHIERARCHY', 'LOCHIERARCHY', 'PARENT', 'HIERARCHY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'SYSTEMID', 4, 'LOCHIERARCHY', 'LOCHIERARCHY', 'SYSTEMID', 'HIERARCHY', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LS_INTERFACE', 'CHILDREN', 5, 'LOCHIERARCHY', 'LOCHIERARCHY', 'CHILDREN', 'HIERARCHY', 'Y', NULL, NULL);
-- the cost lines of an inbound invoice line (MaxAPProcess fills the line's first cost line)
INSERT INTO migrelationship(tbname, sourcetable, sourcelabel, tableorder, mapname, parent, relationship, orderby, utranstype, ifacecontrol, processsingle, tblevel, levellabel) VALUES ('MAX_AP_INTERFACE', 'INVOICECOST', 'INVOICECOST', 5, 'MAIN', 'INVOICELINE', 'INVOICECOST', 'costlinenum', 'AP', 'APIN', 'N', 'LEVEL2', 'INVOICECOST');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'COSTLINENUM', 1, 'INVOICECOST', 'INVOICECOST', 'COSTLINENUM', 'MAIN', 'Y', NULL, 'LEVELKEY');
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'COSTGLDEBITACCT', 2, 'INVOICECOST', 'INVOICECOST', 'GLDEBITACCT', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'COSTLINECOST', 3, 'INVOICECOST', 'INVOICECOST', 'LINECOST', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'PERCENTAGE', 4, 'INVOICECOST', 'INVOICECOST', 'PERCENTAGE', 'MAIN', 'Y', NULL, NULL);
-- the APISEQ of an inbound record: a record taken in carries its document's APISEQ, which keeps MicListener from sending it back out
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'APISEQ', 99, 'PO', 'PO', 'APISEQ', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PO_INTERFACE', 'APISEQ', 99, 'PO', 'PO', 'APISEQ', 'POHEADER', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'APISEQ', 99, 'PR', 'PR', 'APISEQ', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_PR_INTERFACE', 'APISEQ', 99, 'PR', 'PR', 'APISEQ', 'STATUS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_RCV_INTERFACE', 'APISEQ', 99, 'MATRECTRANS', 'MATRECTRANS', 'APISEQ', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_AP_INTERFACE', 'APISEQ', 99, 'INVOICE', 'INVOICE', 'APISEQ', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'APISEQ', 99, 'MATUSETRANS', 'MATUSETRANS', 'APISEQ', 'MATUSETRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ISU_INTERFACE', 'APISEQ', 99, 'MATRECTRANS', 'MATRECTRANS', 'APISEQ', 'MATRECTRANS', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COA_INTERFACE', 'APISEQ', 99, 'CHARTOFACCOUNTS', 'CHARTOFACCOUNTS', 'APISEQ', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_LC_INTERFACE', 'APISEQ', 99, 'LABOR', 'LABOR', 'APISEQ', 'LCODEIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_SRL_INTERFACE', 'APISEQ', 99, 'LOCATIONS', 'LOCATIONS', 'APISEQ', 'STLOCIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_WO_INTERFACE', 'APISEQ', 99, 'WORKORDER', 'WORKORDER', 'APISEQ', 'MAIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_ITM_INTERFACE', 'APISEQ', 99, 'ITEM', 'ITEM', 'APISEQ', 'ITMIN', 'Y', NULL, NULL);
INSERT INTO migsyscolumns(tbname, name, colno, sourcetable, sourcelabel, sourcecolumn, mapname, nullallowed, defaultvalue, specialprocess) VALUES ('MAX_COM_INTERFACE', 'APISEQ', 99, 'COMPANIES', 'COMPANIES', 'APISEQ', 'COMPIN', 'Y', NULL, NULL);
-- process registrations (install: FillIfaceTables)
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('PO', 'psdi.iface.app.po.MoutPOProcess', 'MOUT_PO_INTERFACE', 'MoutPOExt', 'POOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('PR', 'psdi.iface.app.pr.MoutPRProcess', 'MOUT_PR_INTERFACE', 'MoutPRExt', 'PROUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('WORKORDER', 'psdi.iface.app.wo.MoutWoProcess', 'MOUT_WO_INTERFACE', 'MoutWoExt', 'WOOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('TOOLTRANS', 'psdi.iface.app.gl.MoutGLProcess', 'MOUT_GL_INTERFACE', 'MoutGLExt', 'JETOOL');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVTRANS', 'psdi.iface.app.gl.MoutGLProcess', 'MOUT_GL_INTERFACE', 'MoutGLExt', 'JEINVENTORY');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVOICETRANS', 'psdi.iface.app.gl.MoutGLProcess', 'MOUT_GL_INTERFACE', 'MoutGLExt', 'JEINVOICE');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('LABTRANS', 'psdi.iface.app.gl.MoutGLProcess', 'MOUT_GL_INTERFACE', 'MoutGLExt', 'JELABOR');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('SERVRECTRANS', 'psdi.iface.app.gl.MoutGLProcess', 'MOUT_GL_INTERFACE', 'MoutGLExt', NULL);
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MATRECTRANS', 'psdi.iface.app.gl.MoutGLProcess', 'MOUT_GL_INTERFACE', 'MoutGLExt', NULL);
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MATUSETRANS', 'psdi.iface.app.gl.MoutGLProcess', 'MOUT_GL_INTERFACE', 'MoutGLExt', NULL);
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('SERVRECTRANS', 'psdi.iface.app.rcv.MoutRCVProcess', 'MOUT_RCV_INTERFACE', 'MoutRCVExt', NULL);
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MATRECTRANS', 'psdi.iface.app.rcv.MoutRCVProcess', 'MOUT_RCV_INTERFACE', 'MoutRCVExt', NULL);
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MATUSETRANS', 'psdi.iface.app.isu.MoutISUProcess', 'MOUT_ISU_INTERFACE', 'MoutISUExt', NULL);
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('LABTRANS', 'psdi.iface.app.labor.MoutLPYProcess', 'MAX_LPY_INTERFACE', 'MoutLPYExt', 'LPYOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVVENDOR', 'psdi.iface.app.item.MoutItmProcess', 'MOUT_ITM_INTERFACE', 'MoutItmExt', 'ITMCATOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVENTORY', 'psdi.iface.app.item.MoutItmProcess', 'MOUT_ITM_INTERFACE', 'MoutItmExt', 'INVENTORYOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('ITEM', 'psdi.iface.app.item.MoutItmProcess', 'MOUT_ITM_INTERFACE', 'MoutItmExt', 'ITMCATOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVBALANCES', 'psdi.iface.app.item.MoutItmProcess', 'MOUT_ITM_INTERFACE', 'MoutItmExt', 'ITMBALXFROUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('COMPANIES', 'psdi.iface.app.company.MoutComProcess', 'MAX_COM_INTERFACE', 'MoutComExt', 'COMOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVOICE', 'psdi.iface.app.ap.MoutAPProcess', 'MOUT_AP_INTERFACE', 'MoutAPExt', 'APOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVRESERVE', 'psdi.iface.app.inventory.MoutRSVProcess', 'MOUT_RSV_INTERFACE', 'MoutRSVExt', NULL);
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('LOCATIONS', 'psdi.iface.app.location.MoutLocProcess', 'MOUT_SRL_INTERFACE', 'MoutLocExt', 'STLOCOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('LABOR', 'psdi.iface.app.laborcode.MoutLcProcess', 'MAX_LC_INTERFACE', 'MoutLcExt', 'LCOUT');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('CHARTOFACCOUNTS', 'psdi.iface.app.coa.MoutCOAProcess', 'MOUT_COA_INTERFACE', 'MoutCOAExt', 'COA');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('GLCOMPONENTS', 'psdi.iface.app.coa.MoutCOAProcess', 'MOUT_COA_INTERFACE', 'MoutCOAExt', 'COA');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('LABTRANS', 'psdi.iface.app.labor.MaxLPYProcess', 'NO', 'MaxLPYExt', 'LPYIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_LPY_INTERFACE', 'psdi.iface.app.labor.MaxLPYProcess', 'NO', 'MaxLPYExt', 'LPYIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('COMPANIES', 'psdi.iface.app.company.MaxComProcess', 'NO', 'MaxComExt', 'COMIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_COM_INTERFACE', 'psdi.iface.app.company.MaxComProcess', 'NO', 'MaxComExt', 'COMIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('WORKORDER', 'psdi.iface.app.wo.MaxWoProcess', 'NO', 'MaxWoExt', 'WOIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_WO_INTERFACE', 'psdi.iface.app.wo.MaxWoProcess', 'NO', 'MaxWoExt', 'WOIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('ITEM', 'psdi.iface.app.item.MaxItmProcess', 'NO', 'MaxItmExt', 'ITMCATIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVENTORY', 'psdi.iface.app.item.MaxItmProcess', 'NO', 'MaxItmExt', 'ITMCATIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVBALANCES', 'psdi.iface.app.item.MaxItmProcess', 'NO', 'MaxItmExt', 'ITMCATIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVVENDOR', 'psdi.iface.app.item.MaxItmProcess', 'NO', 'MaxItmExt', 'ITMCATIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_ITM_INTERFACE', 'psdi.iface.app.item.MaxItmProcess', 'NO', 'MaxItmExt', 'ITMCATIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('PR', 'psdi.iface.app.pr.MaxPRProcess', 'NO', 'MaxPRExt', 'PRIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_PR_INTERFACE', 'psdi.iface.app.pr.MaxPRProcess', 'NO', 'MaxPRExt', 'PRIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('PO', 'psdi.iface.app.po.MaxPOProcess', 'NO', 'MaxPOExt', 'POIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_PO_INTERFACE', 'psdi.iface.app.po.MaxPOProcess', 'NO', 'MaxPOExt', 'POIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MATRECTRANS', 'psdi.iface.app.rcv.MaxRCVProcess', 'NO', 'MaxRCVExt', 'RCVIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_RCV_INTERFACE', 'psdi.iface.app.rcv.MaxRCVProcess', 'NO', 'MaxRCVExt', 'RCVIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('SERVRECTRANS', 'psdi.iface.app.rcv.MaxRCVProcess', 'NO', 'MaxRCVExt', 'RCVIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('INVOICE', 'psdi.iface.app.ap.MaxAPProcess', 'NO', 'MaxAPExt', 'APIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_AP_INTERFACE', 'psdi.iface.app.ap.MaxAPProcess', 'NO', 'MaxAPExt', 'APIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MATUSETRANS', 'psdi.iface.app.isu.MaxISUProcess', 'NO', 'MaxISUExt', 'ISUIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_ISU_INTERFACE', 'psdi.iface.app.isu.MaxISUProcess', 'NO', 'MaxISUExt', 'ISUIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('CHARTOFACCOUNTS', 'psdi.iface.app.coa.MaxCOAProcess', 'NO', 'MaxCOAExt', 'COA');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('GLCOMPONENTS', 'psdi.iface.app.coa.MaxCOAProcess', 'NO', 'MaxCOAExt', 'COA');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_COA_INTERFACE', 'psdi.iface.app.coa.MaxCOAProcess', 'NO', 'MaxCOAExt', 'COA');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('LABOR', 'psdi.iface.app.laborcode.MaxLcProcess', 'NO', 'MaxLcExt', 'LCIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_LC_INTERFACE', 'psdi.iface.app.laborcode.MaxLcProcess', 'NO', 'MaxLcExt', 'LCIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('LOCATIONS', 'psdi.iface.app.location.MaxLocProcess', 'NO', 'MaxLocExt', 'STLOCIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_SRL_INTERFACE', 'psdi.iface.app.location.MaxLocProcess', 'NO', 'MaxLocExt', 'STLOCIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('FINCNTRL', 'psdi.iface.app.fc.MaxFCProcess', 'NO', 'MaxFCExt', 'FCIN');
INSERT INTO iface_tables(tablename, iface_class, iface_tablename, iface_extexit, control_name) VALUES ('MAX_FC_INTERFACE', 'psdi.iface.app.fc.MaxFCProcess', 'NO', 'MaxFCExt', 'FCIN');

-- interface controls: admin, global, the external system EXTSYS and its controls (install: InstallDefaultControls)
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'ADMINEMAILADDRS', 'recipient@yourdomain.com', 'Enter , separated email addresses', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'ATTACHERR', 'Y', 'Attach error to e-mail', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'BASICLOG', 'F', 'simple log, errors into table or file', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'DEFEXTSYS', 'EXTSYS', 'Default External System', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'EMAILERRORS', 'N', 'Email MIG process errors to admin', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'EMAILSENDERNAME', 'sender@yourdomain.com', 'Enter fully qualified Email Sender Address. Ex: sender@yourdomain.com', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'ERRORLOG', 'F', 'Errors into table or file', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'FLOWLOG', 'F', 'Flow, simple log, errors into table or file', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'LASTTRANSACTION', 'N', 'Write Last Transaction to file', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'LOCKTIME', '1800', 'Keep lock time', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'LOGFLNAME', 'apilog.txt', 'Log file name', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'QINBATCHFREQ', '60', 'Freq. to process data from MAX_INTERDATA_BAT', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'QINBATCHSYNC', '0', 'Time when polling started on MAX_INTERDATA_BAT', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'QINFREQUENCY', '60', 'Freq. to process data from MAX_INTERDATA', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'QINSYNC', '0', 'Time when polling started on MAX_INTERDATA', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'QOUTFREQUENCY', '60', 'Freq. to process data from MOUT_INTERDATA', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'QOUTSYNC', '0', 'Time when polling started on MOUT_INTERDATA', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'RETRYINQUEUE', '100', 'Retry count before sending new email on MAX_INTERDATA', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'RETRYCONTQUEUE', '100', 'Retry count before sending new email  on MAX_INTERDATA_BAT', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('ADMINCTL', 'SYNCEXTSYSTEMS', 'Y', 'Synchronize data between different ext systems', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'APDETAILS', 'Y', 'Send Invoice details', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'RSVONLIN', 'N', 'Reservation Issues to this system', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'RCVSVCAPPR', 'Y', 'Approve Service Receipts', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'UPDPOOUT', 'N', 'If UPDATE on Approved PO should be sent', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'WOUNAPPACTUALS', 'Y', 'WorkOrder Unapprove w/ Actuals', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'WOGLUPDATE', 'Y', 'Allow GL change on WO after sent to ext. system', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'NONSTOCKITEM', 'Y', 'Non-stocked items', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'SPITEM', 'Y', 'Special order items', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'STOCKITEM', 'Y', 'Stocked items', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'POSTART', 'APPR', 'When PO should be sent', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'PRSTART', 'APPR', 'When PR should be sent', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'APSTART', 'APPR', 'When Invoice should be sent', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('GLOBALCTL', 'WOSTART', 'APPR', 'WO Start Status to send WO', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTCTL', 'EXTSYS', 'psdi.iface.extsys.extexit', 'EXTSYS External Exit location for going OUT', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'APIN', 'Y', 'Invoice to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'APOUT', 'Y', 'Invoice from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'COMIN', 'Y', 'Companies to this system', 'ORG');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'COMOUT', 'Y', 'Companies from this system', 'ORG');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'COA', 'Y', 'Chart of Accounts', 'ORG');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'INVENTORYIN', 'Y', 'Item store to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'INVENTORYOUT', 'Y', 'Item store from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMBALXFRIN', 'Y', 'Item Balances to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMBALXFROUT', 'Y', 'Item Balances from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMCATIN', 'Y', 'Item to this system', 'ORG');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMCATOUT', 'Y', 'Item from this system', 'ORG');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMMFGIN', 'Y', 'Item mfg to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMMFGOUT', 'Y', 'Item mfg from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMVNDIN', 'Y', 'Item vendor to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ITMVNDOUT', 'Y', 'Item vendor from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'STLOCOUT', 'Y', 'Storeroom Locations out', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'STLOCIN', 'Y', 'Storeroom Locations in', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ISUIN', 'Y', 'Issues to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'JEINVENTORY', 'Y', 'Inventory journal', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'JEINVOICE', 'Y', 'Invoice journal', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'JELABOR', 'Y', 'Labor journal', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'JEMATUSE', 'Y', 'Item usage journal', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'JETOOL', 'Y', 'Tool journal', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'LCIN', 'Y', 'Labor code in', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'LCOUT', 'N', 'Strictly for Internal Use only', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'LPYIN', 'Y', 'Labor Pay in', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'LPYOUT', 'Y', 'Labor Pay from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'PRIN', 'Y', 'Purchase Requisition to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'PROUT', 'Y', 'PR from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'RCVIN', 'Y', 'Receipt to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'POIN', 'Y', 'PO to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'POOUT', 'Y', 'PO from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'WOIN', 'Y', 'Workorder in', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'WOOUT', 'Y', 'Workorder out', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'FCIN', 'Y', 'Financial Control In', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'EXTISUOUT', 'N', 'Ext Inv - Issues from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ISUOUT', 'Y', 'Issues from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'JEMATREC', 'Y', 'Item receipt journal-when PO created in MX', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'JESERVREC', 'Y', 'Service receipt journal-when PO created in MX', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'PRINT', 'N', 'Internal PR from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'EJESERVREC', 'Y', 'Service receipt journal-when PO created in ERP', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'ERCVOUT', 'Y', 'Receipts from this system-when PO created in ERP', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'EXTRCVOUT', 'N', 'Ext Inv - Receipts from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'EXTRCVIN', 'N', 'Ext Inv - Receipts to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'EJEMATREC', 'Y', 'Item receipt journal-when PO created in ERP', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'MAXISUIN', 'Y', 'Max Inv - Issues to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'MAXRCVIN', 'Y', 'Max Inv - Receipts to this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'MAXRCVOUT', 'Y', 'Max Inv - Receipts from this system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'RCVOUT', 'Y', 'Receipts from this system-when PO created in MX', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'RSVOUT', 'N', 'Allow reservations against this system own inventory to be sent to ext. system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'EXTRSVOUT', 'Y', 'Allow reservations against external own inventory to be sent to ext. system', 'SITE');
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'GLDELIMITER', '-', 'GL account segment delimiter', NULL);
INSERT INTO iface_control(list_name, control_name, value, control_desc, siteorgtype) VALUES ('EXTSYS', 'EXITPATH', 'psdi.iface.extsys.extexit', 'EXTSYS External Exit location for coming IN', NULL);

-- external system types (IFACE_CONTROL.EXTSYSTEMTYPE, FldExtSystemType loads Install<TYPE>Controls)
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('EXTSYSTYPE', 'MEA', 'MEA', 1);
INSERT INTO valuelist(listname, value, maxvalue, defaults) VALUES ('EXTSYSTYPE', 'SAP', 'SAP', 1);
-- financial control types (MaxFCProcess)
MERGE INTO valuelist(listname, value, maxvalue, defaults) KEY(listname, value) VALUES ('FCTYPE', 'PROJECT', 'PROJECT', 1);
MERGE INTO valuelist(listname, value, maxvalue, defaults) KEY(listname, value) VALUES ('FCTYPE', 'TASK', 'TASK', 1);
-- the ship-via an inbound PR without one gets (MaxPRProcess)
MERGE INTO valuelist(listname, value, maxvalue, defaults) KEY(listname, value) VALUES ('SHIPVIA', 'OTHER', 'OTHER', 1);

-- objects and services
INSERT INTO maxservice(servicename, classname) VALUES ('MIC', 'psdi.iface.mic.MicService');
INSERT INTO maxservice(servicename, classname) VALUES ('INTEGRATION', 'psdi.app.integration.IntegrationService');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('IFACE_CONTROL', 'MIC', 'psdi.iface.app.control.IfaceControlSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAX_INTERFACE_LOG', 'MIC', 'psdi.iface.util.MaxIfaceLogSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAX_INTERFACE_FLOW', 'MIC', 'psdi.iface.util.MaxIfaceFlowSet', 1, 'SYSTEM');
INSERT INTO maxtables2(tbname, servicename, classname, persistent, siteorgtype) VALUES ('MAX_INTERFACE_ERR', 'MIC', 'psdi.iface.util.MaxIfaceErrSet', 1, 'SYSTEM');
MERGE INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) KEY(tbname, name) VALUES ('IFACE_CONTROL', 'LIST_NAME', NULL, NULL, 'psdi.iface.app.control.FldListName', 0);
MERGE INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) KEY(tbname, name) VALUES ('IFACE_CONTROL', 'CONTROL_NAME', NULL, NULL, 'psdi.iface.app.control.FldControlName', 0);
MERGE INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) KEY(tbname, name) VALUES ('IFACE_CONTROL', 'ORGID', NULL, NULL, 'psdi.iface.app.control.FldOrg', 0);
MERGE INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) KEY(tbname, name) VALUES ('IFACE_CONTROL', 'SITEID', NULL, NULL, 'psdi.iface.app.control.FldSite', 0);
MERGE INTO maxsyscolumns2(tbname, name, objectdefaultvalue, domainid, customclassname, canautonum) KEY(tbname, name) VALUES ('IFACE_CONTROL', 'EXTSYSTEMTYPE', NULL, NULL, 'psdi.iface.app.control.FldExtSystemType', 0);

-- the integration's tables under app INTERFACE (the cleanup and uninstall tools select them here)
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'IFACE_CONTROL', 'Interface control table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_ITM_INTERFACE', 'Item interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_COM_INTERFACE', 'Company interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'IFACE_TABLES', 'Interface tables list');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MIGRELATIONSHIP', 'Integration maps');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MIGSYSCOLUMNS', 'Integration map columns');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_INTERFACE_LOG', 'Integration log');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_INTERFACE_FLOW', 'Integration flow log');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_INTERFACE_ERR', 'Integration error log');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_INTERDATA', 'Inbound queue');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_INTERDATA_BAT', 'Continuous inbound queue');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_INTERDATA', 'Outbound queue');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MXIN_INTER_TRANS', 'Inbound transactions');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MXOUT_INTER_TRANS', 'Outbound transactions');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_WO_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_WO_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_PO_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_PO_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_PR_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_PR_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_GL_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_RCV_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_RCV_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_ISU_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_ISU_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_COA_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_COA_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_AP_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_AP_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_RSV_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_SRL_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MOUT_SRL_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_LC_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_FC_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_LPY_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_LS_INTERFACE', 'Interface table');
INSERT INTO maxtables(app, tbname, description) VALUES ('INTERFACE', 'MAX_ICF_INTERFACE', 'Interface table');
