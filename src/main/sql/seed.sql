-- Seed data that every job rests on, loaded by scripts/server.sh into an empty database.
-- @RUN@, @PORT@ and @CONTEXT@ are filled in by the script (the program's working folder, its port and context).
-- The tables are those of the Hibernate mapping Configuration.hbm.xml.
CREATE TABLE configuration (
  type VARCHAR(64) NOT NULL PRIMARY KEY
);
CREATE TABLE configuration_item (
  type VARCHAR(64) NOT NULL,
  item_key VARCHAR(128) NOT NULL,
  item_value VARCHAR(1024),
  PRIMARY KEY (type, item_key),
  FOREIGN KEY (type) REFERENCES configuration (type)
);
INSERT INTO configuration VALUES ('general');
INSERT INTO configuration_item VALUES
  ('general', 'ServerURL', 'http://localhost:@PORT@/@CONTEXT@/'),
  ('general', 'Version', '1.0'),
  ('general', 'Build', '1'),
  ('general', 'HomeDir', '@RUN@'),
  ('general', 'LicenseTicketFile', '@RUN@/license.ticket'),
  ('general', 'AllowMultipleLogins', 'true'),
  ('general', 'InactiveTime', '90000'),
  ('general', 'DefaultRoles', 'learner'),
  ('general', 'IsOnInternet', 'false'),
  ('general', 'LcwServerURL', 'http://localhost:@PORT@/@CONTEXT@-lcw/'),
  ('general', 'ChatServerName', 'localhost'),
  ('general', 'ChatPortNumber', '@CHAT_PORT@'),
  ('general', 'FileManagerDirectoryName', '@RUN@/upload'),
  ('general', 'FileManagerExeExtensions', '.exe,.bat,.com');
