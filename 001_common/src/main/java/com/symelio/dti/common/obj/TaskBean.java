/*
 * Serializable task description that holds scalar settings, the source and target Resources, and
 * three maps that link a source resource id to the target ids it maps to (database, table and
 * field level). The three add methods build these maps one pair at a time and never store the same
 * target twice under one key. Setting the source Resources also scans its database entries and
 * records, in repeatDbResourcesIdList, every id whose DbResources equals another entry's. The
 * repeat list starts as null and is only created when the first repeat is found.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 任务对象
 */
public class TaskBean implements Serializable
{
    private static final long serialVersionUID = -682589586046614103L;
    
    /*
     * 任务id
     */
    private String taskId;
    
    /*
     * 任务名称
     */
    private String taskName;
    
    /*
     * 提取方式
     */
    private String extractType;
    
    /*
     * 触发方式
     */
    
    private String triggerType;
    
    /*
     * 同步周期
     */
    private String syncCycle;
    
    /*
     * 转换规则
     */
    private String transfers;
    
    /*
     * 是否保存源数据
     */
    private boolean isSaveSrcData;
    
    private String pkimpact;
    
    /*
     * 运行次数
     */
    private String runCount;
    
    /*
     * 开始执行时间
     */
    private String startTime;
    
    /*
     * 结束执行时间
     */
    private String endTime;
    
    /*
     * 操作
     */
    private String action;
    
    /*
     * 状态
     */
    private String status;
    
    /*
     * 描述
     */
    private String descr;
    
    /*
     * 最后一次更新时间
     */
    private String lastUpdateTime;

    /*
     * 源资源节点
     */
    private Resources sResources;
    
    /*
     * 目标资源节点
     */
    private Resources tResources;
    
    // 存放数据库之间映射对应关系
    private Map<String, List<String>> sdbTdbMap = new HashMap<String, List<String>>();

    // 存放数据表之间映射对应关系
    // key:sTbResourceId
    private Map<String, List<String>> stbTtbMap = new HashMap<String, List<String>>();

    // 存放字段之间映射对应关系
    // key:sFldResourceId
    private Map<String, List<String>> sfldTfldMap = new HashMap<String, List<String>>();

    // 存放重复的源数据库资源id
    private List<String> repeatDbResourcesIdList;
    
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
    
    public String getExtractType()
    {
        return extractType;
    }

    public void setExtractType(String extractType)
    {
        this.extractType = extractType;
    }
    
    public String getTriggerType()
    {
        return triggerType;
    }
    
    public void setTriggerType(String triggerType)
    {
        this.triggerType = triggerType;
    }

    public String getSyncCycle()
    {
        return syncCycle;
    }

    public void setSyncCycle(String syncCycle)
    {
        this.syncCycle = syncCycle;
    }

    public String getTransfers()
    {
        return transfers;
    }

    public void setTransfers(String transfers)
    {
        this.transfers = transfers;
    }

    public boolean isSaveSrcData()
    {
        return isSaveSrcData;
    }

    public void setSaveSrcData(boolean isSaveSrcData)
    {
        this.isSaveSrcData = isSaveSrcData;
    }

    public String getPkimpact()
    {
        return pkimpact;
    }

    public void setPkimpact(String pkimpact)
    {
        this.pkimpact = pkimpact;
    }

    public String getRunCount()
    {
        return runCount;
    }

    public void setRunCount(String runCount)
    {
        this.runCount = runCount;
    }
    
    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }
    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getDescr()
    {
        return descr;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public String getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime)
    {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Resources getsResources()
    {
        return sResources;
    }

    /**
     * The scan compares every database entry with every other one, so the cost grows with the
     * square of the entry count. Example: for ids A, B and C where only A equals B, A is added
     * when it meets B and B is added when it meets A, giving [A, B]. Each call appends to any list
     * already present.
     */
    public void setsResources(Resources sResources)
    {
        this.sResources = sResources;
        
    	// sResources is dereferenced here, so it must not be null, and the map it returns is
    	// iterated, so that must not be null either.
    	Map<String, DbResources> dbResourcesMap = sResources.getDbResourcesMap();
    	Set<String> dbResourcesIdSet = dbResourcesMap.keySet();
    	for (String dbResourcesId : dbResourcesIdSet) 
    	{
    		// Equality is whatever DbResources.equals decides, which is not necessarily identity.
    		DbResources dbResources = dbResourcesMap.get(dbResourcesId);
    		for (String dbResourcesId2 : dbResourcesIdSet) 
    		{
    			// 排除本身
    			if (dbResourcesId.equals(dbResourcesId2)) 
    			{
					continue;
				}
    			
    			DbResources dbResources2 = dbResourcesMap.get(dbResourcesId2);
    			
    			// 判断库资源是否相同
    			if (dbResources.equals(dbResources2)) 
    			{
    				// 添加重复的源数据库资源id
    				addRepeatDbResourcesIdList(dbResourcesId);
    				// Stopping at the first match adds each id at most once per call, however many
    				// other entries it equals.
    				break;
    			}
    		}
    	}
    }

    public Resources gettResources()
    {
        return tResources;
    }

    public void settResources(Resources tResources)
    {
        this.tResources = tResources;
    }

    public Map<String, List<String>> getSdbTdbMap()
    {
        return sdbTdbMap;
    }

    public void setSdbTdbMap(Map<String, List<String>> sdbTdbMap)
    {
        // Later addSdbTdbMap calls write into the map passed here, not into a copy.
        this.sdbTdbMap = sdbTdbMap;
    }
    
    /**
     * Gets or creates the target list for the source id, appends the target only if absent, and
     * stores the list back. Example: ("s1","t1"), ("s1","t1"), ("s1","t2") leaves s1 mapped to
     * [t1, t2].
     */
    public void addSdbTdbMap(String sDbResourcesId, String tDbResourcesId)
    {
    	List<String> tDbList = sdbTdbMap.get(sDbResourcesId);
		if (tDbList == null) 
		{
			tDbList = new ArrayList<String>();
		}
		
		// The duplicate check is a linear scan of the list, which is fine for short lists of
		// target ids.
		if (tDbList.indexOf(tDbResourcesId) == -1) 
		{
			tDbList.add(tDbResourcesId);
		}
		
    	// The put is needed for a newly created list, which is not yet in the map; for an existing
    	// list it replaces the entry with the same object.
    	sdbTdbMap.put(sDbResourcesId, tDbList);
    }

    public Map<String, List<String>> getStbTtbMap()
    {
        return stbTtbMap;
    }

    public void setStbTtbMap(Map<String, List<String>> stbTtbMap)
    {
        this.stbTtbMap = stbTtbMap;
    }
    
    /**
     * Same get-or-create, skip-duplicate and put-back steps as addSdbTdbMap, keyed by source table
     * resource id.
     */
    public void addStbTtbMap(String sTbResourcesId, String tTbResourcesId)
    {
    	List<String> tTbList = stbTtbMap.get(sTbResourcesId);
		if (tTbList == null) 
		{
			tTbList = new ArrayList<String>();
		}
		
		if (tTbList.indexOf(tTbResourcesId) == -1) 
		{
			tTbList.add(tTbResourcesId);
		}
		
    	stbTtbMap.put(sTbResourcesId, tTbList);
    }

    public Map<String, List<String>> getSfldTfldMap()
    {
        return sfldTfldMap;
    }

    public void setSfldTfldMap(Map<String, List<String>> sfldTfldMap)
    {
        this.sfldTfldMap = sfldTfldMap;
    }
    
    /**
     * Same steps again, keyed by source field resource id, so one source field can map to several
     * distinct target fields.
     */
    public void addSfldTfldMap(String sFldResourcesId, String tFldResourcesId)
    {
    	List<String> tFldList = sfldTfldMap.get(sFldResourcesId);
    	if (tFldList == null) 
    	{
			tFldList = new ArrayList<String>();
		}
    	
    	if (tFldList.indexOf(tFldResourcesId) == -1) 
    	{
    		tFldList.add(tFldResourcesId);
    	}
    	
    	sfldTfldMap.put(sFldResourcesId, tFldList);
    }

	/**
	 * Returns null until setsResources finds a repeat, this class's add method is called, or a
	 * list is set.
	 */
	public List<String> getRepeatDbResourcesIdList()
	{
		return repeatDbResourcesIdList;
	}

	public void setRepeatDbResourcesIdList(
			List<String> repeatDbResourcesIdList)
	{
		this.repeatDbResourcesIdList = repeatDbResourcesIdList;
	}
	
	/**
	 * Unlike the mapping add methods, this one does not check for duplicates, so the same id can
	 * be appended more than once.
	 */
	public void addRepeatDbResourcesIdList(String dbResourcesId)
	{
		List<String> repeatDbResourcesIdList = getRepeatDbResourcesIdList();
		if (repeatDbResourcesIdList == null) 
		{
			repeatDbResourcesIdList = new ArrayList<String>();
		}
		
		repeatDbResourcesIdList.add(dbResourcesId);
		
		// Storing the list back keeps a newly created list; for an existing list it is the same
		// object.
		setRepeatDbResourcesIdList(repeatDbResourcesIdList);
	}
}
