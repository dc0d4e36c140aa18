-- Single sign-on and the SOAP user-management service: the external LMS that may call in. The table
-- is the one Hibernate makes for ExtServerOrgMap.hbm.xml, here so that the row exists before TomEE
-- starts. The LMS's stand-in (stubs/lms, deployed as <context>-lms) holds the same server id and key
-- and answers the userinfo URL; users it signs in get their home in the top organisation (2, users.sql).
CREATE TABLE ext_server_org_map (
  sid INTEGER NOT NULL AUTO_INCREMENT,
  serverid VARCHAR(255),
  serverkey VARCHAR(255),
  orgid BIGINT,
  prefix VARCHAR(255),
  userinfo_url VARCHAR(255),
  PRIMARY KEY (sid)
);
INSERT INTO ext_server_org_map (serverid, serverkey, orgid, prefix, userinfo_url) VALUES
  ('lms', 'lms-server-key', 2, 'lms',
   'http://localhost:@PORT@/@CONTEXT@-lms/userinfo?username=%username%&ts=%timestamp%&hash=%hash%');
