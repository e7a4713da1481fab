/*
 * Holds three catalogues of database, table and field resources, each keyed by an id, together
 * with the id links between them: database to its table ids and table to its field ids as lists,
 * and field to table and table to database as single ids. Each add method writes one map only, so
 * linking a table to a database takes both addDbTbMap and addTbDbMap to keep the two directions in
 * step, and the same holds for fields with addTbFldMap and addFldTbMap.
 */
package com.symelio.dti.common.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Resources implements Serializable{
	
	private static final long serialVersionUID = -3559558962791912323L;
	
	private Map<String , DbResources> dbResourcesMap; 
	private Map<String , TbResources > tbResourcesMap;
	private Map<String , FldResources> fldResourcesMap;
	private Map<String , List<String> > dbTbMap;
	private Map<String , List<String> > tbFldMap;
	private Map<String , String > fldTbMap;
	private Map<String , String > tbDbMap;
	
	
	/**
	 * All seven maps start empty so the add methods work at once; a setter given null makes its
	 * matching add method throw NullPointerException.
	 */
	public Resources(){
		this.dbResourcesMap = new HashMap<String , DbResources>();
		this.tbResourcesMap = new HashMap<String , TbResources>();
		this.fldResourcesMap = new HashMap<String , FldResources>();
		this.dbTbMap = new HashMap<String , List<String>>();
		this.tbFldMap = new HashMap<String , List<String>>();
		this.fldTbMap = new HashMap<String , String >();
		this.tbDbMap = new HashMap<String , String >(); 
	}


	public Map<String, DbResources> getDbResourcesMap() {
		return dbResourcesMap;
	}


	public void setDbResourcesMap(Map<String, DbResources> dbResourcesMap) {
		this.dbResourcesMap = dbResourcesMap;
	}
	public void addDbResourcesMap(String dbResourcesId , DbResources dbResources) {
		this.dbResourcesMap.put(dbResourcesId, dbResources);
	}

	public Map<String, TbResources> getTbResourcesMap() {
		return tbResourcesMap;
	}


	public void setTbResourcesMap(Map<String, TbResources> tbResourcesMap) {
		this.tbResourcesMap = tbResourcesMap;
	}
	public void addTbResourcesMap(String tbResourcesId , TbResources tbResources) {
		this.tbResourcesMap.put(tbResourcesId, tbResources);
	}


	public Map<String, FldResources> getFldResourcesMap() {
		return fldResourcesMap;
	}


	public void setFldResourcesMap(Map<String, FldResources> fldResourcesMap) {
		this.fldResourcesMap = fldResourcesMap;
	}
	public void addFldResourcesMap(String fldResourcesId , FldResources fldResources) {
		this.fldResourcesMap.put(fldResourcesId, fldResources);
	}


	public Map<String, List<String>> getDbTbMap() {
		return dbTbMap;
	}


	public void setDbTbMap(Map<String, List<String>> dbTbMap) {
		this.dbTbMap = dbTbMap;
	}
	
	/**
	 * Creates the list on first use and skips ids already present, so calling addDbTbMap("d1",
	 * "t1") twice leaves d1 with [t1]. The put back is what stores a newly created list.
	 */
	public void addDbTbMap(String dbResourcesId,  String tbResourcesId) {
		List<String> tbList = this.dbTbMap.get(dbResourcesId);
		if(tbList == null){
			tbList = new ArrayList<String>();
		}
		if(tbList.indexOf(tbResourcesId) == -1){
			tbList.add(tbResourcesId);
		}
		this.dbTbMap.put(dbResourcesId, tbList);
	}


	public Map<String, List<String>> getTbFldMap() {
		return tbFldMap;
	}


	public void setTbFldMap(Map<String, List<String>> tbFldMap) {
		this.tbFldMap = tbFldMap;
	}
	
	/**
	 * Same rule as addDbTbMap: one list per table id, with each field id listed once.
	 */
	public void addTbFldMap(String tbResourcesId , String fldResourcesId) {
		List<String> fldList = this.tbFldMap.get(tbResourcesId);
		if(fldList == null){
			fldList = new ArrayList<String>();
		}
		if(fldList.indexOf(fldResourcesId) == -1){
			fldList.add(fldResourcesId);
		}
		this.tbFldMap.put(tbResourcesId, fldList);
	}


	public Map<String, String> getFldTbMap() {
		return fldTbMap;
	}


	public void setFldTbMap(Map<String, String> fldTbMap) {
		this.fldTbMap = fldTbMap;
	}
	

	/**
	 * One table per field: a later call with the same field id replaces the earlier table id.
	 */
	public void addFldTbMap(String fldResourcesId , String tbResourcesId) {
		this.fldTbMap.put(fldResourcesId, tbResourcesId);
	}


	public Map<String, String> getTbDbMap() {
		return tbDbMap;
	}


	public void setTbDbMap(Map<String, String> tbDbMap) {
		this.tbDbMap = tbDbMap;
	}
	

	/**
	 * One database per table; a later call for the same table id overwrites the earlier one.
	 */
	public void addTbDbMap(String tbResourcesId , String dbResourcesId) {
		this.tbDbMap.put(tbResourcesId, dbResourcesId);
	}
	
	
	
	


}
