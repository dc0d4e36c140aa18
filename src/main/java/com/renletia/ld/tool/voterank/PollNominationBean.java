/*
 * Container-managed entity holding one poll nomination's text under an int sid key. ejbCreate
 * takes the key from the inherited nextId and returns null, as CMP create methods do, so the
 * container forms the key; getData is implemented by PollNominationCMP.
 */
package com.renletia.ld.tool.voterank;

import com.renletia.ld.tool.voterank.interfaces.PollNominationData;
import com.renletia.ld.tool.voterank.interfaces.PollNominationPK;
import com.renletia.ld.util.BaseEntityBean;

import javax.ejb.CreateException;

/**
 * CMP Entity Bean holding a single poll nomination.
 */

public abstract class PollNominationBean extends BaseEntityBean
{

   /**
    * @ejb:pk-field
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract int getSid();
   /**
    * @ejb:interface-method
    */
   public abstract void setSid(int newValue);

   /**
    * @ejb:persistent-field
    * @ejb:interface-method
    */
   public abstract String getText();
   /**
    * @ejb:interface-method
    */
   public abstract void setText(String newValue);

   /**
    * @ejb:create-method
    */
   public PollNominationPK ejbCreate()
      throws CreateException
   {
      setSid( nextId() );
      return null;
   }
   public void ejbPostCreate()
   {
   }
   /**
    * @ejb:interface-method
    */
   public abstract PollNominationData getData();
}
