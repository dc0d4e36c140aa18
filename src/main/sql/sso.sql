-- Single sign-on and the SOAP user-management service: the external LMS that may call in, and the
-- user the service acts as (UserManagementServiceDelegate passes admin user id 0 to every call of the
-- user management bean, which needs it to hold the modify right on each organisation it changes; it
-- gets that right on the organisations it creates). Loaded after users.sql.
INSERT INTO tbl_user VALUES (0, 'webservice', NULL, 0, 'Web', 'Service');
INSERT INTO ShwaaUserDetail (uid) VALUES (0);
INSERT INTO UserExtras VALUES (0, 0);
-- The LMS's organisation, where the users it signs in get their home; user 0 may modify it.
INSERT INTO u_organisation VALUES (1001, 1, 'Users of the external LMS lms', 'LMS', 1, NULL);
INSERT INTO u_user_organisation VALUES (1001, 0, 2, 0, 1001);
-- The table is the one Hibernate makes for ExtServerOrgMap.hbm.xml, here so that the row exists
-- before TomEE starts. The LMS's stand-in (stubs/lms, deployed as <context>-lms) holds the same
-- server id and key and answers the userinfo URL.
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
  ('lms', 'lms-server-key', 1001, 'lms',
   'http://localhost:@PORT@/@CONTEXT@-lms/userinfo?username=%username%&ts=%timestamp%&hash=%hash%');
