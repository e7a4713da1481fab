/*
 * Serializable task record whose integer state is watched by TaskStateListener objects.
 * setTaskState notifies every registered listener when the value really changes, and
 * setTaskStateInit changes it silently. Both the state and the listener list are transient, so a
 * deserialized copy starts with state 0 and a null listener list. The add and remove methods
 * rebuild that list, and the notifier skips it while it is null. Both constructors stamp the
 * creation time with the current millisecond clock and set the item count to 1.
 */
package com.symelio.dti.common.obj;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class TaskInfo
    implements Serializable
{
    private static final long serialVersionUID = -84L;
    private String taskId;
    private String taskName;
    private String taskCreator;
    /**
     * Transient, so it is not written and comes back as 0 after deserialization.
     */
    private transient int taskState;
    private long createTime;
    private String taskDesc;
    private String extractType;
    private boolean isSaveSrcData;
    private String taskDB;
    private boolean taskInsert;
    private boolean taskUpdate;
    private boolean taskDelete;
    private Vector<String> taskInfos;
    /*
         * 记录本Task需要运行的taskItem的个数
         */
    private int taskItemNum;
    private int taskPolicy;
    private MatchInfo matchInfo;
    private String sendTask;
    
    /* 自动触发设定的开始时间
     */ 
    private int startTime;
    /* 自动触发设定的结束时间
     */
    private int endTime;
    private boolean autoRun;

    /*
     * TaskState 改变时通知的监听器
     */
    private transient Vector<TaskStateListener> stateListeners;

    /**
     * The state keeps its default of 0.
     */
    public TaskInfo()
    {
	this.createTime = System.currentTimeMillis();
	this.taskItemNum = 1;
	stateListeners=new Vector<TaskStateListener>();
    }

    /**
     * Sets the initial state directly, so no listener is told about it.
     */
    public TaskInfo(int taskStatus)
    {
	this.taskState = taskStatus;
	this.createTime = System.currentTimeMillis();
	this.taskItemNum = 1;
	stateListeners=new Vector<TaskStateListener>();
    }

      public void addStateListener(TaskStateListener listener)
      {
          if(listener ==null)return;
          // The list is null after deserialization because readObject does not rebuild transient
          // fields.
          if(stateListeners==null)
              stateListeners = new Vector<TaskStateListener>();
          stateListeners.addElement(listener);
          
      }

      public void removeStateListener(TaskStateListener listener)
      {
          if(listener ==null)return;
          if(stateListeners==null)
              stateListeners = new Vector<TaskStateListener>();
          stateListeners.removeElement(listener);
      }

      /**
       * Listeners run in the order they were added, on the caller's thread. An exception from one
       * stops the rest, because nothing catches it.
       */
      private void fireStateChanged(int newState, int oldState)
      {
        // 反序列化后监听器列表为空
        if (stateListeners == null) return;
        for (int i = 0; i < stateListeners.size(); i++) {
            TaskStateListener listener = stateListeners.get(i);
            listener.taskStateChanged(this, newState, oldState);
          }
      }

    public String toString()
    {
	return this.taskName;
    }

    /**
     * Only the default reading runs, so taskState and stateListeners keep their defaults (0 and
     * null) afterwards.
     */
    private void readObject(ObjectInputStream ois)
	throws IOException, ClassNotFoundException
    {
        ois.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream oos)
	throws IOException
    {
	oos.defaultWriteObject();
    }

    /**
     * Sets the state without notifying listeners, for example when loading a stored value.
     */
    public void setTaskStateInit(int taskState)
    {
	this.taskState = taskState;
    }

    /**
     * Example: changing the state from 2 to 3 calls each listener with (3, 2); setting 3 again
     * returns early and fires nothing.
     */
    public void setTaskState(int taskState)
    {
        int oldState=this.taskState;
        if(this.taskState==taskState)return;
	this.taskState = taskState;
        fireStateChanged(taskState, oldState);
    }

    public String getTaskId()
    {
	return taskId;
    }

    public void setTaskId(String taskId)
    {
	this.taskId = taskId;
    }

    public String getTaskName()
    {
	return taskName;
    }

    public void setTaskName(String taskName)
    {
	this.taskName = taskName;
    }

    public String getTaskCreator()
    {
	return taskCreator;
    }

    public void setTaskCreator(String taskCreator)
    {
	this.taskCreator = taskCreator;
    }

    public long getCreateTime()
    {
	return createTime;
    }

    public void setCreateTime(long createTime)
    {
	this.createTime = createTime;
    }

    public String getTaskDesc()
    {
	return taskDesc;
    }

    public void setTaskDesc(String taskDesc)
    {
	this.taskDesc = taskDesc;
    }

    public String getExtractType()
    {
	return extractType;
    }

    public void setExtractType(String extractType)
    {
	this.extractType = extractType;
    }

    public boolean isSaveSrcData()
    {
	return isSaveSrcData;
    }

    public void setSaveSrcData(boolean isSaveSrcData)
    {
	this.isSaveSrcData = isSaveSrcData;
    }

    public String getTaskDB()
    {
	return taskDB;
    }

    public void setTaskDB(String taskDB)
    {
	this.taskDB = taskDB;
    }

    public boolean isTaskInsert()
    {
	return taskInsert;
    }

    public void setTaskInsert(boolean taskInsert)
    {
	this.taskInsert = taskInsert;
    }

    public boolean isTaskUpdate()
    {
	return taskUpdate;
    }

    public void setTaskUpdate(boolean taskUpdate)
    {
	this.taskUpdate = taskUpdate;
    }

    public boolean isTaskDelete()
    {
	return taskDelete;
    }

    public void setTaskDelete(boolean taskDelete)
    {
	this.taskDelete = taskDelete;
    }

    public Vector<String> getTaskInfos()
    {
	return taskInfos;
    }

    public void setTaskInfos(Vector<String> taskInfos)
    {
	this.taskInfos = taskInfos;
    }

    public int getTaskItemNum()
    {
	return taskItemNum;
    }

    public void setTaskItemNum(int taskItemNum)
    {
	this.taskItemNum = taskItemNum;
    }

    public int getTaskPolicy()
    {
	return taskPolicy;
    }

    public void setTaskPolicy(int taskPolicy)
    {
	this.taskPolicy = taskPolicy;
    }

    public MatchInfo getMatchInfo()
    {
	return matchInfo;
    }

    public void setMatchInfo(MatchInfo matchInfo)
    {
	this.matchInfo = matchInfo;
    }

    public String getSendTask()
    {
	return sendTask;
    }

    public void setSendTask(String sendTask)
    {
	this.sendTask = sendTask;
    }
    public int getStartTime() {
      return startTime;
  }

  public void setStartTime(int startTime) {
      this.startTime = startTime;
  }

  public int getEndTime() {
      return endTime;
  }

  public void setEndTime(int endTime) {
      this.endTime = endTime;
  }

  public boolean isAutoRun() {
      return autoRun;
  }

  public void setAutoRun(boolean autoRun) {
      this.autoRun = autoRun;
  }

  /**
   * Returns the live Vector, or null on a deserialized object before any listener was added or
   * removed.
   */
  public Vector<TaskStateListener> getStateListeners() {
      return stateListeners;
  }

  public void setStateListeners(Vector<TaskStateListener> stateListeners) {
      this.stateListeners = stateListeners;
  }

  public int getTaskState() {
      return taskState;
  }

}
