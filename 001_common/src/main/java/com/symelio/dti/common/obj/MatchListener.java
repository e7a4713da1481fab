package com.symelio.dti.common.obj;

/**
 * DTI系统中MatchInfo对象的监听器
 *         
 */
public interface MatchListener {
    
    /**
     * 方法功能描述: DTI系统中MatchInfo对象发生变化, 所需的更新反应,如重画页面之类
     * @param source
     */
    public void fireDataChanged(Object source);
}
