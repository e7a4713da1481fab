package com.symelio.dti.common.obj;

/**TaskState监听器
 */

public interface TaskStateListener
{

      /**
       * 每次Task的状态改变，都通过这个函数通知
       * 
       * @param taskInfo TaskInfo 发送改变通知的Task
       * @param newState int 新状态
       * @param oldState int 前一个状态
       */
      public void taskStateChanged(TaskInfo taskInfo, int newState,int oldState);
}
