package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.util.interfaces.BaseEntity;

/**
* Remote interface of the SimpleQuestion entity bean, returned by SimpleQuestionHome. The tool
* works on questions through SimpleQuestionLocal; no business method is called remotely.
*/
public interface SimpleQuestion extends BaseEntity {

}
