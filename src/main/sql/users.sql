-- Users, roles and organisations: the tables of the CMP entities ShwaaUser (tbl_user), ShwaaGroup,
-- ShwaaUserDetail, UserExtras, Organisation (u_organisation), OrganisationMembership
-- (u_user_organisation) and the user-role relation, as the deployment creates them, so that the
-- login realm and the seed rows below exist before TomEE starts.
CREATE TABLE tbl_user (
  uid BIGINT NOT NULL PRIMARY KEY,
  login VARCHAR(255),
  password VARCHAR(255),
  creationDate BIGINT,
  firstName VARCHAR(255),
  lastName VARCHAR(255)
);
CREATE TABLE ShwaaGroup (
  gid BIGINT NOT NULL PRIMARY KEY,
  creationDate BIGINT,
  description VARCHAR(255),
  groupName VARCHAR(255)
);
CREATE TABLE ShwaaUserGroup (
  uid BIGINT,
  gid BIGINT,
  KEY I_SHWSGRP_ELEMENT (gid),
  KEY I_SHWSGRP_UID (uid)
);
CREATE TABLE ShwaaUserDetail (
  uid BIGINT NOT NULL PRIMARY KEY,
  address VARCHAR(255),
  department VARCHAR(255),
  email VARCHAR(255),
  fax VARCHAR(255),
  jobTitle VARCHAR(255),
  mobile VARCHAR(255),
  organisation VARCHAR(255),
  phone VARCHAR(255)
);
CREATE TABLE UserExtras (
  uid BIGINT NOT NULL PRIMARY KEY,
  disabled BIT(1)
);
CREATE TABLE u_organisation (
  sid BIGINT NOT NULL PRIMARY KEY,
  account_organisation BIT(1),
  description VARCHAR(255),
  name VARCHAR(255),
  visible BIT(1),
  parent_id BIGINT,
  KEY I__RGNSTN_PARENTORGANISATION (parent_id)
);
CREATE TABLE u_user_organisation (
  sid BIGINT NOT NULL PRIMARY KEY,
  accountHome BIT(1),
  RIGHT0 INT,
  user_id BIGINT,
  organisation_id BIGINT,
  KEY I__SR_STN_ORGANISATION (organisation_id),
  KEY I__SR_STN_USER (user_id)
);
CREATE TABLE sequence (
  name VARCHAR(255) NOT NULL PRIMARY KEY,
  INDEX0 INT
);

-- The logins and passwords of the users not disabled (UserExtras.disabled, as the admin pages
-- store it), for the container's realm (META-INF/context.xml).
CREATE VIEW login_user AS
  SELECT u.login, u.password FROM tbl_user u
  JOIN UserExtras x ON x.uid = u.uid
  WHERE x.disabled = 0;

-- The role names of each login, for the container's realm (META-INF/context.xml).
CREATE VIEW user_role AS
  SELECT u.login, g.groupName FROM tbl_user u
  JOIN ShwaaUserGroup r ON r.uid = u.uid
  JOIN ShwaaGroup g ON g.gid = r.gid;

-- The roles, with the ids and names of usermanagement.UserRole.
INSERT INTO ShwaaGroup VALUES
  (0, 0, 'Anonymous', 'anonymous'),
  (1, 0, 'Administrator', 'administrator'),
  (2, 0, 'Core', 'core'),
  (3, 0, 'Learner', 'learner'),
  (4, 0, 'Staff', 'staff'),
  (5, 0, 'Author', 'author');

-- Organisation 1 is UserManagementServiceBean.NONE_ORGANISATION_SID, which keeps the users whose
-- home organisation is taken away; organisation 2 is the top account organisation.
INSERT INTO u_organisation VALUES
  (1, 1, 'Users without a home organisation', 'None', 1, NULL),
  (2, 1, 'Top organisation', 'Organisation', 1, NULL);

-- The administrator: login admin, password admin (stored as the user management bean stores
-- passwords: MD5, hex), in every role but anonymous and core, modifying both organisations.
INSERT INTO tbl_user VALUES (1, 'admin', MD5('admin'), 0, 'System', 'Administrator');
INSERT INTO ShwaaUserGroup VALUES (1, 1), (1, 3), (1, 4), (1, 5);
INSERT INTO ShwaaUserDetail (uid) VALUES (1);
INSERT INTO UserExtras VALUES (1, 0);
INSERT INTO u_user_organisation VALUES
  (1, 1, 2, 1, 2),
  (2, 0, 2, 1, 1);

-- New ids continue after the seeded ones (SequenceGen: the last number handed out).
INSERT INTO sequence VALUES ('ShwaaUser', 1), ('Organisation', 2), ('OrganisationMembership', 2);
