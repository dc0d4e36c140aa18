package com.renletia.ld.tool.voterank.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * This is the entity EJB Primary Key Class which is used in finder methods of
 * entity EJB interfaces.
 */
public class VotePK extends BaseEntityPK
    implements Serializable {

  static final long serialVersionUID = -6374788220256846373L;

  /**
   * Integer.MIN_VALUE marks a value not yet computed. The first hashCode call adds sid to it, so
   * sid 5 gives -2147483643.
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  /**
   * Transient, so the cached text is not serialized.
   */
  private transient String value = null;

  public int sid;

  /**
   * Creates a VotePK with no key values set.
   */
  public VotePK() {
  }

  /**
   * Creates a VotePK with the given key values:
   * 
   * @param sid
   */
  public VotePK(int sid) {
    this.sid = sid;
  }

  public int getSid() {
    return this.sid;
  }

  public void setSid(int sid) {
    this.sid = sid;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    this._hashCode = Integer.MIN_VALUE;
  }

  public int hashCode() {
    if (this._hashCode == Integer.MIN_VALUE) {
      _hashCode += sid;
    }
    return _hashCode;
  }

  /**
   * Only sid is compared, which matches hashCode depending on sid alone.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof VotePK))
      return false;
    VotePK pk = (VotePK) obj;
    boolean eq = true;
    if (obj == null) {
      eq = false;
    } else {
      eq = (eq && (this.sid == pk.sid));
    }
    return eq;
  }

  /**
   * Returns a String that represents the value of this Entity Bean. It is used
   * for debugging purpose.
   */
  public String toString() {
    // Built once and cached. sid 42 gives "[.42.]".
    if (this.value == null) {
      this.value = "[";
      this.value += ".";
      this.value += sid;
      this.value += ".";
      this.value += "]";
    }
    return this.value;
  }
}
