/*
 * A named set of Content objects with an id; the public constructor starts an empty set that
 * addContent fills, while the private constructor and setters let the persistence layer supply the
 * fields.
 */
package com.renletia.ld.content;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Represents a collection of contents created in some way.
 */
public class ContentGroup{

  private long sid;
  private String name;
  /**
   * A HashSet, and Content in this document does not override equals, so adding the same instance
   * twice keeps one entry.
   */
  private Set contents;

  /**
   * no args constructor required for hibernate
   */
  private ContentGroup() { 
    super();
  }

  public ContentGroup(String name) {
    super(); 
    this.name = name; 
    contents = new HashSet();
  }

  private Set getContents() { return contents; }

  /**
   * A new array, in the set's iteration order.
   */
  public Content[] getContentsArray() {
    return (Content[]) contents.toArray(new Content[0]);
  }

  public long getSid() { return sid; }

  private void setContents(Set set) { contents = set; }
  private void setSid(long i) { sid = i; }

  public String getName() {return name; }

  private void setName(String string) { name = string; }

  public void addContent(Content content) {
    contents.add(content);
  }

  public int size() {
    return contents.size();
  }

  public boolean isEmpty() {
    return contents.isEmpty();
  }

  /**
   * The set's own iterator, so removing through it changes the group.
   */
  public Iterator iterator() {
    return contents.iterator();
  }

  public String toString() {
    return "<ContentGroup> sid:" + sid +
      ", name:" + name +
      ", contents count:" + contents.size();
  }
}
