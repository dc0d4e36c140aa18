-- The activity library (LibraryDefnVO) that the authoring client browses (RequestLDServlet?LIBRARY)
-- and that saved library packages join, in the table its Hibernate mapping gives; defn_seq (the
-- sequence of every learning-design item) goes on after its sid.
CREATE TABLE lddefn_lib (
  sid BIGINT NOT NULL PRIMARY KEY,
  id INT,
  title VARCHAR(255),
  description TEXT
);
INSERT INTO lddefn_lib VALUES (1, 0, 'Library', 'Activities to reuse in learning designs');
INSERT INTO sequence VALUES ('defn_seq', 1);
