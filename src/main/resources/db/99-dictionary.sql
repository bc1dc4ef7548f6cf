-- Fills maxsyscolumns from INFORMATION_SCHEMA.COLUMNS for every column of a table named in
-- maxtables2 that has no maxsyscolumns row of its own. The type comes from the SQL type
-- (VARCHAR ALN, DATE DATE, TIMESTAMP DATETIME, TIME TIME, INTEGER/BIGINT INTEGER, SMALLINT
-- SMALLINT, DECIMAL DECIMAL, DOUBLE FLOAT, CLOB LONGALN) or from the column comment (UPPER,
-- LOWER, YORN, AMOUNT, DURATION, GL, ALN, LONGALN; LD = the attribute has a long description);
-- primary key columns get primarykeycolseq, NOT NULL columns are required (nulls 'N'), and a
-- literal column default becomes the default value.

INSERT INTO maxsyscolumns(tbname, name, colno, maxtype, length, scale, nulls, isldowner, defaultvalue, columntitle, primarykeycolseq, remarks)
SELECT c.table_name, c.column_name, c.ordinal_position,
  CASE
    WHEN UPPER(c.remarks) IN ('UPPER', 'LOWER', 'YORN', 'AMOUNT', 'DURATION', 'GL', 'ALN', 'LONGALN') THEN UPPER(c.remarks)
    WHEN c.data_type IN ('CHARACTER VARYING', 'CHARACTER', 'VARCHAR_IGNORECASE') THEN 'ALN'
    WHEN c.data_type = 'TIMESTAMP' AND c.datetime_precision = 0 THEN 'DATE'
    WHEN c.data_type IN ('TIMESTAMP', 'TIMESTAMP WITH TIME ZONE') THEN 'DATETIME'
    WHEN c.data_type = 'DATE' THEN 'DATE'
    WHEN c.data_type = 'TIME' THEN 'TIME'
    WHEN c.data_type IN ('INTEGER', 'BIGINT', 'TINYINT') THEN 'INTEGER'
    WHEN c.data_type = 'SMALLINT' THEN 'SMALLINT'
    WHEN c.data_type IN ('DECIMAL', 'NUMERIC', 'DECFLOAT') THEN 'DECIMAL'
    WHEN c.data_type IN ('DOUBLE PRECISION', 'REAL', 'FLOAT') THEN 'FLOAT'
    WHEN c.data_type = 'CHARACTER LARGE OBJECT' THEN 'LONGALN'
    ELSE 'ALN'
  END,
  CASE WHEN c.character_maximum_length > 32000 THEN 32000 WHEN c.character_maximum_length IS NOT NULL THEN c.character_maximum_length ELSE c.numeric_precision END,
  COALESCE(c.numeric_scale, 0),
  CASE WHEN c.is_nullable = 'NO' THEN 'N' ELSE 'Y' END,
  CASE WHEN UPPER(c.remarks) = 'LD' THEN '1' ELSE '0' END,
  CASE
    WHEN c.column_default LIKE '''%''' THEN SUBSTRING(c.column_default, 2, CHAR_LENGTH(c.column_default) - 2)
    WHEN REGEXP_LIKE(c.column_default, '^-?[0-9]+(\.[0-9]+)?$') THEN c.column_default
    WHEN UPPER(c.column_default) IN ('CURRENT_TIMESTAMP', 'LOCALTIMESTAMP', 'SYSDATE', 'CURRENT_DATE') THEN '&SYSDATE&'
    ELSE NULL
  END,
  c.column_name,
  (SELECT k.ordinal_position FROM information_schema.key_column_usage k
     JOIN information_schema.table_constraints t ON t.constraint_schema = k.constraint_schema AND t.constraint_name = k.constraint_name
    WHERE t.constraint_type = 'PRIMARY KEY' AND k.table_schema = c.table_schema AND k.table_name = c.table_name AND k.column_name = c.column_name),
  c.remarks
FROM information_schema.columns c
JOIN maxtables2 m ON m.tbname = c.table_name
WHERE c.table_schema = 'PUBLIC'
  AND NOT EXISTS (SELECT 1 FROM maxsyscolumns s WHERE s.tbname = c.table_name AND s.name = c.column_name);

-- maxsyscolscfg (the columns the configure tools change) holds a copy of each maxsyscolumns row it lacks,
INSERT INTO maxsyscolscfg(tbname, name, colalias, colno, maxtype, length, scale, nulls, isldowner, sameastable, sameascolumn, changed, remarks, defaultvalue, columntitle, primarykeycolseq)
SELECT tbname, name, colalias, colno, maxtype, length, scale, nulls, isldowner, sameastable, sameascolumn,
  'N', remarks, defaultvalue, columntitle, primarykeycolseq
FROM maxsyscolumns c
WHERE NOT EXISTS (SELECT 1 FROM maxsyscolscfg s WHERE s.tbname = c.tbname AND s.name = c.name);

-- The keys that other tables carry, each with the object that owns it and the other name it is carried under, if any.
CREATE LOCAL TEMPORARY TABLE keycolumn(tbname VARCHAR(30), name VARCHAR(30), carriedas VARCHAR(30));
INSERT INTO keycolumn(tbname, name) VALUES
    ('ITEM', 'ITEMNUM'), ('PO', 'PONUM'), ('WORKORDER', 'WONUM'), ('PR', 'PRNUM'), ('RFQ', 'RFQNUM'), ('INVOICE', 'INVOICENUM'),
    ('MR', 'MRNUM'), ('LOCATIONS', 'LOCATION'), ('EQUIPMENT', 'EQNUM'), ('LABOR', 'LABORCODE'), ('COMPANIES', 'COMPANY'),
    ('JOBPLAN', 'JPNUM'), ('PM', 'PMNUM'), ('TOOL', 'TOOLNUM'), ('CURRENCY', 'CURRENCYCODE'), ('FINCNTRL', 'FINCNTRLID'),
    ('FAILURECODE', 'FAILURECODE'), ('HAZARD', 'HAZARDID'), ('PRECAUTION', 'PRECAUTIONID'), ('TAGOUT', 'TAGOUTID'),
    ('SAFETYPLAN', 'SAFETYPLANID'), ('CALENDAR', 'CALNUM'), ('LOCSYSTEM', 'SYSTEMID'), ('ROUTES', 'ROUTE'),
    ('CLASSSTRUCTURE', 'CLASSSTRUCTUREID'), ('SCHARGES', 'SCHARGECODE'), ('WORKTYPE', 'WORKTYPE'), ('MEASUREUNIT', 'MEASUREUNITID'),
    ('DOCTYPES', 'DOCTYPE'), ('DMS', 'DMSNAME'), ('SERVICECONTRACT', 'CONTRACT'), ('MEASUREPOINT', 'POINTNUM'),
    ('FINANCIALPERIODS', 'FINANCIALPERIOD'), ('INVLOT', 'LOTNUM'), ('ORGANIZATION', 'ORGID'), ('SITE', 'SITEID');
INSERT INTO keycolumn VALUES ('WORKORDER', 'WONUM', 'REFWO'), ('WORKORDER', 'WONUM', 'FOLLOWUPFROMWONUM'),
    ('PO', 'PONUM', 'AGREEMENTPONUM'), ('PO', 'PONUM', 'ORIGINALPONUM');

-- and a row for each key column of an interface table (maxtables app INTERFACE), typed as the key.
INSERT INTO maxsyscolscfg(tbname, name, colno, maxtype, length, scale, nulls, changed, columntitle)
SELECT c.table_name, c.column_name, c.ordinal_position, k.maxtype, c.character_maximum_length, 0, 'Y', 'N', c.column_name
FROM information_schema.columns c
JOIN maxtables m ON m.tbname = c.table_name AND m.app = 'INTERFACE'
JOIN maxsyscolumns k ON (k.tbname, k.name) IN (SELECT tbname, name FROM keycolumn WHERE COALESCE(carriedas, name) = c.column_name)
WHERE c.table_schema = 'PUBLIC' AND c.data_type = 'CHARACTER VARYING'
  AND NOT EXISTS (SELECT 1 FROM maxsyscolscfg s WHERE s.tbname = c.table_name AND s.name = c.column_name);

-- A character column other than the key named as a key (ITEMNUM, PONUM, WONUM...) or as its other name (REFWO...) is the
-- same as the column of the object that owns the key (ITEM.ITEMNUM, PO.PONUM, WORKORDER.WONUM...), so a change of the key follows it.
MERGE INTO maxsyscolscfg c USING keycolumn k
ON (c.name = COALESCE(k.carriedas, k.name) AND (c.tbname, c.name) <> (k.tbname, k.name) AND c.sameastable IS NULL AND c.maxtype IN ('ALN', 'UPPER', 'LOWER'))
WHEN MATCHED THEN UPDATE SET sameastable = k.tbname, sameascolumn = k.name;
DROP TABLE keycolumn;
