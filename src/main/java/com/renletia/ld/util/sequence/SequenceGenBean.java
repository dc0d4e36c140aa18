package com.renletia.ld.util.sequence;

import com.renletia.ld.util.BaseSessionBean;
import com.renletia.ld.util.sequence.interfaces.SequenceLocal;
import com.renletia.ld.util.sequence.interfaces.SequenceLocalHome;
import com.renletia.ld.util.sequence.interfaces.SequenceUtil;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Stateless session bean that hands out numbers from the Sequence entities, by name. It needs
 * the local reference ejb/util/SequenceLocal, and getNextNumber runs in a transaction
 * (Required) so that the increment is atomic.
 */
public class SequenceGenBean extends BaseSessionBean
{
    /**
     * Returns the next number of the named sequence, creating the sequence on first use; its
     * first number is 1.
     */
    public int getNextNumber(String sequenceName)
    {
        try {
            SequenceLocalHome home = SequenceUtil.getLocalHome();
            SequenceLocal sequence;
            try {
                sequence = home.findByPrimaryKey(sequenceName);
            } catch (FinderException e) {
                sequence = home.create(sequenceName);
            }
            return sequence.getNextKeyAfterIncrementingBy(1);
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (CreateException e) {
            throw new EJBException(e);
        }
    }
}
