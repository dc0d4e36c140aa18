package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.controller.DisplayTaskData;
import com.renletia.ld.tool.ToolEJBRemote;
import com.renletia.ld.tool.qna.QNAException;
import com.renletia.ld.tool.qna.dto.QuestionAnswerData;

import java.rmi.RemoteException;

/**
* Remote interface of the QNAService session bean.
*/
public interface QNAService extends ToolEJBRemote {

  /** One entry per question of the session, each with this user's answer to it. */
  public QuestionAnswerData[] getAnswer( long userId, String username, int sessionId )
    throws QNAException, RemoteException;

  /** One entry per question of the session, each with every answer given to it. */
  public QuestionAnswerData[] getAllAnswers( int sessionId )
    throws QNAException, RemoteException;

  public void setAnswer( String userName, long userId, int sessionId, String content, int questionId )
    throws QNAException, RemoteException;

  public DisplayTaskData completeSession( long userId, int sessionId )
    throws QNAException, RemoteException;

  public void insertQuestion( int sessionId, String newQuestionTitle, String newQuestionContent )
    throws QNAException, RemoteException;

  public void updateQuestion( int questionId, String questionTitle, String questionContent )
    throws QNAException, RemoteException;

}
